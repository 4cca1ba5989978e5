/*
 * Edits and drives one airship station from a server-supplied NBT snapshot (data) that picks which
 * of three layouts is built and drawn: anchor setup before Confirmed, assembly mode, or the
 * idle/docked view with ship and door controls. Each button turns a click into a named action sent
 * with AirshipNetwork.send for this station's pos. update swaps in a newer snapshot and rebuilds
 * the widgets only when a flag or the Ship compound that decides the layout has changed. The tick
 * handler requests a refresh every 20 ticks and redraws the anchor preview.
 */
package dorvovo.compat.create.airship;

import com.mojang.math.Axis;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.decoration.slidingDoor.DoorControl;
import com.simibubi.create.content.trains.station.WideIconButton;
import com.simibubi.create.foundation.gui.AllGuiTextures;
import com.simibubi.create.foundation.gui.AllIcons;
import com.simibubi.create.foundation.gui.widget.IconButton;
import com.simibubi.create.foundation.gui.widget.Label;
import com.simibubi.create.foundation.gui.widget.ScrollInput;

import net.createmod.catnip.data.Pair;
import net.createmod.catnip.gui.AbstractSimiScreen;
import net.createmod.catnip.gui.element.GuiGameElement;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.lwjgl.glfw.GLFW;

import dorvovo.compat.create.ThaumicCreateScreen;

public final class AirshipStationScreen extends AbstractSimiScreen implements ThaumicCreateScreen {
   public final BlockPos pos;

   private CompoundTag data;

   private AllGuiTextures background;

   private EditBox name;

   /**
    * Local working copy of the anchor; the buttons change it at once, but read() overwrites it
    * whenever a new snapshot arrives.
    */
   private BlockPos anchor;

   private Direction facing;

   /**
    * Counts ticks only to space out the periodic "refresh" requests.
    */
   private int ticks;

   public AirshipStationScreen(BlockPos pos, CompoundTag data) {
      super(Component.m_237115_("airship.title"));
      this.pos = pos;
      this.data = data;
      this.read();
   }

   private void read() {
      this.anchor = BlockPos.m_122022_(this.data.m_128454_("Anchor"));
      this.facing = Direction.m_122376_(this.data.m_128451_("Facing"));
   }

   /**
    * Assembly layout applies only with no Ship tag and when assembly is available, under way, or
    * the anchor is still unconfirmed; for example Confirmed false with no Ship gives true, so the
    * assembling background also frames the anchor editor.
    */
   private boolean assembly() {
      return !this.data.m_128441_("Ship")
              && (this.data.m_128471_("AssemblyAvailable") || this.data.m_128471_("Assembling") || !this.data.m_128471_("Confirmed"));
   }

   public void update(CompoundTag next) {
      // Only these four values change which widgets exist, so other snapshot changes skip the
      // rebuild and leave the name box's text and focus alone. A missing Ship reads as an empty
      // compound, so two snapshots without a ship compare equal.
      boolean rebuild = this.data.m_128471_("AssemblyAvailable") != next.m_128471_("AssemblyAvailable")
              || this.data.m_128471_("Assembling") != next.m_128471_("Assembling")
              || this.data.m_128471_("Confirmed") != next.m_128471_("Confirmed")
              || !this.data.m_128469_("Ship").equals(next.m_128469_("Ship"));
      this.data = next;
      this.read();
      if (rebuild) {
         this.m_232761_();
      }
   }

   private Component text(String key) {
      return Component.m_237115_("airship." + key);
   }

   private void send(String action) {
      AirshipNetwork.send(this.pos, action, new CompoundTag());
   }

   /**
    * Sends anchor, facing and name together, so one message always carries the whole setup;
    * confirm true asks the server to lock it in.
    */
   private void configure(boolean confirm) {
      CompoundTag n = new CompoundTag();
      n.m_128356_("Anchor", this.anchor.m_121878_());
      n.m_128405_("Facing", this.facing.m_122411_());
      n.m_128359_("Name", this.name.m_94155_());
      n.m_128379_("Confirm", confirm);
      AirshipNetwork.send(this.pos, "configure", n);
   }

