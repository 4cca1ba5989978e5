// Stand-in for Create 6 (ponder): net.createmod.ponder.api.scene.SceneBuilder, only what dorvovo calls.
package net.createmod.ponder.api.scene;

import java.util.function.Consumer;
import java.util.function.Function;
import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.ElementLink;
import net.createmod.ponder.api.element.EntityElement;
import net.createmod.ponder.api.element.InputElementBuilder;
import net.createmod.ponder.api.element.TextElementBuilder;
import net.createmod.ponder.api.element.WorldSectionElement;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public interface SceneBuilder {
    WorldInstructions world();
    OverlayInstructions overlay();
    EffectInstructions effects();
    void title(String sceneId, String title);
    void configureBasePlate(int xOffset, int zOffset, int basePlateSize);
    void scaleSceneView(float factor);
    void showBasePlate();
    void idle(int ticks);
    void addKeyframe();
    void markAsFinished();
    void rotateCameraY(float degrees);
    interface OverlayInstructions {
        TextElementBuilder showText(int duration);
        InputElementBuilder showControls(Vec3 sceneSpace, Pointing direction, int duration);
        void showOutline(PonderPalette color, Object slot, Selection selection, int duration);
        void showLine(PonderPalette color, Vec3 start, Vec3 end, int duration);
    }
    interface EffectInstructions {
        void rotationDirectionIndicator(BlockPos pos);
        void rotationSpeedIndicator(BlockPos pos);
    }
    interface WorldInstructions {
        void showSection(Selection selection, Direction fadeInDirection);
        void hideSection(Selection selection, Direction fadeOutDirection);
        ElementLink<WorldSectionElement> showIndependentSection(Selection selection, Direction fadeInDirection);
        ElementLink<WorldSectionElement> makeSectionIndependent(Selection selection);
        void moveSection(ElementLink<WorldSectionElement> link, Vec3 offset, int duration);
        void setBlock(BlockPos pos, BlockState state, boolean spawnParticles);
        void setBlocks(Selection selection, BlockState state, boolean spawnParticles);
        void destroyBlock(BlockPos pos);
        ElementLink<EntityElement> createEntity(Function<Level, Entity> factory);
        ElementLink<EntityElement> createItemEntity(Vec3 location, Vec3 motion, ItemStack stack);
        void modifyEntity(ElementLink<EntityElement> link, Consumer<Entity> entityCallBack);
        <T extends BlockEntity> void modifyBlockEntity(BlockPos position, Class<T> beType, Consumer<T> entityCallBack);
        <T extends BlockEntity> void modifyBlockEntityNBT(Selection selection, Class<T> beType, Consumer<CompoundTag> consumer);
    }
}
