// Stand-in for Minecraft 1.20.1: net.minecraft.ChatFormatting, only what dorvovo calls.
package net.minecraft;

public enum ChatFormatting {
    DARK_PURPLE(0xAA00AA), GOLD(0xFFAA00), GRAY(0xAAAAAA), DARK_GRAY(0x555555), BLUE(0x5555FF), RED(0xFF5555);
    private final Integer color;
    ChatFormatting(Integer color) { this.color = color; }
    public Integer m_126665_() { return color; }
}
