// Stand-in for Create 6: com.simibubi.create.content.kinetics.deployer.DeployerFakePlayer, only what dorvovo calls.
package com.simibubi.create.content.kinetics.deployer;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.util.FakePlayer;

public class DeployerFakePlayer extends FakePlayer {
    public DeployerFakePlayer(ServerLevel world, GameProfile profile) { super(world, profile); }
}
