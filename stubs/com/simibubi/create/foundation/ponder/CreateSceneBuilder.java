// Stand-in for Create 6: com.simibubi.create.foundation.ponder.CreateSceneBuilder, only what dorvovo calls.
package com.simibubi.create.foundation.ponder;

import java.util.function.Consumer;
import java.util.function.Function;
import net.createmod.ponder.api.element.ElementLink;
import net.createmod.ponder.api.element.EntityElement;
import net.createmod.ponder.api.element.WorldSectionElement;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.Selection;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class CreateSceneBuilder implements SceneBuilder {
    private final SceneBuilder base;
    private final WorldInstructions world;
    public CreateSceneBuilder(SceneBuilder baseSceneBuilder) { base = baseSceneBuilder; world = new WorldInstructions(base.world()); }
    public WorldInstructions world() { return world; }
    public OverlayInstructions overlay() { return base.overlay(); }
    public EffectInstructions effects() { return base.effects(); }
    public void title(String sceneId, String title) { base.title(sceneId, title); }
    public void configureBasePlate(int xOffset, int zOffset, int basePlateSize) { base.configureBasePlate(xOffset, zOffset, basePlateSize); }
    public void scaleSceneView(float factor) { base.scaleSceneView(factor); }
    public void showBasePlate() { base.showBasePlate(); }
    public void idle(int ticks) { base.idle(ticks); }
    public void addKeyframe() { base.addKeyframe(); }
    public void markAsFinished() { base.markAsFinished(); }
    public void rotateCameraY(float degrees) { base.rotateCameraY(degrees); }
    public static class WorldInstructions implements SceneBuilder.WorldInstructions {
        private final SceneBuilder.WorldInstructions w;
        WorldInstructions(SceneBuilder.WorldInstructions w) { this.w = w; }
        public void showSection(Selection selection, Direction d) { w.showSection(selection, d); }
        public void hideSection(Selection selection, Direction d) { w.hideSection(selection, d); }
        public ElementLink<WorldSectionElement> showIndependentSection(Selection selection, Direction d) { return w.showIndependentSection(selection, d); }
        public void moveSection(ElementLink<WorldSectionElement> link, Vec3 offset, int duration) { w.moveSection(link, offset, duration); }
        public void setBlock(BlockPos pos, BlockState state, boolean particles) { w.setBlock(pos, state, particles); }
        public void setBlocks(Selection selection, BlockState state, boolean particles) { w.setBlocks(selection, state, particles); }
        public void destroyBlock(BlockPos pos) { w.destroyBlock(pos); }
        public ElementLink<EntityElement> createEntity(Function<Level, Entity> factory) { return w.createEntity(factory); }
        public ElementLink<EntityElement> createItemEntity(Vec3 location, Vec3 motion, ItemStack stack) { return w.createItemEntity(location, motion, stack); }
        public void modifyEntity(ElementLink<EntityElement> link, Consumer<Entity> cb) { w.modifyEntity(link, cb); }
        public <T extends BlockEntity> void modifyBlockEntity(BlockPos position, Class<T> beType, Consumer<T> cb) { w.modifyBlockEntity(position, beType, cb); }
        public <T extends BlockEntity> void modifyBlockEntityNBT(Selection selection, Class<T> beType, Consumer<CompoundTag> consumer) { w.modifyBlockEntityNBT(selection, beType, consumer); }
        public ElementLink<WorldSectionElement> makeSectionIndependent(Selection selection) { return w.makeSectionIndependent(selection); }
        /**
         * These four do nothing here; in Create they add scene instructions that change kinetic
         * speed, move a deployer, set a crafter's result and put an item on a belt or depot.
         */
        public void setKineticSpeed(Selection selection, float speed) {}
        public void moveDeployer(BlockPos deployerPos, float distance, int duration) {}
        public void setCraftingResult(BlockPos crafter, ItemStack output) {}
        public void createItemOnBeltLike(BlockPos location, Direction insertionSide, ItemStack stack) {}
    }
}
