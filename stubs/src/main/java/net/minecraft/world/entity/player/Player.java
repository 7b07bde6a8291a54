// Stand-in for the host (Minecraft 1.21.1 / NeoForge), written from the mod's calls.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
    public int experienceLevel;
    private final Inventory inventory = new Inventory(this);
    /** The open menu, or null. */
    public AbstractContainerMenu containerMenu;
    /** Host side: the last action-bar message shown to this player. */
    public Component actionBarMessage;

    protected Player(Level level, UUID uuid) {
        super(EntityType.PLAYER, level, uuid);
    }

    public Inventory getInventory() { return inventory; }

    public void giveExperienceLevels(int levels) {
        experienceLevel = Math.max(0, experienceLevel + levels);
    }

    public float getSpeed() {
        return (float) getAttribute(Attributes.MOVEMENT_SPEED).getValue();
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        if (actionBar) actionBarMessage = message;
    }

    public OptionalInt openMenu(MenuProvider provider) {
        return OptionalInt.empty();
    }

    /**
     * Sets the menu to null here, while the game's Player falls back to its inventory menu, so
     * containerMenu is never null there.
     */
    public void closeContainer() {
        containerMenu = null;
    }

    @Override
    public void tick() {
        super.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }
}
