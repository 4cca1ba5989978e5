/*
 * Wires Create contraption support for blocks and block entities whose registry namespace is in a
 * fixed set, and provides the rotation and ray-casting helpers behind it. setup registers event
 * listeners, a boiler heater, movement checks, per-block transformers and mounted storage, an
 * essentia source and a scan surface; it scans the registries when called, so only blocks
 * registered by then are covered. Each registered callback checks enabled() when it runs, so
 * turning the feature group off makes them pass or report nothing. rotate and direction re-derive
 * block state properties under a StructureTransform, while ray and scan find the block a player
 * looks at on a moving contraption.
 */
package dorvovo.compat.create;

import com.simibubi.create.AllMountedStorageTypes;
import com.simibubi.create.api.boiler.BoilerHeater;
import com.simibubi.create.api.contraption.BlockMovementChecks;
import com.simibubi.create.api.contraption.BlockMovementChecks.CheckResult;
import com.simibubi.create.api.contraption.storage.item.MountedItemStorageType;
import com.simibubi.create.api.contraption.transformable.MovedBlockTransformerRegistries;
import com.simibubi.create.api.contraption.transformable.TransformableBlock;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.ContraptionWorld;
import com.simibubi.create.content.contraptions.StructureTransform;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FaceAttachedHorizontalDirectionalBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.ArcaneBoreBlock;
import tc4revival.content.ItemMirrorBlock;
import tc4revival.content.ScannableNode;
import tc4revival.content.TCArcane;
import tc4revival.research.ScanTargetResolver;
import tc4revival.research.ScanTargetSelector;

import thaumcraft.api.aspects.MobileEssentiaSources;

import dorvovo.RevivalFeatures;

public class ArcaneContraptions {
    // Namespaces we treat as ours for contraption behaviour.
    private static final Set<String> NAMESPACES = Set.of(
            "thaumcraft", "dorvovo", "thaumicbases",
            "thaumic_tinkerer", "thaumichorizons", "thaumicenergistics",
            "automagy", "forbidden_magic", "witchinggadgets",
            "gadomancy", "nodalmechanics", "taintedmagic",
            "warptheory", "thaumicinfusion", "emt",
            "thaumicjourney", "thaumicexpedition");

