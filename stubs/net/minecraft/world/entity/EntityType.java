// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.EntityType, only what dorvovo calls.
package net.minecraft.world.entity;

import java.util.*;
import java.util.function.Function;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    private static final Map<String, EntityType<?>> BY_ID = new HashMap<>();
    public static final EntityType<Player> f_20532_ = new Builder<Player>((t, l) -> null, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("minecraft:player");
    public static final EntityType<ItemEntity> f_20461_ = new Builder<ItemEntity>(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("minecraft:item");
    public static final EntityType<Cow> f_20557_ = new Builder<Cow>(Cow::new, MobCategory.CREATURE).m_20699_(0.9F, 1.4F).m_20712_("minecraft:cow");
    public static final EntityType<Blaze> f_20551_ = new Builder<Blaze>(Blaze::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("minecraft:blaze");
    public interface EntityFactory<T extends Entity> { T m_20721_(EntityType<T> type, Level level); }
    private final EntityFactory<T> factory;
    private final MobCategory category;
    final float width, height;
    private final String id;
    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, String id) {
        this.factory = factory; this.category = category; this.width = width; this.height = height; this.id = id;
        if (id != null) BY_ID.put(id.contains(":") ? id : "minecraft:" + id, this);
    }
    public T m_20615_(Level level) { return factory.m_20721_(this, level); }
    public MobCategory m_20674_() { return category; }
    /**
     * Matches no tag here, while Minecraft checks the type's tag membership.
     */
    public boolean m_204039_(TagKey<EntityType<?>> tag) { return false; }
    public String toString() { return id; }
    public static Optional<EntityType<?>> m_20632_(String id) { return Optional.ofNullable(BY_ID.get(id.contains(":") ? id : "minecraft:" + id)); }
    public static Optional<Entity> m_20642_(CompoundTag tag, Level level) {
        return m_20632_(tag.m_128461_("id")).map(t -> t.m_20615_(level)).map(e -> { e.m_20258_(tag); return e; });
    }
    public static Entity m_20645_(CompoundTag tag, Level level, Function<Entity, Entity> onLoad) {
        Entity entity = m_20642_(tag, level).map(onLoad).orElse(null);
        if (entity != null && tag.m_128425_("Passengers", 9)) {
            var list = tag.m_128437_("Passengers", 10);
            for (int i = 0; i < list.size(); i++) { Entity p = m_20645_(list.m_128728_(i), level, onLoad); if (p != null) p.m_7998_(entity, true); }
        }
        return entity;
    }
    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F, height = 1.8F;
        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
        public Builder<T> m_20699_(float width, float height) { this.width = width; this.height = height; return this; }
        /**
         * These four setters ignore their settings and only return the builder, while in Minecraft
         * they set values the built type keeps.
         */
        public Builder<T> m_20702_(int range) { return this; }
        public Builder<T> m_20717_(int interval) { return this; }
        public Builder<T> m_20716_() { return this; }
        public Builder<T> m_20719_() { return this; }
        /**
         * Building also registers the type under its id here, so m_20632_ finds it; in Minecraft
         * registration is a separate step.
         */
        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, category, width, height, id); }
    }
}
