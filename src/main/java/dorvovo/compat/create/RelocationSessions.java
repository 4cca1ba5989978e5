/*
 * Runs per-player sessions in which a relocation focus on a casting wand drags a contraption so
 * that the point first grabbed stays at a fixed spot in the player's view. begin picks or
 * assembles a contraption and stores a Control; charge must then succeed at least every other
 * tick, and tick releases sessions that go stale, become invalid or stop being used. motion and
 * moveFree turn the view-anchored target into capped, collision-checked movement using clear.
 * attack assembles blocks into free contraptions or places them down, and the remaining methods
 * throw, turn or push the held contraption.
 */
package dorvovo.compat.create;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.AssemblyException;
import com.simibubi.create.content.contraptions.ContraptionHandler;
import com.simibubi.create.content.contraptions.ContraptionWorld;
import com.simibubi.create.content.contraptions.ControlledContraptionEntity;
import com.simibubi.create.content.contraptions.gantry.GantryContraptionEntity;
import com.simibubi.create.content.contraptions.piston.MechanicalPistonBlockEntity;
import com.simibubi.create.content.trains.entity.CarriageContraptionEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;

import tc4revival.content.CastingWandItem;
import tc4revival.content.WandFocusItem;

import dorvovo.compat.create.airship.AirshipEntity;
import dorvovo.mixin.CreateFocusControllerAccess;

public final class RelocationSessions {
    /**
     * One session per player UUID; begin replaces a player's session and release removes it.
     */
    private static final Map<UUID,Control> CONTROLS = new HashMap<>();

