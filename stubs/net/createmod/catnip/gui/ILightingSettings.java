// Stand-in for Create 6 (catnip): net.createmod.catnip.gui.ILightingSettings, only what dorvovo calls.
package net.createmod.catnip.gui;

public interface ILightingSettings {
    void applyLighting();
}
