// Stand-in for GregTech CEu: com.gregtechceu.gtceu.api.data.tag.TagPrefix, only what dorvovo calls.
package com.gregtechceu.gtceu.api.data.tag;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;
import com.gregtechceu.gtceu.api.data.chemical.material.Material;
import com.gregtechceu.gtceu.api.data.chemical.material.info.MaterialIconType;
import com.gregtechceu.gtceu.api.data.chemical.material.properties.PropertyKey;
import net.minecraft.world.level.ItemLike;

public class TagPrefix {
    private static final Map<String, TagPrefix> PREFIXES = new LinkedHashMap<>();
    public static final TagPrefix ore = new TagPrefix("stone").idPattern("%s_ore");
    public static final TagPrefix oreDeepslate = new TagPrefix("deepslate").idPattern("deepslate_%s_ore");
    public static final TagPrefix crushed = new TagPrefix("crushed").idPattern("crushed_%s_ore").generateItem(true).generationCondition(m -> m.hasProperty(PropertyKey.ORE));
    public static final TagPrefix crushedPurified = new TagPrefix("purifiedOre").idPattern("purified_%s_ore").generateItem(true).generationCondition(m -> m.hasProperty(PropertyKey.ORE));
    public static final TagPrefix dust = new TagPrefix("dust").idPattern("%s_dust").generateItem(true).generationCondition(m -> m.hasProperty(PropertyKey.DUST));
    public static final TagPrefix dustSmall = new TagPrefix("smallDust").idPattern("small_%s_dust").generateItem(true).generationCondition(m -> m.hasProperty(PropertyKey.DUST));
    public static final TagPrefix ingot = new TagPrefix("ingot").idPattern("%s_ingot").generateItem(true).generationCondition(m -> m.hasProperty(PropertyKey.INGOT));
    /**
     * Like plate and frameGt below, this prefix sets no generateItem or condition here, so
     * doGenerateItem(material) is false for every material. In GregTech, nuggets come with ingot
     * materials, and plates and frames with their generate flags.
     */
    public static final TagPrefix nugget = new TagPrefix("nugget").idPattern("%s_nugget");
    public static final TagPrefix gem = new TagPrefix("gem").idPattern("%s_gem").generateItem(true).generationCondition(m -> m.hasProperty(PropertyKey.GEM));
    public static final TagPrefix plate = new TagPrefix("plate").idPattern("%s_plate");
    public static final TagPrefix block = new TagPrefix("block").idPattern("%s_block");
    public static final TagPrefix frameGt = new TagPrefix("frame").idPattern("%s_frame");

    public final String name;
    private String idPattern;
    private String defaultTagPath;
    private String unformattedTagPath;
    private String langValue;
    private MaterialIconType materialIconType;
    private boolean unificationEnabled;
    private boolean generateItem;
    private Predicate<Material> generationCondition;
    private final Map<Material, Supplier<? extends ItemLike>[]> ignoredMaterials = new LinkedHashMap<>();

    public TagPrefix(String name) { this.name = name; this.idPattern = "%s_" + name; PREFIXES.put(name, this); }
    public static TagPrefix get(String name) { return PREFIXES.get(name); }
    public static Collection<TagPrefix> values() { return Collections.unmodifiableCollection(PREFIXES.values()); }
    public String name() { return name; }
    public String idPattern() { return idPattern; }
    public TagPrefix idPattern(String idPattern) { this.idPattern = idPattern; return this; }
    public String defaultTagPath() { return defaultTagPath; }
    public TagPrefix defaultTagPath(String path) { defaultTagPath = path; return this; }
    public String unformattedTagPath() { return unformattedTagPath; }
    public TagPrefix unformattedTagPath(String path) { unformattedTagPath = path; return this; }
    public String langValue() { return langValue; }
    public TagPrefix langValue(String langValue) { this.langValue = langValue; return this; }
    public MaterialIconType materialIconType() { return materialIconType; }
    public TagPrefix materialIconType(MaterialIconType type) { materialIconType = type; return this; }
    public boolean isUnificationEnabled() { return unificationEnabled; }
    public TagPrefix unificationEnabled(boolean enabled) { unificationEnabled = enabled; return this; }
    public boolean doGenerateItem() { return generateItem; }
    public TagPrefix generateItem(boolean generateItem) { this.generateItem = generateItem; return this; }
    public Predicate<Material> generationCondition() { return generationCondition; }
    public TagPrefix generationCondition(Predicate<Material> condition) { generationCondition = condition; return this; }
    public boolean doGenerateItem(Material material) { return generateItem && !isIgnored(material) && (generationCondition == null || generationCondition.test(material)); }
    /**
     * Only records the items here; GregTech also registers them as this prefix's unification items
     * for the material.
     */
    @SafeVarargs
    public final void setIgnored(Material material, Supplier<? extends ItemLike>... items) { ignoredMaterials.put(material, items); }
    public boolean isIgnored(Material material) { return ignoredMaterials.containsKey(material); }
    public Supplier<? extends ItemLike>[] getIgnored(Material material) { return ignoredMaterials.get(material); }
    public Map<Material, Supplier<? extends ItemLike>[]> getIgnored() { return Collections.unmodifiableMap(ignoredMaterials); }
    @Override public String toString() { return name; }
}