    /**
     * A grab, holding the grab point in contraption-local coordinates and its offset in the
     * player's right/up/forward frame, so the target follows the camera as the player turns.
     */
    public static final class Control {
        final Player player;
        final InteractionHand hand;
        final ItemStack wand;
        final AbstractContraptionEntity entity;
        /**
         * offset.z is the forward distance changed by distance(); awaitingRelease stays -1 until
         * the player stops using the item or a release packet arrives.
         */
        Vec3 offset,grab; long chargedTick,awaitingRelease=-1;
        /**
         * Projects the eye-to-hit vector onto the view axes, e.g. a hit 5 blocks straight ahead
         * gives offset (0,0,5), which target() later rebuilds along the new view direction.
         */
        Control(Player player,InteractionHand hand,ItemStack wand,Target target){ this.player=player; this.hand=hand; this.wand=wand; entity=target.entity; grab=entity.toLocalVector(target.world,1); var relative=target.world.m_82546_(player.m_146892_()); var fwd=player.m_20154_(); var right=right(player); var up=right.m_82537_(fwd).m_82541_(); offset=new Vec3(relative.m_82526_(right),relative.m_82526_(up),relative.m_82526_(fwd)); chargedTick=player.m_9236_().m_46467_(); }
        /**
         * Rebuilds a world point from offset using the current view axes, the inverse of the
         * constructor's projection.
         */
        Vec3 target(){ var f=player.m_20154_(); var r=right(player); var u=r.m_82537_(f).m_82541_(); return player.m_146892_().m_82549_(r.m_82490_(offset.f_82479_)).m_82549_(u.m_82490_(offset.f_82480_)).m_82549_(f.m_82490_(offset.f_82481_)); }
        /**
         * World-space distance still to cover from the grab point's current position to where the
         * view says it should be.
         */
        Vec3 delta(){ return target().m_82546_(entity.toGlobalVector(grab,1)); }
    }
    /**
     * Horizontal unit vector at right angles to the facing, ignoring pitch, e.g. yaw 90 gives
     * (0,0,1).
     */
    private static Vec3 right(Player player){ var yaw=Math.toRadians(player.m_146908_()); return new Vec3(Math.cos(yaw),0,Math.sin(yaw)); }
    /**
     * Casts a 16-block ray and keeps the nearest contraption hit that is no farther than the first
     * block hit (squared distance 256 when no block is hit); the 0.001 slack lets a contraption
     * win a tie with that block.
     */
    public static Target target(Player player){ var eye=player.m_146892_(); var end=eye.m_82549_(player.m_20154_().m_82490_(16)); var block=player.m_9236_().m_45547_(new ClipContext(eye,end,ClipContext.Block.OUTLINE,ClipContext.Fluid.NONE,player)); double dist=block.m_6662_()==HitResult.Type.BLOCK?eye.m_82557_(block.m_82450_()):256; AbstractContraptionEntity hit=null; Vec3 hitWorld=null; BlockPos hitLocal=null; for(var reference:ContraptionHandler.loadedContraptions.get(player.m_9236_()).values()){var contraption=reference.get(); if(contraption==null||contraption.m_213877_()||contraption.getContraption()==null)continue; var ray=ArcaneContraptions.ray(contraption,eye,end).orElse(null); if(ray!=null&&eye.m_82557_(ray.world())<=dist+0.001){dist=eye.m_82557_(ray.world()); hit=contraption; hitWorld=ray.world(); hitLocal=ray.local();}} return hit==null?null:new Target(hit,hitWorld,hitLocal); }
    /**
     * With no contraption in sight on the server, the block looked at is assembled into a new free
     * contraption, provided the player may interact there; its local hit is BlockPos.ZERO.
     */
    public static boolean begin(Player player,InteractionHand hand,ItemStack wand){ var target=target(player); if(target==null&&player.m_9236_() instanceof ServerLevel level){ var eye=player.m_146892_(); var hit=level.m_45547_(new ClipContext(eye,eye.m_82549_(player.m_20154_().m_82490_(16)),ClipContext.Block.OUTLINE,ClipContext.Fluid.NONE,player)); if(hit.m_6662_()!=HitResult.Type.BLOCK||!level.m_7966_(player,hit.m_82425_()))return false; try{var free=WandContraptionEntity.assemble(level,hit.m_82425_(),null,null,player); if(free==null)return false; target=new Target(free,hit.m_82450_(),BlockPos.f_121853_);}catch(AssemblyException ex){player.m_5661_(ex.component,true);return false;}}
        // Only these contraption kinds can be held, and not while another player holds them; the
        // player's old session is ended first, and the first charge must pay or begin fails.
        if(target==null)return false; var entity=target.entity; if(!(entity instanceof WandContraptionEntity)&&!(entity instanceof AirshipEntity)&&!(entity instanceof GantryContraptionEntity)&&!(entity instanceof CarriageContraptionEntity)&&!(entity.m_20202_() instanceof AbstractMinecart)&&!(entity instanceof ControlledContraptionEntity)) return false; if(CONTROLS.values().stream().anyMatch(c->c.entity==entity&&c.player!=player))return false; release(player); CONTROLS.put(player.m_20148_(),new Control(player,hand,wand,target)); if(!charge(player,wand))return false; if(entity instanceof WandContraptionEntity free){free.cancelProjectile();free.cancelAlignment();} if(entity instanceof AirshipEntity airship)airship.detachForRelocation(); return true; }
    /**
     * Called repeatedly while the wand is used; any failed check or unpaid cost ends the session,
     * and success refreshes chargedTick, which control() and tick() require to be at most one tick
     * old.
     */
    public static boolean charge(Player player,ItemStack wand){ var session=CONTROLS.get(player.m_20148_()); if(session==null||session.wand!=wand||!valid(session)){release(player);return false;} var focus=WandFocusItem.attached(wand); if(!(focus.m_41720_() instanceof RelocationFocusItem item)||!((CastingWandItem)wand.m_41720_()).consumeForPlayer(wand,player,item.costs(focus),false,false,true)){release(player);return false;} session.chargedTick=player.m_9236_().m_46467_(); return true; }
    /**
     * The player must still hold the same stack in the same hand, be alive, not a spectator, in
     * the same level, and within 32 blocks of the grab point (squared 1024).
     */
    private static boolean valid(Control c){return ArcaneContraptions.enabled()&&c.player.m_6084_()&&!c.player.m_5833_()&&c.player.m_9236_()==c.entity.m_9236_()&&!c.entity.m_213877_()&&c.player.m_21120_(c.hand)==c.wand&&c.player.m_146892_().m_82557_(c.entity.toGlobalVector(c.grab,1))<1024;}
    /**
     * Only a session charged this or the previous tick and not awaiting release drives the
     * contraption.
     */
    public static Control control(AbstractContraptionEntity entity){ for(var c:CONTROLS.values()) if(c.entity==entity&&valid(c)&&c.awaitingRelease<0&&entity.m_9236_().m_46467_()-c.chargedTick<=1)return c; return null; }
    /**
     * Caps the per-tick step at 0.5 blocks, e.g. a delta of length 2 becomes its direction times
     * 0.5.
     */
    public static Vec3 motion(AbstractContraptionEntity entity){ var c=control(entity); if(c==null)return null; var d=c.delta(); return d.m_82553_()>.5?d.m_82541_().m_82490_(.5):d; }
    /**
     * Stops every kind of motion the held contraption may carry: contraption motion, minecart
     * velocity, and train speed and target speed.
     */
    public static void release(Player player){var c=CONTROLS.remove(player.m_20148_());if(c==null)return;c.entity.setContraptionMotion(Vec3.f_82478_);if(c.entity instanceof WandContraptionEntity free&&!free.m_213877_())free.alignOnRelease(); if(c.entity instanceof AirshipEntity airship){RelocationCollision.release(airship);airship.relocationPose();} if(c.entity.m_20202_() instanceof AbstractMinecart cart)cart.m_20256_(Vec3.f_82478_); if(c.entity instanceof CarriageContraptionEntity carriage&&carriage.getCarriage()!=null){var train=carriage.getCarriage().train;train.speed=0;train.targetSpeed=0;}}
    /**
     * Freezes the contraption right away but leaves the session for tick() to end.
     */
    public static void awaitReleasePacket(Player player){var c=CONTROLS.get(player.m_20148_());if(c!=null){c.awaitingRelease=player.m_9236_().m_46467_();c.entity.setContraptionMotion(Vec3.f_82478_);}}
    public static void releaseByPlayer(Player player){
        var c=CONTROLS.get(player.m_20148_());
        // Decided before release, because release drops the session the check needs.
        var throwing=c!=null&&valid(c)&&RelocationFocusItem.physics(WandFocusItem.attached(c.wand));
        release(player);
        if(throwing){
            // A free contraption is thrown itself; other kinds are first detached into a free one,
            // and a null or removed result reports blocked.
            var free=c.entity instanceof WandContraptionEntity original?original:RelocationTransfer.detach(player,c.entity);
            if(free!=null&&!free.m_213877_())free.throwFrom(player);
            else message(player,"blocked");
        }
    }
    /**
     * Rotates in 15-degree steps, and only for free contraptions and airships.
     */
    public static void turn(Player player,int sign){var c=CONTROLS.get(player.m_20148_());if(c!=null&&valid(c)){if(c.entity instanceof WandContraptionEntity free)free.turn(sign*15); else if(c.entity instanceof AirshipEntity airship)airship.turn(sign*15);}}
    /**
     * Moves the grab point 0.75 blocks nearer or farther per step, clamped to 1.5–24, e.g. 24 plus
     * one step stays 24.
     */
    public static void distance(Player player,int sign){var c=CONTROLS.get(player.m_20148_());if(c!=null&&valid(c))c.offset=new Vec3(c.offset.f_82479_,c.offset.f_82480_,Mth.m_14008_(c.offset.f_82481_+sign*.75,1.5,24));}

