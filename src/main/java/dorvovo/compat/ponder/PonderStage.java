/*
 * Wraps a Ponder scene builder so lesson code names beats such as show, text, wand or jar instead
 * of Ponder calls. The constructor sets the title, base plate and an opening pause from the
 * lesson. Instance helpers then append world edits, overlays and idles in call order, and finish
 * closes the scene. Static helpers resolve items and block states by registry id and throw on an
 * unknown id, so a mistyped id fails while the scene is being built. Text keys are prefixed with
 * the lesson id.
 */
package dorvovo.compat.ponder;

import com.simibubi.create.foundation.ponder.CreateSceneBuilder;

import java.util.function.Consumer;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.InputElementBuilder;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.api.scene.Selection;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;

/** Intent-level DSL over Create Ponder: call sites name stage beats, not Ponder's operation types. */
public final class PonderStage {
   public final CreateSceneBuilder scene;
   public final SceneBuildingUtil util;
   public final String id;

   /**
    * Lessons of size 9 or more are zoomed out to .78, and every scene opens with a 10-tick pause
    * before its first beat.
    */
   PonderStage(SceneBuilder base, SceneBuildingUtil util, OmniPonder.Lesson lesson) {
      scene = new CreateSceneBuilder(base);
      this.util = util;
      id = lesson.id();
      scene.title(id, lesson.title());
      scene.configureBasePlate(0, 0, lesson.size());
      if (lesson.size() >= 9)
         scene.scaleSceneView(.78f);
      scene.showBasePlate();
      scene.idle(10);
   }

   public static BlockPos at(int x, int y, int z) { return new BlockPos(x, y, z); }
   /**
    * Centre of the block, for example (1,2,3) gives (1.5,2.5,3.5).
    */
   public static Vec3 center(int x, int y, int z) { return Vec3.m_82512_(at(x, y, z)); }

   /** Lesson poses, not mechanics: every primal aspect at 64. */
   public static AspectAmounts nodeAspects() {
      // A new instance is built on each call, so callers can change it freely.
      AspectAmounts aspects = new AspectAmounts();
      for (Aspect aspect : TCAspects.catalog().primals())
         aspects.add(aspect, 64);
      return aspects;
   }

   public static ItemStack item(String id) {
      ResourceLocation key = new ResourceLocation(id);
      if (!ForgeRegistries.ITEMS.containsKey(key))
         throw new IllegalArgumentException("Missing tutorial item " + id);
      return new ItemStack(ForgeRegistries.ITEMS.getValue(key));
   }

   /**
    * properties are name/value pairs such as "facing", "east" and are applied in order. An odd
    * count throws ArrayIndexOutOfBoundsException on the last name.
    */
   public static BlockState state(String id, String... properties) {
      ResourceLocation key = new ResourceLocation(id);
      if (!ForgeRegistries.BLOCKS.containsKey(key))
         throw new IllegalArgumentException("Missing tutorial block " + id);
      BlockState state = ForgeRegistries.BLOCKS.getValue(key).m_49966_();
      for (int i = 0; i < properties.length; i += 2)
         state = property(state, properties[i], properties[i + 1]);
      return state;
   }

   private static <T extends Comparable<T>> BlockState property(BlockState state, String name, String value) {
      @SuppressWarnings("unchecked")
      Property<T> property = (Property<T>) state.m_60734_().m_49965_().m_61081_(name);
      if (property == null)
         throw new IllegalArgumentException("No property " + name + " on " + state);
      // A value the property cannot parse throws NoSuchElementException.
      return state.m_61124_(property, property.m_6215_(value).orElseThrow());
   }

   public Selection box(int x1, int y1, int z1, int x2, int y2, int z2) {
      return util.select().fromTo(x1, y1, z1, x2, y2, z2);
   }

   public Selection pos(int x, int y, int z) { return util.select().position(x, y, z); }
   public void show(int x, int y, int z) { scene.world().showSection(pos(x, y, z), Direction.DOWN); }

   /** Shows a three-block column plus the block beside its top. */
   public void poweredNode(int x, int y, int z) {
      // The column runs from y to y + 2, and the side block sits at x - 1 on the top level.
      show(x, y, z, x, y + 2, z);
      show(x - 1, y + 2, z);
   }

   public void show(int x1, int y1, int z1, int x2, int y2, int z2) {
      scene.world().showSection(box(x1, y1, z1, x2, y2, z2), Direction.DOWN);
   }

   public void hide(int x1, int y1, int z1, int x2, int y2, int z2) {
      scene.world().hideSection(box(x1, y1, z1, x2, y2, z2), Direction.UP);
   }

   public void block(int x, int y, int z, String id, String... properties) {
      scene.world().setBlock(at(x, y, z), state(id, properties), false);
   }

   public void nbt(int x, int y, int z, Consumer<CompoundTag> edit) {
      scene.world().modifyBlockEntityNBT(pos(x, y, z), BlockEntity.class, edit);
   }

   public void key() { scene.addKeyframe(); }
   public void waitFor(int ticks) { scene.idle(ticks); }

   public void text(String key, int ticks, int x, int y, int z) {
      text(key, ticks, x, y, z, PonderPalette.WHITE);
   }

   /**
    * The timeline idles for ticks + 10, so the next beat starts 10 ticks after the text ends; 100
    * ticks of text occupy 110.
    */
   public void text(String key, int ticks, int x, int y, int z, PonderPalette palette) {
      scene.overlay().showText(ticks).sharedText(id + "." + key).colored(palette).pointAt(center(x, y, z))
            .placeNearTarget();
      scene.idle(ticks + 10);
   }

   /**
    * A null held id shows an empty hand. The prompt lasts 40 ticks and does not idle, so callers
    * follow it with waitFor.
    */
   public void right(int x, int y, int z, String held, boolean sneak) {
      InputElementBuilder controls = scene.overlay().showControls(center(x, y, z), Pointing.DOWN, 40).rightClick();
      if (held != null)
         controls.withItem(item(held));
      if (sneak)
         controls.whileSneaking();
   }

   public void wand(int x, int y, int z) {
      right(x, y, z, "thaumcraft:casting_wand", false);
   }

   public void outline(String key, Selection selection, PonderPalette color, int ticks) {
      // The key is appended directly to the lesson id with no separator.
      scene.overlay().showOutline(color, id + key, selection, ticks);
   }

   public void line(int x1, int y1, int z1, int x2, int y2, int z2, PonderPalette color, int ticks) {
      scene.overlay().showLine(color, center(x1, y1, z1), center(x2, y2, z2), ticks);
   }

   /**
    * Writes into the existing block entity's NBT. With label false, an AspectFilter written
    * earlier stays in place.
    */
   public void jar(int x, int y, int z, String aspect, int amount, boolean label) {
      nbt(x, y, z, n -> {
         n.m_128359_("Aspect", aspect); n.m_128405_("Amount", amount);
         if (label)
            n.m_128359_("AspectFilter", aspect);
      });
   }

   public void speed(Selection selection, float rpm) {
      scene.world().setKineticSpeed(selection, rpm);
   }

   public void finish() {
      // Holds the final frame for 20 ticks before the scene is marked finished.
      scene.idle(20);
      scene.markAsFinished();
   }

}
