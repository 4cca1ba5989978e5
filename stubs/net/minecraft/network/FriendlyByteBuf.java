// Stand-in for Minecraft 1.20.1: net.minecraft.network.FriendlyByteBuf, only what dorvovo calls.
package net.minecraft.network;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    private byte[] data = new byte[64]; private int w, r;
    public FriendlyByteBuf() {}
    private ByteBuffer put(int n) { if (w + n > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, w + n)); ByteBuffer b = ByteBuffer.wrap(data, w, n); w += n; return b; }
    private ByteBuffer get(int n) { if (r + n > w) throw new IndexOutOfBoundsException("readerIndex(" + r + ") + length(" + n + ") exceeds writerIndex(" + w + ")"); ByteBuffer b = ByteBuffer.wrap(data, r, n); r += n; return b; }
    public int readableBytes() { return w - r; }
    public FriendlyByteBuf writeByte(int v) { put(1).put((byte) v); return this; }
    public byte readByte() { return get(1).get(); }
    public FriendlyByteBuf writeBoolean(boolean v) { return writeByte(v ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }
    public FriendlyByteBuf writeInt(int v) { put(4).putInt(v); return this; }
    public int readInt() { return get(4).getInt(); }
    public FriendlyByteBuf writeLong(long v) { put(8).putLong(v); return this; }
    public long readLong() { return get(8).getLong(); }
    public FriendlyByteBuf writeFloat(float v) { put(4).putFloat(v); return this; }
    public float readFloat() { return get(4).getFloat(); }
    public FriendlyByteBuf writeDouble(double v) { put(8).putDouble(v); return this; }
    public double readDouble() { return get(8).getDouble(); }
    public FriendlyByteBuf writeBytes(byte[] b) { put(b.length).put(b); return this; }
    public FriendlyByteBuf m_130130_(int v) { while ((v & ~0x7F) != 0) { writeByte(v & 0x7F | 0x80); v >>>= 7; } return writeByte(v); }
    public int m_130242_() { int v = 0, s = 0; byte b; do { b = readByte(); v |= (b & 0x7F) << s; s += 7; if (s > 35) throw new RuntimeException("VarInt too big"); } while ((b & 0x80) != 0); return v; }
    /**
     * This stub throws IllegalArgumentException where the game throws EncoderException, and it
     * skips the game's check on UTF-8 byte length.
     */
    public FriendlyByteBuf m_130072_(String s, int max) { byte[] b = s.getBytes(StandardCharsets.UTF_8); if (s.length() > max) throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + max + ")"); m_130130_(b.length); return writeBytes(b); }
    public FriendlyByteBuf m_130070_(String s) { return m_130072_(s, 32767); }
    /**
     * This stub throws IllegalStateException where the game throws DecoderException, and it does
     * not check byte length first.
     */
    public String m_130136_(int max) { int n = m_130242_(); ByteBuffer b = get(n); String s = new String(data, b.position(), n, StandardCharsets.UTF_8); if (s.length() > max) throw new IllegalStateException("String too long"); return s; }
    public String m_130277_() { return m_130136_(32767); }
    public FriendlyByteBuf m_130064_(BlockPos p) { return writeLong(p.m_121878_()); }
    public BlockPos m_130135_() { return BlockPos.m_122022_(readLong()); }
    public FriendlyByteBuf m_130077_(UUID u) { writeLong(u.getMostSignificantBits()); return writeLong(u.getLeastSignificantBits()); }
    public UUID m_130259_() { return new UUID(readLong(), readLong()); }
    public FriendlyByteBuf m_130085_(ResourceLocation id) { return m_130070_(id.toString()); }
    public ResourceLocation m_130281_() { return new ResourceLocation(m_130277_()); }
    public FriendlyByteBuf m_130068_(Enum<?> e) { return m_130130_(e.ordinal()); }
    public <T extends Enum<T>> T m_130066_(Class<T> c) { return c.getEnumConstants()[m_130242_()]; }
    /**
     * NBT is written as a flag plus SNBT text here, whereas the game writes binary NBT, so the
     * bytes differ from the game's.
     */
    public FriendlyByteBuf m_130079_(CompoundTag t) { writeBoolean(t != null); return t == null ? this : m_130072_(t.m_7916_(), Integer.MAX_VALUE); }
    public CompoundTag m_130260_() { if (!readBoolean()) return null; try { return TagParser.m_129359_(m_130136_(Integer.MAX_VALUE)); } catch (CommandSyntaxException e) { throw new IllegalStateException(e); } }
}
