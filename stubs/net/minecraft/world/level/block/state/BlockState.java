// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.state.BlockState, only what dorvovo calls.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block owner; private final Map<Property<?>, Comparable<?>> values;
    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) { this.owner = owner; this.values = values; }
    public Block m_60734_() { return owner; }
    public boolean m_60713_(Block block) { return owner == block; }
    /**
     * Always false in this stub, whereas Minecraft reports whether the block belongs to the tag.
     */
    public boolean m_204336_(TagKey<Block> tag) { return false; }
    public boolean m_60795_() { return owner.f_60439_.air; }
    public boolean m_247087_() { return owner.f_60439_.air; }
    public boolean m_155947_() { return owner instanceof net.minecraft.world.level.block.EntityBlock; }
    public float m_60800_(BlockGetter level, BlockPos pos) { return owner.f_60439_.destroyTime; }
    public boolean m_60804_(BlockGetter level, BlockPos pos) { return !owner.f_60439_.air && !owner.f_60439_.noOcclusion; }
    public boolean canSustainPlant(BlockGetter level, BlockPos pos, net.minecraft.core.Direction facing, net.minecraftforge.common.IPlantable plant) { return false; }
    public boolean m_60838_(BlockGetter level, BlockPos pos) {
        java.util.List<net.minecraft.world.phys.AABB> boxes = m_60812_(level, pos).m_83299_();
        if (boxes.size() != 1) return false;
        net.minecraft.world.phys.AABB b = boxes.get(0);
        return b.f_82288_ == 0 && b.f_82289_ == 0 && b.f_82290_ == 0 && b.f_82291_ == 1 && b.f_82292_ == 1 && b.f_82293_ == 1;
    }
    public boolean m_60710_(LevelReader level, BlockPos pos) { return owner.m_7898_(this, level, pos); }
    /**
     * Both shape queries pass a null collision context to the block, where Minecraft passes an
     * empty context, so an override that reads the context gets null here.
     */
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return owner.m_5940_(this, level, pos, null); }
    public VoxelShape m_60808_(BlockGetter level, BlockPos pos) { return owner.m_5940_(this, level, pos, null); }
    public BlockState m_60717_(net.minecraft.world.level.block.Rotation rotation) { return owner.m_6843_(this, rotation); }
    public BlockState m_60715_(net.minecraft.world.level.block.Mirror mirror) { return owner.m_6943_(this, mirror); }
    public Collection<Property<?>> m_61147_() { return Collections.unmodifiableSet(values.keySet()); }
    public Map<Property<?>, Comparable<?>> m_61148_() { return values; }
    public boolean m_61138_(Property<?> property) { return values.containsKey(property); }
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        return property.m_61709_().cast(v);
    }
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        if (!property.m_6908_().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value);
        Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(values); m.put(property, value); return owner.m_49965_().of(m);
    }
    public <T extends Comparable<T>> BlockState m_61122_(Property<T> property) {
        List<T> all = new ArrayList<>(property.m_6908_()); T next = all.get((all.indexOf(m_61143_(property)) + 1) % all.size()); return m_61124_(property, next);
    }
    public String toString() { return "Block{" + owner + "}" + (values.isEmpty() ? "" : values.toString()); }
}