    /**
     * Looking at a free contraption sets it down and ends the session; looking at any other
     * contraption does nothing.
     */
    public static void attack(Player player,InteractionHand hand){ if(!(player.m_9236_() instanceof ServerLevel level)||player.m_5833_()||!ArcaneContraptions.enabled())return; var wand=player.m_21120_(hand); var focus=WandFocusItem.attached(wand); if(!(focus.m_41720_() instanceof RelocationFocusItem))return; var target=target(player); if(target!=null){ if(target.entity instanceof WandContraptionEntity free){ release(player); if(!free.placeSafely())message(player,"blocked"); } return; }
        // Otherwise works on the block looked at, which the player must be allowed to interact
        // with; the corner lives in the focus tag.
        var eye=player.m_146892_(); var block=level.m_45547_(new ClipContext(eye,eye.m_82549_(player.m_20154_().m_82490_(16)),ClipContext.Block.OUTLINE,ClipContext.Fluid.NONE,player)); if(block.m_6662_()!=HitResult.Type.BLOCK||!level.m_7966_(player,block.m_82425_()))return; var tag=focus.m_41784_(); BlockPos first=null,second=null;
        // With a stored corner in this dimension the box must be under boxSize on each axis, e.g.
        // size 8 allows x 0 to 7 but not 0 to 8, and corners become min/max; sneaking with an
        // architect focus instead stores this block as the first corner and writes the focus back
        // onto the wand.
        if(tag.m_128441_("RelocationCorner")&&tag.m_128461_("RelocationDimension").equals(level.m_46472_().m_135782_().toString())){first=BlockPos.m_122022_(tag.m_128454_("RelocationCorner"));second=block.m_82425_(); int size=RelocationFocusItem.boxSize(focus); if(Math.abs(first.m_123341_()-second.m_123341_())>=size||Math.abs(first.m_123342_()-second.m_123342_())>=size||Math.abs(first.m_123343_()-second.m_123343_())>=size){player.m_5661_(Component.m_237110_("dorvovo.focus.selection_size",size),true);return;} var min=new BlockPos(Math.min(first.m_123341_(),second.m_123341_()),Math.min(first.m_123342_(),second.m_123342_()),Math.min(first.m_123343_(),second.m_123343_())); var max=new BlockPos(Math.max(first.m_123341_(),second.m_123341_()),Math.max(first.m_123342_(),second.m_123342_()),Math.max(first.m_123343_(),second.m_123343_())); first=min; second=max;}else if(player.m_6144_()&&RelocationFocusItem.architect(focus)){tag.m_128356_("RelocationCorner",block.m_82425_().m_121878_());tag.m_128359_("RelocationDimension",level.m_46472_().m_135782_().toString());WandFocusItem.attach(wand,focus);message(player,"selected");return;}
        // Assembles one block when no box was chosen, and clears the stored corner only after a
        // successful assembly.
        try{var free=WandContraptionEntity.assemble(level,first==null?block.m_82425_():first,first,second,player); if(free==null){message(player,"blocked");return;} tag.m_128473_("RelocationCorner");tag.m_128473_("RelocationDimension");WandFocusItem.attach(wand,focus);}catch(AssemblyException ex){player.m_5661_(ex.component,true);}
    }
    /**
     * Shows a translated dorvovo.focus message in the action bar.
     */
    private static void message(Player player,String key){player.m_5661_(Component.m_237115_("dorvovo.focus."+key),true);}