    /**
     * True when the block's registry namespace is in NAMESPACES; a block with no registry key
     * gives false.
     */
    public static boolean thaumic(BlockState state) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        return id != null && NAMESPACES.contains(id.m_135827_());
    }

    /**
     * Same namespace test as thaumic but on an id already in hand; null gives false.
     */
    public static boolean owned(ResourceLocation id) {
        return id != null && NAMESPACES.contains(id.m_135827_());
    }

    public static boolean enabled() {
        return RevivalFeatures.Group.CREATE.enabled();
    }

    /**
     * Registration order among these calls is not relied on, but each callback re-checks enabled()
     * on every use rather than once here.
     */
    public static void setup() {
        MinecraftForge.EVENT_BUS.addListener(RelocationPassengers::login);
        MinecraftForge.EVENT_BUS.addListener(RelocationPassengers::logout);

        // Returns -1 while the feature group is off; otherwise none and smouldering count as 0,
        // fading and kindled as 1, seething as 2.
        BoilerHeater.REGISTRY.register(ArcaneCreateContent.BURNER.get(), (level, pos, state) -> !enabled() ? -1f
                : switch (state.m_61143_(BlazeBurnerBlock.HEAT_LEVEL)) {
                    case NONE, SMOULDERING -> 0f;
                    case FADING, KINDLED -> 1f;
                    case SEETHING -> 2f;
                });

        MovingGolemBindings.setup();
        ArcaneSchematic.setup();
        ArcaneMovement.setup();
        ArcaneDisplaySources.setup();

        // Any listed-namespace block that has a block entity must travel with the contraption;
        // everything else is left to other checks.
        BlockMovementChecks.registerMovementNecessaryCheck(
                (state, level, pos) -> enabled() && thaumic(state) && state.m_155947_()
                        ? CheckResult.SUCCESS : CheckResult.PASS);

        BlockMovementChecks.registerAttachedCheck((state, level, pos, face) -> {
            if (!enabled())
                return CheckResult.PASS;
            // The bore counts as attached only on the face opposite its MOUNT, and only when the
            // block on that face is the bore base.
            if (state.m_60713_(TCArcane.ARCANE_BORE.get()))
                return CheckResult.of(face == state.m_61143_(ArcaneBoreBlock.MOUNT).m_122424_()
                        && level.m_8055_(pos.m_121945_(face)).m_60713_(TCArcane.ARCANE_BORE_BASE.get()));
            // An item mirror attaches only to the block on the face opposite its FACING.
            if (state.m_60734_() instanceof ItemMirrorBlock)
                return CheckResult.of(face == state.m_61143_(ItemMirrorBlock.FACING).m_122424_());
            return CheckResult.PASS;
        });

        BlockMovementChecks.registerMovementAllowedCheck((state, level, pos) -> {
            if (!enabled() || !thaumic(state))
                return CheckResult.PASS;
            // Floating depots, scannable nodes and fixed structures stay in place.
            if (state.m_60734_() instanceof FloatingDepot)
                return CheckResult.FAIL;
            if (level.m_7702_(pos) instanceof ScannableNode)
                return CheckResult.FAIL;
            if (ArcaneSchematic.fixedStructure(state, level.m_7702_(pos)))
                return CheckResult.FAIL;
            return state.m_155947_() ? CheckResult.SUCCESS : CheckResult.PASS;
        });

        // Only blocks already in the registry when setup runs are visited.
        for (Block block : ForgeRegistries.BLOCKS)
            if (thaumic(block.m_49966_())) {
                // Blocks that implement TransformableBlock, and stairs, slabs and face-attached
                // blocks, get no rotate transformer from here.
                if (!(block instanceof TransformableBlock) && !(block instanceof StairBlock)
                        && !(block instanceof SlabBlock) && !(block instanceof FaceAttachedHorizontalDirectionalBlock))
                    MovedBlockTransformerRegistries.BLOCK_TRANSFORMERS.register(block, ArcaneContraptions::rotate);
                // Every listed block except the item mirror and the crucible gets mounted storage:
                // the depot type for FloatingDepot, the simple type for the rest.
                if (block != TCArcane.ITEM_MIRROR.get() && block != TCArcane.CRUCIBLE.get())
                    MountedItemStorageType.REGISTRY.register(block, block instanceof FloatingDepot
                            ? AllMountedStorageTypes.DEPOT.get()
                            : AllMountedStorageTypes.SIMPLE.get());
            }

        // Block entities in these namespaces rotate their data through ArcaneRotation.
        for (BlockEntityType<?> type : ForgeRegistries.BLOCK_ENTITY_TYPES) {
            ResourceLocation id = ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(type);
            if (id != null && NAMESPACES.contains(id.m_135827_()))
                MovedBlockTransformerRegistries.BLOCK_ENTITY_TRANSFORMERS.register(type, ArcaneRotation::tile);
        }

        MobileEssentiaSources.register(new ResourceLocation("dorvovo:contraptions"), (level, bounds) -> {
            // Returns no sources on the client side or while the group is off, so lookups only
            // happen in server levels.
            if (!enabled() || level.f_46443_)
                return List.of();
            ArrayList<MobileEssentiaSources.Located> result = new ArrayList<>();
            // Removed entities and ones without a contraption are filtered out before their
            // mounted arcane storage is read.
            for (AbstractContraptionEntity entity : level.m_6443_(AbstractContraptionEntity.class, bounds,
                    entity -> !entity.m_213877_() && entity.getContraption() != null))
                for (MountedArcaneStorage.Entry entry : MountedArcaneStorage.of(entity.getContraption()).entries())
                    result.add(new MobileEssentiaSources.Located(entry.position(), entry));
            return result;
        });

        ScanTargetSelector.registerEntitySurface(new ResourceLocation("dorvovo:contraptions"),
                new ScanTargetSelector.EntitySurface() {
                    @Override
                    public boolean supports(Entity entity) {
                        return enabled() && entity instanceof AbstractContraptionEntity;
                    }

                    @Override
                    public Optional<ScanTargetSelector.Selection> select(ServerPlayer player, Entity entity) {
                        return scan(player, (AbstractContraptionEntity) entity);
                    }
                });
    }

    // Mirrors the state, then re-derives its facing-driven properties through the transform.
    public static BlockState rotate(BlockState newState, StructureTransform transform) {
        // With no mirror the state is used as given; otherwise it is mirrored first and later
        // steps overwrite properties from it.
        BlockState state = transform.mirror == null ? newState : newState.m_60715_(transform.mirror);

        // Direction and axis properties: rotate the original value; a value the block can't
        // hold leaves the property as it was.
        for (Property<?> property : newState.m_61147_()) {
            if (property.m_61709_() == Direction.class) {
                Direction oldFacing = (Direction) newState.m_61143_(property);
                Direction newFacing = direction(transform, oldFacing);
                if (property.m_6908_().contains(newFacing))
                    state = state.m_61124_((Property<Direction>) property, newFacing);
            } else if (property.m_61709_() == Direction.Axis.class) {
                Direction.Axis oldAxis = (Direction.Axis) newState.m_61143_(property);
                // An axis is rotated by taking its positive direction through the transform and
                // reading the axis of the result, so X turned a quarter about Y becomes Z.
                Direction.Axis newAxis = direction(transform, Direction.m_122387_(oldAxis, Direction.AxisDirection.POSITIVE))
                        .m_122434_();
                if (property.m_6908_().contains(newAxis))
                    state = state.m_61124_((Property<Direction.Axis>) property, newAxis);
            }
        }

        // Per-face boolean properties (named after their face) move with their face.
        for (Direction dir : Direction.values()) {
            Property<?> property = newState.m_60734_().m_49965_().m_61081_(dir.m_122433_());
            Property<?> destination = newState.m_60734_().m_49965_()
                    .m_61081_(direction(transform, dir).m_122433_());
            if (property != null && destination != null && property.m_61709_() == Boolean.class
                    && destination.m_61709_() == Boolean.class)
                state = state.m_61124_((Property<Boolean>) destination, (Boolean) newState.m_61143_(property));
        }

        // Turned upside down: cycle the vertical properties.
        if (direction(transform, Direction.UP) == Direction.DOWN) {
            if (newState.m_61138_(BlockStateProperties.f_61402_))
                state = state.m_61122_(BlockStateProperties.f_61402_);
            if (newState.m_61138_(BlockStateProperties.f_61401_))
                state = state.m_61122_(BlockStateProperties.f_61401_);
            if (newState.m_61138_(BlockStateProperties.f_61435_))
                state = state.m_61122_(BlockStateProperties.f_61435_);
        }

        // Gadomancy blocks store their facing as an integer "orientation" limited to 2-5.
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(newState.m_60734_());
        Property<?> orientation = newState.m_60734_().m_49965_().m_61081_("orientation");
        if (id != null && id.m_135827_().equals("gadomancy")
                && orientation instanceof IntegerProperty integerOrientation
                && integerOrientation.m_6908_().equals(Set.of(2, 3, 4, 5))) {
            // The integer is read as a direction data value, 2 to 5 being the horizontal ones, so
            // 2 is NORTH; a result outside 2 to 5, such as UP, leaves the property unchanged.
            int oldOrientation = Direction.m_122376_(newState.m_61143_(integerOrientation)).m_122411_();
            int newOrientation = direction(transform, Direction.m_122376_(oldOrientation)).m_122411_();
            if (integerOrientation.m_6908_().contains(newOrientation))
                state = state.m_61124_(integerOrientation, newOrientation);
        }

        if (newState.m_61138_(BlockStateProperties.f_61390_)) {
            // 16-step rotation: rotate a horizontal unit vector for the angle and read the step
            // back from it; skipped when the result is no longer mostly horizontal.
            double angle = newState.m_61143_(BlockStateProperties.f_61390_) * Math.PI / 8;
            Vec3 rotated = transform.applyWithoutOffsetUncentered(
                    new Vec3(-Math.sin(angle), 0, Math.cos(angle)));
            // A squared horizontal length above 0.5 means the vector tilts less than 45 degrees
            // from horizontal.
            if (rotated.m_165925_() > 0.5)
                state = state.m_61124_(BlockStateProperties.f_61390_,
                        Math.floorMod((int) Math.round(Math.atan2(-rotated.f_82479_, rotated.f_82481_) * 8 / Math.PI), 16));
        }
        return state;
    }

    /**
     * The face's unit normal is rotated without offset and snapped back to the closest of the six
     * directions.
     */
    public static Direction direction(StructureTransform transform, Direction direction) {
        Vec3 rotated = transform.applyWithoutOffsetUncentered(Vec3.m_82528_(direction.m_122436_()));
        return Direction.m_122366_(rotated.f_82479_, rotated.f_82480_, rotated.f_82481_);
    }

    // A ray hit on a contraption: `local`/`state` are in the contraption's own space,
    // `world` is the hit point in world space.
    public record Hit(BlockPos local, Vec3 world, Direction face, BlockState state) {
    }

    /**
     * Uses partial 1 for callers without a frame interpolation value.
     */
    public static Optional<Hit> ray(AbstractContraptionEntity entity, Vec3 eye, Vec3 look) {
        return ray(entity, eye, look, 1);
    }

    // Ray cast against the contraption's blocks; `partial` is the interpolation used for the
    // entity's pose, callers without a render frame pass 1.
    public static Optional<Hit> ray(AbstractContraptionEntity entity, Vec3 eye, Vec3 look, float partial) {
        Contraption contraption = entity.getContraption();
        if (contraption == null)
            return Optional.empty();

        // Convert both ray ends into the contraption's local space.
        Vec3 localEye = entity.toLocalVector(eye, partial);
        Vec3 localLook = entity.toLocalVector(look, partial);

        // Clipping runs against a world view of the contraption's blocks, so hit positions come
        // out in local coordinates.
        ContraptionWorld view = new ContraptionWorld(entity.m_9236_(), contraption);
        BlockHitResult hit = view.m_45547_(new ClipContext(localEye, localLook,
                ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity));
        if (hit.m_6662_() == HitResult.Type.MISS)
            return Optional.empty();

        // A hit block with no entry in the contraption's block map yields empty rather than a Hit.
        StructureTemplate.StructureBlockInfo info = contraption.getBlocks().get(hit.m_82425_());
        if (info == null)
            return Optional.empty();
        // Position, face and state stay local; only the hit point is converted back to world space
        // with the same partial.
        return Optional.of(new Hit(info.f_74675_(),
                entity.toGlobalVector(hit.m_82450_(), partial), hit.m_82434_(), info.f_74676_()));
    }

    /**
     * Casts a 5-block ray from the player's eye along their look direction onto the contraption,
     * then checks it against the real world.
     */
    private static Optional<ScanTargetSelector.Selection> scan(ServerPlayer player, AbstractContraptionEntity entity) {
        Vec3 eye = player.m_146892_();
        Vec3 look = eye.m_82549_(player.m_20154_().m_82490_(5));
        Optional<Hit> hit = ray(entity, eye, look);
        if (hit.isEmpty())
            return Optional.empty();

        // Reject hits hidden behind world blocks.
        BlockHitResult back = player.m_9236_().m_45547_(new ClipContext(eye, hit.get().world(),
                ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        // A world hit counts as blocking only if it is nearer by more than 0.001 in squared
        // distance, so a world block touching the hit point does not hide it.
        if (back.m_6662_() != HitResult.Type.MISS
                && eye.m_82557_(back.m_82450_()) + 0.001 < eye.m_82557_(hit.get().world()))
            return Optional.empty();

        // The selection is built only when the resolver yields a target for the hit block state;
        // it carries the block's description id and the world hit point.
        return ScanTargetResolver.blockState(hit.get().state())
                .map(target -> new ScanTargetSelector.Selection(target,
                        hit.get().state().m_60734_().m_49954_(), hit.get().world(), 15));
    }
}