   private IconButton icon(int x, int y, AllIcons art, String tooltip, Runnable action) {
      IconButton button = new IconButton(x, y, art);
      button.setToolTip(this.text(tooltip));
      button.withCallback(action);
      return this.m_142416_(button);
   }

   private WideIconButton wide(int x, int y, AllGuiTextures art, String tooltip, Runnable action) {
      WideIconButton button = new WideIconButton(x, y, art);
      button.setToolTip(this.text(tooltip));
      button.withCallback(action);
      return this.m_142416_(button);
   }

   private Button button(int x, int y, int width, String key, Runnable action) {
      return this.m_142416_(
              Button.m_253074_(this.text(key), b -> action.run()).m_252987_(x, y, width, 18).m_253136_()
      );
   }

   /**
    * Sizes the name box to the text width plus 10, kept between 12 and the background width minus
    * 46, then centres it; for a 200-wide background and 50-pixel text, width is 60 and the box
    * starts at guiLeft + 70.
    */
   private void centerName() {
      int width = Math.max(12, Math.min(this.background.getWidth() - 46, this.f_96547_.m_92895_(this.name.m_94155_()) + 10));
      this.name.m_93674_(width);
      this.name.m_252865_(this.guiLeft + (this.background.getWidth() - width) / 2);
   }

   @Override
   protected void m_7856_() {
      // The background has to be chosen before setWindowSize, because the window size and every
      // later position come from it.
      this.background = this.assembly() ? AllGuiTextures.STATION_ASSEMBLING : AllGuiTextures.STATION;
      this.setWindowSize(this.background.getWidth(), this.background.getHeight());
      super.m_7856_();
      // Widgets are cleared first because this runs again on each rebuild, and old buttons would
      // otherwise stay on screen.
      this.m_169413_();
      int x = this.guiLeft;
      int y = this.guiTop;
      int w = this.background.getWidth();
      int bottom = y + this.background.getHeight() - 24;
      this.icon(x + w - 33, bottom, AllIcons.I_CONFIRM, "close", this::m_7379_);
      // The name box is created before the layout branches, so every layout has it and the key,
      // mouse and tick handlers can use it.
      this.name = new EditBox(this.f_96547_, x + 23, y + 4, w - 46, 10, this.text("name"));
      this.name.m_94182_(false);
      this.name.m_94199_(64);
      this.name.m_94202_(5849451);
      this.name.m_94144_(this.data.m_128461_("Name"));
      this.name.m_94151_(s -> this.centerName());
      this.centerName();
      this.m_142416_(this.name);
      if (!this.data.m_128471_("Confirmed")) {
         for (int axis = 0; axis < 3; axis++) {
            int axisIndex = axis;
            // The minus button has no icon texture, so its art is a filled 8-by-2 bar drawn at the
            // button's offset.
            IconButton minus = new IconButton(x + 34, y + 64 + axis * 24, (g, left, top) -> g.m_280509_(left + 4, top + 7, left + 12, top + 9, -1));
            minus.setToolTip(this.text("minus"));
            minus.withCallback(() -> {
               // Shifts the anchor by one block along the axis of this row only (0 is X, 1 is Y, 2
               // is Z) and sends the new setup unconfirmed right away.
               this.anchor = this.anchor
                       .m_7918_(axisIndex == 0 ? -1 : 0, axisIndex == 1 ? -1 : 0, axisIndex == 2 ? -1 : 0);
               this.configure(false);
            });
            this.m_142416_(minus);
            this.icon(x + 148, y + 64 + axis * 24, AllIcons.I_ADD, "plus", () -> {
               this.anchor = this.anchor
                       .m_7918_(axisIndex == 0 ? 1 : 0, axisIndex == 1 ? 1 : 0, axisIndex == 2 ? 1 : 0);
               this.configure(false);
            });
         }

         this.icon(x + 14, bottom, AllIcons.I_ROTATE_CCW, "anchor.facing", () -> {
            this.facing = this.facing.m_122428_();
            this.configure(false);
         });
         // Confirming sends the current anchor, facing and name with Confirm set.
         this.button(x + 72, bottom, 86, "anchor.confirm", () -> this.configure(true));
      } else {
         this.button(x + 94, bottom, 64, "tab.routes", () -> {
            // Any pending name edit is sent before this screen is replaced by the routes screen.
            this.saveName();
            this.f_96541_.m_91152_(new AirshipScreen(this.pos, this.data));
         });
         CompoundTag ship = this.data.m_128469_("Ship");
         boolean present = this.data.m_128441_("Ship");
         if (this.assembly()) {
            // Cancel is greyed out while assembly is still available, and Assemble is active only
            // when the snapshot's Station flag is set.
            this.icon(x + 14, bottom, AllIcons.I_DISABLE, "assembly.cancel", () -> this.send("assembly_mode")).f_93623_ = !this.data.m_128471_("AssemblyAvailable");
            this.wide(x + 87, y + 117, AllGuiTextures.I_ASSEMBLE_TRAIN, "assemble", () -> this.send("assemble")).f_93623_ = this.data.m_128471_("Station");
         } else {
            if (present) {
               boolean aligned = ship.m_128471_("Aligned");
               boolean aligning = ship.m_128471_("Aligning");
               // One button serves three states: while Aligning it shows "aligning" and is
               // disabled; when Aligned it disassembles but is disabled if the ship has a
               // Schedule; otherwise it asks for alignment.
               this.wide(x + 87, y + 65, AllGuiTextures.I_DISASSEMBLE_TRAIN, aligning ? "aligning" : (aligned ? "disassemble" : "align"), () -> this.send(aligned ? "disassemble" : "align")).f_93623_ = !aligning && (!aligned || !ship.m_128471_("Schedule"));
            } else {
               this.wide(x + 87, y + 65, AllGuiTextures.I_NEW_TRAIN, "assembly.begin", () -> this.send("assembly_mode")).f_93623_ = this.data.m_128471_("Station");
            }

            DoorControl[] values = DoorControl.values();
            // floorMod keeps any stored index in range, so -1 with 3 modes selects the last mode
            // instead of throwing.
            DoorControl mode = values[Math.floorMod(this.data.m_128451_("DoorControl"), values.length)];
            Pair<ScrollInput, Label> doors = DoorControl.createWidget(x + 35, y + 102, m -> {
               CompoundTag n = new CompoundTag();
               n.m_128405_("Mode", m.ordinal());
               AirshipNetwork.send(this.pos, "doors", n);
            }, mode);
            this.m_142416_(doors.getFirst());
            this.m_142416_(doors.getSecond());
         }
      }
   }

