/*
 * Lets golem markers, placers and item mirrors point at blocks on Create contraptions. A block is
 * keyed by its contraption's omniverse$frameId plus its local position. resolve turns such a key
 * back into a world point, a facing, and the block's mounted item, fluid and essentia storage.
 * mount gives GolemLocations each block's world position mapped to its local one, and unmount maps
 * stored locations back through the structure transform. interact handles clicks with those items
 * on contraption blocks, checking reach and line of sight before binding.
 */
package dorvovo.compat.create;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.ContraptionHandler;
import com.simibubi.create.content.contraptions.MountedStorageManager;
import com.simibubi.create.content.contraptions.StructureTransform;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;

import tc4revival.content.GolemBellItem;
import tc4revival.content.GolemEntity;
import tc4revival.content.GolemMobileBindings;
import tc4revival.content.GolemPlacerItem;
import tc4revival.content.HandMirrorItem;
import tc4revival.content.ItemMirrorBlock;
import tc4revival.content.ItemMirrorBlockEntity;
import tc4revival.content.ItemMirrorItem;

import thaumcraft.api.golems.GolemAnchor;
import thaumcraft.api.golems.GolemLocations;

public class MovingGolemBindings
{
    /**
     * The resolver and all mounts, unmounts and bindings below are registered with GolemLocations
     * under this one identifier.
     */
    public static final ResourceLocation PROVIDER = new ResourceLocation("dorvovo:create");

    public static void setup()
    {
        GolemLocations.register(PROVIDER, MovingGolemBindings::resolve);
    }

    /**
     * Searches this level's loaded contraptions for a live, assembled one whose frame id equals id
     * and that holds a block at local. The first match wins, and null means none was found or the
     * feature is off.
     */
    private static GolemLocations.Target resolve(ServerLevel level, UUID id, BlockPos local, Direction side)
    {
        if(!ArcaneContraptions.enabled())
            return null;
        for(WeakReference<AbstractContraptionEntity> ref : ContraptionHandler.loadedContraptions.get(level).values())
        {
            AbstractContraptionEntity entity = ref.get();
            if(entity == null || entity.m_213877_())
                continue;
            Contraption structure = entity.getContraption();
            if(structure == null || structure.disassembled || !((ContraptionAccess)structure).omniverse$frameId().equals(id) ||
                    !structure.getBlocks().containsKey(local))
                continue;
            Vec3 point = entity.toGlobalVector(local.m_252807_(), 1);
            // The face is recomputed in world space by rotating the local centre plus the side's
            // unit vector with the contraption. The world Direction is then taken from the
            // difference, so a contraption turned 90 degrees about Y reports a stored NORTH as a
            // horizontal side other than NORTH.
            Vec3 normal = entity.toGlobalVector(local.m_252807_().m_82549_(Vec3.m_82528_(side.m_122436_())), 1).m_82546_(point);
            MountedStorageManager storage = structure.getStorage();
            // Any of the three storages may be null when the block has none.
            MountedArcaneStorage.Entry essentia = MountedArcaneStorage.of(structure).at(local);
            return new GolemLocations.Target(point, Direction.m_122366_(normal.f_82479_, normal.f_82480_, normal.f_82481_),
                    storage.getAllItemStorages().get(local), storage.getFluids().storages.get(local),
                    essentia == null ? null : essentia.storage);
        }
        return null;
    }

    public static void mount(Contraption structure, Level world, BlockPos offset)
    {
        if(!ArcaneContraptions.enabled() || !(world instanceof ServerLevel level))
            return;
        // Every GolemEntity in the level is refreshed, not only those bound to this contraption.
        for(Entity entity : level.m_8583_())
            if(entity instanceof GolemEntity golem)
                GolemMobileBindings.refresh(golem);
        // Keys are world positions, made of the local position plus the structure anchor plus
        // offset, and values are local positions. For example, local (1,0,0) with anchor (10,64,5)
        // and offset (0,2,0) gives key (11,66,5).
        HashMap<BlockPos, BlockPos> positions = new HashMap<>();
        for(StructureBlockInfo info : structure.getBlocks().values())
            positions.put(info.f_74675_().m_121955_(structure.anchor).m_121955_(offset), info.f_74675_());
        GolemLocations.mount(level, PROVIDER, ((ContraptionAccess)structure).omniverse$frameId(), positions);
    }