    /**
     * Default padding is 1/32 of a block.
     */
    public static boolean clear(AbstractContraptionEntity entity,Vec3 d){return clear(entity,d,0.5f/16.0f);}
    /**
     * Riding contraptions are positioned on their vehicle, then checked with the same offset, so a
     * stack counts as clear only if every member is.
     */
    public static boolean clear(AbstractContraptionEntity entity,Vec3 d,double padding){return clearPart(entity,d,padding)&&entity.m_20197_().stream().filter(AbstractContraptionEntity.class::isInstance).map(AbstractContraptionEntity.class::cast).allMatch(child->{entity.m_7332_(child);return clear(child,d,padding);});}
    // Checks every block box of the contraption, moved by d, against the world border, world blocks and other contraptions; a piston pole ignores its own piston block.
    private static boolean clearPart(AbstractContraptionEntity entity,Vec3 d,double padding){var level=entity.m_9236_(); var contraption=entity.getContraption(); var reader=new ContraptionWorld(level,contraption); for(var info:contraption.getBlocks().values()){var shape=info.f_74676_().m_60812_(reader,info.f_74675_()); for(var source:shape.m_83299_()){var rotated=RelocationCollision.transformed(entity,info.f_74675_(),source,padding); var movedOriented=rotated.move(d); var moved=movedOriented.bounds(); var min=net.minecraft.core.BlockPos.m_274561_(moved.f_82288_,moved.f_82289_,moved.f_82290_); var max=net.minecraft.core.BlockPos.m_274561_(moved.f_82291_-1.0E-5,moved.f_82292_-1.0E-5,moved.f_82293_-1.0E-5); if(level.m_151570_(min)||level.m_151570_(max)||!level.m_46832_(min,max))return false; if(!level.m_6857_().m_61935_(moved))return false; for(var world:level.m_186434_(entity,moved)){if(world.m_83281_()||info.f_74676_().m_60713_(AllBlocks.PISTON_EXTENSION_POLE.get())&&entity instanceof ControlledContraptionEntity controlled&&((CreateFocusControllerAccess)controlled).omniverse$controller() instanceof MechanicalPistonBlockEntity piston&&new AABB(piston.m_58899_()).m_82400_(.001).m_82390_(world.m_83215_().m_82399_())&&new AABB(piston.m_58899_()).m_82400_(.001).m_82367_(world.m_83215_()).equals(new AABB(piston.m_58899_()).m_82400_(.001)))continue; for(var box:world.m_83299_())if(RelocationCollision.overlaps(movedOriented,RelocationCollision.axisAligned(box)))return false;}
                // Boxes of other contraptions in the moved bounds also block, except the
                // contraption itself and members of its own vehicle stack.
                for(var other:level.m_6443_(AbstractContraptionEntity.class,moved,candidate->candidate!=entity&&!candidate.m_20365_(entity)&&!candidate.m_213877_()&&candidate.getContraption()!=null)){var otherReader=new ContraptionWorld(level,other.getContraption());for(var otherInfo:other.getContraption().getBlocks().values()){var otherShape=otherInfo.f_74676_().m_60812_(otherReader,otherInfo.f_74675_());for(var otherBox:otherShape.m_83299_())if(RelocationCollision.overlaps(movedOriented,RelocationCollision.transformed(other,otherInfo.f_74675_(),otherBox,padding)))return false;}}}}return true;}
    // Moves in small steps, axis by axis, and bisects for the largest free fraction when an axis is blocked.
    public static void moveFree(AbstractContraptionEntity entity,Vec3 delta){var moved=Vec3.f_82478_;int steps=Math.max(1,(int)Math.ceil(delta.m_82553_()*8));for(int i=0;i<steps;i++){var part=delta.m_82490_(1.0/steps);var axes=new Vec3[]{new Vec3(0,part.f_82480_,0),new Vec3(part.f_82479_,0,0),new Vec3(0,0,part.f_82481_)}; if(Math.abs(part.f_82481_)>Math.abs(part.f_82479_)){var swap=axes[1];axes[1]=axes[2];axes[2]=swap;}for(var axis:axes){if(axis.m_82556_()<1.0E-12)continue;double scale=1;if(!clear(entity,axis)){double low=0,high=1;for(int j=0;j<9;j++){double mid=(low+high)/2;if(clear(entity,axis.m_82490_(mid)))low=mid;else high=mid;}scale=low;}var step=axis.m_82490_(scale);entity.m_146884_(entity.m_20182_().m_82549_(step));moved=moved.m_82549_(step);}}entity.setContraptionMotion(moved);}

