/*
 * Registers client renderers for the mod's Create-compat block entities and builds the partial
 * models they draw. `register` maps each block entity type to either a stock Create renderer or an
 * inline lambda. Each lambda casts the entity to its concrete tile class and draws rotating
 * shafts, animated parts, essentia or a held item. Shared drawing lives in the `shaft` and `psi`
 * helpers. `psi` is reused by `movingPsi` so the portable interface looks the same placed in the
 * world and carried on a contraption.
 */
package dorvovo.compat.create;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.simibubi.create.AllPartialModels;
import com.simibubi.create.content.contraptions.actors.psi.PortableStorageInterfaceMovement;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.contraptions.render.ContraptionMatrices;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;
import com.simibubi.create.content.processing.burner.BlazeBurnerRenderer;
import com.simibubi.create.foundation.blockEntity.renderer.SmartBlockEntityRenderer;
import com.simibubi.create.foundation.virtualWorld.VirtualRenderWorld;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.createmod.catnip.animation.AnimationTickHolder;
import net.createmod.catnip.animation.LerpedFloat;
import net.createmod.catnip.math.AngleHelper;
import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SuperByteBuffer;
import net.createmod.ponder.api.level.PonderLevel;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;

import tc4revival.client.WandRenderer;
import tc4revival.content.CastingWandItem;
import tc4revival.content.WandFocusItem;
import tc4revival.content.WandParts;

import dorvovo.compat.ponder.PonderNodeRenderers;

/** Block entity renderers for the Create-compat machines. */
public class ArcaneMachineRenderers {
    
    /**
     * Prefixes the name with the `dorvovo:block/create/` model folder, so
     * `partial("void_backtank_cogs")` points at `dorvovo:block/create/void_backtank_cogs`.
     */
    public static PartialModel partial(String name) {
        return PartialModel.of(new ResourceLocation("dorvovo:block/create/" + name));
    }
    
    /**
     * These are static finals, so they are built once when the class initializes. Renderers below
     * fetch cached buffers for them by reference.
     */
    public static final PartialModel
            CRANK = partial("thaumic_hand_crank_handle"),
            PSI_MIDDLE = partial("portable_essentia_interface_middle"),
            PSI_LIT = partial("portable_essentia_interface_middle_powered"),
            PSI_TOP = partial("portable_essentia_interface_top"),
            TANK_COGS = partial("void_backtank_cogs"),
            TANK_SHAFT = partial("void_backtank_shaft_input"),
            DEPOT_PLATE = partial("arcane_floating_depot_plate"),
            
            // The spout in three stacked parts, shifted apart while squeezing
            SPOUT[] = {
                partial("essentia_spout_top"),
                partial("essentia_spout_middle"),
                partial("essentia_spout_bottom")};
    
    // One partial per magic hand pose, keyed by pose name
    public static final Map<String, PartialModel>
            HAND = Stream.of("cog", "thin_long", "thin_short", "wide_long", "wide_short",
                            "holding", "pointing", "punching")
                    .collect(Collectors.toUnmodifiableMap(s -> s,
                            s -> partial("magic_hand_" + s)));
    
    /**
     * Does nothing itself. Calling it forces the class to initialize, which creates all the
     * partial model fields above before any renderer asks for them.
     */
    public static void init() {}
    
