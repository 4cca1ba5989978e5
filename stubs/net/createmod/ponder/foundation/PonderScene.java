// Stand-in for Create 6 (ponder): net.createmod.ponder.foundation.PonderScene with its scene builder, as Ponder builds a scene from a storyboard.
package net.createmod.ponder.foundation;

import java.util.*;
import java.util.function.Consumer;
import java.util.function.Function;
import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.*;
import net.createmod.ponder.api.scene.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** Building a scene runs its storyboard once: the entity and block entity changes wait for playback; the scene keeps its title, length, keyframes and the blocks it sets. */
public class PonderScene implements SceneBuilder, SceneBuildingUtil, SelectionUtil {
    public String id, title; public int basePlateSize, ticks, keyframes; public boolean finished;
    public final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
    public record Box(BlockPos from, BlockPos to) implements Selection {}
    public WorldInstructions world() { return world; }
    public OverlayInstructions overlay() { return overlay; }
    public EffectInstructions effects() { return effects; }
    public void title(String sceneId, String title) { this.id = sceneId; this.title = title; }
    /**
     * Only the size is kept and the offsets are dropped; Ponder uses all three to place the base
     * plate.
     */
    public void configureBasePlate(int xOffset, int zOffset, int basePlateSize) { this.basePlateSize = basePlateSize; }
    public void scaleSceneView(float factor) {}
    public void showBasePlate() {}
    /**
     * Only adds to the total length here; Ponder queues a delay so later instructions play after
     * it.
     */
    public void idle(int ticks) { this.ticks += ticks; }
    public void addKeyframe() { keyframes++; }
    public void markAsFinished() { finished = true; }
    public void rotateCameraY(float degrees) {}
    public SelectionUtil select() { return this; }
    public Selection fromTo(int x, int y, int z, int x2, int y2, int z2) { return new Box(new BlockPos(x, y, z), new BlockPos(x2, y2, z2)); }
    public Selection position(int x, int y, int z) { return fromTo(x, y, z, x, y, z); }
    /**
     * Text, controls, outlines and lines record nothing but keyframes from attachKeyFrame; Ponder
     * shows each overlay for its duration.
     */
    private final OverlayInstructions overlay = new OverlayInstructions() {
        public TextElementBuilder showText(int duration) { return new TextElementBuilder() {
            public TextElementBuilder colored(PonderPalette color) { return this; }
            public TextElementBuilder pointAt(Vec3 vec) { return this; }
            public TextElementBuilder independent(int y) { return this; }
            public TextElementBuilder text(String defaultText) { return this; }
            public TextElementBuilder sharedText(String key) { return this; }
            public TextElementBuilder placeNearTarget() { return this; }
            public TextElementBuilder attachKeyFrame() { keyframes++; return this; }
        }; }
        public InputElementBuilder showControls(Vec3 sceneSpace, Pointing direction, int duration) { return new InputElementBuilder() {
            public InputElementBuilder withItem(ItemStack stack) { return this; }
            public InputElementBuilder leftClick() { return this; }
            public InputElementBuilder rightClick() { return this; }
            public InputElementBuilder whileSneaking() { return this; }
        }; }
        public void showOutline(PonderPalette color, Object slot, Selection selection, int duration) {}
        public void showLine(PonderPalette color, Vec3 start, Vec3 end, int duration) {}
    };
    private final EffectInstructions effects = new EffectInstructions() {
        public void rotationDirectionIndicator(BlockPos pos) {}
        public void rotationSpeedIndicator(BlockPos pos) {}
    };
    private final WorldInstructions world = new WorldInstructions() {
        public void showSection(Selection selection, Direction fadeInDirection) {}
        public void hideSection(Selection selection, Direction fadeOutDirection) {}
        public ElementLink<WorldSectionElement> showIndependentSection(Selection selection, Direction fadeInDirection) { return new ElementLink<>(); }
        public ElementLink<WorldSectionElement> makeSectionIndependent(Selection selection) { return new ElementLink<>(); }
        public void moveSection(ElementLink<WorldSectionElement> link, Vec3 offset, int duration) {}
        // These change only the map, and they do so at once; Ponder queues them to change the
        // scene's world at their point in playback.
        public void setBlock(BlockPos pos, BlockState state, boolean spawnParticles) { blocks.put(pos, state); }
        public void setBlocks(Selection selection, BlockState state, boolean spawnParticles) { for (BlockPos pos : BlockPos.m_121940_(((Box) selection).from, ((Box) selection).to)) blocks.put(pos, state); }
        public void destroyBlock(BlockPos pos) { blocks.remove(pos); }
        // Each returned link is empty, and no entity is spawned or changed here.
        public ElementLink<EntityElement> createEntity(Function<Level, Entity> factory) { return new ElementLink<>(); }
        public ElementLink<EntityElement> createItemEntity(Vec3 location, Vec3 motion, ItemStack stack) { return new ElementLink<>(); }
        public void modifyEntity(ElementLink<EntityElement> link, Consumer<Entity> entityCallBack) {}
        public <T extends BlockEntity> void modifyBlockEntity(BlockPos position, Class<T> beType, Consumer<T> entityCallBack) {}
        public <T extends BlockEntity> void modifyBlockEntityNBT(Selection selection, Class<T> beType, Consumer<CompoundTag> consumer) {}
    };
}
