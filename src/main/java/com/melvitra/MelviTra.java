/*
 * Bootstraps the mod. The constructor, which the loader runs once with the mod event bus,
 * registers two common config files, the deferred registries, lifecycle listeners and game-bus
 * handlers, and adds client-only handlers when running on a client. Later, common setup fills the
 * shared EXP_ITEMS list from the registered upgrade items. The attribute-modification event
 * attaches the combat and resistance attributes to every living entity type. All of this sits in
 * the constructor because the registries and mod-bus listeners must exist before the bus fires its
 * registration and setup events.
 */
package com.melvitra;

import com.melvitra.armor.ArmorSystem;
import com.melvitra.client.HyperSpaceOverlay;
import com.melvitra.client.MelviTraClient;
import com.melvitra.config.MelviTraConfig;
import com.melvitra.config.MultiplyMigrationConfig;
import com.melvitra.defense.DefenseSystemManager;
import com.melvitra.dodge.DodgeEventHandler;
import com.melvitra.event.CriticalStrikeEventHandler;
import com.melvitra.event.DefenseEventHandler;
import com.melvitra.event.MultiplyTotalMigrationHandler;
import com.melvitra.event.PlayerUpgradeEventHandler;
import com.melvitra.fancytext.FancyTextTooltipEvents;
import com.melvitra.init.ModAttributes;
import com.melvitra.init.ModEffects;
import com.melvitra.init.ModMenuTypes;
import com.melvitra.init.ModUpgradeItems;
import com.melvitra.network.PlayerUpgradeNetworkHandler;
import com.melvitra.quality.QualityTooltipEvents;
import com.melvitra.shield.ShieldSystem;
import com.melvitra.upgrade.ExpItem;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;

import org.slf4j.Logger;

@Mod(MelviTra.MODID)
public class MelviTra {
    public static final String MODID = "icy_lib";
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Filled only during common setup, in the order EXP_ITEM_1 to EXP_ITEM_5, so code that reads
     * it before setup sees an empty list.
     */
    public static List<ExpItem> EXP_ITEMS = new ArrayList<>();

    public MelviTra(IEventBus modEventBus, ModContainer modContainer) {
        // Both specs are COMMON configs stored under an icy subfolder of the config directory, and
        // they are registered here so their values load with the mod.
        modContainer.registerConfig(ModConfig.Type.COMMON, MelviTraConfig.SPEC, "icy/icy_lib-common.toml");
        modContainer.registerConfig(ModConfig.Type.COMMON, MultiplyMigrationConfig.SPEC, "icy/multiply_migration.toml");

        // Deferred registers attach to the mod bus and create their entries during the registry
        // phase. The holders they hand out resolve only after that phase, which is why setup reads
        // the EXP_ITEM holders later.
        ModAttributes.ATTRIBUTES.register(modEventBus);
        ModEffects.EFFECTS.register(modEventBus);
        ModMenuTypes.MENU_TYPES.register(modEventBus);
        ModUpgradeItems.UPGRADE_ITEMS.register(modEventBus);

        modEventBus.addListener(this::setup);
        modEventBus.addListener(this::onEntityAttributeModification);
        modEventBus.addListener(PlayerUpgradeNetworkHandler::register);

        // Objects registered here expose their instance @SubscribeEvent methods, while the three
        // class registrations below bind static @SubscribeEvent methods.
        NeoForge.EVENT_BUS.register(new CriticalStrikeEventHandler());
        NeoForge.EVENT_BUS.register(new DefenseEventHandler());
        NeoForge.EVENT_BUS.register(new MultiplyTotalMigrationHandler());
        NeoForge.EVENT_BUS.register(new DodgeEventHandler());
        NeoForge.EVENT_BUS.register(new PlayerUpgradeEventHandler());
        NeoForge.EVENT_BUS.register(DefenseSystemManager.class);
        NeoForge.EVENT_BUS.register(ShieldSystem.class);
        NeoForge.EVENT_BUS.register(ArmorSystem.class);

        // Client-only classes are referenced only inside this check, so a dedicated server never
        // loads them.
        if (FMLEnvironment.dist.isClient()) {
            MelviTraClient.registerClient(modEventBus);
            NeoForge.EVENT_BUS.register(FancyTextTooltipEvents.class);
            NeoForge.EVENT_BUS.register(QualityTooltipEvents.class);
            NeoForge.EVENT_BUS.register(HyperSpaceOverlay.class);
        }
    }