    /**
     * Every lambda below casts the entity to one tile class, so each block entity type must only
     * ever produce that tile, or the cast throws at render time.
     */
    public static void register(EntityRenderersEvent.RegisterRenderers event) {
        
        // The whole block model is rendered as one rotating buffer, so the wheel turns with the
        // kinetic speed without a separate partial.
        event.registerBlockEntityRenderer((BlockEntityType) ArcaneCreateContent.CRUSHING_WHEEL_TILE.get(),
                ctx -> (be, pt, pose, buffers, light, overlay) -> {
                    var wheel = (ThaumicCrushingWheel.WheelTile) be;
                    KineticBlockEntityRenderer.renderRotatingBuffer(wheel,
                            CachedBuffers.block(wheel.m_58900_()), pose,
                            buffers.m_6299_(RenderType.m_110457_()), light);
                });
        
        event.registerBlockEntityRenderer((BlockEntityType) ArcaneCreateContent.SWITCH_TILE.get(),
                SmartBlockEntityRenderer::new);
        
        event.registerBlockEntityRenderer((BlockEntityType) ArcaneCreateContent.MOTOR_TILE.get(),
                ctx -> (be, pt, pose, buffers, light, overlay) -> {
                    ArcaneMotor.Tile motor = (ArcaneMotor.Tile) be;
                    // The half shaft points along the `ArcaneMotor.FACING` value read from the
                    // block state.
                    shaft(motor, motor.m_58900_().m_61143_(ArcaneMotor.FACING), pose, buffers, light);
                });
        event.registerBlockEntityRenderer((BlockEntityType) ArcaneCreateContent.MAGNET_TILE.get(),
                ctx -> (be, pt, pose, buffers, light, overlay) -> {
                    ArcaneMagnet.Tile magnet = (ArcaneMagnet.Tile) be;
                    // The shaft direction is derived from `ArcaneMagnet.FACING` rather than used
                    // as is. The result also sets the small nudge applied in `shaft`.
                    Direction face = magnet.m_58900_().m_61143_(ArcaneMagnet.FACING).m_122424_();
                    shaft(magnet, face, pose, buffers, light);
                });
        
        event.registerBlockEntityRenderer((BlockEntityType) ArcaneCreateContent.CRANK_TILE.get(),
                ctx -> (be, pt, pose, buffers, light, overlay) -> {
                    ThaumicCrank.Tile crank = (ThaumicCrank.Tile) be;
                    Direction face = crank.m_58900_().m_61143_(BlockStateProperties.f_61372_);
                    
                    // The shaft is only drawn when the tile asks for it. The handle is drawn in
                    // every case.
                    if (crank.shouldRenderShaft()) {
                        KineticBlockEntityRenderer.renderRotatingBuffer(crank,
                                CachedBuffers.block(crank.m_58900_()), pose,
                                buffers.m_6299_(RenderType.m_110451_()), light);
                    }
                    SuperByteBuffer handle = CachedBuffers.partialFacing(CRANK, crank.m_58900_(), face.m_122424_());
                    // The handle turns by the crank's own angle at partial tick `pt` around the
                    // facing's axis, not by the network speed used for the shaft.
                    KineticBlockEntityRenderer.kineticRotationTransform(handle, crank, face.m_122434_(),
                            crank.getIndependentAngle(pt), light)
                            .renderInto(pose, buffers.m_6299_(RenderType.m_110457_()));
                });
        event.registerBlockEntityRenderer((BlockEntityType) ArcaneCreateContent.BURNER_TILE.get(),
                BlazeBurnerRenderer::new);
        
        event.registerBlockEntityRenderer((BlockEntityType) ArcaneCreateContent.DEPOT_TILE.get(),
                FloatingDepotRenderer::new);
        
        event.registerBlockEntityRenderer((BlockEntityType) ArcaneCreateContent.CHARGER_TILE.get(),
                ctx -> (be, pt, pose, buffers, light, overlay) -> {
                    WandCharger.Tile charger = (WandCharger.Tile) be;
                    Direction face = charger.m_58900_().m_61143_(WandCharger.FACING);
                    
                    // Vis beam from the parent node; ponder scenes use their own beam renderer
                    if (charger.m_58904_() instanceof PonderLevel && charger.beamParent() != null) {
                        PonderNodeRenderers.beam(charger.beamParent().m_82546_(Vec3.m_82528_(charger.m_58899_())),
                                new Vec3(0.5, 0.5, 0.5), pose, buffers);
                    } else if (!(charger.m_58904_() instanceof VirtualRenderWorld)
                            && charger.beamParent() != null) {
                        ChargerVisRenderer.beam(charger.beamParent().m_82546_(Vec3.m_82528_(charger.m_58899_())),
                                face, charger.beam(), pose, buffers, AnimationTickHolder.getRenderTime(charger.m_58904_()));
                    }
                    ItemStack stack = charger.inventory.getStackInSlot(0);
                    // An empty slot stops here, before any pose transforms are applied.
                    if (stack.m_41619_()) return;
                    
                    pose.m_85836_();
                    pose.m_85837_(0.5, 0.5, 0.5);
                    // The item is turned to match the charger's facing. The optional 90 degree
                    // turn for `ROTATED` is applied about the block centre, because of the 0.5
                    // shifts on either side.
                    pose.m_252781_(face.m_253075_());
                    if (charger.m_58900_().m_61143_(WandCharger.ROTATED))
                        pose.m_252781_(Axis.f_252436_.m_252977_(90));
                    pose.m_85837_(-0.5, -0.5, -0.5);
                    
                    if (stack.m_41720_() instanceof CastingWandItem) {
                        // The wand's shape flags come from its tag: a staff rod, a sceptre, and
                        // whether a focus is attached. They pick both the radius and the length
                        // offset below.
                        boolean staff = WandParts.rod(stack.m_41783_()).staff();
                        boolean sceptre = WandParts.sceptre(stack.m_41783_());
                        boolean focus = !WandFocusItem.attached(stack).m_41619_();
                        // Wand radius depends on its rod, cap and focus
                        double radius = focus
                                ? (staff ? 0.0984375 : 0.09375)
                                : sceptre
                                ? 0.0975
                                : staff
                                ? 0.08125
                                : 0.075;
                        
                        // The wand is lifted so it rests on the top at 0.75 plus its scaled
                        // radius. A plain wand sits at 0.75 + 0.075 × 0.6 = 0.795.
                        pose.m_85837_(0.5, 0.75 + radius * 0.6, 0.5);
                        pose.m_252781_(Axis.f_252436_.m_252977_(45));
                        pose.m_252781_(Axis.f_252403_.m_252977_(90));
                        pose.m_85841_(0.6f, 0.6f, 0.6f);
                        // After scaling to 0.6, the model is shifted down along its length by an
                        // amount chosen by staff or sceptre only, ignoring the focus.
                        pose.m_85837_(0, -(staff ? 1.365625 : sceptre ? 0.615625 : 0.625), 0);

                        WandRenderer.instance().renderModel(stack, pose, buffers, light, overlay,
                                AnimationTickHolder.getRenderTime(charger.m_58904_()));
                    } else {
                        // Non-wand items are laid flat at height 0.8, scaled to 0.6 and drawn with
                        // the `FIXED` display context.
                        pose.m_85837_(0.5, 0.8, 0.5);
                        pose.m_252781_(Axis.f_252529_.m_252977_(90));
                        pose.m_85841_(0.6f, 0.6f, 0.6f);
                        Minecraft.m_91087_().m_91291_()
                                .m_269128_(stack, ItemDisplayContext.FIXED, light, overlay, pose, buffers, charger.m_58904_(), 0);
                    }
                    pose.m_85849_();
                });
        
        event.registerBlockEntityRenderer((BlockEntityType) ArcaneCreateContent.INTERFACE_TILE.get(),
                ctx -> (be, pt, pose, buffers, light, overlay) -> {
                    PortableEssentiaInterface.Tile iface = (PortableEssentiaInterface.Tile) be;
                    
                    // The interface is lit when `renderConnected` is true. It is pushed out by the
                    // partial-tick extension and gets no extra local transform, so `psi` skips
                    // that step.
                    psi(iface.m_58900_(), iface.renderConnected(), iface.renderExtension(pt), null,
                            model -> model.light(light).renderInto(pose, buffers.m_6299_(RenderType.m_110457_())));
                });
        
        event.registerBlockEntityRenderer((BlockEntityType) ArcaneCreateContent.BACKTANK_TILE.get(),
                ctx -> (be, pt, pose, buffers, light, overlay) -> {
                    VoidBacktank.Tile tank = (VoidBacktank.Tile) be;
                    BlockState state = tank.m_58900_();
                    
                    // Only the shaft partial follows the kinetic rotation. The cogs below are
                    // animated separately.
                    KineticBlockEntityRenderer.renderRotatingBuffer(tank,
                            CachedBuffers.partial(TANK_SHAFT, state), pose,
                            buffers.m_6299_(RenderType.m_110457_()), light);
                    
                    // Cogs turn at a quarter of the kinetic speed around their own pivot
                    SuperByteBuffer cogs = CachedBuffers.partial(TANK_COGS, state);
                    // The angle grows with render time at a quarter of the speed, wrapped to 360.
                    // At speed 32 and render time 50, that is 8 × 50 = 400, which becomes 40
                    // degrees.
                    float turn = tank.getSpeed() / 4f * AnimationTickHolder.getRenderTime(tank.m_58904_()) % 360f;
                    // The cogs are first oriented by the horizontal facing (plus 180). They are
                    // then spun about an X axis through y 6.5/16, z 11/16 by translating there,
                    // rotating and translating back.
                    cogs.center()
                            .rotateYDegrees(180 + AngleHelper.horizontalAngle(state.m_61143_(BlockStateProperties.f_61374_)))
                            .uncenter()
                            .translate(0, 6.5 / 16.0, 11f / 16.0)
                            .rotateXDegrees(turn)
                            .translate(0, -6.5 / 16.0, -11f / 16.0)
                            .light(light)
                            .renderInto(pose, buffers.m_6299_(RenderType.m_110457_()));
                });
        
        event.registerBlockEntityRenderer((BlockEntityType) ArcaneCreateContent.SPOUT_TILE.get(),
                ctx -> (be, pt, pose, buffers, light, overlay) -> {
                    EssentiaSpout.Tile spout = (EssentiaSpout.Tile) be;
                    // `left` counts down the remaining processing ticks, made smooth with the
                    // partial tick. It goes negative once processing has ended.
                    float left = spout.processingTicks - pt;
                    
                    // Squeeze in over the first ticks, hold, then ease back out
                    float fill = Mth.m_14036_(1 - (left - 5) / 10f, 0, 1);
                    // `squeeze` is 0 when idle and −1 at full squeeze. At left = 12, fill = 1 −
                    // 7/10 = 0.3 and squeeze = 0.16 − 1 = −0.84. At left ≥ 15, fill = 0 and
                    // squeeze = 0. At left = 10 both formulas give −1, so the ease joins the hold
                    // without a jump. Below 2 ticks it relaxes linearly, reaching −0.5 at left =
                    // 1.
                    float squeeze = left < 0 ? 0
                            : left < 2 ? -left / 2f
                            : left < 10 ? -1
                            : (float) (Math.pow(2 * fill - 1, 2) - 1);
                    
                    pose.m_85836_();
                    // Parts are drawn in array order, top first. At squeeze −1 the shift is 3/32
                    // per step, so the middle is offset by 3/32 and the bottom by 6/32.
                    for (PartialModel bit : SPOUT) {
                        CachedBuffers.partial(bit, spout.m_58900_())
                                .light(light)
                                .renderInto(pose, buffers.m_6299_(RenderType.m_110457_()));
                        
                        // Each following part is shifted further by the squeeze
                        pose.m_252880_(0, -3 * squeeze / 32f, 0);
                    }
                    pose.m_85849_();
                    
                    // Without a visual aspect, neither the stored essentia nor the stream is
                    // drawn.
                    if (spout.visualAspect() == null) return;
                    
                    // Stored essentia, filling up with the amount
                    if (spout.amount() > 0) {
                        // The liquid box spans 3/16 to 13/16 horizontally. Its top rises 10/16
                        // over 64 units, so an amount of 32 reaches 3/16 + 5/16 = 8/16.
                        ArcaneEssentiaVisuals.liquid(spout.visualAspect(), pose, buffers,
                                3f / 16, 3f / 16, 3f / 16, 13f / 16, 3f / 16 + spout.amount() / 64f * 10f / 16, 13f / 16);
                    }
                    
                    // Falling stream below the spout while processing
                    if (left >= 0 && left <= 12) {
                        // A thin column from −19.2/16 up to −4/16 is drawn while `left` is between
                        // 0 and 12 inclusive, which overlaps the squeeze.
                        ArcaneEssentiaVisuals.liquid(spout.visualAspect(), pose, buffers,
                                7.6f / 16, -19.2f / 16, 7.6f / 16, 8.4f / 16, -4f / 16, 8.4f / 16);
                    }
                });
    }
    
