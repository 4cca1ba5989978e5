// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.crafting.Ingredient, only what dorvovo calls.
package net.minecraft.world.item.crafting;

import com.google.gson.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient(Stream.empty());
    private final Value[] values;
    private ItemStack[] itemStacks;
    protected Ingredient(Stream<? extends Value> values) { this.values = values.toArray(Value[]::new); }
    public ItemStack[] m_43908_() {
        if (itemStacks == null) itemStacks = Arrays.stream(values).flatMap(v -> v.m_6223_().stream()).distinct().toArray(ItemStack[]::new);
        return itemStacks;
    }
    public boolean test(ItemStack stack) {
        if (stack == null) return false;
        if (m_43947_()) return stack.m_41619_();
        for (ItemStack s : m_43908_()) if (s.m_150930_(stack.m_41720_())) return true;
        return false;
    }
    public boolean m_43947_() { return values.length == 0; }
    public boolean isSimple() { return true; }
    public JsonElement m_43942_() {
        if (values.length == 1) return values[0].m_6544_();
        JsonArray array = new JsonArray();
        for (Value v : values) array.add(v.m_6544_());
        return array;
    }
    public static Ingredient m_43921_(Stream<? extends Value> values) { Ingredient i = new Ingredient(values); return i.values.length == 0 ? f_43901_ : i; }
    public static Ingredient m_43929_(ItemLike... items) { return m_43927_(Arrays.stream(items).map(ItemStack::new).toArray(ItemStack[]::new)); }
    public static Ingredient m_43927_(ItemStack... stacks) { return m_43921_(Arrays.stream(stacks).filter(s -> !s.m_41619_()).map(ItemValue::new)); }
    public static Ingredient m_204132_(TagKey<Item> tag) { return m_43921_(Stream.of(new TagValue(tag))); }
    /**
     * Objects that name a Forge ingredient type are read like plain entries here, whereas Forge
     * hands them to the serializer registered for that type.
     */
    public static Ingredient m_43917_(JsonElement json) {
        if (json == null || json.isJsonNull()) throw new JsonSyntaxException("Item cannot be null");
        if (json.isJsonObject()) return m_43921_(Stream.of(m_43919_(json.getAsJsonObject())));
        if (json.isJsonArray()) {
            List<Value> list = new ArrayList<>();
            for (JsonElement e : json.getAsJsonArray()) list.add(m_43919_(e.getAsJsonObject()));
            return m_43921_(list.stream());
        }
        throw new JsonSyntaxException("ingredient must be an object or an array");
    }
    /**
     * An entry with both item and tag keys is read as an item here, and the id of air is accepted.
     * Minecraft rejects both with a parse error.
     */
    public static Value m_43919_(JsonObject json) {
        if (json.has("item")) {
            String id = json.get("item").getAsString();
            Item item = BuiltInRegistries.f_257033_.m_7745_(ResourceLocation.tryParse(id));
            if (item == null) throw new JsonSyntaxException("Unknown item '" + id + "'");
            return new ItemValue(new ItemStack(item));
        }
        if (json.has("tag")) return new TagValue(TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(json.get("tag").getAsString())));
        throw new JsonParseException("ingredient entry names neither item nor tag");
    }
    public interface Value {
        Collection<ItemStack> m_6223_();
        JsonObject m_6544_();
    }
    public static class ItemValue implements Value {
        private final ItemStack item;
        public ItemValue(ItemStack item) { this.item = item; }
        public Collection<ItemStack> m_6223_() { return Collections.singleton(item); }
        public JsonObject m_6544_() { JsonObject o = new JsonObject(); o.addProperty("item", String.valueOf(BuiltInRegistries.f_257033_.m_7981_(item.m_41720_()))); return o; }
    }
    public static class TagValue implements Value {
        private final TagKey<Item> tag;
        public TagValue(TagKey<Item> tag) { this.tag = tag; }
        public Collection<ItemStack> m_6223_() { return BuiltInRegistries.f_257033_.m_123024_().map(ItemStack::new).filter(s -> s.m_204117_(tag)).toList(); }
        public JsonObject m_6544_() { JsonObject o = new JsonObject(); o.addProperty("tag", tag.f_203868_().toString()); return o; }
    }
}
