/*
 * Adds an essentia spouting recipe category to JEI and keeps its contents in step with the client
 * world. The registration callbacks install the category, the spout as catalyst, the current
 * recipe list and Create's burner conversion entry. `runtime` stores the JEI runtime and
 * subscribes the class to client ticks, and `close` clears that state and unsubscribes. Once a
 * second the tick handler shows or hides the conversion entry as the feature toggles. It also
 * swaps in the recipe list whenever the world's recipes differ from the last list given to JEI.
 */
package dorvovo.compat.create;

import com.simibubi.create.compat.jei.ConversionRecipe;
import com.simibubi.create.compat.jei.category.CreateRecipeCategory;
import com.simibubi.create.foundation.gui.AllGuiTextures;

import java.util.Comparator;
import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import tc4revival.compat.jei.ThaumcraftJei;

public class ArcaneSpoutingJei {
	private static final RecipeType<ArcaneProcessingRecipe> TYPE = RecipeType.create(
			"dorvovo", "essentia_spouting", ArcaneProcessingRecipe.class);
	/**
	 * The last recipe list handed to JEI; the tick handler compares against it to find changes.
	 */
	private static List<ArcaneProcessingRecipe> previous = List.of();
	private static IJeiRuntime runtime;
	/**
	 * Counts only ticks that reach the modulo check, so the interval restarts its phase after a
	 * close and reopen.
	 */
	private static int ticks;
	private static final RecipeType<ConversionRecipe> CONVERSION = RecipeType.create(
			"create", "mystery_conversion", ConversionRecipe.class);
	/**
	 * Kept so the same conversion object can later be hidden or unhidden in JEI.
	 */
	private static ConversionRecipe burnerConversion;
	private static boolean conversionVisible;

	public static void categories(IRecipeCategoryRegistration registration) {
		registration.addRecipeCategories(new Category(registration.getJeiHelpers().getGuiHelper()));
	}
	public static void catalysts(IRecipeCatalystRegistration registration) {
		registration.addRecipeCatalyst(new ItemStack(ArcaneCreateContent.SPOUT.get()), TYPE);
	}
	/**
	 * Sorting by recipe id gives a stable order, so `equals` on the next poll detects only real
	 * changes.
	 */
	private static List<ArcaneProcessingRecipe> recipes() {
		ClientLevel level = Minecraft.m_91087_().f_91073_;
		// With no client level or with the feature disabled, the list is empty. That causes every
		// previously added recipe to be hidden.
		return level == null || !ArcaneContraptions.enabled() ? List.of() : level.m_7465_().m_44013_(
				ArcaneAssembly.ESSENTIA.type.get()).stream().sorted(Comparator.comparing(
				recipe -> recipe.m_6423_().toString())).toList();
	}
	public static void registerRecipes(IRecipeRegistration registration) {
		previous = recipes();
		registration.addRecipes(TYPE, previous);
		burnerConversion = ConversionRecipe.create(new ItemStack(ArcaneCreateContent.EMPTY_BURNER.get()),
				new ItemStack(ArcaneCreateContent.FILLED_BURNER.get()));
		// The conversion starts out shown, matching its state right after registration.
		conversionVisible = true;
		registration.addRecipes(CONVERSION, List.of(burnerConversion));
	}
	/**
	 * Must run after registration so the tick handler can reach JEI's recipe manager; until then
	 * `runtime` is null and ticks do nothing.
	 */
	public static void runtime(IJeiRuntime value) {
		runtime = value;
		MinecraftForge.EVENT_BUS.register(ArcaneSpoutingJei.class);
	}
	/**
	 * Clearing `burnerConversion` keeps a later tick from toggling a recipe object that no longer
	 * belongs to JEI.
	 */
	public static void close() {
		runtime = null;
		previous = List.of();
		burnerConversion = null;
		conversionVisible = false;
		MinecraftForge.EVENT_BUS.unregister(ArcaneSpoutingJei.class);
	}

