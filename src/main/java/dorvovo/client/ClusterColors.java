/*
 * Supplies tint colours for ore cluster items, keyed by the stack's Material and Product tag
 * strings and cached until the next model bake. Tint layer 0 gets the computed colour and every
 * other layer gets white. With GregTech CEu loaded, the material's own colour is used when one
 * exists. Otherwise the product item's particle sprite is averaged, scaled by that item's own
 * layer-0 tint, with saturated pixels weighted more.
 */
package dorvovo.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import dorvovo.DorvoVo;
import dorvovo.compat.gregtech.ArcaneGT;

/** Ore cluster tint colours, taken from the material or from the product's sprite. */
@Mod.EventBusSubscriber(
        modid = "dorvovo",
        bus = Mod.EventBusSubscriber.Bus.MOD,
        value = Dist.CLIENT)
public final class ClusterColors {
    /**
     * Maps "material|product" to packed RGB; sprite-derived entries depend on the currently loaded
     * textures.
     */
    private static final Map<String, Integer> COLORS = new HashMap<>();

    @SubscribeEvent
    public static void colors(RegisterColorHandlersEvent.Item event) {
        event.register(
                (stack, tint) -> tint == 0 ? color(stack) : 0xFFFFFFFF,
                new ItemLike[] {DorvoVo.ORE_CLUSTER.get()});
    }

    /**
     * Clears the cache after every model bake, since a resource reload can change the sprites the
     * colours were averaged from.
     */
    @SubscribeEvent
    public static void reload(ModelEvent.BakingCompleted event) {
        COLORS.clear();
    }

    public static int color(ItemStack stack) {
        // Untagged stacks return white without touching the cache.
        if (!stack.hasTag()) return 0xFFFFFF;
        String product = stack.getTag().getString("Product");
        String material = stack.getTag().getString("Material");
        // Each pair is computed once, including the white fallback, and reused until the next bake
        // clears the map.
        return COLORS.computeIfAbsent(material + "|" + product, key -> {
            if (ModList.get().isLoaded("gtceu")) {
                Integer nativeColor = ArcaneGT.materialColor(material);
                if (nativeColor != null) return nativeColor;
            }
            // An unparsable id, an unknown item or air all fall back to white.
            ResourceLocation id = ResourceLocation.tryParse(product);
            Item item = id == null ? null : ForgeRegistries.ITEMS.getValue(id);
            if (item == null || item == Items.AIR) return 0xFFFFFF;
            Minecraft mc = Minecraft.getInstance();
            ItemStack reference = new ItemStack(item);
            TextureAtlasSprite sprite = mc.getItemRenderer()
                    .getModel(reference, null, null, 0)
                    .getParticleIcon();
            // A value of -1 means the product has no layer-0 colour handler, so pixels are used as
            // stored.
            int tint = mc.getItemColors().getColor(reference, 0);
            long red = 0,
                    green = 0,
                    blue = 0,
                    total = 0;
            // Weighted average of the sprite's pixels; saturated pixels count more.
            for (int y = 0; y < sprite.contents().height(); y++)
                for (int x = 0; x < sprite.contents().width(); x++) {
                    int pixel = sprite.getPixelRGBA(0, x, y);
                    // Alpha comes from the top byte, red from the low byte and blue from bits 16
                    // to 23; fully transparent pixels add nothing.
                    int alpha = pixel >>> 24;
                    if (alpha == 0) continue;
                    int r = pixel & 255,
                            g = pixel >> 8 & 255,
                            b = pixel >> 16 & 255;
                    if (tint != -1) {
                        // Each channel is scaled by the matching tint channel; red 200 under a
                        // tint red of 128 becomes 200*128/255 = 100.
                        r = r * (tint >> 16 & 255) / 255;
                        g = g * (tint >> 8 & 255) / 255;
                        b = b * (tint & 255) / 255;
                    }
                    // An opaque grey pixel weighs 255*32 = 8160, while an opaque pure red one
                    // weighs 255*(32+255) = 73185, so saturated pixels dominate the average.
                    int weight = alpha * (32 + Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b)));
                    // Longs are needed because one pixel can add 73185*255 to a channel, and 256
                    // such pixels exceed the int range.
                    red += (long) r * weight;
                    green += (long) g * weight;
                    blue += (long) b * weight;
                    total += weight;
                }
            // A total weight of zero means every pixel was transparent, giving white; otherwise
            // each channel is its weighted mean, packed as 0xRRGGBB.
            return total == 0
                    ? 0xFFFFFF
                    : (int) (red / total) << 16 | (int) (green / total) << 8 | (int) (blue / total);
        });
    }

    private ClusterColors() {}
}
