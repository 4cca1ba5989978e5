/*
 * A Jade plugin that adds a client tooltip component to every Block, listing the aspects a block
 * entity reveals. AspectProvider acts only when there is a player, RevealingGear.visible(player,
 * false) holds, and the block entity is a RevealedAspectContainer. For each aspect it adds an
 * AspectIcon and then appends a title to it. Whether the player knows the aspect, read from
 * ClientKnowledge's snapshot, decides between the real name and texture or a "?" with the
 * unknown-aspect texture.
 */
package dorvovo.compat;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Optional;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec2;

import org.lwjgl.opengl.GL11;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.config.IPluginConfig;
import snownee.jade.api.ui.Element;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.client.ClientKnowledge;
import tc4revival.content.RevealedAspectContainer;
import tc4revival.content.RevealingGear;
import tc4revival.research.PlayerKnowledge;

import thaumcraft.api.aspects.AspectViews;

@WailaPlugin
public final class JadeCompat implements IWailaPlugin {
	@Override
	public void registerClient(IWailaClientRegistration registration) {
		registration.registerBlockComponent(new AspectProvider(), Block.class);
	}

	private static final class AspectProvider implements IBlockComponentProvider {
		@Override
		public ResourceLocation getUid() {
			return new ResourceLocation("dorvovo", "revealed_aspects");
		}

		@Override
		public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
			Player player = accessor.getPlayer();
			if (player == null || !RevealingGear.visible(player, false))
				return;
			if (!(accessor.getBlockEntity() instanceof RevealedAspectContainer container))
				return;
			AspectAmounts amounts = container.revealedAspects();
			Optional<PlayerKnowledge> knowledge = ClientKnowledge.snapshot();
			for (Aspect aspect : amounts.aspects()) {
				// With no knowledge snapshot, every aspect counts as unknown.
				boolean known = knowledge.map(k -> k.knows(aspect)).orElse(false);
				tooltip.add(new AspectIcon(aspect, known));
				// The title is appended to the icon just added. An amount of zero or less drops
				// the suffix; amount 3 gives "Name × 3".
				MutableComponent title = known
						? Component.m_237113_(AspectViews.display(aspect).displayName())
						: Component.m_237113_("?");
				int amount = amounts.amount(aspect);
				tooltip.append(title.m_130946_(amount > 0 ? " × " + amount : ""));
			}
		}
	}

	private static final class AspectIcon extends Element {
		private final Aspect aspect;
		private final boolean known;

		AspectIcon(Aspect aspect, boolean known) {
			this.aspect = aspect;
			this.known = known;
		}

		@Override
		public Vec2 getSize() {
			// The width of 11 leaves a 2-pixel gap beside the 9-pixel icon drawn in render.
			return new Vec2(11.0f, 9.0f);
		}

		@Override
		public void render(GuiGraphics graphics, float x, float y, float maxX, float maxY) {
			ResourceLocation texture = known
					? AspectViews.display(aspect).texture()
					: new ResourceLocation("thaumcraft:textures/aspects/_unknown.png");
			// The tint always uses the aspect's colour, even when the unknown texture is drawn.
			int color = AspectViews.display(aspect).color();
			// Shader colour and blend state are saved first, so the finally block can restore them
			// even if drawing throws, leaving later tooltip rendering unaffected.
			float[] previous = RenderSystem.getShaderColor().clone();
			boolean blend = GL11.glIsEnabled(GL11.GL_BLEND);
			RenderSystem.enableBlend();
			RenderSystem.defaultBlendFunc();
			try {
				// Splits packed 0xRRGGBB into 0..1 channels; for example, 0xFF8000 gives 1.0,
				// about 0.502, and 0.0. Alpha keeps its previous value.
				graphics.m_280246_((color >> 16 & 255) / 255.0f, (color >> 8 & 255) / 255.0f,
						(color & 255) / 255.0f, previous[3]);
				graphics.m_280411_(texture, (int) x, (int) y, 9, 9, 0.0f, 0.0f, 16, 16, 16, 16);
			} finally {
				graphics.m_280246_(previous[0], previous[1], previous[2], previous[3]);
				// Blend is disabled again only if it was off before, so a caller that had blending
				// on keeps it.
				if (!blend)
					RenderSystem.disableBlend();
			}
		}
	}
}
