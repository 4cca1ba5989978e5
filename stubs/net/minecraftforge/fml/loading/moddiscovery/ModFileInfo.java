// Stand-in for Forge 1.20.1: net.minecraftforge.fml.loading.moddiscovery.ModFileInfo, only what dorvovo calls.
package net.minecraftforge.fml.loading.moddiscovery;

public class ModFileInfo {
    private final ModFile file;
    public ModFileInfo(String modid) { file = new ModFile(java.nio.file.Path.of("mods", modid)); }
    public ModFile getFile() { return file; }
}
