// Stand-in for Industrial Foregoing: com.buuz135.industrial.IndustrialForegoing, only what dorvovo calls.
package com.buuz135.industrial;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;

public class IndustrialForegoing {
    public static FakePlayer getFakePlayer(Level level) {
        return level instanceof ServerLevel server ? FakePlayerFactory.getMinecraft(server) : null;
    }
}
