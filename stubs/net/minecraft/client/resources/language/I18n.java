// Stand-in for Minecraft 1.20.1: net.minecraft.client.resources.language.I18n, only what dorvovo calls.
package net.minecraft.client.resources.language;

import java.util.Map;

public class I18n {
    private static ClientLanguage f_118934_ = new ClientLanguage(Map.of());
    public static boolean m_118936_(String key) { return f_118934_.m_6722_(key); }
}
