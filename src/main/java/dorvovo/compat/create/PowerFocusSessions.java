/*
 * Lets a player use a wand carrying a kinetic focus to drive a Create kinetic block through one
 * shaft face, as a temporary rotation source. Each Session is registered in two maps, one keyed by
 * player UUID and one by block entity identity. begin, hold, tick and stop create, refresh,
 * advance and remove sessions. Plain sessions last while the player keeps using the wand and keeps
 * looking at the same face, paying vis on every call to hold. Scripted sessions run a sanitized
 * sequencer program from the server tick, and the public hooks take the block's own value and
 * return the session-adjusted speed, capacity, face, saved tag or axis modifier.
 */
package dorvovo.compat.create;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.api.stress.BlockStressValues;
import com.simibubi.create.content.kinetics.base.GeneratingKineticBlockEntity;
import com.simibubi.create.content.kinetics.base.IRotate;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.gearbox.GearboxBlockEntity;
import com.simibubi.create.content.kinetics.transmission.SplitShaftBlockEntity;
import com.simibubi.create.content.kinetics.transmission.sequencer.Instruction;
import com.simibubi.create.content.kinetics.transmission.sequencer.SequencedGearshiftBlockEntity;
import com.simibubi.create.content.kinetics.transmission.sequencer.SequencerInstructions;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.event.TickEvent;

import tc4revival.aspect.Aspect;
import tc4revival.content.CastingWandItem;
import tc4revival.content.WandFocusItem;

import thaumcraft.api.wands.WandAutomation;

/**
 * Holds one driven block: the player, the hand, the exact wand stack that must stay in that hand,
 * the clicked face and the program state. capacity is the press stress impact times 256, scaled by
 * focus potency, so potency 2 gives 1.4 times. direction is fixed at creation from sneaking and
 * signs every scripted step. engaged turns true on the first apply, so stop knows whether the
 * network must be rebuilt.
 */
