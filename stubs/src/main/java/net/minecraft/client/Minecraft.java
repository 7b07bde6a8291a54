// Stand-in for the host (Minecraft 1.21.1 / NeoForge), written from the mod's calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;

/** The client: its player, font, options, window and open screen (the game sets player and gameMode). */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public MultiPlayerGameMode gameMode;
    public Font font = new Font();
    public final Options options = new Options();
    public Screen screen;
    private final Window window = new Window();

    public static Minecraft getInstance() { return INSTANCE; }

    public Window getWindow() { return window; }

    /** Removes the open screen (removed()), then opens s (init at the GUI-scaled size); null closes. */
    public void setScreen(Screen s) {
        if (screen != null && screen != s) {
            Screen old = screen;
            screen = null;
            old.removed();
        }
        screen = s;
        if (s != null) s.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }
}
