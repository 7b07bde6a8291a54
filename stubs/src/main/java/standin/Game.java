// Part of the stand-in host: a single-player game, one server player and its client twin.
package standin;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public final class Game {
    private static Game current;

    public final Level serverLevel = new Level(false, Loader.REGISTRIES);
    public final Level clientLevel = new Level(true, Loader.REGISTRIES);
    public ServerPlayer serverPlayer;
    public final LocalPlayer player;
    public final Minecraft minecraft = Minecraft.getInstance();

    private Game() {
        UUID id = UUID.randomUUID();
        serverPlayer = new ServerPlayer(serverLevel, id);
        player = new LocalPlayer(clientLevel, id);
    }

    /** Boots the mods if needed, then a new world: the player joins it and logs in. */
    public static Game start() {
        Loader.boot();
        if (current != null && current.minecraft.screen != null) current.serverPlayer.closeContainer();
        current = new Game();
        current.minecraft.player = current.player;
        current.minecraft.gameMode = new MultiPlayerGameMode();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(current.serverPlayer));
        return current;
    }

    /**
     * The player died and respawns, as the host does it: a new server player with the same UUID whose
     * persistent data keeps only "PlayerPersisted", then Clone (a death) and PlayerRespawnEvent.
     */
    public ServerPlayer respawn() {
        ServerPlayer original = serverPlayer;
        serverPlayer = new ServerPlayer(serverLevel, original.getUUID());
        if (original.getPersistentData().contains("PlayerPersisted")) {
            serverPlayer.getPersistentData().put("PlayerPersisted", original.getPersistentData().getCompound("PlayerPersisted").copy());
        }
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(serverPlayer, original, true));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(serverPlayer));
        return serverPlayer;
    }

    /** One game tick: both levels' time, the players' ticks (with the server's sync), then the client tick. */
    public void tick() {
        serverLevel.tickTime();
        clientLevel.tickTime();
        serverPlayer.tick();
        // The server sends the open menu's changes and the experience level to the client each tick.
        if (serverPlayer.containerMenu != null) serverPlayer.containerMenu.broadcastChanges();
        player.experienceLevel = serverPlayer.experienceLevel;
        player.tick();
        // It also sends the player's effects: after both ticks the client's follow the server's (added, durations, removed).
        player.getActiveEffects().removeIf(e -> !serverPlayer.hasEffect(e.getEffect()));
        for (MobEffectInstance e : serverPlayer.getActiveEffects()) {
            player.addEffect(new MobEffectInstance(e.getEffect(), e.getDuration(), e.getAmplifier()));
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** One frame of the client, recorded. */
    public GuiGraphics frame(int mouseX, int mouseY) {
        return Frames.render(minecraft, mouseX, mouseY);
    }

    public static LocalPlayer clientPlayer() {
        return current == null ? null : current.player;
    }

    public static ServerPlayer serverPlayerOf(Player player) {
        return current != null && player != null && current.serverPlayer.getUUID().equals(player.getUUID()) ? current.serverPlayer : null;
    }

    public static LocalPlayer clientPlayerOf(ServerPlayer player) {
        return current != null && current.player.getUUID().equals(player.getUUID()) ? current.player : null;
    }

    /** The client builds its copy of the menu through its type, receives the server's state and shows its screen. */
    public static void openOnClient(ServerPlayer serverPlayer, AbstractContainerMenu menu, Component title) {
        LocalPlayer player = clientPlayerOf(serverPlayer);
        if (player == null) return;
        AbstractContainerMenu clientMenu = menu.getType().create(menu.containerId, player.getInventory());
        menu.remoteMenu = clientMenu;
        player.containerMenu = clientMenu;
        menu.broadcastFullState();
        current.minecraft.setScreen(MenuScreens.create(clientMenu, player.getInventory(), title));
    }

    /** Closing on either side closes both menus and the screen. */
    public static void closeMenus(Player player) {
        if (current == null || !current.player.getUUID().equals(player.getUUID())) {
            player.containerMenu = null;
            return;
        }
        AbstractContainerMenu serverMenu = current.serverPlayer.containerMenu;
        AbstractContainerMenu clientMenu = current.player.containerMenu;
        current.serverPlayer.containerMenu = null;
        current.player.containerMenu = null;
        if (serverMenu != null) serverMenu.removed(current.serverPlayer);
        if (clientMenu != null) clientMenu.removed(current.player);
        if (current.minecraft.screen != null) current.minecraft.setScreen(null);
    }

    /** A menu button pressed on the client reaches the server's open menu with that id. */
    public static void clickMenuButton(int containerId, int buttonId) {
        AbstractContainerMenu menu = current == null ? null : current.serverPlayer.containerMenu;
        if (menu != null && menu.containerId == containerId && menu.clickMenuButton(current.serverPlayer, buttonId)) {
            menu.broadcastChanges();
        }
    }
}
