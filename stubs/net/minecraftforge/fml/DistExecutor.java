// Stand-in for Forge 1.20.1: net.minecraftforge.fml.DistExecutor, only what dorvovo calls.
package net.minecraftforge.fml;

import java.util.function.Supplier;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLLoader;

public class DistExecutor {
    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) { if (FMLLoader.getDist() == dist) toRun.get().run(); }
}
