// Stand-in for the host (Minecraft 1.21.1 / NeoForge), written from the mod's calls.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

/** A type of entity and the attributes (with base values) its entities get. */
public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>("player",
            Map.of(Attributes.MAX_HEALTH, 20.0, Attributes.ATTACK_DAMAGE, 1.0, Attributes.MOVEMENT_SPEED, 0.1, Attributes.ARMOR, 0.0));
    public static final EntityType<LivingEntity> ZOMBIE = new EntityType<>("zombie",
            Map.of(Attributes.MAX_HEALTH, 20.0, Attributes.ATTACK_DAMAGE, 3.0, Attributes.MOVEMENT_SPEED, 0.23, Attributes.ARMOR, 0.0));
    /** Every living entity type, as the attribute modification event offers them. */
    public static final List<EntityType<? extends LivingEntity>> LIVING_TYPES = List.of(PLAYER, ZOMBIE);

    private final String name;
    private final Map<Holder<Attribute>, Double> attributes = new LinkedHashMap<>();

    private EntityType(String name, Map<Holder<Attribute>, Double> attributes) {
        this.name = name;
        this.attributes.putAll(attributes);
    }

    /** Host side: the attributes of this type with their base values. */
    public Map<Holder<Attribute>, Double> attributes() { return attributes; }

    @Override public String toString() { return "minecraft:" + name; }
}
