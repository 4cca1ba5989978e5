// Stand-in for Minecraft 1.20.1: net.minecraft.client.resources.language.ClientLanguage, only what dorvovo calls.
package net.minecraft.client.resources.language;

import java.util.Map;

public class ClientLanguage {
    private final Map<String, String> storage;
    public ClientLanguage(Map<String, String> storage) { this.storage = storage; }
    public Map<String, String> getLanguageData() { return storage; }
    public String m_118919_(String key, String fallback) { return storage.getOrDefault(key, fallback); }
    public String m_6834_(String key) { return m_118919_(key, key); }
    public boolean m_6722_(String key) { return storage.containsKey(key); }
}
