// Stand-in for LDLib: com.lowdragmc.lowdraglib.gui.texture.IGuiTexture, only what dorvovo calls.
package com.lowdragmc.lowdraglib.gui.texture;

public interface IGuiTexture {
    IGuiTexture EMPTY = new IGuiTexture() {};
}
