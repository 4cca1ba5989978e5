// Stand-in for Sophisticated Core: net.p3pp3rf1y.sophisticatedcore.client.gui.utils.TranslationHelper, only what dorvovo calls.
package net.p3pp3rf1y.sophisticatedcore.client.gui.utils;

public class TranslationHelper {
    public static final TranslationHelper INSTANCE = new TranslationHelper("sophisticatedcore");
    private final String modId;
    public TranslationHelper(String modId) { this.modId = modId; }
    public String translUpgradeButton(String buttonName) { return "gui." + modId + ".upgrades.buttons." + buttonName; }
}
