// Stand-in for Tinkers' Construct: slimeknights.tconstruct.library.tools.context.ToolAttackContext, only what dorvovo calls.
package slimeknights.tconstruct.library.tools.context;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ToolAttackContext {
    private final LivingEntity attacker;
    private final Player playerAttacker;
    private final Entity target;
    private final LivingEntity livingTarget;
    public ToolAttackContext(LivingEntity attacker, Player playerAttacker, Entity target, LivingEntity livingTarget) { this.attacker = attacker; this.playerAttacker = playerAttacker; this.target = target; this.livingTarget = livingTarget; }
    public LivingEntity getAttacker() { return attacker; }
    public Player getPlayerAttacker() { return playerAttacker; }
    public Entity getTarget() { return target; }
    public LivingEntity getLivingTarget() { return livingTarget; }
    public Level getLevel() { return attacker.m_9236_(); }
}
