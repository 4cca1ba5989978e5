// Stand-in for Sophisticated Core: net.p3pp3rf1y.sophisticatedcore.client.gui.utils.UV, only what dorvovo calls.
package net.p3pp3rf1y.sophisticatedcore.client.gui.utils;

public record UV(int u, int v) {
}
