// Stand-in for Minecraft 1.20.1: net.minecraft.server.packs.resources.Resource, only what dorvovo calls.
package net.minecraft.server.packs.resources;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Resource {
    private final byte[] data;
    public Resource(byte[] data) { this.data = data; }
    public InputStream m_215507_() throws IOException { return new ByteArrayInputStream(data); }
}
