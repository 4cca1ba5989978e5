/*
 * Edits the instruction program of a held kinetic focus in a sequencer-style window. The
 * constructor deserializes the program into a mutable list. m_7856_ sizes the window, lays out one
 * row of inputs per visible instruction, and adds the confirm and scroll buttons. The inputs'
 * callbacks change the instruction objects and the list directly, then call m_232761_.
 * renderWindow draws the rows from the same list, first and visibleRows. m_7861_ serializes the
 * list and passes it to CreateFocusNetwork.save for the hand.
 */
package dorvovo.compat.create;

import com.simibubi.create.content.kinetics.transmission.sequencer.Instruction;
import com.simibubi.create.content.kinetics.transmission.sequencer.InstructionSpeedModifiers;
import com.simibubi.create.content.kinetics.transmission.sequencer.SequencerInstructions;
import com.simibubi.create.foundation.gui.AllGuiTextures;
import com.simibubi.create.foundation.gui.AllIcons;
import com.simibubi.create.foundation.gui.widget.IconButton;
import com.simibubi.create.foundation.gui.widget.ScrollInput;
import com.simibubi.create.foundation.gui.widget.SelectionScrollInput;
import com.simibubi.create.foundation.utility.CreateLang;

import java.util.Vector;

import net.createmod.catnip.gui.AbstractSimiScreen;
import net.createmod.catnip.gui.element.GuiGameElement;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import dorvovo.mixin.CreateInstructionAccess;
import dorvovo.mixin.CreateInstructionDefinitionAccess;
import dorvovo.mixin.CreateInstructionSpeedAccess;

public final class FocusProgramScreen extends AbstractSimiScreen implements ThaumicCreateScreen {
    private final InteractionHand hand;
    /**
     * Shared by every row callback and by renderWindow; saved as a whole.
     */
    private final Vector<Instruction> instructions;
    /**
     * Caps both the instruction count and the number of rows the window and scrolling can reach.
     */
    private final int limit;
    /**
     * Index of the topmost visible row.
     */
    private int first;
    private int visibleRows;

    public FocusProgramScreen(InteractionHand hand, ListTag program, int limit) {
        super(Component.m_237115_("item.dorvovo.focus_kinetic"));
        this.hand = hand;
        this.limit = limit;
        this.instructions = Instruction.deserializeAll(program);
    }

    @Override
    protected void m_7856_() {
        // Rows take 22 px each, with 66 px reserved. There are at least 3 rows (fewer only if
        // limit is smaller) and never more than limit. Example: a height of 240 gives 174 / 22 =
        // 7.
        visibleRows = Math.min(limit, Math.max(3, (f_96544_ - 66) / 22));
        // Keeps the view from scrolling past limit. With limit 10 and 7 rows, first is at most 3.
        first = Math.min(first, Math.max(0, limit - visibleRows));
        // The texture is sized for five rows; the window grows or shrinks by 22 px per row of
        // difference.
        setWindowSize(AllGuiTextures.SEQUENCER.getWidth(), AllGuiTextures.SEQUENCER.getHeight() + (visibleRows - 5) * 22);
        setWindowOffset(-20, 0);
        super.m_7856_();

        // Only existing instructions get inputs; renderWindow shows the remaining visible rows as
        // empty.
        for (int row = first; row < Math.min(first + visibleRows, instructions.size()); row++) {
            addRow(row);
        }

        IconButton confirm = new IconButton(guiLeft + windowWidth - 33, guiTop + windowHeight - 24, AllIcons.I_CONFIRM);
        confirm.withCallback(this::m_7379_);
        m_142416_(confirm);

        // Scrolling ranges first over 0 to limit − visibleRows, which can show empty rows past the
        // program's end.
        if (visibleRows < limit) {
            m_142416_(Button.m_253074_(Component.m_237113_("▲"), button -> {
                first = Math.max(0, first - 1);
                m_232761_();
            }).m_252987_(guiLeft + 8, guiTop + windowHeight - 24, 20, 20).m_253136_());
            m_142416_(Button.m_253074_(Component.m_237113_("▼"), button -> {
                first = Math.min(limit - visibleRows, first + 1);
                m_232761_();
            }).m_252987_(guiLeft + 30, guiTop + windowHeight - 24, 20, 20).m_253136_());
        }
    }

