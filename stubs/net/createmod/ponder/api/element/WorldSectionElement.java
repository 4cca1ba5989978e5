// Stand-in for Create 6 (ponder): net.createmod.ponder.api.element.WorldSectionElement, only what dorvovo calls.
package net.createmod.ponder.api.element;

public interface WorldSectionElement {}
