// Stand-in for Forge 1.20.1: net.minecraftforge.fml.config.ModConfig, only what dorvovo calls.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER;
        public String extension() { return name().toLowerCase(java.util.Locale.ROOT); }
    }
    private final Type type;
    private final IConfigSpec<?> spec;
    private final String modId;
    private final String fileName;
    public ModConfig(Type type, IConfigSpec<?> spec, String modId, String fileName) { this.type = type; this.spec = spec; this.modId = modId; this.fileName = fileName; }
    public Type getType() { return type; }
    public IConfigSpec<?> getSpec() { return spec; }
    public String getModId() { return modId; }
    public String getFileName() { return fileName; }
}
