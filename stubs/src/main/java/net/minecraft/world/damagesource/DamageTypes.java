// Stand-in for the host (Minecraft 1.21.1 / NeoForge), written from the mod's calls.
package net.minecraft.world.damagesource;

import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Only fourteen keys are defined here, and the message-id map is an addition. The game's interface
 * has many more keys and reads message ids from registered damage-type data.
 */
public interface DamageTypes {
    ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
    ResourceKey<DamageType> FREEZE = key("freeze");
    ResourceKey<DamageType> IN_FIRE = key("in_fire");
    ResourceKey<DamageType> ON_FIRE = key("on_fire");
    ResourceKey<DamageType> LAVA = key("lava");
    ResourceKey<DamageType> HOT_FLOOR = key("hot_floor");
    ResourceKey<DamageType> EXPLOSION = key("explosion");
    ResourceKey<DamageType> LIGHTNING_BOLT = key("lightning_bolt");
    ResourceKey<DamageType> WITHER = key("wither");
    ResourceKey<DamageType> MAGIC = key("magic");
    ResourceKey<DamageType> THORNS = key("thorns");
    ResourceKey<DamageType> STARVE = key("starve");
    ResourceKey<DamageType> IN_WALL = key("in_wall");

    /** The game's data for the types above: key → message id. */
    Map<ResourceKey<DamageType>, String> MESSAGE_IDS = Map.ofEntries(
            Map.entry(MOB_ATTACK, "mob"), Map.entry(PLAYER_ATTACK, "player"), Map.entry(FREEZE, "freeze"),
            Map.entry(IN_FIRE, "inFire"), Map.entry(ON_FIRE, "onFire"), Map.entry(LAVA, "lava"),
            Map.entry(HOT_FLOOR, "hotFloor"), Map.entry(EXPLOSION, "explosion"),
            Map.entry(LIGHTNING_BOLT, "lightningBolt"), Map.entry(WITHER, "wither"), Map.entry(MAGIC, "magic"),
            Map.entry(THORNS, "thorns"), Map.entry(STARVE, "starve"), Map.entry(IN_WALL, "inWall"));

    private static ResourceKey<DamageType> key(String path) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(path));
    }
}
