// Stand-in for Minecraft 1.20.1: net.minecraft.client.KeyMapping, only what dorvovo calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.chat.Component;

public class KeyMapping {
    private static final Map<InputConstants.Key, KeyMapping> MAP = new HashMap<>();
    private final String name;
    private final InputConstants.Key key;
    private boolean isDown;
    private int clickCount;
    public KeyMapping(String name, int keyCode, String category) { this(name, InputConstants.Type.KEYSYM, keyCode, category); }
    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name; this.key = type.m_84895_(keyCode);
        MAP.put(key, this);
    }
    public static void m_90835_(InputConstants.Key key) { KeyMapping k = MAP.get(key); if (k != null) ++k.clickCount; }
    public static void m_90837_(InputConstants.Key key, boolean down) { KeyMapping k = MAP.get(key); if (k != null) k.m_7249_(down); }
    public String m_90860_() { return name; }
    public InputConstants.Key getKey() { return key; }
    public boolean m_90857_() { return isDown; }
    public void m_7249_(boolean down) { isDown = down; }
    public boolean m_90859_() { if (clickCount == 0) return false; --clickCount; return true; }
    /**
     * Ignores the scan code; Minecraft matches by scan code when the key code is unknown.
     */
    public boolean m_90832_(int keyCode, int scanCode) {
        return key.m_84868_() == InputConstants.Type.KEYSYM && key.m_84873_() == keyCode;
    }
    public boolean m_90830_(int button) { return key.m_84868_() == InputConstants.Type.MOUSE && key.m_84873_() == button; }
    /**
     * Shows the key's raw text, not its translated display name.
     */
    public Component m_90863_() { return Component.m_237113_(key.toString()); }
}
