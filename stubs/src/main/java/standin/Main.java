// Part of the stand-in host: the start command; boots the mods in a single-player game and prints what they registered.
package standin;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

import standin.agent.MixinAgent;

/**
 * Starts a game, draws one frame and prints a report: the classes changed by mixins and any
 * errors, then for each mod its registry ids, its EXP_ITEMS if present and each living type's
 * attributes from its namespace.
 */
public final class Main {
    private Main() {
    }

    public static void main(String[] args) {
        Game.start().frame(0, 0);
        System.out.print(report());
    }

    /** What the game saw registered, one line a kind. */
    public static String report() {
        StringBuilder out = new StringBuilder();
        out.append("Mixins applied to: ").append(MixinAgent.APPLIED).append(MixinAgent.ERRORS.isEmpty() ? "" : ", errors: " + MixinAgent.ERRORS).append('\n');
        for (Object mod : Loader.mods()) {
            String modId = mod.getClass().getAnnotation(net.neoforged.fml.common.Mod.class).value();
            line(out, "Attributes", modIds(BuiltInRegistries.ATTRIBUTE, modId));
            line(out, "Effects", modIds(BuiltInRegistries.MOB_EFFECT, modId));
            line(out, "Menu types", modIds(BuiltInRegistries.MENU, modId));
            line(out, "Items", modIds(BuiltInRegistries.ITEM, modId));
            try {
                List<?> expItems = (List<?>) mod.getClass().getField("EXP_ITEMS").get(null);
                line(out, "EXP_ITEMS", expItems.stream().map(item -> String.valueOf(BuiltInRegistries.ITEM.getKey((net.minecraft.world.item.Item) item))).toList());
            } catch (ReflectiveOperationException e) {
                // A mod without EXP_ITEMS prints no such line.
            }
            for (EntityType<?> type : EntityType.LIVING_TYPES) {
                line(out, "Attributes of " + type, type.attributes().keySet().stream()
                        .map(holder -> BuiltInRegistries.ATTRIBUTE.getKey(holder.value()))
                        .filter(key -> key.getNamespace().equals(modId)).map(ResourceLocation::toString).toList());
            }
        }
        return out.toString();
    }

    private static <T> List<String> modIds(Registry<T> registry, String modId) {
        return registry.holders().map(h -> h.key().location()).filter(id -> id.getNamespace().equals(modId))
                .map(ResourceLocation::toString).collect(Collectors.toList());
    }

    private static void line(StringBuilder out, String what, List<String> ids) {
        out.append(what).append(" (").append(ids.size()).append("): ").append(String.join(", ", ids)).append('\n');
    }
}