    private void setup(final FMLCommonSetupEvent event) {
        // enqueueWork runs the lambda on the main thread after parallel setup, so the holder
        // lookups and list additions happen on one thread.
        event.enqueueWork(() -> {
            LOGGER.info("Icy Lib v1.1.1 (NeoForge 1.21.1) loaded successfully!");
            LOGGER.info("Damage types registered: physical, ice, fire, light, shadow, magic, poison, void, punishing");
            LOGGER.info("Effects registered: fortitude, hyper_calculation_space, rage, scorching, electrocution, catherine_shield, piercing, corrosion");
            LOGGER.info("Upgrade system loaded: stages=10, exp_items, boost_items, upgrade_menu, recycle_menu");
            LOGGER.info("Defense system loaded: layers=[SHIELD(priority=0), ARMOR(priority=1)], manager=DefenseSystemManager, extensible via DefenseApplyEvent");
            LOGGER.info("Multiply migration loaded: independent-zone (ADD_MULTIPLIED_TOTAL) → multiply-base (ADD_MULTIPLIED_BASE), per-tick scan, UUID→ResourceLocation id whitelist");
            LOGGER.info("FancyText loaded: 50+ presets, tooltip background modes=[COLOR, STARRY_SKY, TEXTURE], FontEffectMixin intercepts drawInBatch/width");
            // Running this block a second time would add the same five items again, because the
            // list does not check for duplicates.
            EXP_ITEMS.add(ModUpgradeItems.EXP_ITEM_1.get());
            EXP_ITEMS.add(ModUpgradeItems.EXP_ITEM_2.get());
            EXP_ITEMS.add(ModUpgradeItems.EXP_ITEM_3.get());
            EXP_ITEMS.add(ModUpgradeItems.EXP_ITEM_4.get());
            EXP_ITEMS.add(ModUpgradeItems.EXP_ITEM_5.get());
        });
    }

    private void onEntityAttributeModification(EntityAttributeModificationEvent event) {
        // Runs for each living entity type the event offers and gives each one all fifteen
        // attributes below, so every mob and player can carry crit, defense and resistance values.
        for (EntityType<? extends LivingEntity> entityType : event.getTypes()) {
            event.add(entityType, ModAttributes.CRITICAL_STRIKE_CHANCE);
            event.add(entityType, ModAttributes.DEFENSE);
            event.add(entityType, ModAttributes.CRITICAL_STRIKE_DEFENSE);
            event.add(entityType, ModAttributes.CRITICAL_STRIKE_MULTIPLIER_ADD);
            event.add(entityType, ModAttributes.CRITICAL_STRIKE_MULTIPLIER_MULTIPLY);
            event.add(entityType, ModAttributes.PHYSICAL_RESISTANCE);
            event.add(entityType, ModAttributes.ELEMENTAL_RESISTANCE);
            event.add(entityType, ModAttributes.UNIVERSAL_RESISTANCE);
            event.add(entityType, ModAttributes.ICE_RESISTANCE);
            event.add(entityType, ModAttributes.FIRE_RESISTANCE);
            event.add(entityType, ModAttributes.LIGHT_RESISTANCE);
            event.add(entityType, ModAttributes.SHADOW_RESISTANCE);
            event.add(entityType, ModAttributes.MAGIC_RESISTANCE);
            event.add(entityType, ModAttributes.POISON_RESISTANCE);
            event.add(entityType, ModAttributes.VOID_RESISTANCE);
        }
    }
}
