// Part of the stand-in host: the mod loader's part (finds the mod, builds its bus, posts the mod-bus events, loads configs and data).
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

public final class Loader {
    /** The registries the levels reach; the damage types come from the game's and the mods' data. */
    public static final RegistryAccess REGISTRIES = new RegistryAccess();
    private static final List<ModContainer> CONTAINERS = new ArrayList<>();
    private static final List<Object> MODS = new ArrayList<>();
    private static Path gameDir = Path.of(System.getProperty("standin.gameDir", "."));

    static {
        // The real event bus logs through log4j-api; its simple logger stands in for a log4j backend.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    private Loader() {
    }

    /** Loads every mod on the class path once: construction, subscribers, configs, data, mod-bus events. */
    public static synchronized void boot() {
        if (!CONTAINERS.isEmpty()) return;
        // The side is always the client here, while a real launch sets the dist it actually runs
        // on.
        FMLEnvironment.dist = Dist.CLIENT;
        Registry<DamageType> damageTypes = new Registry<>(Registries.DAMAGE_TYPE);
        // Every vanilla damage type gets exhaustion 0.1f here, while the game's own data gives a
        // few, such as starve, 0.0.
        DamageTypes.MESSAGE_IDS.forEach((key, msgId) -> damageTypes.register(key.location(), new DamageType(msgId, 0.1f)));
        REGISTRIES.add(damageTypes);
        List<IEventBus> modBuses = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
                Path root = rootOf(url);
                String modId = readModId(root.resolve("META-INF/neoforge.mods.toml"));
                List<String> subscribers = new ArrayList<>();
                String modClass = scanClasses(root, modId, subscribers);
                IEventBus modBus = BusBuilder.builder().build();
                ModContainer container = new ModContainer(modId);
                Constructor<?> constructor = Class.forName(modClass).getConstructor(IEventBus.class, ModContainer.class);
                MODS.add(constructor.newInstance(modBus, container));
                CONTAINERS.add(container);
                modBuses.add(modBus);
                // Each subscriber goes on the game bus because the annotation's bus and modid
                // attributes are not read, whereas NeoForge sends classes marked for the mod bus
                // to that mod's bus.
                for (String subscriber : subscribers) NeoForge.EVENT_BUS.register(Class.forName(subscriber));
                Lang.load(modId);
                try (Stream<Path> files = list(root.resolve("data/" + modId + "/damage_type"))) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                        String name = file.getFileName().toString().replace(".json", "");
                        damageTypes.register(ResourceLocation.fromNamespaceAndPath(modId, name),
                                new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat()));
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Mod construction failed", e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        loadConfigs();
        // NeoForge posts RegisterEvent once per registry, each naming its registry key; here each
        // mod bus gets a single one, in which every deferred register fills its registry.
        for (IEventBus bus : modBuses) bus.post(new RegisterEvent());
        for (IEventBus bus : modBuses) bus.post(new EntityAttributeModificationEvent());
        for (IEventBus bus : modBuses) bus.post(new RegisterPayloadHandlersEvent());
        for (IEventBus bus : modBuses) bus.post(new RegisterMenuScreensEvent());
        for (IEventBus bus : modBuses) bus.post(new FMLCommonSetupEvent());
    }

    /** The constructed mod objects, in load order. */
    public static List<Object> mods() { return MODS; }

    public static void setGameDir(Path dir) { gameDir = dir; }

    /** (Re)loads each registered config from config/<file name>; without the file, its defaults. */
    public static void loadConfigs() {
        for (ModContainer container : CONTAINERS) {
            for (ModConfig config : container.getConfigs()) {
                Path file = gameDir.resolve("config").resolve(config.fileName());
                try (Reader reader = Files.exists(file) ? Files.newBufferedReader(file) : null) {
                    config.spec().load(reader == null ? null : new TomlParser().parse(reader));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
    }

    private static String readModId(Path toml) throws IOException {
        try (Reader reader = Files.newBufferedReader(toml)) {
            List<UnmodifiableConfig> mods = new TomlParser().parse(reader).get("mods");
            // Only the first mods entry counts, while the loader also accepts several mods
            // declared in one file.
            return mods.get(0).get("modId");
        }
    }

    /** Reads each class's annotations without loading it; returns the @Mod class, collects the subscribers. */
    private static String scanClasses(Path root, String modId, List<String> subscribers) throws IOException {
        String modDesc = Type.getDescriptor(Mod.class);
        String subscriberDesc = Type.getDescriptor(EventBusSubscriber.class);
        String[] found = new String[1];
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace('/', '.').replace(".class", "");
                try (InputStream in = Files.newInputStream(file)) {
                    new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                            if (descriptor.equals(modDesc)) found[0] = name;
                            if (!descriptor.equals(subscriberDesc)) return null;
                            subscribers.add(name);
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public AnnotationVisitor visitArray(String attribute) {
                                    // An explicit dist list that lacks ours keeps the class off the bus.
                                    List<String> dists = new ArrayList<>();
                                    return new AnnotationVisitor(Opcodes.ASM9) {
                                        @Override public void visitEnum(String n, String d, String value) { dists.add(value); }
                                        @Override public void visitEnd() {
                                            if (attribute.equals("value") && !dists.contains(FMLEnvironment.dist.name())) subscribers.remove(name);
                                        }
                                    };
                                }
                            };
                        }
                    }, ClassReader.SKIP_CODE);
                }
            }
        }
        if (found[0] == null) throw new IllegalStateException("No @Mod class for " + modId);
        return found[0];
    }

    private static Stream<Path> list(Path dir) throws IOException {
        return Files.isDirectory(dir) ? Files.list(dir).filter(p -> p.toString().endsWith(".json")).sorted() : Stream.empty();
    }

    /** The class path entry (folder or jar) that holds a resource. */
    private static Path rootOf(URL url) throws IOException {
        URI uri = URI.create(url.toString().substring(0, url.toString().length() - "META-INF/neoforge.mods.toml".length()));
        if (!uri.getScheme().equals("jar")) return Path.of(uri);
        FileSystem fs;
        try {
            fs = FileSystems.getFileSystem(uri);
        } catch (FileSystemNotFoundException e) {
            fs = FileSystems.newFileSystem(uri, Map.of());
        }
        return fs.getPath("/");
    }
}