	@SubscribeEvent
	public static void tick(TickEvent.ClientTickEvent event) {
		// At 20 ticks per second this polls about once a second, and only in the END phase.
		if (event.phase != TickEvent.Phase.END || runtime == null || ++ticks % 20 != 0) return;
		boolean conversion = Minecraft.m_91087_().f_91073_ != null && ArcaneContraptions.enabled();
		// JEI is asked to change visibility only when the desired state differs from the tracked
		// one.
		if (burnerConversion != null && conversion != conversionVisible) {
			if (conversion) runtime.getRecipeManager().unhideRecipes(CONVERSION, List.of(burnerConversion));
			else runtime.getRecipeManager().hideRecipes(CONVERSION, List.of(burnerConversion));
			conversionVisible = conversion;
		}
		var current = recipes();
		if (current.equals(previous)) return;
		// Old recipes are hidden before the new list is added, and the new list is then unhidden
		// so entries present in both stay visible.
		runtime.getRecipeManager().hideRecipes(TYPE, previous);
		runtime.getRecipeManager().addRecipes(TYPE, current);
		runtime.getRecipeManager().unhideRecipes(TYPE, current);
		previous = current;
	}
	public static class Category implements IRecipeCategory<ArcaneProcessingRecipe> {
		private final IDrawable background, icon, slot;
		private final AnimatedEssentiaSpout spout = new AnimatedEssentiaSpout();
		Category(IGuiHelper helper) {
			// A blank 177 by 70 area; the slots and textures are drawn on it at fixed offsets.
			this.background = helper.createBlankDrawable(177, 70);
			this.icon = helper.createDrawableItemStack(new ItemStack(ArcaneCreateContent.SPOUT.get()));
			this.slot = CreateRecipeCategory.getRenderedSlot();
		}
		@Override
		public RecipeType<ArcaneProcessingRecipe> getRecipeType() {
			return TYPE;
		}

		@Override
		public Component getTitle() {
			return Component.m_237115_("omniverse.assembly.essentia_spouting");
		}
		@Override
		public IDrawable getBackground() {
			return background;
		}
		@Override
		public IDrawable getIcon() {
			return icon;
		}

		@Override
		public void setRecipe(IRecipeLayoutBuilder layout, ArcaneProcessingRecipe recipe, IFocusGroup focuses) {
			// Assumes the recipe has at least one ingredient; its first ingredient fills the input
			// slot.
			layout.addSlot(RecipeIngredientRole.INPUT, 27, 51).setBackground(slot, -1, -1)
					.addIngredients(recipe.m_7527_().get(0));
			ClientLevel level = Minecraft.m_91087_().f_91073_;
			// With no client level the result is resolved against a fallback registry access.
			layout.addSlot(RecipeIngredientRole.OUTPUT, 132, 51).setBackground(slot, -1, -1).addItemStack(
					recipe.m_8043_(level == null ? RegistryAccess.f_243945_ : level.m_9598_()));
			// Each aspect cost gets its own input slot, all at position 27,32.
			for (var cost : recipe.aspects().view().entrySet())
				layout.addSlot(RecipeIngredientRole.INPUT, 27, 32).setBackground(slot, -1, -1).addIngredient(
						ThaumcraftJei.ASPECTS, new ThaumcraftJei.AspectValue(cost.getKey().tag(), cost.getValue()));
		}

		@Override
		public void draw(ArcaneProcessingRecipe recipe, IRecipeSlotsView slots, GuiGraphics graphics,
				double mouseX, double mouseY) {
			AllGuiTextures.JEI_SHADOW.render(graphics, 62, 57);
			AllGuiTextures.JEI_DOWN_ARROW.render(graphics, 126, 29);
			// The spout is tinted with the recipe's first aspect, so the recipe must have at least
			// one. With width 177 it is drawn at x = 88 - 13 = 75.
			spout.withAspect(recipe.aspects().aspects().get(0)).draw(graphics, background.getWidth() / 2 - 13, 22);
		}
	}
}
