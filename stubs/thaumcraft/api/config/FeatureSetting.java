// Stand-in for the Thaumcraft 4 port's API: thaumcraft.api.config.FeatureSetting, only what dorvovo calls.
package thaumcraft.api.config;

public enum FeatureSetting {
    DEFAULT, TRUE, FALSE;
    public boolean resolve(boolean fallback) { return this == DEFAULT ? fallback : this == TRUE; }
}
