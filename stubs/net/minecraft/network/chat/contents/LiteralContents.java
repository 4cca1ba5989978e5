// Stand-in for Minecraft 1.20.1: net.minecraft.network.chat.contents.LiteralContents, only what dorvovo calls.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public record LiteralContents(String f_237368_) implements ComponentContents {
}
