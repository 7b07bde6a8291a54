// Stand-in for the host (Minecraft 1.21.1 / NeoForge), written from the mod's calls.
package net.minecraft.client.multiplayer;

import standin.Game;

public class MultiPlayerGameMode {
    /** Sends a menu button click to the server's open menu with that id. */
    public void handleInventoryButtonClick(int containerId, int buttonId) {
        Game.clickMenuButton(containerId, buttonId);
    }
}