    /**
     * The inputs act on the instruction object for this row. The y position counts from first, so
     * scrolling moves the rows.
     */
    private void addRow(int row) {
        int x = guiLeft + 30;
        int y = guiTop + 20 + 22 * (row - first);
        CreateInstructionAccess instruction = (CreateInstructionAccess) instructions.get(row);
        SequencerInstructions type = instruction.omniverse$type();
        CreateInstructionDefinitionAccess def = (CreateInstructionDefinitionAccess) (Object) type;

        m_142416_(new SelectionScrollInput(x, y, 50, 18)
                .forOptions(CreateInstructionDefinitionAccess.omniverse$options())
                .setState(type.ordinal())
                .titled(CreateLang.translateDirect("gui.sequenced_gearshift.instruction"))
                .calling(state -> {
                    // Changing the type resets the value to the new type's default.
                    instruction.omniverse$type(SequencerInstructions.values()[state]);
                    instruction.omniverse$value(((CreateInstructionDefinitionAccess) (Object) instruction.omniverse$type()).omniverse$defaultValue());
                    // END truncates the program; anything else extends it with a trailing END while room remains
                    if (instruction.omniverse$type() == SequencerInstructions.END) {
                        // Drops every instruction after this row.
                        while (instructions.size() > row + 1) {
                            instructions.remove(instructions.size() - 1);
                        }
                    } else if (row + 1 == instructions.size() && instructions.size() < limit) {
                        instructions.add(new Instruction(SequencerInstructions.END));
                    }
                    m_232761_();
                }));

        if (def.omniverse$hasValue()) {
            ScrollInput value = new ScrollInput(x + 58, y, 28, 18)
                    .withRange(1, def.omniverse$max() + 1)
                    .titled(CreateLang.translateDirect(def.omniverse$parameter()))
                    .withShiftStep(def.omniverse$shift())
                    .setState(instruction.omniverse$value())
                    .calling(state -> instruction.omniverse$value(state));

            if (type == SequencerInstructions.DELAY) {
                // Delay steps by 1 below 20 (20 with shift) and by 20 from 20 up (100 with shift).
                // Stepping back checks value − 1, so 20 goes down to 19 but 40 goes down to 20.
                value.withStepFunction(context -> {
                    int next = context.currentValue - (context.forward ? 0 : 1);
                    return next < 20 ? context.shift ? 20 : 1 : context.shift ? 100 : 20;
                });
            }

            m_142416_(value);
        }

        if (def.omniverse$hasSpeed()) {
            m_142416_(new SelectionScrollInput(x + 88, y, 28, 18)
                    .forOptions(CreateInstructionSpeedAccess.omniverse$options())
                    .setState(instruction.omniverse$modifier().ordinal())
                    .titled(CreateLang.translateDirect("gui.sequenced_gearshift.speed"))
                    .calling(state -> instruction.omniverse$modifier(InstructionSpeedModifiers.values()[state])));
        }
    }

    @Override
    protected void renderWindow(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        AllGuiTextures background = AllGuiTextures.SEQUENCER;
        int offset = (visibleRows - 5) * 22;
        // Only the texture's top 16 px, the header, are drawn here, because the rows below vary in
        // number.
        graphics.m_280588_(guiLeft, guiTop, guiLeft + windowWidth, guiTop + 16);
        background.render(graphics, guiLeft, guiTop);
        graphics.m_280618_();

        for (int view = 0; view < visibleRows; view++) {
            int row = first + view;
            int y = guiTop + 16 + view * 22;
            // Rows past the list's end get the empty-row texture.
            if (row >= instructions.size()) {
                AllGuiTextures.SEQUENCER_EMPTY.render(graphics, guiLeft, y);
                continue;
            }

            CreateInstructionAccess instruction = (CreateInstructionAccess) instructions.get(row);
            SequencerInstructions type = instruction.omniverse$type();
            CreateInstructionDefinitionAccess def = (CreateInstructionDefinitionAccess) (Object) type;
            def.omniverse$background().render(graphics, guiLeft, y);
            // Row numbers shown to the user start at 1.
            graphics.m_280614_(f_96547_, Component.m_237113_(Integer.toString(row + 1)), guiLeft + 12, y + 9, 16777198, false);
            label(graphics, 36, y, CreateLang.translateDirect(def.omniverse$title()));
            if (def.omniverse$hasValue()) {
                MutableComponent value = Component.m_237113_(def.omniverse$format(instruction.omniverse$value()));
                // The value text is centred on x = 102.
                label(graphics, 102 - f_96547_.m_92852_(value) / 2, y, value);
            }
            if (def.omniverse$hasSpeed()) {
                label(graphics, 127, y, ((CreateInstructionSpeedAccess) (Object) instruction.omniverse$modifier()).omniverse$label());
            }
        }

        // Bottom part of the texture, shifted down to fit the variable number of rows
        graphics.m_280588_(guiLeft, guiTop + 16 + visibleRows * 22, guiLeft + windowWidth, guiTop + windowHeight);
        // The same texture is shifted by offset and clipped below the last row, so its bottom part
        // follows the row count.
        background.render(graphics, guiLeft, guiTop + offset);
        graphics.m_280618_();
        graphics.m_280653_(f_96547_, f_96539_, guiLeft + (windowWidth - 8) / 2, guiTop + 4, 5841956);
        graphics.m_280653_(f_96547_, Component.m_237115_("dorvovo.focus.await_click"), guiLeft + windowWidth / 2, guiTop + windowHeight + 5, 14071551);
        GuiGameElement.of(new ItemStack(ArcaneCreateContent.KINETIC_FOCUS.get())).scale(4.0)
                .at(guiLeft + windowWidth + 6, guiTop + windowHeight - 56, 100.0F).render(graphics);
    }

    private void label(GuiGraphics graphics, int x, int y, Component text) {
        graphics.m_280614_(f_96547_, text, guiLeft + x, y + 9, 16777198, false);
    }

    @Override
    public void m_7861_() {
        // Saves the whole list, trailing END included, for the hand that opened the screen.
        CreateFocusNetwork.save(hand, Instruction.serializeAll(instructions));
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
