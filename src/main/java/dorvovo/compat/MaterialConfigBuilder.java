/*
 * Config builder that adds Chinese text and a bilingual metadata comment to what it writes.
 * comment(String) runs the English text through ordered substring replacements. When anything
 * changed, it passes the translated text to super.comment and then the original. Every define and
 * defineInRange variant first calls metadata with the default and allowed range, then defines the
 * value.
 */
package dorvovo.compat;

import java.util.function.Predicate;

import net.minecraftforge.common.ForgeConfigSpec;

final class MaterialConfigBuilder extends ForgeConfigSpec.Builder {
	@Override
	public ForgeConfigSpec.Builder comment(String comment) {
		String translated = comment;
		// Order matters because each rule runs over the whole current string. Phrases precede
		// single words, and "pickaxes" precedes "axes", which it contains. Example: "Maximum
		// durability of thaumium swords" becomes "最大耐久度：神秘锭剑".
		for (String[] rule : new String[][] {
				{"Material Settings for ", "材料设置："},
				{"Base attack damage of ", "基础攻击伤害："},
				{"Maximum durability of ", "最大耐久度："},
				{"Attack damage modifier of ", "攻击伤害修正："},
				{"Attack speed of ", "攻击速度："},
				{"Efficiency of ", "挖掘效率："},
				{"Natural enchantability factor of ", "附魔能力系数："},
				{"Base armor toughness value of ", "基础护甲韧性："},
				{"Base armor knockback resistance value of ", "基础护甲击退抗性："},
				{"Protection value of ", "护甲值："},
				{"thaumium", "神秘锭"},
				{"void", "虚空金属"},
				{"shields", "盾牌"},
				{"swords", "剑"},
				{"shovels", "铲"},
				{"pickaxes", "镐"},
				{"paxels", "多用工具"},
				{"axes", "斧"},
				{"hoes", "锄"},
				{"boots", "靴子"},
				{"leggings", "护腿"},
				{"chestplates", "胸甲"},
				{"helmets", "头盔"},
				{"items", "物品"},
				{"tools", "工具"},
				{"armor", "护甲"},
		}) {
			translated = translated.replace(rule[0], rule[1]);
		}
		// A comment with no matching rule is written once; a translated one produces two
		// super.comment calls, Chinese first.
		if (!translated.equals(comment))
			super.comment(translated);
		return super.comment(comment);
	}

	private void metadata(Object defaultValue, String range) {
		// Three lines: the default and range, then the same note in Chinese and in English.
		super.comment(new String[] {
				"初始值 / Default: " + defaultValue + "; 取值 / Allowed: " + range,
				"数值独立于模式；对应功能需启用神秘万象通用机械工具组。修改后重启世界或服务器。",
				"Values are profile-independent; their gameplay requires the Omniverse Mekanism tools group. Restart the world/server after editing."
		});
	}

	@Override
	public ForgeConfigSpec.IntValue defineInRange(String path, int defaultValue, int min, int max) {
		// metadata runs before super so its comment applies to the value being defined; for
		// example, min 1 and max 100 give range "1..100".
		metadata(defaultValue, min + ".." + max);
		return super.defineInRange(path, defaultValue, min, max);
	}

	@Override
	public ForgeConfigSpec.DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
		metadata(defaultValue, min + ".." + max);
		return super.defineInRange(path, defaultValue, min, max);
	}

	@Override
	public <T> ForgeConfigSpec.ConfigValue<T> define(String path, T defaultValue) {
		metadata(defaultValue, "与初始值相同类型 / same type as default");
		return super.define(path, defaultValue);
	}

	@Override
	public <T> ForgeConfigSpec.ConfigValue<T> define(String path, T defaultValue, Predicate<Object> validator) {
		// The range text names the Mekanism damage range whatever validator is passed.
		metadata(defaultValue, "Mekanism 合法伤害范围 / Mekanism valid damage range");
		return super.define(path, defaultValue, validator);
	}
}
