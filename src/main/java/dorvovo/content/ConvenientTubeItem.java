package dorvovo.content;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import tc4revival.content.EssentiaTubeItem;

import dorvovo.client.ConvenientTubeRenderer;

/** Item of the three convenient tube blocks, drawn by the brass tube renderer. */
public class ConvenientTubeItem extends EssentiaTubeItem {
    public ConvenientTubeItem(Block block) {
        super(block);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // Called on the client only, so the renderer class is never loaded on a server.
        consumer.accept(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return ConvenientTubeRenderer.itemRenderer();
            }
        });
    }
}
