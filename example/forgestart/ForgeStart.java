// The example that plays Forge's part for dorvovo, and no more: it takes the mod ids to treat as
// loaded, constructs the @Mod class, subscribes its @Mod.EventBusSubscriber classes, posts the
// registry, config, setup and client registration events on the mod bus, then starts a server
// (reload listeners fed with the data under src/main/resources, commands, start events) and prints
// what the mod registered.
package forgestart;

import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ReloadableServerResources;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagManager;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

/**
 * Static entry points only; the one piece of shared state is the cached root location.
 */
public final class ForgeStart {
    /** Every mod id the code checks for. */
    public static final List<String> ALL_MODS = List.of("alchemistry", "allthemodium", "apotheosis", "attributeslib",
            "avaritia", "botania", "create", "create_enchantment_industry", "curios", "draconicevolution", "embeddium", "emt",
            "endless", "evilcraft", "farmersdelight", "forestry", "gtceu", "hostilenetworks", "ic2", "immersiveengineering",
            "industrialforegoing", "jade", "jei", "journeymap", "mekanismtools", "mobees", "modular_machinery_reborn",
            "mysticalagradditions", "mysticalagriculture", "pamhc2crops", "ponder", "productivebees", "quark", "railcraft",
            "sophisticatedbackpacks", "tconstruct", "thaumic_tinkerer", "thaumicbases", "thaumicexpedition", "thaumicfutures",
            "thaumicjourney", "thermal_expansion", "thermal_extra", "touhou_little_maid", "witchinggadgets");

    /** The port's registry holders: its stand-in registers its content when they load. */
    private static final List<String> PORT = List.of("TCItems", "TCArcane", "TCFluids", "TCAttributes", "TCEnchantments", "TCWorldFeatures");

    /** The optional mods' registry holders: each registers its content (and adds its data loaders) when it loads, so it exists only with its mod. */
    private static final Map<String, List<String>> HOLDERS = Map.of("alchemistry", List.of("com.smashingmods.alchemistry.Alchemistry"),
            "create", List.of("com.simibubi.create.AllBlocks", "com.simibubi.create.Create"), "gtceu", List.of("com.gregtechceu.gtceu.GTCEu"),
            "industrialforegoing", List.of("com.buuz135.industrial.IndustrialForegoing"), "thaumicbases", List.of("thaumicbases.TBContent"),
            "thaumicfutures", List.of("thaumicfutures.TFContent"), "thaumic_tinkerer", List.of("ttmodern.TTContent"),
            "apotheosis", List.of("dev.shadowsoffire.apotheosis.Apotheosis"), "tconstruct", List.of("slimeknights.tconstruct.TConstruct"),
            "avaritia", List.of("committee.nova.mods.avaritia.Avaritia"));

    /**
     * Set on the first call to root() and reused afterwards; for a jar it keeps the opened zip
     * file system alive for the rest of the run.
     */
    private static Path root;

    private ForgeStart() {}

    /** Usage: ForgeStart [all | modid...]; with no argument only the mod and the port are loaded. */
    public static void main(String[] args) throws Exception {
        // "all" counts only as the sole argument, so "all jei" treats both words as mod ids. With
        // no arguments the list is empty and only the four base ids load.
        List<String> mods = args.length == 1 && args[0].equals("all") ? ALL_MODS : List.of(args);
        // Runs as CLIENT, so the client setup, renderer, colour, key and client reload events are
        // posted too.
        start(mods, Dist.CLIENT);
        // Printing comes after start, because all registration happens inside it.
        print(System.out);
    }

