// Stand-in for Mojang's libraries for Minecraft 1.20.1: com.mojang.blaze3d.vertex.VertexFormat, only what dorvovo calls.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode { QUADS }
}
