// Stand-in for Sophisticated Core: net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position, only what dorvovo calls.
package net.p3pp3rf1y.sophisticatedcore.client.gui.utils;

public record Position(int x, int y) {
}
