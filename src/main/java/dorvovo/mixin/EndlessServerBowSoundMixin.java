package dorvovo.mixin;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Pseudo;

/**
 * Turns Endless's infinity bow charge sound calls into no-ops.
 * Bow draw state and projectile behavior are left untouched.
 */
@Pseudo
@Mixin(targets = "com.yuo.endless.items.tool.InfinityBow", remap = false)
public abstract class EndlessServerBowSoundMixin {
    @Overwrite(remap = false)
    public static void playChargeSound(Player player) {
    }

    @Overwrite(remap = false)
    public static void stopChargeSound(Player player) {
    }
}