    // === Helpers =============================================================
    
    // Half shaft facing dir, rotating with the block entity.
    private static void shaft(KineticBlockEntity be, Direction dir, PoseStack pose,
                              MultiBufferSource buffers, int light) {
        // The `SHAFT_HALF` partial is oriented toward `dir` and rendered with
        // `renderRotatingBuffer`, so it turns with the block entity's kinetic rotation.
        SuperByteBuffer shaft = CachedBuffers.partialFacing(
                AllPartialModels.SHAFT_HALF, be.m_58900_(), dir);
        // The magnet's shaft is nudged slightly along its facing
        if (be instanceof ArcaneMagnet.Tile)
            shaft.translate(dir.m_122429_() * 0.002, dir.m_122430_() * 0.002, dir.m_122431_() * 0.002);
        KineticBlockEntityRenderer.renderRotatingBuffer(be, shaft, pose,
                buffers.m_6299_(RenderType.m_110451_()), light);
    }
    
    // Middle and top parts of the portable interface, pushed out by the extension distance.
    private static void psi(BlockState state, boolean lit, float reach, PoseStack local,
                            Consumer<SuperByteBuffer> emit) {
        // The facing picks the orientation: the horizontal angle about Y, then an X tilt of 0 for
        // `UP`, 180 for `DOWN` and 90 for any horizontal face. The parts always extend along the
        // facing.
        Direction face = state.m_61143_(BlockStateProperties.f_61372_);
        SuperByteBuffer middle = CachedBuffers.partial(lit ? PSI_LIT : PSI_MIDDLE, state);
        SuperByteBuffer top = CachedBuffers.partial(PSI_TOP, state);
        for (var part : List.of(middle, top)) {
            // When a local matrix is given, it is applied first, so the contraption's model
            // transform comes before the centre-relative orientation.
            if (local != null) part.transform(local);
            part.center()
                    .rotateYDegrees(AngleHelper.horizontalAngle(face))
                    .rotateXDegrees(face == Direction.UP ? 0 : face == Direction.DOWN ? 180 : 90)
                    .uncenter();
        }
        // The top moves the full `reach` and the middle half of it plus 6/16. At reach 0.5 the top
        // moves 0.5 and the middle 0.625. The two `translate` calls come after the
        // `center`/`uncenter` orientation chain.
        middle.translate(0, 0.5 * reach + 6.0 / 16, 0);
        top.translate(0, reach, 0);
        // The middle is emitted before the top. The caller's consumer decides the light and target
        // buffer for both.
        emit.accept(middle);
        emit.accept(top);
    }
    
    // Contraption variant, driven by Create's portable storage interface animation.
    public static void movingPsi(MovementContext ctx, VirtualRenderWorld world,
                                 ContraptionMatrices matrices, MultiBufferSource buffers) {
        LerpedFloat anim = PortableStorageInterfaceMovement.getAnimation(ctx);
        // On a contraption the lit variant is chosen while Create's animation is settled, the
        // extension is its value at the current partial tick, and light is sampled at the
        // context's local position in the virtual world.
        psi(ctx.state, anim.settled(), anim.getValue(AnimationTickHolder.getPartialTicks()),
                matrices.getModel(),
                model -> model.light(LevelRenderer.m_109541_(world, ctx.localPos))
                        .useLevelLight(ctx.world, matrices.getWorld())
                        .renderInto(matrices.getViewProjection(), buffers.m_6299_(RenderType.m_110457_())));
    }
}
