// Part of the stand-in host: the java agent that applies the mods' mixin configs with the real Mixin library.
package standin.agent;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * Premain: reads every {@code [[mixins]] config} of the {@code META-INF/neoforge.mods.toml} files on
 * the class path and applies those configs at class load. Nothing is written to stdout.
 */
public final class MixinAgent {
    /** Everything thrown while transforming a class; the JVM would swallow it and load the class unmixed. */
    public static final List<Throwable> ERRORS = new CopyOnWriteArrayList<>();
    /** Dotted names of the classes that got mixins applied. */
    public static final Set<String> APPLIED = ConcurrentHashMap.newKeySet();
    /** The mixin configs found, in class path order. */
    public static final List<String> CONFIGS = new CopyOnWriteArrayList<>();

    // Never handed to Mixin: the JDK, the libraries and the agent itself.
    private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
            "org/objectweb/", "com/google/", "com/electronwill/", "standin/agent/"};

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        CONFIGS.addAll(mixinConfigs());
        for (String config : CONFIGS) {
            Mixins.addConfiguration(config);
        }
        // Configs are only selected once the environment has gone through INIT to DEFAULT.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((AgentMixinService) MixinService.getService()).createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                    ProtectionDomain domain, byte[] bytes) {
                if (loader == null || className == null || redefined != null || skipped(className)) {
                    return null;
                }
                String name = className.replace('/', '.');
                try {
                    byte[] out = transformer.transformClassBytes(name, name, bytes);
                    if (out == null || out == bytes) {
                        return null;
                    }
                    APPLIED.add(name);
                    return out;
                } catch (Throwable t) {
                    ERRORS.add(t);
                    System.err.println("[standin mixin] transforming " + name + " failed: " + t);
                    return null;
                }
            }
        });
    }

    private static boolean skipped(String className) {
        for (String prefix : SKIPPED) {
            if (className.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** The {@code [[mixins]] config = "..."} values of every mods.toml on the class path. */
    static List<String> mixinConfigs() throws IOException {
        List<String> configs = new ArrayList<>();
        Enumeration<URL> tomls = ClassLoader.getSystemResources("META-INF/neoforge.mods.toml");
        while (tomls.hasMoreElements()) {
            try (Reader in = new InputStreamReader(tomls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                List<Config> mixins = new TomlParser().parse(in).getOrElse("mixins", List.of());
                for (Config mixin : mixins) {
                    String config = mixin.get("config");
                    if (config != null) {
                        configs.add(config);
                    }
                }
            }
        }
        return configs;
    }
}
