// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.TooltipFlag, only what dorvovo calls.
package net.minecraft.world.item;

public interface TooltipFlag {
    boolean m_7050_();
    default boolean m_257552_() { return false; }
    record Default(boolean advanced, boolean creative) implements TooltipFlag {
        public static final Default f_256752_ = new Default(false, false);
        public static final Default f_256730_ = new Default(true, false);
        public boolean m_7050_() { return advanced; }
        public boolean m_257552_() { return creative; }
    }
}
