// Stand-in for Create 6 (ponder): net.createmod.ponder.api.element.EntityElement, only what dorvovo calls.
package net.createmod.ponder.api.element;

public interface EntityElement {}
