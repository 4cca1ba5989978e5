// Stand-in for Create 6 (ponder): net.createmod.ponder.api.element.ElementLink, only what dorvovo calls.
package net.createmod.ponder.api.element;

public class ElementLink<T> {}
