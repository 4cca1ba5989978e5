// Stand-in for Mojang's libraries for Minecraft 1.20.1: com.mojang.blaze3d.vertex.DefaultVertexFormat, only what dorvovo calls.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat f_85818_ = new VertexFormat();
}
