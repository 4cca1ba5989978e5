// Stand-in for the Thaumcraft 4 port: tc4revival.content.TCSounds, only what dorvovo calls.
package tc4revival.content;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class TCSounds {
    public static final Supplier<SoundEvent> WAND = of("wand"), BUBBLE = of("bubble");
    private static Supplier<SoundEvent> of(String name) { SoundEvent e = SoundEvent.m_262824_(new ResourceLocation("thaumcraft", name)); return () -> e; }
}
