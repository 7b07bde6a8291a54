/*
 * Declares eight mob effects in the "icy_lib" namespace on a NeoForge DeferredRegister. Each entry
 * is given a constructor reference, and the register calls it only when registration runs, not
 * when this class loads. A holder can resolve to its effect only after that. register(eventBus)
 * hooks the register into the mod event bus. Without that call none of these effects enter the
 * registry, and using a holder fails.
 */
package com.melvitra.init;

import com.melvitra.effects.CatherineShieldEffect;
import com.melvitra.effects.CorrosionEffect;
import com.melvitra.effects.ElectrocutionEffect;
import com.melvitra.effects.FortitudeEffect;
import com.melvitra.effects.HyperCalculationSpaceEffect;
import com.melvitra.effects.PiercingEffect;
import com.melvitra.effects.RageEffect;
import com.melvitra.effects.ScorchingEffect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEffects {
    /**
     * Every registration name below becomes an id under "icy_lib".
     */
    public static final DeferredRegister<MobEffect> EFFECTS =
        DeferredRegister.create(BuiltInRegistries.MOB_EFFECT, "icy_lib");

    public static final DeferredHolder<MobEffect, MobEffect> FORTITUDE =
        EFFECTS.register("fortitude", FortitudeEffect::new);

    public static final DeferredHolder<MobEffect, MobEffect> HYPER_CALCULATION_SPACE =
        EFFECTS.register("hyper_calculation_space", HyperCalculationSpaceEffect::new);

    public static final DeferredHolder<MobEffect, MobEffect> RAGE =
        EFFECTS.register("rage", RageEffect::new);

    public static final DeferredHolder<MobEffect, MobEffect> SCORCHING =
        EFFECTS.register("scorching", ScorchingEffect::new);

    public static final DeferredHolder<MobEffect, MobEffect> ELECTROCUTION =
        EFFECTS.register("electrocution", ElectrocutionEffect::new);

    public static final DeferredHolder<MobEffect, MobEffect> CATHERINE_SHIELD =
        EFFECTS.register("catherine_shield", CatherineShieldEffect::new);

    public static final DeferredHolder<MobEffect, MobEffect> PIERCING =
        EFFECTS.register("piercing", PiercingEffect::new);

    public static final DeferredHolder<MobEffect, MobEffect> CORROSION =
        EFFECTS.register("corrosion", CorrosionEffect::new);

    /**
     * Must be called with the mod's event bus before registration runs, otherwise every holder in
     * this class stays unbound.
     */
    public static void register(IEventBus eventBus) {
        EFFECTS.register(eventBus);
    }
}