    /**
     * Runs at the end of the server tick over a copy, since release removes entries from the map.
     */
    public static void tick(TickEvent.ServerTickEvent event){if(event.phase!=TickEvent.Phase.END)return;for(var c:List.copyOf(CONTROLS.values())){if(!valid(c)){release(c.player);continue;}
        // Once the item is no longer in use, the session survives 3 more ticks, e.g. waiting from
        // tick 100 means release at tick 103.
        if(!c.player.m_6117_()){if(c.awaitingRelease<0)c.awaitingRelease=c.entity.m_9236_().m_46467_();if(c.entity.m_9236_().m_46467_()-c.awaitingRelease>=3)release(c.player);continue;}
        // A session not charged in the last tick is dropped.
        if(c.entity.m_9236_().m_46467_()-c.chargedTick>1){release(c.player);continue;}
        // Contraptions on minecarts are moved here by moving the cart.
        if(c.entity.m_20202_() instanceof AbstractMinecart cart)NativeRelocation.moveCart(c,cart);
        FocusEffects.outline(c.entity);}}

    /**
     * entity is the contraption hit, world the hit point in world space, local the block position
     * inside it.
     */
    public record Target(AbstractContraptionEntity entity,Vec3 world,BlockPos local){}

    /**
     * Holds only static state and methods, so it is never instantiated.
     */
    private RelocationSessions(){}
}