    /** Loads dorvovo with the given mods present, the way Forge does, and returns the started server. */
    public static MinecraftServer start(Collection<String> mods, Dist dist) throws Exception {
        // The set keeps insertion order and drops duplicates, so the base ids come first and an
        // argument such as "dorvovo" adds nothing.
        Set<String> loaded = new LinkedHashSet<>(List.of("minecraft", "forge", "thaumcraft", "dorvovo"));
        loaded.addAll(mods);
        // The ids go to ModList before any holder or mod class below is loaded.
        ModList.of(loaded);
        FMLLoader.setDist(dist);
        // The bus on which every lifecycle event below is posted.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // The game's own blocks and items come first; the port is a required dependency, so Forge has
        // loaded it (and its content) next, then the optional mods present.
        Class.forName("net.minecraft.world.level.block.Blocks");
        // Class.forName initializes the class, so its static initializers run here and in order.
        Class.forName("net.minecraft.world.item.Items");
        // The port's holders load in PORT order, all before any optional mod's holders.
        for (String holder : PORT) Class.forName("tc4revival.content." + holder);
        // Holders follow the order of the loaded set, and ids with no entry load nothing. With
        // arguments "create alchemistry", create's two holders load before alchemistry's.
        for (String mod : loaded) for (String holder : HOLDERS.getOrDefault(mod, List.of())) Class.forName(holder);
        // Needs a no-argument constructor and fails if there is none.
        Class.forName("dorvovo.DorvoVo").getDeclaredConstructor().newInstance();
        // Subscribers are registered after the mod is constructed and before any event is posted,
        // so they receive the registry events.
        subscribe(dist, modBus);
        // Client and common configs load now; server configs wait until the server exists.
        loadConfigs(modBus, type -> type != ModConfig.Type.SERVER);

        // The copy is what gets sorted, so the collection from ForgeRegistry.all() is left as it
        // is.
        List<ForgeRegistry<?>> registries = new ArrayList<>(ForgeRegistry.all());
        List<Object> first = List.of(ForgeRegistries.BLOCKS, ForgeRegistries.FLUIDS, ForgeRegistries.ITEMS);
        // The sort key is 0 for blocks, 1 for fluids, 2 for items and 3 for the rest. List.sort is
        // stable, so the other registries keep the order all() gave them.
        registries.sort(Comparator.comparingInt(r -> first.contains(r) ? first.indexOf(r) : first.size()));
        // One RegisterEvent per registry, in that sorted order.
        for (ForgeRegistry<?> registry : registries) modBus.post(new RegisterEvent(registry.getRegistryKey()));
        // Common setup is posted only after every registry has been filled.
        modBus.post(new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT) {
            modBus.post(new FMLClientSetupEvent());
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
            modBus.post(new RegisterColorHandlersEvent.Item());
            modBus.post(new RegisterColorHandlersEvent.Block());
            modBus.post(new RegisterKeyMappingsEvent());
            RegisterClientReloadListenersEvent clientReload = new RegisterClientReloadListenersEvent();
            modBus.post(clientReload);
            // Listeners are collected by the post first, then each one reloads against the assets
            // folder.
            clientReload.getListeners().forEach(listener -> listener.reload(resources("assets")));
        }

        MinecraftServer server = new MinecraftServer();
        // Must be set before the reload event below, which wraps this recipe manager.
        server.recipeManager = new RecipeManager();
        // The data-driven registries come from the data packs: the port's ships its damage types.
        tc4revival.data.TCDamageTypes.load(server.registryAccess);
        server.levels.put(MinecraftServer.OVERWORLD, new ServerLevel(server, MinecraftServer.OVERWORLD));
        // Loads exactly the configs that were skipped earlier, since each type passes only one of
        // the two predicates.
        loadConfigs(modBus, type -> type == ModConfig.Type.SERVER);
        // The data packs load before the server starts: the game's tags and recipes, then the listeners mods add.
        new TagManager().reload(resources("data"));
        server.recipeManager.reload(resources("data"));
        // The event carries the server's recipe manager and registry access to the listeners that
        // mods add.
        AddReloadListenerEvent reload = new AddReloadListenerEvent(new ReloadableServerResources(server.recipeManager), server.registryAccess);
        // Posted on the game bus, not the mod bus.
        MinecraftForge.EVENT_BUS.post(reload);
        // Each added listener reloads from the data folder, in the order it was added.
        for (PreparableReloadListener listener : reload.getListeners()) listener.reload(resources("data"));
        // The current server is set before the start events, so their handlers can reach it
        // through ServerLifecycleHooks.
        ServerLifecycleHooks.setCurrentServer(server);
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));
        // Commands are registered with CommandSelection.ALL and an empty build context.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().m_82094_(), Commands.CommandSelection.ALL, new CommandBuildContext() {}));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        return server;
    }

    /**
     * Called twice with complementary predicates; each config that passes gets its values and then
     * a Loading event.
     */
    private static void loadConfigs(IEventBus modBus, Predicate<ModConfig.Type> types) {
        // With no config file on disk yet, each spec takes its defaults, then the mod hears it loaded.
        for (ModConfig config : ModLoadingContext.get().getConfigs())
            if (types.test(config.getType())) {
                // The spec receives its map before Loading is posted, so handlers read values that
                // are already set.
                config.getSpec().acceptConfig(Map.of());
                modBus.post(new ModConfigEvent.Loading(config));
            }
    }

    /** Registers each class annotated @Mod.EventBusSubscriber for this side, read without loading the others; ModList keeps what the scan found. */
    private static void subscribe(Dist dist, IEventBus modBus) throws IOException, ClassNotFoundException {
        // Walks every file under the dorvovo package folder at root, at any depth.
        try (Stream<Path> files = Files.walk(root().resolve("dorvovo"))) {
            // Sorting by path makes the registration order the same on every run.
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                ClassNode node = new ClassNode();
                try (var in = Files.newInputStream(file)) {
                    // SKIP_CODE skips method bodies; the class name and annotations are still
                    // read, and the class is not loaded.
                    new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
                }
                // visibleAnnotations is null when the class has no runtime-visible annotations.
                if (node.visibleAnnotations == null) continue;
                for (AnnotationNode annotation : node.visibleAnnotations) {
                    // Every visible annotation is recorded, not only subscriber ones; internal
                    // names use slashes, e.g. "dorvovo/client/X" becomes "dorvovo.client.X".
                    ModList.get().addScanData(annotation.desc, node.name.replace('/', '.'));
                    if (!annotation.desc.equals("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;")) continue;
                    Map<String, Object> values = new LinkedHashMap<>();
                    // ASM keeps values as a flat list of name then value, hence the step of 2; the
                    // list is null when every value is a default.
                    for (int i = 0; annotation.values != null && i < annotation.values.size(); i += 2)
                        values.put((String) annotation.values.get(i), annotation.values.get(i + 1));
                    // An enum array arrives as a List of String[] {descriptor, constant name}. For
                    // value = Dist.CLIENT the entry's [1] is "CLIENT", so the class is skipped on
                    // DEDICATED_SERVER. A missing value means every side.
                    if (values.get("value") instanceof List<?> sides
                            && sides.stream().noneMatch(side -> ((String[]) side)[1].equals(dist.name()))) continue;
                    // A bus value other than MOD, or none at all, sends the class to
                    // MinecraftForge.EVENT_BUS.
                    boolean modBusTarget = values.get("bus") instanceof String[] bus && bus[1].equals("MOD");
                    // The class is loaded and initialized only here, after it has passed the side
                    // check.
                    Class<?> type = Class.forName(node.name.replace('/', '.'));
                    (modBusTarget ? modBus : MinecraftForge.EVENT_BUS).register(type);
                }
            }
        }
    }

    /** The folder (or jar) the mod's classes and resources were loaded from. */
    private static synchronized Path root() throws IOException {
        // Later calls reuse the cached path, so a jar is opened only once.
        if (root != null) return root;
        // Strips the class's own path from its resource URL. A folder gives file:/x/classes, and a
        // jar gives jar:file:/x/mod.jar! with the trailing "!".
        URI uri = URI.create(ForgeStart.class.getResource("/dorvovo/DorvoVo.class").toString().replace("/dorvovo/DorvoVo.class", ""));
        if (uri.getScheme().equals("jar"))
            return root = FileSystems.newFileSystem(Path.of(URI.create(uri.toString().substring(4, uri.toString().length() - 1)))).getPath("/");
        return root = Path.of(uri);
    }

    /** A resource manager over the mod's own data ("data") or assets ("assets"). */
    public static ResourceManager resources(String kind) {
        // Every call goes back to disk; nothing is cached between lookups.
        return new ResourceManager() {
            public Resource m_215593_(ResourceLocation id) throws java.io.FileNotFoundException {
                try {
                    // Reads root/kind/<m_135827_>/<m_135815_> in full.
                    return new Resource(Files.readAllBytes(root().resolve(kind).resolve(id.m_135827_()).resolve(id.m_135815_())));
                } catch (IOException e) {
                    // Any read failure, not only a missing file, is reported as
                    // FileNotFoundException with the id's text; the cause is dropped.
                    throw new java.io.FileNotFoundException(id.toString());
                }
            }

            // Collects every regular file under directory inside each namespace folder of kind.
            public Map<ResourceLocation, Resource> m_214159_(String directory, Predicate<ResourceLocation> filter) {
                Map<ResourceLocation, Resource> found = new LinkedHashMap<>();
                // Throws UncheckedIOException if the kind folder itself is missing.
                try (Stream<Path> namespaces = Files.list(root().resolve(kind))) {
                    for (Path namespace : namespaces.toList()) {
                        Path folder = namespace.resolve(directory);
                        // Namespaces without this directory are skipped.
                        if (!Files.isDirectory(folder)) continue;
                        try (Stream<Path> files = Files.walk(folder)) {
                            for (Path file : files.filter(Files::isRegularFile).sorted().toList()) {
                                // The path is taken relative to the namespace, so it keeps the
                                // directory prefix: data/dorvovo/recipes/a.json listed under
                                // "recipes" becomes dorvovo:recipes/a.json. Backslashes become
                                // slashes.
                                String path = namespace.relativize(file).toString().replace('\\', '/');
                                // Any slash in the folder's name is removed before it is used as
                                // the namespace.
                                ResourceLocation id = new ResourceLocation(namespace.getFileName().toString().replace("/", ""), path);
                                // Files are read only when the filter keeps their id, and the
                                // sorted walk fixes the map's order.
                                if (filter.test(id)) found.put(id, new Resource(Files.readAllBytes(file)));
                            }
                        }
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                // Empty when no namespace has the directory.
                return found;
            }
        };
    }

    /** Prints what the mod registered: ids per registry, configs and network channels. */
    public static void print(PrintStream out) {
        // Counts every id in ModList, including the four base ids.
        out.println("mods loaded: " + ModList.get().size());
        for (ForgeRegistry<?> registry : ForgeRegistry.all()) {
            // Keeps only ids in the dorvovo namespace and prints their m_135815_ parts sorted;
            // registries with none are skipped below.
            List<String> ids = registry.getKeys().stream().filter(id -> id.m_135827_().equals("dorvovo")).map(ResourceLocation::m_135815_).sorted().toList();
            if (!ids.isEmpty()) out.println(registry.getRegistryName() + " (" + ids.size() + "): " + String.join(", ", ids));
        }
        // Lists configs of every type, both the ones loaded early and the server ones.
        for (ModConfig config : ModLoadingContext.get().getConfigs()) out.println("config " + config.getType() + ": " + config.getFileName());
        out.println("channels: " + NetworkRegistry.getChannels().keySet());
        // The port's API keeps what the mod registered with it in static maps and lists.
        try (Stream<Path> files = Files.walk(root().resolve("thaumcraft/api"))) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                // Turns the relative path into a class name: thaumcraft/api/X.class becomes
                // thaumcraft.api.X. Class.forName also initializes the class.
                Class<?> api = Class.forName(root().relativize(file).toString().replace('\\', '.').replace('/', '.').replaceAll("\\.class$", ""));
                // Sorted and free of duplicates across all fields of the class.
                Set<String> ids = new java.util.TreeSet<>();
                for (java.lang.reflect.Field field : api.getDeclaredFields()) {
                    // Only static fields are read, which is why field.get(null) works.
                    if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) continue;
                    // Private fields are opened up so they can be read too.
                    field.setAccessible(true);
                    Object value = field.get(null);
                    // Maps give their keys and collections their elements; anything else, null
                    // included, gives nothing.
                    Collection<?> entries = value instanceof Map<?, ?> map ? map.keySet() : value instanceof Collection<?> list ? list : List.of();
                    for (Object entry : entries)
                        java.util.regex.Pattern.compile("dorvovo:[\\w/.]+").matcher(String.valueOf(entry)).results().forEach(m -> ids.add(m.group()));
                }
                // Classes without any dorvovo id print nothing.
                if (!ids.isEmpty()) out.println(api.getSimpleName() + ": " + String.join(", ", ids));
            }
        } catch (IOException | ReflectiveOperationException e) {
            // A missing folder or a class that cannot be read ends the print with
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
