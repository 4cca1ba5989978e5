/*
 * Wires the client half of the Create integration into Thaumcraft hooks and Create rendering.
 * setup registers three things: a revealing target that ray-casts into every loaded contraption,
 * Flywheel visuals for the two moving contraption entity types, and a golem frame resolver that
 * places a stored local block and face onto the moving entity. init adds game-bus listeners,
 * machine renderers and two connected-texture casing models, while renderers adds the ordinary
 * entity renderers. receive is the client end of the sync message in CreateArcaneNetwork and
 * writes one tag into three places on a contraption so those copies of the block data agree.
 */
package dorvovo.compat.create;

import com.simibubi.create.CreateClient;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.ContraptionHandler;
import com.simibubi.create.content.contraptions.render.ContraptionEntityRenderer;
import com.simibubi.create.content.contraptions.render.ContraptionVisual;
import com.simibubi.create.foundation.block.connected.AllCTTypes;
import com.simibubi.create.foundation.block.connected.CTModel;
import com.simibubi.create.foundation.block.connected.CTSpriteShifter;
import com.simibubi.create.foundation.block.connected.SimpleCTBehaviour;

import dev.engine_room.flywheel.lib.visualization.SimpleEntityVisualizer;

import java.util.HashSet;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;

import tc4revival.content.RevealedAspectContainer;

import thaumcraft.api.aspects.RevealingTargets;
import thaumcraft.api.golems.GolemLocationVisuals;

/** Client-side Create integration: aspect revealing, contraption visuals, golem frames and casing models. */
public class CreateArcaneClient {
    /** Registers aspect revealing on contraptions, contraption visualizers and golem location frames. */
    public static void setup() {
        // Picks the contraption block nearest the eye along the ray. distance starts at the
        // eye-to-end measure, so only hits closer than the ray's end can win, and each accepted
        // hit lowers the bar for the contraptions checked after it.
        RevealingTargets.register(
                new ResourceLocation("dorvovo:contraptions"), (player, eye, end, partial) -> {
            RevealingTargets.Target nearest = null;
            double distance = eye.m_82557_(end);
            // A reference's get may return null, and the entity may be removed or lack a
            // contraption, so such entries are skipped before any ray test.
            for (var ref : ContraptionHandler.loadedContraptions.get(player.m_9236_()).values()) {
                var entity = ref.get();
                if (entity == null || entity.m_213877_() || entity.getContraption() == null) continue;
                var hit = ArcaneContraptions.ray(entity, eye, end, partial).orElse(null);
                if (hit == null || eye.m_82557_(hit.world()) >= distance) continue;
                distance = eye.m_82557_(hit.world());
                nearest = null;
                var structure = entity.getContraption();
                // Only a client block entity that implements RevealedAspectContainer is passed on;
                // any other block entity, or none at all, gives null.
                var container = CreateClientStructures.blockEntity(structure, hit.local())
                        instanceof RevealedAspectContainer c ? c : null;
                var above = structure.getBlocks().get(hit.local().m_7494_());
                // The fourth argument is true when the contraption stores no block one step above
                // the hit, or when the stored block's state passes m_60795_; the last argument
                // maps local vectors into world space at the same partial tick.
                nearest = new RevealingTargets.Target(hit.world(), hit.local(), hit.face(),
                        above == null || above.f_74676_().m_60795_(), container,
                        v -> entity.toGlobalVector(v, partial));
            }
            return nearest;
        });
        // Both entity types get Create's ContraptionVisual, and neverSkipVanillaRender keeps the
        // ContraptionEntityRenderer registered in renderers running alongside it.
        SimpleEntityVisualizer.builder(ArcaneCreateContent.MOBILE.get())
                .factory((context, entity, partial) -> new ContraptionVisual(context, (AbstractContraptionEntity) entity, partial))
                .neverSkipVanillaRender()
                .apply();
        SimpleEntityVisualizer.builder(ArcaneCreateContent.WAND_MOBILE.get())
                .factory((context, entity, partial) -> new ContraptionVisual(context, (AbstractContraptionEntity) entity, partial))
                .neverSkipVanillaRender()
                .apply();
        // Resolves the frame of a golem location bound to a block on a moving contraption.
        GolemLocationVisuals.register(MovingGolemBindings.PROVIDER, (level, view, partial) -> {
            // A view without a Structure id cannot be matched to any contraption, so no frame is
            // produced.
            if (!view.m_128403_("Structure")) return null;
            var id = view.m_128342_("Structure");
            // Only a live, assembled contraption whose frame id equals the stored id is used, and
            // the first such match decides the result.
            for (var ref : ContraptionHandler.loadedContraptions.get(level).values()) {
                var entity = ref.get();
                if (entity == null || entity.m_213877_() || entity.getContraption() == null
                        || entity.getContraption().disassembled
                        || !id.equals(((ContraptionAccess) entity.getContraption()).omniverse$frameId())) continue;
                var local = BlockPos.m_122022_(view.m_128454_("Local"));
                var side = Direction.m_122376_(view.m_128445_("Face"));
                // If the matching contraption no longer holds a block at the stored position, null
                // is returned at once rather than searching other contraptions.
                if (!entity.getContraption().getBlocks().containsKey(local)) return null;
                var center = entity.toGlobalVector(local.m_252807_(), partial);
                // Transforming both the block centre and the centre plus the face normal, then
                // subtracting, gives the face normal rotated with the contraption.
                var normal = entity.toGlobalVector(
                        local.m_252807_().m_82549_(Vec3.m_82528_(side.m_122436_())), partial).m_82546_(center);
                // The reference up vector must not be parallel to the normal. A face on the Y axis
                // uses the north direction and any other face uses world up, so an UP face gets
                // north and an EAST face gets (0, 1, 0); both are then rotated the same way as the
                // normal.
                var up = side.m_122434_() == Direction.Axis.Y ? Vec3.m_82528_(Direction.NORTH.m_122436_()) : new Vec3(0, 1, 0);
                up = entity.toGlobalVector(local.m_252807_().m_82549_(up), partial).m_82546_(center);
                return new GolemLocationVisuals.Frame(center, normal, up);
            }
            return null;
        });
    }