   /**
    * Does nothing before the name box exists or when the text matches the stored name. Before
    * confirmation the name goes out with the full configure message; afterwards it is sent alone
    * as "rename_node".
    */
   private void saveName() {
      if (this.name == null || this.name.m_94155_().equals(this.data.m_128461_("Name"))) {
         return;
      }

      if (!this.data.m_128471_("Confirmed")) {
         this.configure(false);
         return;
      }

      CompoundTag n = new CompoundTag();
      n.m_128359_("Name", this.name.m_94155_());
      AirshipNetwork.send(this.pos, "rename_node", n);
   }

   @Override
   public void m_7379_() {
      this.saveName();
      super.m_7379_();
   }

   @Override
   public boolean m_7933_(int key, int scan, int modifiers) {
      // Only Enter or keypad Enter while the name box has focus is taken here: it saves the name
      // and drops focus, and every other key goes to the superclass.
      if ((key != GLFW.GLFW_KEY_ENTER && key != GLFW.GLFW_KEY_KP_ENTER) || !this.name.m_93696_()) {
         return super.m_7933_(key, scan, modifiers);
      }

      this.saveName();
      this.name.m_93692_(false);
      return true;
   }

   @Override
   public boolean m_6375_(double x, double y, int button) {
      // A left click in the top 16-pixel strip, inset 10 pixels from each side, focuses the name
      // box even when it lands outside the box's current, possibly narrower, bounds.
      if (button == 0 && x >= this.guiLeft + 10 && x < this.guiLeft + this.background.getWidth() - 10 && y >= this.guiTop && y < this.guiTop + 16) {
         this.m_7522_(this.name);
         this.name.m_93692_(true);
         return true;
      }

      return super.m_6375_(x, y, button);
   }

