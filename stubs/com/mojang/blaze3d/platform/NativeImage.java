// Stand-in for Mojang's libraries for Minecraft 1.20.1: com.mojang.blaze3d.platform.NativeImage, only what dorvovo calls.
package com.mojang.blaze3d.platform;

import java.io.IOException;
import java.io.InputStream;

public class NativeImage implements AutoCloseable {
    private final int width, height;
    private NativeImage(int width, int height) { this.width = width; this.height = height; }
    /**
     * Reads only the width and height from the PNG header and decodes no pixels, unlike Minecraft.
     */
    public static NativeImage m_85058_(InputStream stream) throws IOException {
        byte[] b = stream.readNBytes(24);
        if (b.length < 24 || (b[0] & 255) != 0x89 || b[1] != 'P' || b[2] != 'N' || b[3] != 'G') throw new IOException("Bad PNG Signature");
        return new NativeImage(java.nio.ByteBuffer.wrap(b, 16, 8).getInt(), java.nio.ByteBuffer.wrap(b, 20, 4).getInt());
    }
    public int m_84982_() { return width; }
    public void close() {}
}
