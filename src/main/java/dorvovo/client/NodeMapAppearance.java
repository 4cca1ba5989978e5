/*
 * Turns one aura node's NBT into a list of texture layers for a map overlay: one tinted layer per
 * aspect, then one white layer that shows the node type. Modifiers scale the opacity, and the
 * fading modifier makes each layer pulse over time. frame picks one of 32 animation columns for a
 * given time. tileSize reads the width of the node texture once and caches it; invalidate clears
 * that cache after a resource reload.
 */
package dorvovo.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectCatalog;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;
import tc4revival.content.AuraNodeModifier;
import tc4revival.content.AuraNodeType;

/** Converts serialized node NBT into JourneyMap overlay appearance. */
public final class NodeMapAppearance {
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("thaumcraft:textures/misc/nodes.png");
    /**
     * Cached tile size. Zero means it is not loaded yet. It is reset to zero by invalidate.
     */
    private static int tile;

    /** One render layer from the Thaumcraft node texture. */
    public record Layer(int row, int color, float opacity, double size, boolean fading) {
        /**
         * Fading layers pulse between about 0.08 and 0.58 times the opacity, following
         * sin(time/150). Other layers keep their full opacity.
         */
        public float alpha(long time) {
            return opacity * (fading ? (float) (Math.sin(time / 150D) * 0.25D + 0.33D) : 1);
        }
    }

    /** Returns the aspect fills and the node type layer for one node. */
    public static List<Layer> layers(CompoundTag node) {
        return layers(node, TCAspects.catalog());
    }

    /** Returns node layers using an explicitly supplied aspect catalog. */
    public static List<Layer> layers(CompoundTag node, AspectCatalog registry) {
        AspectAmounts amounts = AspectNbt.read(node, registry).amounts();
        // When the current aspects are empty, the "AspectsBase" aspects are used instead, so a
        // drained node still shows colours.
        if (amounts.isEmpty()) amounts = AspectNbt.read(node, "AspectsBase", registry).amounts();
        AuraNodeModifier modifier = node.m_128441_("modifier")
                ? AuraNodeModifier.fromId(node.m_128445_("modifier")) : null;
        // A bright node gets base alpha 0.75, a pale node 0.33, and any other or absent modifier
        // 0.5.
        float alpha = 0.5F * (modifier == AuraNodeModifier.BRIGHT ? 1.5F
                : modifier == AuraNodeModifier.PALE ? 0.66F : 1F);
        boolean fades = modifier == AuraNodeModifier.FADING;
        java.util.ArrayList<Layer> result = new java.util.ArrayList<>();
        for (Aspect aspect : amounts.aspects()) {
            // The base alpha is split among the aspects. With three aspects and no modifier, each
            // gets 0.5/3 ≈ 0.167, or 0.25 if its blend factor is 771. Math.max stops a division by
            // zero.
            result.add(new Layer(0, aspect.color(),
                    alpha / Math.max(1, amounts.size())
                            * (aspect.blendFactor() == 771 ? 1.5F : 1F), 24, fades));
        }
        int row = switch (AuraNodeType.fromId(node.m_128445_("type"))) {
            case UNSTABLE -> 6;
            case DARK -> 2;
            case TAINTED -> 5;
            case PURE -> 4;
            case HUNGRY -> 3;
            default -> 1;
        };
        // The type layer comes last, so it draws over the aspect fills. Row 3 (hungry) is drawn
        // smaller, at 10.5 instead of 14.
        result.add(new Layer(row, 0xFFFFFF, alpha, row == 3 ? 10.5D : 14D, fades));
        return List.copyOf(result);
    }

    /** Returns the animation frame (0-31) for the given time. */
    public static int frame(long time) {
        // Each frame lasts 40 time units and the count is shifted by one. Time 0 gives frame 1,
        // and time 1240 gives (31+1)%32 = 0.
        return (int) ((time / 40L + 1L) % 32);
    }

    /** Returns the loaded source-tile size of the node texture, 64 if it cannot be read. */
    public static int tileSize() {
        // The texture is only read while the cache is empty. After one load, the same value is
        // returned until invalidate runs.
        if (tile == 0) try (InputStream stream = Minecraft.m_91087_().m_91098_()
                .m_215593_(TEXTURE).m_215507_(); NativeImage image = NativeImage.m_85058_(stream)) {
            // The sheet is 32 tiles wide. A 2048-pixel-wide image gives 64, and Math.max keeps the
            // result at least 1. The fallback 64 is also cached.
            tile = Math.max(1, image.m_84982_() / 32);
        } catch (IOException ignored) {
            tile = 64;
        }
        return tile;
    }

    public static void invalidate() { tile = 0; }
}
