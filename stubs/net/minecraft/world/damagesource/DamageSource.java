// Stand-in for Minecraft 1.20.1: net.minecraft.world.damagesource.DamageSource, only what dorvovo calls.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity causingEntity, directEntity;
    public DamageSource(Holder<DamageType> type, Entity direct, Entity causing) { this.type = type; this.directEntity = direct; this.causingEntity = causing; }
    public DamageSource(Holder<DamageType> type, Entity entity) { this(type, entity, entity); }
    public DamageSource(Holder<DamageType> type) { this(type, null, null); }
    public Entity m_7639_() { return causingEntity; }
    public Entity m_7640_() { return directEntity; }
    /**
     * A source built with a null type matches no key here, so every source from the stub
     * DamageSources fails this check; in Minecraft each source carries a type.
     */
    public boolean m_276093_(ResourceKey<DamageType> key) { return type != null && type.m_203565_(key); }
}