    /**
     * Unlike mount, this runs even when the feature is disabled. Locations mounted earlier are
     * still mapped back, with transform::apply for positions and ArcaneContraptions.direction for
     * sides.
     */
    public static void unmount(Contraption structure, Level world, StructureTransform transform)
    {
        if(!(world instanceof ServerLevel level))
            return;
        GolemLocations.unmount(level, PROVIDER, ((ContraptionAccess)structure).omniverse$frameId(), transform::apply, d -> ArcaneContraptions.direction(transform, d));
    }

    public static boolean interact(AbstractContraptionEntity entity, Player player, BlockPos local, Direction side, InteractionHand hand)
    {
        // Returns false, leaving the click to other handlers, unless the held item is a bell,
        // placer or mirror and the block exists; mirrors also require an ItemMirrorBlock. Past
        // those checks it returns true, even when the click ends up doing nothing.
        if(hand == null || !ArcaneContraptions.enabled() || entity.getContraption() == null || entity.getContraption().disassembled)
            return false;
        ItemStack stack = player.m_21120_(hand);
        boolean mirrorItem = stack.m_41720_() instanceof HandMirrorItem || stack.m_41720_() instanceof ItemMirrorItem;
        if(!(stack.m_41720_() instanceof GolemBellItem) && !(stack.m_41720_() instanceof GolemPlacerItem) && !mirrorItem)
            return false;
        if(!entity.getContraption().getBlocks().containsKey(local))
            return false;
        if(mirrorItem && !(entity.getContraption().getBlocks().get(local).f_74676_().m_60734_() instanceof ItemMirrorBlock))
            return false;
        if(player.m_9236_().f_46443_)
            return true;
        Vec3 point = entity.toGlobalVector(local.m_252807_(), 1);
        // Reach is the player's block reach plus 1 and is compared squared, so with a reach of 5.5
        // the block centre must lie within 6.5 blocks of the eye.
        double reach = player.m_21133_(ForgeMod.BLOCK_REACH.get()) + 1;
        Vec3 eye = player.m_146892_();
        if(eye.m_82557_(point) > reach * reach)
            return true;
        Optional<ArcaneContraptions.Hit> ray = ArcaneContraptions.ray(entity, eye, eye.m_82549_(player.m_20154_().m_82490_(reach)));
        // The ray must hit this exact local block, so a click that lands on another contraption
        // block first is ignored.
        if(ray.isEmpty() || !ray.get().local().equals(local))
            return true;
        // A world block between the eye and the contraption block blocks the interaction
        BlockHitResult wall = player.m_9236_().m_45547_(new ClipContext(eye, ray.get().world(), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        // The 0.01 margin on squared distance lets a world hit at practically the same point as
        // the contraption hit pass.
        if(wall.m_6662_() != HitResult.Type.MISS && eye.m_82557_(wall.m_82450_()) + 0.01D < eye.m_82557_(ray.get().world()))
            return true;
        // Mirror items bind to the mirror block entity at that local position and never create a
        // golem anchor.
        if(mirrorItem)
        {
            ItemMirrorBlockEntity mirror = MovingMirror.at(entity.getContraption(), local);
            if(mirror != null)
                ItemMirrorItem.bind(stack, player, mirror);
            return true;
        }
        // The anchor is bound by frame id, local position and the clicked local face, and the face
        // is then turned into world space as resolve does.
        GolemAnchor anchor = GolemLocations.bindMoving((ServerLevel)player.m_9236_(), PROVIDER, ((ContraptionAccess)entity.getContraption()).omniverse$frameId(), local, ray.get().face());
        Vec3 normal = entity.toGlobalVector(local.m_252807_().m_82549_(Vec3.m_82528_(ray.get().face().m_122436_())), 1).m_82546_(point);
        Direction face = Direction.m_122366_(normal.f_82479_, normal.f_82480_, normal.f_82481_);
        if(stack.m_41720_() instanceof GolemBellItem)
            GolemBellItem.changeMarker(stack, player, BlockPos.m_274446_(point), face, anchor);
        else if(!player.m_6144_())
            ((GolemPlacerItem)stack.m_41720_()).placeMoving(stack, player, anchor, point, face);
        return true;
    }
}