public final class PowerFocusSessions{public static final class Session{final Player player;final InteractionHand hand;final ItemStack wand;final KineticBlockEntity tile;final Direction face;final boolean scripted;final ListTag instructions;final float capacity,nativeSpeed;final int direction;int index,timer,duration;float rpm,output;boolean initialized,engaged;Session(Player player,InteractionHand hand,ItemStack wand,KineticBlockEntity tile,Direction face){this.player=player;this.hand=hand;this.wand=wand;this.tile=tile;this.face=face;ItemStack focus=WandFocusItem.attached(wand);scripted=KineticFocusItem.programmed(focus);instructions=program(focus);rpm=KineticFocusItem.rpm(focus);direction=player.m_6144_()?-1:1;capacity=(float)(BlockStressValues.getImpact(AllBlocks.MECHANICAL_PRESS.get())*256.0*(1.0+0.2*((CastingWandItem)wand.m_41720_()).focusPotency(wand,player)));/* read the block's own generated speed, bypassing this session's override */originalQuery=true;try{nativeSpeed=tile.getGeneratedSpeed();}finally{originalQuery=false;}}
    /**
     * Past the end of the program, step returns an empty tag whose Type reads as empty, and tick
     * treats that as the end. waiting holds only for a scripted session sitting on an AWAIT step.
     */
    CompoundTag step(){return index<instructions.size()?instructions.m_128728_(index):new CompoundTag();}boolean waiting(){return scripted&&step().m_128461_("Type").equals("AWAIT");}}
  /**
   * originalQuery is one static flag, so the hooks ignore every session while any Session
   * constructor reads its native speed.
   */
  private static final Map<UUID,Session>PLAYERS=new HashMap<>();private static final Map<KineticBlockEntity,Session>INPUTS=new IdentityHashMap<>();private static boolean originalQuery;
  /**
   * Returns the session driving this block, or null while originalQuery is set.
   */
  public static Session input(KineticBlockEntity tile){return originalQuery?null:INPUTS.get(tile);}
  /**
   * On the server the larger magnitude wins and a tie goes to the session, so vanilla 16 with
   * output -32 yields -32. On the client, with no session, the drive speed synced by the client
   * packet takes the place of the session output.
   */
  public static float generated(KineticBlockEntity tile,float vanilla){Session s=input(tile);if(s==null&&tile.m_58904_()!=null&&tile.m_58904_().f_46443_){float d=((KineticFocusView)tile).omniverse$driveSpeed();return Math.abs(d)>Math.abs(vanilla)?d:vanilla;}return s==null||s.output==0?vanilla:Math.abs(vanilla)>Math.abs(s.output)?vanilla:s.output;}
  /**
   * With a session the vanilla value is dropped: the block offers its native generated speed times
   * its added stress capacity, plus the session capacity only while output is nonzero.
   */
  public static float capacity(KineticBlockEntity tile,float vanilla){Session s=input(tile);return s==null?vanilla:s.output==0?Math.abs(s.nativeSpeed*tile.calculateAddedStressCapacity()):s.capacity+Math.abs(s.nativeSpeed*tile.calculateAddedStressCapacity());}
  /**
   * The session face is reported only while the block has no other source; on the client the
   * synced face is used instead.
   */
  public static Direction inputFace(KineticBlockEntity tile){Session s=input(tile);if(s==null&&tile.m_58904_()!=null&&tile.m_58904_().f_46443_&&!tile.hasSource())return((KineticFocusView)tile).omniverse$driveFace();return s==null||tile.hasSource()?null:s.face;}
  // saved network capacity excludes the temporary capacity added by active sessions
  public static void write(KineticBlockEntity tile,CompoundTag tag,boolean clientPacket){Session s=input(tile);if(clientPacket){tag.m_128350_("OmniDriveSpeed",s==null?0:s.output);tag.m_128405_("OmniDriveFace",s==null?-1:s.face.m_122411_());return;}if(tile.hasNetwork()&&tag.m_128441_("Network")){float transient_=0;for(KineticBlockEntity member:tile.getOrCreateNetwork().sources.keySet()){Session contribution=input(member);if(contribution!=null&&contribution.output!=0)transient_+=contribution.capacity;}CompoundTag network=tag.m_128469_("Network");network.m_128350_("Capacity",Math.max(0,network.m_128457_("Capacity")-transient_));}if(s==null||!s.engaged)return;tag.m_128350_("Speed",0);tag.m_128473_("Source");tag.m_128473_("Network");tag.m_128473_("Sequence");tag.m_128379_("NeedsSpeedUpdate",true);}
  /**
   * Null keeps the block's own modifier. For a gearbox the driven face gets 1 and its opposite
   * gets -1, and a face on another axis gets -1 when it points the same way along its axis as the
   * driven face, otherwise 1. A split shaft works out its modifier from a source temporarily set
   * to the neighbour beyond the driven face, and finally clears that source even if the call
   * throws.
   */
  public static Float axisModifier(KineticBlockEntity tile,Direction axis){Session s=input(tile);if(s==null||tile.hasSource())return null;if(tile instanceof GearboxBlockEntity)return axis.m_122434_()==s.face.m_122434_()?axis==s.face?1f:-1f:axis.m_122421_()==s.face.m_122421_()?-1f:1f;if(tile instanceof SplitShaftBlockEntity split){tile.source=tile.m_58899_().m_121945_(s.face);try{return split.getRotationSpeedModifier(axis);}finally{tile.source=null;}}return null;}
  /**
   * A KineticProgram list in the focus tag is sanitized to the focus's program size; a focus
   * without one gets Create's default instruction list.
   */
  public static ListTag program(ItemStack focus){return focus.m_41782_()&&focus.m_41783_().m_128425_("KineticProgram",9)?sanitize(focus.m_41783_().m_128437_("KineticProgram",10),KineticFocusItem.programSize(focus)):Instruction.serializeAll(Instruction.createDefault());}
  /**
   * Uses a default cap of five steps.
   */
  public static ListTag sanitize(ListTag input){return sanitize(input,5);}
  /**
   * Keeps at most maxSize steps, clamped to 1..11, so 20 keeps 11 and 0 keeps one. Unknown types
   * become END, unknown modifiers become FORWARD, and Value is clamped from 1 to a per-type
   * maximum, so a DELAY of 900 becomes 600. Copying stops after the first END, and an empty result
   * falls back to the default program.
   */
  public static ListTag sanitize(ListTag input,int maxSize){ListTag out=new ListTag();for(int i=0,limit=Math.max(1,Math.min(11,maxSize));i<Math.min(limit,input.size());i++){CompoundTag source=input.m_128728_(i),tag=new CompoundTag();String type=source.m_128461_("Type"),modifier=source.m_128461_("Modifier");if(!Set.of("TURN_ANGLE","TURN_DISTANCE","DELAY","AWAIT","END").contains(type))type="END";if(!Set.of("FORWARD","FORWARD_FAST","BACK","BACK_FAST").contains(modifier))modifier="FORWARD";int max=switch(type){case"TURN_ANGLE"->360;case"TURN_DISTANCE"->128;case"DELAY"->600;default->1;};tag.m_128359_("Type",type);tag.m_128359_("Modifier",modifier);tag.m_128405_("Value",Mth.m_14045_(source.m_128451_("Value"),1,max));out.add(tag);if(type.equals("END"))break;}return out.isEmpty()?Instruction.serializeAll(Instruction.createDefault()):out;}
  /**
   * Clicking the waiting block again with the same wand advances a scripted session past AWAIT
   * instead of starting anew; any other click ends it first. A new session needs a block hit
   * within 16 blocks, interaction rights, a kinetic block with a shaft on the clicked side, and no
   * other driver. Plain sessions must pass a dry-run payment and then get their first hold at
   * once.
   */
  public static boolean begin(Player player,InteractionHand hand,ItemStack wand,BlockHitResult hit){Session old=PLAYERS.get(player.m_20148_());if(old!=null&&old.scripted&&old.wand==wand){if(old.waiting()&&hit.m_6662_()==net.minecraft.world.phys.HitResult.Type.BLOCK&&hit.m_82425_().equals(old.tile.m_58899_())){old.index++;old.initialized=false;return true;}stop(old);}if(hit.m_6662_()!=net.minecraft.world.phys.HitResult.Type.BLOCK||player.m_20238_(hit.m_82450_())>256||!player.m_9236_().m_7966_(player,hit.m_82425_())||!(player.m_9236_().m_7702_(hit.m_82425_()) instanceof KineticBlockEntity tile)||!(tile.m_58900_().m_60734_() instanceof IRotate rotate)||!rotate.hasShaftTowards(player.m_9236_(),hit.m_82425_(),tile.m_58900_(),hit.m_82434_()))return false;if(INPUTS.containsKey(tile))return false;stop(PLAYERS.get(player.m_20148_()));Session session=new Session(player,hand,wand,tile,hit.m_82434_());if(!session.scripted&&!pay(session,false))return false;PLAYERS.put(player.m_20148_(),session);INPUTS.put(tile,session);if(!session.scripted)hold(player,wand);return true;}
  /**
   * A cost of 1 uses the wand's normal player consumption. Larger multipliers need automation
   * permission, and inside its scope each aspect price is scaled by the consumption modifier,
   * truncated to an int, then by cost: price 10, modifier 0.8 and cost 2 give 16. multiplyExact
   * throws on overflow, and commit false only checks whether the cost is affordable.
   */
  private static boolean pay(Session s,boolean commit){return pay(s,commit,1);}private static boolean pay(Session s,boolean commit,int cost){ItemStack focus=WandFocusItem.attached(s.wand);if(focus.m_41720_() instanceof KineticFocusItem item){CastingWandItem wand=(CastingWandItem)s.wand.m_41720_();if(cost==1)return wand.consumeForPlayer(s.wand,s.player,item.costs(focus),false,false,commit);if(!WandAutomation.allowed(s.wand,s.player))return false;try(WandAutomation.Scope identity=WandAutomation.open(s.wand,s.player)){HashMap<Aspect,Integer>scaled=new HashMap<>(item.costs(focus));scaled.replaceAll((aspect,price)->Math.multiplyExact((int)(price*wand.consumptionModifier(s.wand,s.player,aspect,false)),cost));return wand.consume(s.wand,scaled,aspect->1.0,false,commit,s.player.m_9236_());}}return false;}
  /**
   * Ray-casts 16 blocks along the player's look against block outlines, ignoring fluids, and ends
   * the session unless it hits the same block and face and a payment succeeds. rpm is reread from
   * the focus, and the sign follows current sneaking, unlike the scripted direction.
   */
  public static boolean hold(Player player,ItemStack wand){Session s=PLAYERS.get(player.m_20148_());if(s==null||s.wand!=wand)return false;if(s.scripted)return true;HitResult raw=player.m_9236_().m_45547_(new ClipContext(player.m_146892_(),player.m_146892_().m_82549_(player.m_20154_().m_82490_(16)),ClipContext.Block.OUTLINE,ClipContext.Fluid.NONE,player));if(raw.m_6662_()!=net.minecraft.world.phys.HitResult.Type.BLOCK||!((BlockHitResult)raw).m_82425_().equals(s.tile.m_58899_())||((BlockHitResult)raw).m_82434_()!=s.face||!pay(s,true)){stop(s);return false;}s.rpm=KineticFocusItem.rpm(WandFocusItem.attached(wand));apply(s,KineticBlockEntity.convertToDirection(s.rpm*(player.m_6144_()?-1:1),s.face.m_122424_()),null);return true;}
  /**
   * The same speed and sequence return at once, so per-tick calls are cheap. Otherwise the block
   * is detached and dropped as a source before output changes, so the old network lets go of it. A
   * nonzero speed then makes it the source of a fresh network keyed by its position, and sendData
   * syncs the client drive fields.
   */
  private static void apply(Session s,float speed,SequencedGearshiftBlockEntity.SequenceContext sequence){if(s.output==speed&&Objects.equals(s.tile.sequenceContext,sequence))return;KineticBlockEntity tile=s.tile;s.engaged=true;float before=tile.getTheoreticalSpeed();tile.detachKinetics();if(tile.hasNetwork())tile.getOrCreateNetwork().sources.remove(tile);tile.removeSource();s.output=speed;tile.sequenceContext=sequence;if(speed!=0){tile.setSpeed(speed);tile.setNetwork(tile.m_58899_().m_121878_());tile.getOrCreateNetwork().updateCapacityFor(tile,0);}tile.attachKinetics();if(tile.hasNetwork())tile.getOrCreateNetwork().updateNetwork();tile.onSpeedChanged(before);tile.sendData();}
  /**
   * release ignores scripted sessions. stop applies zero while the session is still registered, so
   * capacity returns native capacity, and only then unregisters it; the two-argument remove spares
   * a newer session of the same player. A block still present and loaded is then recomputed as a
   * generator or reattached.
   */
  public static void release(Player player){Session s=PLAYERS.get(player.m_20148_());if(s!=null&&!s.scripted)stop(s);}public static void stop(Session s){if(s==null)return;if(!s.engaged){INPUTS.remove(s.tile);PLAYERS.remove(s.player.m_20148_(),s);return;}apply(s,0,null);if(s.tile.hasNetwork()){s.tile.getOrCreateNetwork().sources.remove(s.tile);s.tile.getOrCreateNetwork().updateCapacity();}INPUTS.remove(s.tile);PLAYERS.remove(s.player.m_20148_(),s);if(!s.tile.m_58901_()&&s.tile.m_58904_().m_46805_(s.tile.m_58899_())){if(s.tile instanceof GeneratingKineticBlockEntity g)g.updateGeneratedRotation();else s.tile.attachKinetics();}}
  /**
   * Runs at END over a copy of the sessions, because stop removes entries. Fast turns above 128
   * rpm are refused, and turn steps pay every tick at the modifier's weight. A turn lasts its
   * value over the per-tick movement, rounded up, plus 2, so 90 degrees at 9.6 per tick gives 12.
   * The post-increment makes that step end on its 13th tick. AWAIT keeps duration -1 and waits for
   * begin.
   */
  public static void tick(TickEvent.ServerTickEvent event){if(event.phase!=TickEvent.Phase.END)return;for(Session s:List.copyOf(PLAYERS.values())){if(!ArcaneContraptions.enabled()||!s.player.m_6084_()||s.player.m_5833_()||s.player.m_21120_(s.hand)!=s.wand||!(WandFocusItem.attached(s.wand).m_41720_()instanceof KineticFocusItem)||s.tile.m_58901_()||s.player.m_9236_()!=s.tile.m_58904_()||!s.tile.m_58904_().m_46805_(s.tile.m_58899_())||s.tile.m_58904_().m_7702_(s.tile.m_58899_())!=s.tile||s.player.m_20238_(s.tile.m_58899_().m_252807_())>256){stop(s);continue;}if(!s.scripted){if(!s.player.m_6117_())stop(s);continue;}CompoundTag step=s.step();String type=step.m_128461_("Type");if(type.isEmpty()||type.equals("END")){stop(s);continue;}int modifier=switch(step.m_128461_("Modifier")){case"FORWARD_FAST"->2;case"BACK"->-1;case"BACK_FAST"->-2;default->1;};boolean turn=type.startsWith("TURN_");if(turn&&Math.abs(modifier)==2&&Math.abs(s.rpm)>128){s.player.m_5661_(Component.m_237115_("dorvovo.focus.too_fast"),true);stop(s);continue;}if(turn&&!pay(s,true,Math.abs(modifier))){s.player.m_5661_(Component.m_237115_("dorvovo.focus.no_vis"),true);stop(s);continue;}float speed=s.rpm*modifier*s.direction;if(!s.initialized){s.duration=switch(type){case"TURN_ANGLE"->(int)Math.ceil(step.m_128451_("Value")/Math.abs(KineticBlockEntity.convertToAngular(speed)))+2;case"TURN_DISTANCE"->(int)Math.ceil(step.m_128451_("Value")/Math.abs(KineticBlockEntity.convertToLinear(speed)))+2;case"DELAY"->step.m_128451_("Value");default->-1;};s.timer=0;s.initialized=true;float output=turn?KineticBlockEntity.convertToDirection(speed,s.face.m_122424_()):0;apply(s,output,turn?SequencedGearshiftBlockEntity.SequenceContext.fromGearshift(SequencerInstructions.valueOf(type),output,step.m_128451_("Value")):null);}if(s.duration>=0&&s.timer++>=s.duration){s.index++;s.initialized=false;}}}
  /**
   * Only static members are used, so no instances are made.
   */
  private PowerFocusSessions(){}
}
