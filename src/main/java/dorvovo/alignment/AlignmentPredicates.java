/*
 * Turns a JSON object into an item-stack predicate. Each recognised key adds one clause, and the
 * result passes only if every clause passes, so an object with no keys matches everything. "all",
 * "any" and "not" nest further objects, one depth level each. The other keys test the registry id,
 * a tag or aspect totals, or hand the object to a decoder registered under a custom name. Unknown
 * keys are rejected only after all known keys have decoded.
 */
package dorvovo.alignment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** Small closed JSON predicate grammar over item stacks. Conditions can be combined, and mods can
 *  register named custom predicates here. */
public final class AlignmentPredicates {
    /**
     * Decoders are keyed by id, and each one receives the whole JSON object of the node that names
     * it.
     */
    private static final Map<String,Function<JsonObject,Predicate<ItemStack>>> CUSTOM = new TreeMap<>();
    /**
     * Constructing a ResourceLocation validates the id's format. A duplicate id throws and the
     * first decoder is kept, and a null decoder is refused.
     */
    public static synchronized void register(String id, Function<JsonObject,Predicate<ItemStack>> decoder){new ResourceLocation(id); if(CUSTOM.putIfAbsent(id,Objects.requireNonNull(decoder))!=null)throw new IllegalArgumentException("Duplicate alignment predicate "+id);}
    public static Predicate<ItemStack> decode(JsonObject json){return decode(json,0);}
    private static Predicate<ItemStack> decode(JsonObject json,int depth){
        // The top level is depth 0, so nodes at depths 0 through 16 are accepted (17 levels), and
        // a node at depth 17 throws.
        if(depth>16)throw new IllegalArgumentException("Alignment predicate nesting exceeds 16");
        var clauses=new ArrayList<Predicate<ItemStack>>();
        if(json.has("all"))for(JsonElement e:json.getAsJsonArray("all"))clauses.add(decode(e.getAsJsonObject(),depth+1));
        // An empty "any" array never matches, because anyMatch over no values is false. An empty
        // "all" array adds no clauses and so matches everything.
        if(json.has("any")){var values=new ArrayList<Predicate<ItemStack>>();for(JsonElement e:json.getAsJsonArray("any"))values.add(decode(e.getAsJsonObject(),depth+1));clauses.add(s->values.stream().anyMatch(p->p.test(s)));}
        if(json.has("not"))clauses.add(decode(json.getAsJsonObject("not"),depth+1).negate());
        // The namespace is compared exactly, with no normalisation.
        if(json.has("namespace")){String n=json.get("namespace").getAsString();clauses.add(s->ForgeRegistries.ITEMS.getKey(s.m_41720_()).m_135827_().equals(n));}
        if(json.has("id")){var id=new ResourceLocation(json.get("id").getAsString());clauses.add(s->id.equals(ForgeRegistries.ITEMS.getKey(s.m_41720_())));}
        // matches() must cover the whole "namespace:path" string, so "minecraft:.*_ingot" matches
        // iron ingots but "_ingot" alone matches nothing.
        if(json.has("regex")){var regex=Pattern.compile(json.get("regex").getAsString());clauses.add(s->regex.matcher(ForgeRegistries.ITEMS.getKey(s.m_41720_()).toString()).matches());}
        if(json.has("tag")){TagKey<Item> tag=ItemTags.create(new ResourceLocation(json.get("tag").getAsString()));clauses.add(s->s.m_204117_(tag));}
        // ids() normalises the entries, so "stone" and "minecraft:stone" are the same entry.
        if(json.has("include")){var ids=ids(json.getAsJsonArray("include"));clauses.add(s->ids.contains(ForgeRegistries.ITEMS.getKey(s.m_41720_()).toString()));}
        if(json.has("exclude")){var ids=ids(json.getAsJsonArray("exclude"));clauses.add(s->!ids.contains(ForgeRegistries.ITEMS.getKey(s.m_41720_()).toString()));}
        // Counts the distinct aspect keys on the stack; the size is compared against min, which is
        // checked to be non-negative.
        if(json.has("minAspectKinds")){int min=json.get("minAspectKinds").getAsInt();if(min<0)throw new IllegalArgumentException("Negative aspect minimum");clauses.add(s->AlignmentDefinitions.aspects(s).size()>=min);}
        // Sums every aspect amount as a long; the sum must reach min, which is checked to be
        // non-negative.
        if(json.has("minAspectAmount")){long min=json.get("minAspectAmount").getAsLong();if(min<0)throw new IllegalArgumentException("Negative aspect minimum");clauses.add(s->AlignmentDefinitions.aspects(s).values().stream().mapToLong(Long::longValue).sum()>=min);}
        // The decoder sees the same object, including "data" and any sibling keys, and its
        // predicate is ANDed with the other clauses.
        if(json.has("custom")){String custom=json.get("custom").getAsString();var decoder=CUSTOM.get(custom);if(decoder==null)throw new IllegalArgumentException("Unknown alignment predicate "+custom);clauses.add(decoder.apply(json));}
        // "data" is accepted here but is read only by custom decoders.
        var allowed=Set.of("all","any","not","namespace","id","regex","tag","include","exclude","minAspectKinds","minAspectAmount","custom","data");
        for(String key:json.keySet())if(!allowed.contains(key))throw new IllegalArgumentException("Unknown alignment predicate field "+key);
        return s->clauses.stream().allMatch(p->p.test(s));
    }
    /**
     * Each entry is rebuilt through ResourceLocation, which adds the default namespace when none
     * is given and rejects malformed ids.
     */
    private static Set<String> ids(JsonArray array){var ids=new HashSet<String>();for(JsonElement e:array)ids.add(new ResourceLocation(e.getAsString()).toString());return ids;}
}
