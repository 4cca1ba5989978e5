// Stand-in for Forge 1.20.1: net.minecraftforge.fml.loading.moddiscovery.ModFile, only what dorvovo calls.
package net.minecraftforge.fml.loading.moddiscovery;

import java.nio.file.Path;

public class ModFile {
    private final Path root;
    public ModFile(Path root) { this.root = root; }
    public Path findResource(String... path) { return root.resolve(String.join("/", path)); }
}
