// Part of the stand-in host: draws one client frame into a recording GuiGraphics.
package standin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class Frames {
    private Frames() {}

    /**
     * One frame: the HUD (RenderGuiEvent.Pre, then .Post), then the open screen's render and
     * ScreenEvent.Render.Post. Returns the graphics holding what was drawn.
     */
    public static GuiGraphics render(Minecraft mc, int mouseX, int mouseY) {
        GuiGraphics g = new GuiGraphics(mc);
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Pre(g));
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(g));
        Screen screen = mc.screen;
        if (screen != null) {
            screen.render(g, mouseX, mouseY, 0f);
            NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, g, mouseX, mouseY, 0f));
        }
        return g;
    }
}
