/*
 * Lets a pickaxe-capable TConstruct tool with the DIVINE modifier harvest without limit in the
 * thaumic_tinkerer:bedrock dimension. pick, dimension and allowed are layered checks shared by two
 * handlers. speed sets the break speed to Float.MAX_VALUE for blocks the tool is effective on.
 * click cancels a starting left click on one block type and passes the position to the player's
 * f_8941_ instead, within a height window of 2 to 253.
 */
package dorvovo.compat.tinkers;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import slimeknights.tconstruct.common.TinkerTags;
import slimeknights.tconstruct.library.tools.definition.module.mining.IsEffectiveToolHook;
import slimeknights.tconstruct.library.tools.helper.ModifierUtil;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

/** Infinite harvesting in the Bedrock Dimension. */
public final class BedrockMining {
    private BedrockMining() {}

    public static boolean pick(IToolStackView tool) {
        // The global ArcaneMaterials switch is tested first. Broken tools, and tools without
        // DIVINE or pickaxe digging, fail.
        return ArcaneMaterials.enabled() && !tool.isBroken() && tool.getModifierLevel(ArcaneMaterials.DIVINE) > 0
                && ModifierUtil.canPerformAction(tool, ToolActions.PICKAXE_DIG);
    }

    public static boolean dimension(Level level) {
        // Needs an exact string match, so any other dimension id fails.
        return level.m_46472_().m_135782_().toString().equals("thaumic_tinkerer:bedrock");
    }

    public static boolean allowed(IToolStackView tool, Level level, BlockPos pos) {
        // Y must lie between 2 and 253 inclusive, so positions at y=1 or y=254 are refused. The
        // level's m_46805_ test on pos must also pass.
        return dimension(level) && pick(tool) && pos.m_123342_() >= 2 && pos.m_123342_() < 254 && level.m_46805_(pos);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void click(PlayerInteractEvent.LeftClickBlock event) {
        // Only an uncanceled START click by a ServerPlayer continues, so the rest of the handler
        // runs only on the server.
        if (event.isCanceled() || event.getAction() != PlayerInteractEvent.LeftClickBlock.Action.START
                || !(event.getEntity() instanceof ServerPlayer player)) return;
        if (!player.m_9236_().m_8055_(event.getPos()).m_60713_(Blocks.f_50752_)
                || !player.m_21205_().m_204117_(TinkerTags.Items.HARVEST)) return;
        ToolStack tool = ToolStack.from(player.m_21205_());
        // Besides the tool checks, m_5833_ must be false, m_36326_ true, and the squared distance
        // to the block centre within (reach + 1)². For example, a reach of 4.5 allows up to 30.25.
        if (!allowed(tool, player.m_9236_(), event.getPos()) || player.m_5833_() || !player.m_36326_()
                || player.m_20238_(event.getPos().m_252807_()) > Math.pow(player.getBlockReach() + 1.0, 2.0)) return;
        // Cancelling first keeps normal click handling from also acting before f_8941_ handles the
        // position.
        event.setCanceled(true);
        player.f_8941_.m_9280_(event.getPos());
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void speed(PlayerEvent.BreakSpeed event) {
        Player player = event.getEntity();
        if (event.isCanceled() || !dimension(player.m_9236_()) || !player.m_21205_().m_204117_(TinkerTags.Items.HARVEST))
            return;
        ToolStack tool = ToolStack.from(player.m_21205_());
        // Unlike click, this handler checks neither the height window nor the m_46805_ test in
        // allowed.
        if (pick(tool) && IsEffectiveToolHook.isEffective(tool, event.getState())) event.setNewSpeed(Float.MAX_VALUE);
    }
}
