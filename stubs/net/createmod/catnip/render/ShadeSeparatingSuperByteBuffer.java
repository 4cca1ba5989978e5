// Stand-in for Create 6 (catnip): net.createmod.catnip.render.ShadeSeparatingSuperByteBuffer, only what dorvovo calls.
package net.createmod.catnip.render;

public class ShadeSeparatingSuperByteBuffer extends SuperByteBuffer {}
