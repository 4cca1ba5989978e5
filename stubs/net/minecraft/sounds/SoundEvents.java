// Stand-in for Minecraft 1.20.1: net.minecraft.sounds.SoundEvents, only what dorvovo calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11917_ = of("block.sponge.absorb"), f_11914_ = of("block.beacon.ambient"), f_11887_ = of("block.beacon.activate"), f_11701_ = of("item.bucket.empty"), f_12019_ = of("entity.item.pickup");
    private static SoundEvent of(String id) { return SoundEvent.m_262824_(new ResourceLocation("minecraft", id)); }
}
