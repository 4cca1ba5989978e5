// Stand-in for Mojang's libraries for Minecraft 1.20.1: com.mojang.blaze3d.platform.InputConstants, only what dorvovo calls.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_A = 65, KEY_D = 68, KEY_S = 83, KEY_W = 87;
    public enum Type {
        KEYSYM, SCANCODE, MOUSE;
        public Key m_84895_(int value) { return new Key(this, value); }
    }
    public static final class Key {
        private final Type type; private final int value;
        Key(Type type, int value) { this.type = type; this.value = value; }
        public Type m_84868_() { return type; }
        public int m_84873_() { return value; }
        public boolean equals(Object o) { return o instanceof Key k && k.type == type && k.value == value; }
        public int hashCode() { return type.hashCode() * 31 + value; }
        /**
         * Gives the type and number, where Minecraft gives the key's translation name.
         */
        public String toString() { return type + "." + value; }
    }
}
