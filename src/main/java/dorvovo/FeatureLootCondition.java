/*
 * A loot-table condition, registered as "dorvovo:feature", that passes only while its
 * RevivalFeatures group is enabled. register(bus) must attach the deferred register to the mod bus
 * before m_7940_ calls TYPE.get(). json() builds the same form the Codec reads: the condition id
 * plus the group's enum name.
 */
package dorvovo;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.Serializer;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemConditionType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public record FeatureLootCondition(RevivalFeatures.Group group) implements LootItemCondition {
  private static final DeferredRegister<LootItemConditionType> TYPES = DeferredRegister.create(Registries.f_256976_, "dorvovo");
  private static final RegistryObject<LootItemConditionType> TYPE = TYPES.register("feature", () -> new LootItemConditionType(new Codec()));

  public static void register(IEventBus bus) { TYPES.register(bus); }
  @Override public LootItemConditionType m_7940_() { return TYPE.get(); }
  /**
   * The group is read when the condition is evaluated, not when the table is loaded, so toggling a
   * group changes drops without reloading loot tables.
   */
  @Override public boolean test(LootContext context) { return group.enabled(); }

  public static JsonObject json(RevivalFeatures.Group group) {
    JsonObject json = new JsonObject();
    json.addProperty("condition", "dorvovo:feature");
    // The enum constant name is written verbatim, for example "AVARITIA", because valueOf reads it
    // back case-sensitively.
    json.addProperty("group", group.name());
    return json;
  }

  private static class Codec implements Serializer<FeatureLootCondition> {
    @Override public void m_6170_(JsonObject json, FeatureLootCondition value, JsonSerializationContext context) { json.addProperty("group", value.group.name()); }
    /**
     * An unknown group name makes valueOf throw, and a missing "group" makes getAsString fail, so
     * a bad loot-table entry fails to load.
     */
    @Override public FeatureLootCondition m_7561_(JsonObject json, JsonDeserializationContext context) { return new FeatureLootCondition(RevivalFeatures.Group.valueOf(json.get("group").getAsString())); }
  }
}