    /** Registers client event listeners, machine renderers and the connected-texture casing models. */
    public static void init() {
        // These handlers go on Forge's game event bus, not the mod bus passed to
        // CreateCompat.register.
        MinecraftForge.EVENT_BUS.addListener(FloatingDepotRenderer::selection);
        MinecraftForge.EVENT_BUS.addListener(ContraptionRenderHandoff::frame);
        MinecraftForge.EVENT_BUS.addListener(ContraptionRenderHandoff::beforeFrame);
        MinecraftForge.EVENT_BUS.addListener(ContraptionRenderHandoff::logout);
        ArcaneMachineRenderers.init();
        // The thaumic casing uses sprites stored under andesite_casing names in this mod's
        // namespace and is keyed by a fixed id. The magnetic casing below is keyed by its registry
        // object's id instead.
        var thaumic = CTSpriteShifter.getCT(AllCTTypes.OMNIDIRECTIONAL,
                new ResourceLocation("dorvovo:block/create/andesite_casing"),
                new ResourceLocation("dorvovo:block/create/andesite_casing_connected"));
        CreateClient.MODEL_SWAPPER.getCustomBlockModels()
                .register(new ResourceLocation("dorvovo:thaumic_casing"),
                        model -> new CTModel(model, new SimpleCTBehaviour(thaumic)));
        var magnetic = CTSpriteShifter.getCT(AllCTTypes.OMNIDIRECTIONAL,
                new ResourceLocation("dorvovo:block/create/thaumic_magnetic_casing"),
                new ResourceLocation("dorvovo:block/create/thaumic_magnetic_casing_connected"));
        CreateClient.MODEL_SWAPPER.getCustomBlockModels()
                .register(ArcaneCreateContent.MAGNETIC_CASING.getId(),
                        model -> new CTModel(model, new SimpleCTBehaviour(magnetic)));
    }

    /** Spawns three essentia drops below the spout in its visual aspect. */
    public static void spoutParticle(EssentiaSpout.Tile tile) {
        var mc = Minecraft.m_91087_();
        // Does nothing while no client level is loaded or the spout has no visual aspect.
        if (mc.f_91073_ == null || tile.visualAspect() == null) return;
        var pos = tile.m_58899_();
        // Drops start at the block's horizontal centre just under its bottom face, so a spout at
        // (10, 64, -3) emits three drops at (10.5, 63.55, -2.5).
        for (int i = 0; i < 3; i++) mc.f_91061_.m_107344_(new ArcaneEssentiaVisuals.Drop(
                mc.f_91073_, pos.m_123341_() + .5, pos.m_123342_() - .45, pos.m_123343_() + .5, tile.visualAspect()));
    }

    /** Registers ordinary renderers for both movable Create entity types. */
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        // Both entity types get a vanilla renderer, which runs next to the Flywheel visual that
        // setup registers.
        event.registerEntityRenderer(ArcaneCreateContent.MOBILE.get(), ContraptionEntityRenderer::new);
        event.registerEntityRenderer(ArcaneCreateContent.WAND_MOBILE.get(), ContraptionEntityRenderer::new);
        ArcaneMachineRenderers.register(event);
    }

    /** Applies a synced block-entity tag to the matching actor, the client block entity and the stored block data. */
    public static void receive(CreateArcaneNetwork.Update packet) {
        var level = Minecraft.m_91087_().f_91073_;
        if (level == null || packet.tag() == null) return;
        // Updates for an unknown entity id, a non-contraption entity, or an entity without a
        // contraption yet are dropped silently.
        if (!(level.m_6815_(packet.entity()) instanceof AbstractContraptionEntity entity) || entity.getContraption() == null)
            return;
        var contraption = entity.getContraption();
        // Every actor whose local position matches the packet gets the tag's m_6426_ result as its
        // block-entity data.
        for (var actor : contraption.getActors()) {
            if (actor.right != null && actor.right.localPos.equals(packet.local()))
                actor.right.blockEntityData = packet.tag().m_6426_();
        }
        // The client block entity may not exist yet; when it does, it takes the tag through its
        // own update-tag handling.
        var tile = CreateClientStructures.blockEntity(contraption, packet.local());
        if (tile != null) tile.handleUpdateTag(packet.tag());
        var info = contraption.getBlocks().get(packet.local());
        // Blocks with no stored info or null data are left alone. The key set is copied into a
        // HashSet before removal so the tag is not modified while its own key view is being
        // iterated.
        if (info != null && info.f_74677_() != null) {
            // Replace the stored block data with the synced tag.
            for (String key : new HashSet<>(info.f_74677_().m_128431_()))
                info.f_74677_().m_128473_(key);
            // Because every old key was removed first, only keys written by this call remain.
            info.f_74677_().m_128391_(packet.tag());
        }
    }
}
