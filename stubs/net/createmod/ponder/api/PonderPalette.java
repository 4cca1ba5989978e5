// Stand-in for Create 6 (ponder): net.createmod.ponder.api.PonderPalette, only what dorvovo calls.
package net.createmod.ponder.api;

public enum PonderPalette { WHITE, BLACK, RED, GREEN, BLUE, SLOW, MEDIUM, FAST, INPUT, OUTPUT }
