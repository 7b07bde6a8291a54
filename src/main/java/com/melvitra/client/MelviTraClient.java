/*
 * Wires the client side. Menu screen factories go on the mod bus, while the tooltip handler and a
 * tick listener go on the game bus. The tick listener copies the window's GUI-scaled size into
 * UpgradeMenu every client tick, which keeps the value current after the window is resized.
 */
package com.melvitra.client;

import com.melvitra.client.menu.RecycleMenuScreen;
import com.melvitra.client.menu.UpgradeMenuScreen;
import com.melvitra.init.ModMenuTypes;
import com.melvitra.menu.UpgradeMenu;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;

@OnlyIn(Dist.CLIENT)
public class MelviTraClient {
    public static void registerClient(IEventBus modBus) {
        modBus.addListener(MelviTraClient::onRegisterMenuScreens);
        NeoForge.EVENT_BUS.register(PlayerUpgradeSubmitHandler.class);
        NeoForge.EVENT_BUS.addListener((ClientTickEvent.Post event) -> {
            Minecraft mc = Minecraft.getInstance();
            Window win = mc.getWindow();
            UpgradeMenu.setClientScreenSize(win.getGuiScaledWidth(), win.getGuiScaledHeight());
        });
    }

    @SubscribeEvent
    private static void onRegisterMenuScreens(RegisterMenuScreensEvent event) {
        // Maps each menu type to its screen constructor, so opening that menu on the client builds
        // a new screen of the matching class.
        event.register(ModMenuTypes.UPGRADE_MENU.get(), (menu, inventory, title) -> new UpgradeMenuScreen(menu, inventory, title));
        event.register(ModMenuTypes.RECYCLE_MENU.get(), (menu, inventory, title) -> new RecycleMenuScreen(menu, inventory, title));
    }
}
