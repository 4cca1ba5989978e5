// Stand-in for the Thaumcraft 4 port: tc4revival.aspect.Aspect, only what dorvovo calls.
package tc4revival.aspect;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public class Aspect {
    static final Map<String, Aspect> REGISTRY = new LinkedHashMap<>();
    private final String tag; private final int color, blend; private final List<Aspect> components;
    public Aspect(String tag, int color, int blend, Aspect... components) { this.tag = tag; this.color = color; this.blend = blend; this.components = List.of(components); REGISTRY.put(tag, this); }
    public Aspect(String tag, int color, Aspect... components) { this(tag, color, 1, components); }
    public static final Aspect AIR = new Aspect("aer", 0xffff7e), EARTH = new Aspect("terra", 0x56c000), FIRE = new Aspect("ignis", 0xff5a01), WATER = new Aspect("aqua", 0x3cd4fc), ORDER = new Aspect("ordo", 0xd5d4ec), ENTROPY = new Aspect("perditio", 0x404040, 771);
    public static final Aspect VOID = new Aspect("vacuos", 0x888888, 771, AIR, ENTROPY), LIGHT = new Aspect("lux", 0xfff663, AIR, FIRE), WEATHER = new Aspect("tempestas", 0xffffff, AIR, WATER), MOTION = new Aspect("motus", 0xcdccf4, AIR, ORDER), COLD = new Aspect("gelum", 0xe1ffff, FIRE, ENTROPY), CRYSTAL = new Aspect("vitreus", 0x80ffff, EARTH, ORDER), LIFE = new Aspect("victus", 0xde0005, WATER, EARTH), POISON = new Aspect("venenum", 0x89f000, WATER, ENTROPY), ENERGY = new Aspect("potentia", 0xc0ffff, ORDER, FIRE), EXCHANGE = new Aspect("permutatio", 0x578357, ENTROPY, ORDER);
    public static final Aspect METAL = new Aspect("metallum", 0xb5b5cd, EARTH, CRYSTAL), DEATH = new Aspect("mortuus", 0x887788, LIFE, ENTROPY), FLIGHT = new Aspect("volatus", 0xe7e7d7, AIR, MOTION), DARKNESS = new Aspect("tenebrae", 0x222222, VOID, LIGHT), SOUL = new Aspect("spiritus", 0xebebfb, LIFE, DEATH), HEAL = new Aspect("sano", 0xff2f34, LIFE, ORDER), TRAVEL = new Aspect("iter", 0xe0585b, MOTION, EARTH), ELDRITCH = new Aspect("alienis", 0x805080, VOID, DARKNESS), MAGIC = new Aspect("praecantatio", 0x9700c0, VOID, ENERGY), AURA = new Aspect("auram", 0xffc0ff, MAGIC, AIR), TAINT = new Aspect("vitium", 0x800080, MAGIC, ENTROPY), SLIME = new Aspect("limus", 0x01f800, LIFE, WATER), PLANT = new Aspect("herba", 0x01ac00, LIFE, EARTH), TREE = new Aspect("arbor", 0x876531, AIR, PLANT);
    public static final Aspect BEAST = new Aspect("bestia", 0x9f6409, MOTION, LIFE), FLESH = new Aspect("corpus", 0xee478d, DEATH, BEAST), UNDEAD = new Aspect("exanimis", 0x3a4000, MOTION, DEATH), MIND = new Aspect("cognitio", 0xffc2b3, FIRE, SOUL), SENSES = new Aspect("sensus", 0x0fd9ff, AIR, SOUL), MAN = new Aspect("humanus", 0xffd7c0, BEAST, MIND), CROP = new Aspect("messis", 0xe1b371, PLANT, MAN), MINE = new Aspect("perfodio", 0xdcd2d8, MAN, EARTH), TOOL = new Aspect("instrumentum", 0x4040ee, MAN, ORDER), HARVEST = new Aspect("meto", 0xeead82, CROP, TOOL), WEAPON = new Aspect("telum", 0xc05050, TOOL, FIRE), ARMOR = new Aspect("tutamen", 0x00c0c0, TOOL, EARTH), HUNGER = new Aspect("fames", 0x9a0305, LIFE, VOID), GREED = new Aspect("lucrum", 0xe6be44, MAN, HUNGER), CRAFT = new Aspect("fabrico", 0x809d80, MAN, TOOL), CLOTH = new Aspect("pannus", 0xeaeac2, TOOL, BEAST), MECHANISM = new Aspect("machina", 0x8080a0, MOTION, TOOL), TRAP = new Aspect("vinculum", 0x9a8080, MOTION, ENTROPY);
    public static final Aspect WRATH = new Aspect("ira", 0x870404, WEAPON, FIRE), GLUTTONY = new Aspect("gula", 0xd59c46, HUNGER, VOID), NETHER = new Aspect("infernus", 0xff0000, FIRE, MAGIC), LUST = new Aspect("luxuria", 0xffc1ce, FLESH, HUNGER), PRIDE = new Aspect("superbia", 0x9639ff, FLIGHT, VOID), ENVY = new Aspect("invidia", 0x00ba00, SENSES, HUNGER), SLOTH = new Aspect("desidia", 0x6e6e6e, TRAP, SOUL);
    public String tag() { return tag; }
    public String getTag() { return tag; }
    public int color() { return color; }
    public int blendFactor() { return blend; }
    public List<Aspect> components() { return components; }
    public boolean isPrimal() { return components.isEmpty(); }
    public String displayName() { return Character.toUpperCase(tag.charAt(0)) + tag.substring(1); }
    public ResourceLocation texture() { return new ResourceLocation("thaumcraft", "textures/aspects/" + tag + ".png"); }
    public static Aspect get(String tag) { return REGISTRY.get(tag); }
    public String toString() { return tag; }
}