   @Override
   public void m_86600_() {
      super.m_86600_();
      this.name.m_94120_();
      // Pre-increment makes the first request go out on the 20th tick and then every 20 ticks
      // after that.
      if (++this.ticks % 20 == 0) {
         this.send("refresh");
      }

      // Pushed every tick, so the preview follows unsent local edits to anchor and facing.
      AirshipClient.showAnchor("editor", this.anchor, this.facing);
   }

   protected void renderWindow(GuiGraphics g, int mx, int my, float partial) {
      int x = this.guiLeft;
      int y = this.guiTop;
      this.background.render(g, x, y);
      if (!this.name.m_93696_()) {
         AllGuiTextures.STATION_EDIT_NAME.render(g, x + this.background.getWidth() - 25, y + 1);
      }

      boolean present = this.data.m_128441_("Ship");
      if (!this.data.m_128471_("Confirmed")) {
         g.m_280653_(this.f_96547_, this.text("anchor.configure"), x + 100, y + 45, 14336751);

         for (int i = 0; i < 3; i++) {
            // Picks the coordinate that matches the letter, giving labels such as "Y: 64".
            g.m_280137_(this.f_96547_, "XYZ".charAt(i) + ": " + (i == 0 ? this.anchor.m_123341_() : (i == 1 ? this.anchor.m_123342_() : this.anchor.m_123343_())), x + 100, y + 69 + i * 24, 14336751);
         }

         g.m_280653_(
                 this.f_96547_, Component.m_237115_("airship.direction." + this.facing.m_122433_()), x + 51, y + this.background.getHeight() - 19, 14336751
         );
      } else if (this.assembly()) {
         g.m_280653_(this.f_96547_, this.text("assemble"), x + 100, y + 47, 14336751);
         g.m_280554_(this.f_96547_, this.text("assembly.help"), x + 28, y + 67, 138, 8026746);
      } else {
         if (present) {
            AllGuiTextures.STATION_TEXTBOX_TOP.render(g, x + 21, y + 42);

            // The middle texture is drawn once per pixel row from 60 to 85, filling the gap
            // between the top and bottom pieces.
            for (int i = 60; i < 86; i++) {
               AllGuiTextures.STATION_TEXTBOX_MIDDLE.render(g, x + 21, y + i);
            }

            AllGuiTextures.STATION_TEXTBOX_BOTTOM.render(g, x + 21, y + 86);
            AllGuiTextures.STATION_TEXTBOX_SPEECH.render(g, x + 94, y + 38);
            g.m_280653_(
                    this.f_96547_,
                    this.text(this.data.m_128469_("Ship").m_128471_("Aligned") ? "docked_aligned" : "docked"),
                    x + 100,
                    y + 47,
                    14207461
            );
            g.m_280480_(new ItemStack(AirshipContent.CORE.get()), x + 92, y + 19);
         } else {
            g.m_280653_(this.f_96547_, this.text("station.idle"), x + 100, y + 47, 8026746);
         }

         g.m_280480_(AllBlocks.TRAIN_DOOR.asStack(), x + 14, y + 103);
      }

      // The pose is pushed and popped around the 3D station block, so its translation, scale and
      // rotation do not affect later drawing.
      g.m_280168_().m_85836_();
      g.m_280168_().m_252880_(x - 54, y + this.background.getHeight() + 4, 100.0F);
      g.m_280168_().m_85841_(40.0F, 40.0F, 40.0F);
      g.m_280168_().m_252781_(Axis.f_252529_.m_252977_(-22.0F));
      g.m_280168_().m_252781_(Axis.f_252436_.m_252977_(63.0F));
      GuiGameElement.of(AirshipContent.STATION.get().m_49966_()).render(g);
      g.m_280168_().m_85849_();
      if (!this.data.m_128461_("Error").isEmpty()) {
         // The Error string is treated as a translation key, and the text wraps at 200 pixels
         // below the window.
         g.m_280554_(this.f_96547_, Component.m_237115_(this.data.m_128461_("Error")), x, y + this.background.getHeight() + 12, 200, 16751001);
      }
   }

   /**
    * Returns false so the game keeps running while this screen is open.
    */
   public boolean m_7043_() {
      return false;
   }
}
