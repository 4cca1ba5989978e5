package dorvovo.mixin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.fml.ModList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Loot tables of Dorvovo may carry an `omniverse_requires` list of mod ids; such a
 * table resolves to the empty table when one of those mods is not loaded.
 */
@Mixin(value = ForgeHooks.class, remap = false)
public abstract class ConditionalLootTablesMixin {
	@Inject(method = "loadLootTable", at = @At("HEAD"), cancellable = true)
	private static void omniverse$optionalLoot(Gson gson, ResourceLocation name, JsonElement data,
			boolean custom, CallbackInfoReturnable<LootTable> cir) {
		// Only tables in this mod's namespace with the marker key are checked; all others load
		// normally.
		if (!name.m_135827_().equals("dorvovo") || !data.isJsonObject()
				|| !data.getAsJsonObject().has("omniverse_requires"))
			return;
		for (JsonElement required : data.getAsJsonObject().getAsJsonArray("omniverse_requires")) {
			if (!ModList.get().isLoaded(required.getAsString())) {
				// One missing mod is enough to replace the whole table with the empty one.
				cir.setReturnValue(LootTable.f_79105_);
				return;
			}
		}
	}
}
