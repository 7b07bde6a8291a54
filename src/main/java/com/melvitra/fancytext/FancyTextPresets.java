/*
 * Defines a fixed catalogue of named text styles and loads each one into FancyTextRegistry. Each
 * public constant is a string id under the shared icy_lib: prefix. registerAll pairs each of those
 * 54 ids with a style built from a base colour, one or two FancyTextEffects effects added in chain
 * order, and a TooltipBackground. A class-wide flag guarded by the class lock makes registerAll
 * run its body once; later calls return without registering anything again.
 */
package com.melvitra.fancytext;

/**
 * Holds only constants and static methods, so the private constructor below keeps it from being
 * instantiated. Callers use the id constants instead of retyping the strings, so a renamed id only
 * has to change here.
 */
public final class FancyTextPresets {
    /**
     * Every id in this block uses the same icy_lib: prefix followed by a lowercase name. Each
     * constant is passed to register exactly once in registerAll, though in a different order than
     * it is declared here, so a new id needs both a constant and a matching register call.
     */
    public static final String SKY_STRIPE = "icy_lib:sky_stripe";
    public static final String ICE_GLIMMER = "icy_lib:ice_glimmer";
    public static final String FROST_WAVE = "icy_lib:frost_wave";
    public static final String FLAME_BURST = "icy_lib:flame_burst";
    public static final String EMBER_PULSE = "icy_lib:ember_pulse";
    public static final String HOLY_RADIANCE = "icy_lib:holy_radiance";
    public static final String SHADOW_FLICKER = "icy_lib:shadow_flicker";
    public static final String VOID_WHISPER = "icy_lib:void_whisper";
    public static final String NATURE_SPRING = "icy_lib:nature_spring";
    public static final String LIFE_WEAVE = "icy_lib:life_weave";
    public static final String AURORA_FLOW = "icy_lib:aurora_flow";
    public static final String SUNSET_FLOW = "icy_lib:sunset_flow";
    public static final String SPECTRUM_FLOW = "icy_lib:spectrum_flow";
    public static final String TOXIC_DRIP = "icy_lib:toxic_drip";
    public static final String THUNDER_STRIKE = "icy_lib:thunder_strike";
    public static final String BLOOD_MOON = "icy_lib:blood_moon";
    public static final String SAKURA_DRIFT = "icy_lib:sakura_drift";
    public static final String OCEAN_TIDE = "icy_lib:ocean_tide";
    public static final String RAINBOW_FLOW = "icy_lib:rainbow_flow";
    public static final String CRYSTAL_PULSE = "icy_lib:crystal_pulse";
    public static final String GOLDEN_FLOW = "icy_lib:golden_flow";
    public static final String GHOST_BREATH = "icy_lib:ghost_breath";
    public static final String LIFE_THREAD = "icy_lib:life_thread";
    public static final String PRICE_GRADIENT = "icy_lib:price_gradient";
    public static final String JADE_PULSE = "icy_lib:jade_pulse";
    public static final String LIFE_TIDE = "icy_lib:life_tide";
    public static final String PUNISHING_CRIMSON = "icy_lib:punishing_crimson";
    public static final String HYPER_SPACE = "icy_lib:hyper_space";
    public static final String NEON_PULSE = "icy_lib:neon_pulse";
    public static final String STARLIGHT = "icy_lib:starlight";
    public static final String DREAM_WEAVE = "icy_lib:dream_weave";
    public static final String EMERALD_GLOW = "icy_lib:emerald_glow";
    public static final String AMETHYST = "icy_lib:amethyst";
    public static final String MOONLIGHT = "icy_lib:moonlight";
    public static final String ABYSS = "icy_lib:abyss";
    public static final String LAVA_CORE = "icy_lib:lava_core";
    public static final String BUTTERFLY_DANCE = "icy_lib:butterfly_dance";
    public static final String STARRY_NIGHT = "icy_lib:starry_night";
    public static final String YEARNING_VESSEL = "icy_lib:yearning_vessel";
    public static final String CRIMSON_GOLD = "icy_lib:crimson_gold";
    public static final String HUNGER_GRADIENT = "icy_lib:hunger_gradient";
    public static final String AZURE_GOLD = "icy_lib:azure_gold";
    public static final String SOUL_MOON_NEST = "icy_lib:soul_moon_nest";
    public static final String SOUL_PULSE = "icy_lib:soul_pulse";
    public static final String SOUL_PRICE = "icy_lib:soul_price";
    public static final String SOUL_TIDE = "icy_lib:soul_tide";
    public static final String WORLD_DEVOURER = "icy_lib:world_devourer";
    public static final String DEVOURER_MAW = "icy_lib:devourer_maw";
    public static final String DEVOURER_TIDE = "icy_lib:devourer_tide";
    public static final String APOCALYPSE_GRADIENT = "icy_lib:apocalypse_gradient";
    public static final String SAMSARA_END = "icy_lib:samsara_end";
    public static final String SAMSARA_TICK = "icy_lib:samsara_tick";
    public static final String SAMSARA_PRICE = "icy_lib:samsara_price";
    public static final String SAMSARA_TIDE = "icy_lib:samsara_tide";

    /**
     * Read and written only inside the synchronized registerAll, so the class lock also makes its
     * value visible across threads without volatile.
     */
    private static boolean registered;

    /**
     * Empty private constructor; with no other constructor declared, no instance of this holder
     * can be created from outside.
     */
    private FancyTextPresets() {
    }

    /**
     * Synchronized on the class, so two threads calling at once run one after the other, and the
     * second sees registered already true.
     */
    public static synchronized void registerAll() {
        if (registered) {
            return;
        }
        // Set before any style is built, not after the last register call. If a builder or the
        // registry throws partway through, the exception leaves this method, and later calls still
        // return at the check above without retrying the remaining ids.
        registered = true;

        // Each preset follows the same shape: the builder takes a six-hex-digit base colour, each
        // effect call appends one effect, tooltipBackground sets the box behind tooltips, and
        // build produces the style handed to register. Every solid background in this file takes
        // three int arguments, and every gradient background takes four.
        register(SKY_STRIPE, FancyTextStyle.builder(0x55AAFF)
                .effect(FancyTextEffects.stripeSweep(0xFFDD44, 14.0F, 8.0F, 35.0F, true))
                .effect(FancyTextEffects.floatEffect(2.0F, 0.8D, FancyTextEffects.FloatMode.HIGHLIGHT_ONLY))
                .tooltipBackground(TooltipBackground.solid(0xF0102040, 0x504488FF, 0x502244AA))
                .build());

        register(ICE_GLIMMER, FancyTextStyle.builder(0x7FD4FF)
                .effect(FancyTextEffects.stripeSweep(0xFFFFFF, 10.0F, 7.0F, 18.0F, true))
                .effect(FancyTextEffects.wave(1.0F, 0.5D, 24.0F))
                .tooltipBackground(TooltipBackground.solid(0xF0102030, 0x507FD4FF, 0x504499CC))
                .build());

        register(FROST_WAVE, FancyTextStyle.builder(0xA0E8FF)
                .effect(FancyTextEffects.stripeSweep(0xE0FFFF, 12.0F, 6.0F, 24.0F, true))
                .effect(FancyTextEffects.wave(1.5F, 0.6D, 20.0F))
                .tooltipBackground(TooltipBackground.solid(0xF0152530, 0x50A0E8FF, 0x506699BB))
                .build());

        register(FLAME_BURST, FancyTextStyle.builder(0xFF4500)
                .effect(FancyTextEffects.flowingGradient(new int[]{0xFF2200, 0xFF6600, 0xFFAA00, 0xFFDD44}, 3.5D, 0.7D))
                .effect(FancyTextEffects.wave(1.2F, 1.2D, 14.0F))
                .tooltipBackground(TooltipBackground.gradient(0xF02A0A00, 0xF0150500, 0x50FF7700, 0x50883300))
                .build());

        register(EMBER_PULSE, FancyTextStyle.builder(0x8B0000)
                .effect(FancyTextEffects.pulse(0xFF5522, 0.7D, 0.15F))
                .tooltipBackground(TooltipBackground.solid(0xF0200808, 0x50FF5522, 0x50882211))
                .build());

        register(HOLY_RADIANCE, FancyTextStyle.builder(0xFFD700)
                .effect(FancyTextEffects.pulse(0xFFFFEE, 0.5D, 0.1F))
                .effect(FancyTextEffects.wave(1.5F, 0.4D, 24.0F))
                .tooltipBackground(TooltipBackground.solid(0xF02A2005, 0x50FFD700, 0x50AA7700))
                .build());

        // The only stripeSweep in this file whose final argument is false; all the other
        // stripeSweep calls pass true. It is also one of three presets using flicker, each with
        // its own long first argument.
        register(SHADOW_FLICKER, FancyTextStyle.builder(0x550088)
                .effect(FancyTextEffects.flicker(4420L, 0.5F, 1.5D))
                .effect(FancyTextEffects.stripeSweep(0xAA00AA, 12.0F, 6.0F, 12.0F, false))
                .tooltipBackground(TooltipBackground.solid(0xF01A0A2A, 0x50AA00AA, 0x50550055))
                .build());

        // One of three presets whose tooltip uses starrySky instead of solid or gradient. It
        // shares StarfieldConfig.COOL_WHITE with STARRY_NIGHT, while ABYSS uses
        // StarfieldConfig.DEFAULT.
        register(VOID_WHISPER, FancyTextStyle.builder(0x330033)
                .effect(FancyTextEffects.flowingGradient(new int[]{0x441155, 0x7733AA, 0x330033}, 3.5D, 0.4D))
                .effect(FancyTextEffects.alphaPulse(0.4D, 0.55F))
                .tooltipBackground(TooltipBackground.starrySky(StarfieldConfig.COOL_WHITE))
                .build());

        // NATURE_SPRING, LIFE_WEAVE and EMERALD_GLOW pass the same wave arguments, (1.0F, 0.5D,
        // 22.0F). Changing one of them changes how that preset moves compared with the others.
        register(NATURE_SPRING, FancyTextStyle.builder(0x33AA33)
                .effect(FancyTextEffects.flowingGradient(new int[]{0x2FBF4F, 0x7CFC5A, 0xA6F25E}, 3.0D, 0.45D))
                .effect(FancyTextEffects.wave(1.0F, 0.5D, 22.0F))
                .tooltipBackground(TooltipBackground.solid(0xF00A1F0A, 0x5033AA33, 0x50117711))
                .build());

        register(LIFE_WEAVE, FancyTextStyle.builder(0x2FBF4F)
                .effect(FancyTextEffects.flowingGradient(new int[]{0x2FBF4F, 0xA6F25E, 0x54E0C8}, 3.0D, 0.6D))
                .effect(FancyTextEffects.wave(1.0F, 0.5D, 22.0F))
                .tooltipBackground(TooltipBackground.solid(0xF00A1F1A, 0x5033CC88, 0x50118855))
                .build());

        // AURORA_FLOW, SUNSET_FLOW and AMETHYST share wave(1.0F, 0.45D, 24.0F). Only their
        // gradient stops and backgrounds tell them apart.
        register(AURORA_FLOW, FancyTextStyle.builder(0x40E0D0)
                .effect(FancyTextEffects.flowingGradient(new int[]{0x40E0D0, 0x7FFFAA, 0x5599FF}, 3.5D, 0.5D))
                .effect(FancyTextEffects.wave(1.0F, 0.45D, 24.0F))
                .tooltipBackground(TooltipBackground.gradient(0xF00A1F1F, 0xF00A1020, 0x5040E0D0, 0x502288AA))
                .build());

        register(SUNSET_FLOW, FancyTextStyle.builder(0xFF7043)
                .effect(FancyTextEffects.flowingGradient(new int[]{0xFF7043, 0xFFB74D, 0xE65FB0}, 3.5D, 0.5D))
                .effect(FancyTextEffects.wave(1.0F, 0.45D, 24.0F))
                .tooltipBackground(TooltipBackground.gradient(0xF02A1505, 0xF01A0A1A, 0x50FF7043, 0x50CC4488))
                .build());

        // The longest colour-stop list in this file, with six stops, compared with three or four
        // elsewhere. It also takes the largest first double, 4.0D, among the flowingGradient
        // calls.
        register(SPECTRUM_FLOW, FancyTextStyle.builder(0xFF3860)
                .effect(FancyTextEffects.flowingGradient(new int[]{0xFF3860, 0xFFB020, 0xFFE84A, 0x37D67A, 0x2F9BFF, 0x9B5CFF}, 4.0D, 0.7D))
                .effect(FancyTextEffects.wave(1.2F, 0.6D, 20.0F))
                .tooltipBackground(TooltipBackground.gradient(0xF01A0A1A, 0xF00A1A1A, 0x50FF4488, 0x504488FF))
                .build());

        register(TOXIC_DRIP, FancyTextStyle.builder(0x55AA00)
                .effect(FancyTextEffects.stripeSweep(0xAAFF00, 12.0F, 6.0F, 20.0F, true))
                .effect(FancyTextEffects.wave(2.0F, 0.9D, 16.0F))
                .tooltipBackground(TooltipBackground.solid(0xF0102005, 0x50AAFF00, 0x50558800))
                .build());

        // Sweep is added before flicker. Each effect call only appends to the builder, and this
        // file always keeps the same relative order for a given pair of effects.
        register(THUNDER_STRIKE, FancyTextStyle.builder(0xFFEE44)
                .effect(FancyTextEffects.stripeSweep(0xFFFFFF, 14.0F, 5.0F, 60.0F, true))
                .effect(FancyTextEffects.flicker(777L, 0.35F, 2.0D))
                .tooltipBackground(TooltipBackground.solid(0xF02A2505, 0x50FFEE44, 0x50AA8800))
                .build());

        register(BLOOD_MOON, FancyTextStyle.builder(0xAA0000)
                .effect(FancyTextEffects.pulse(0xFF2222, 0.35D, 0.2F))
                .effect(FancyTextEffects.wave(1.0F, 0.3D, 24.0F))
                .tooltipBackground(TooltipBackground.solid(0xF01F0505, 0x50FF2222, 0x50661111))
                .build());

        register(SAKURA_DRIFT, FancyTextStyle.builder(0xFF99CC)
                .effect(FancyTextEffects.stripeSweep(0xFFFFFF, 12.0F, 8.0F, 14.0F, true))
                .effect(FancyTextEffects.floatEffect(2.0F, 0.45D, FancyTextEffects.FloatMode.HIGHLIGHT_ONLY))
                .tooltipBackground(TooltipBackground.solid(0xF02A0A1A, 0x50FF99CC, 0x50AA4477))
                .build());

        // The builder colour 0x66CC is the int 0x0066CC, because leading zero digits fall away.
        // The same holds for the stops 0x3377, 0x77BB and 0xAACC, so adding the zeros back does
        // not change any value.
        register(OCEAN_TIDE, FancyTextStyle.builder(0x66CC)
                .effect(FancyTextEffects.gradient(new int[]{0x3377, 0x77BB, 0xAACC}, false, 0.0D))
                .effect(FancyTextEffects.stripeSweep(0x66EEFF, 14.0F, 8.0F, 22.0F, true))
                .tooltipBackground(TooltipBackground.gradient(0xF0050A2A, 0xF002051A, 0x5066EEFF, 0x502277AA))
                .build());

        // The only preset built on 0xFFFFFF with rainbow as its sole effect. The rainbow call
        // takes four numeric arguments, unlike the colour-list effects around it.
        register(RAINBOW_FLOW, FancyTextStyle.builder(0xFFFFFF)
                .effect(FancyTextEffects.rainbow(0.85F, 1.0F, 0.08D, 1.0F))
                .tooltipBackground(TooltipBackground.gradient(0xF01A0A1A, 0xF00A1A1A, 0x50FF44AA, 0x5044AAFF))
                .build());

        // One of four presets using alphaPulse, the others being VOID_WHISPER, GHOST_BREATH and
        // ABYSS. Here it follows a pulse, whereas VOID_WHISPER and ABYSS put it after a
        // flowingGradient.
        register(CRYSTAL_PULSE, FancyTextStyle.builder(0x55EEEE)
                .effect(FancyTextEffects.pulse(0xFFFFFF, 0.6D, 0.1F))
                .effect(FancyTextEffects.alphaPulse(0.8D, 0.75F))
                .tooltipBackground(TooltipBackground.solid(0xF0052020, 0x5055EEEE, 0x50229999))
                .build());

        register(GOLDEN_FLOW, FancyTextStyle.builder(0xAA6600)
                .effect(FancyTextEffects.stripeSweep(0xFFCC33, 14.0F, 7.0F, 26.0F, true))
                .effect(FancyTextEffects.floatEffect(1.5F, 0.7D, FancyTextEffects.FloatMode.HIGHLIGHT_ONLY))
                .tooltipBackground(TooltipBackground.solid(0xF01F1500, 0x50FFCC33, 0x50AA7700))
                .build());

        register(GHOST_BREATH, FancyTextStyle.builder(0xCCDDEE)
                .effect(FancyTextEffects.alphaPulse(0.3D, 0.35F))
                .effect(FancyTextEffects.wave(1.0F, 0.25D, 24.0F))
                .tooltipBackground(TooltipBackground.solid(0xF01A1F25, 0x50CCDDEE, 0x50556677))
                .build());

        register(PUNISHING_CRIMSON, FancyTextStyle.builder(0x991111)
                .effect(FancyTextEffects.flowingGradient(new int[]{0x880000, 0xFF2222, 0xFF6633}, 3.0D, 0.65D))
                .effect(FancyTextEffects.wave(1.2F, 1.0D, 16.0F))
                .tooltipBackground(TooltipBackground.gradient(0xF02A0505, 0xF0150202, 0x50CC3333, 0x50661111))
                .build());

        register(HYPER_SPACE, FancyTextStyle.builder(0x00BBFF)
                .effect(FancyTextEffects.flowingGradient(new int[]{0x00BBFF, 0x88FFFF, 0x4488FF}, 3.0D, 0.7D))
                .effect(FancyTextEffects.wave(0.8F, 0.8D, 20.0F))
                .tooltipBackground(TooltipBackground.solid(0xF0051525, 0x5044CCFF, 0x502277CC))
                .build());

        register(NEON_PULSE, FancyTextStyle.builder(0xFF2288)
                .effect(FancyTextEffects.flowingGradient(new int[]{0xFF2288, 0x00EEFF, 0xAA44FF}, 3.0D, 0.75D))
                .effect(FancyTextEffects.flicker(39321L, 0.25F, 2.5D))
                .tooltipBackground(TooltipBackground.gradient(0xF01A0A1A, 0xF00A1A1A, 0x50FF44AA, 0x5044CCFF))
                .build());

        // STARLIGHT and MOONLIGHT are the only presets that pass FloatMode.ALL. Every other
        // floatEffect here uses HIGHLIGHT_ONLY and comes right after a stripeSweep in the same
        // chain.
        register(STARLIGHT, FancyTextStyle.builder(0x88BBFF)
                .effect(FancyTextEffects.stripeSweep(0xFFFFFF, 10.0F, 7.0F, 16.0F, true))
                .effect(FancyTextEffects.floatEffect(1.0F, 0.5D, FancyTextEffects.FloatMode.ALL))
                .tooltipBackground(TooltipBackground.solid(0xF00A1025, 0x5088BBFF, 0x504477AA))
                .build());

        register(DREAM_WEAVE, FancyTextStyle.builder(0xFF88CC)
                .effect(FancyTextEffects.flowingGradient(new int[]{0xFF88CC, 0xBB88FF, 0x88CCFF}, 3.0D, 0.5D))
                .effect(FancyTextEffects.wave(1.2F, 0.55D, 22.0F))
                .tooltipBackground(TooltipBackground.gradient(0xF0200A20, 0xF0100A25, 0x50FF88CC, 0x508888FF))
                .build());

        register(EMERALD_GLOW, FancyTextStyle.builder(0x00AA66)
                .effect(FancyTextEffects.flowingGradient(new int[]{0x008855, 0x22DD88, 0x66FFCC}, 3.0D, 0.55D))
                .effect(FancyTextEffects.wave(1.0F, 0.5D, 22.0F))
                .tooltipBackground(TooltipBackground.solid(0xF0051F15, 0x5022DD88, 0x50118855))
                .build());

        register(AMETHYST, FancyTextStyle.builder(0x7733CC)
                .effect(FancyTextEffects.flowingGradient(new int[]{0x6622AA, 0xAA66FF, 0xDDAAFF}, 3.0D, 0.5D))
                .effect(FancyTextEffects.wave(1.0F, 0.45D, 24.0F))
                .tooltipBackground(TooltipBackground.gradient(0xF0150525, 0xF00A0520, 0x50AA66FF, 0x506633AA))
                .build());

        register(MOONLIGHT, FancyTextStyle.builder(0xAACCFF)
                .effect(FancyTextEffects.pulse(0xFFFFEE, 0.35D, 0.1F))
                .effect(FancyTextEffects.floatEffect(1.0F, 0.3D, FancyTextEffects.FloatMode.ALL))
                .tooltipBackground(TooltipBackground.solid(0xF0101828, 0x50AACCFF, 0x505577AA))
                .build());

        register(ABYSS, FancyTextStyle.builder(0x3344AA)
                .effect(FancyTextEffects.flowingGradient(new int[]{0x334499, 0x6655CC, 0x4477BB}, 3.5D, 0.4D))
                .effect(FancyTextEffects.alphaPulse(0.35D, 0.6F))
                .tooltipBackground(TooltipBackground.starrySky(StarfieldConfig.DEFAULT))
                .build());

        register(LAVA_CORE, FancyTextStyle.builder(0xCC3300)
                .effect(FancyTextEffects.flowingGradient(new int[]{0xDD2200, 0xFF7700, 0xFFCC33}, 3.0D, 0.6D))
                .effect(FancyTextEffects.wave(1.5F, 1.3D, 12.0F))
                .tooltipBackground(TooltipBackground.gradient(0xF02A0A00, 0xF0150500, 0x50FF6611, 0x50882200))
                .build());

        register(BUTTERFLY_DANCE, FancyTextStyle.builder(0xDD66FF)
                .effect(FancyTextEffects.flowingGradient(new int[]{0xCC55EE, 0xFF77BB, 0x9966FF}, 3.0D, 0.55D))
                .effect(FancyTextEffects.wave(1.5F, 0.7D, 18.0F))
                .tooltipBackground(TooltipBackground.gradient(0xF0200520, 0xF0150515, 0x50DD66FF, 0x50FF77BB))
                .build());

        // Registered in this position even though LIFE_THREAD, the next call, is declared much
        // earlier among the constants. Registration order here follows preset families, not
        // declaration order.
        register(STARRY_NIGHT, FancyTextStyle.builder(0xDDEEFF)
                .effect(FancyTextEffects.flowingGradient(new int[]{0xFFFFFF, 0x88CCFF, 0x4488FF}, 3.0D, 0.5D))
                .effect(FancyTextEffects.wave(0.8F, 0.4D, 24.0F))
                .tooltipBackground(TooltipBackground.starrySky(StarfieldConfig.COOL_WHITE))
                .build());

        // Opens the family pattern repeated by YEARNING_VESSEL, SOUL_MOON_NEST, WORLD_DEVOURER and
        // SAMSARA_END. Each pairs stripeSweep(colour, 12.0F, 8.0F, 22.0F, true) with
        // floatEffect(1.5F, 0.5D, HIGHLIGHT_ONLY). WORLD_DEVOURER differs only in its sweep's
        // fourth argument, 20.0F instead of 22.0F.
        register(LIFE_THREAD, FancyTextStyle.builder(0x2FBF4F)
                .effect(FancyTextEffects.stripeSweep(0xFFD700, 12.0F, 8.0F, 22.0F, true))
                .effect(FancyTextEffects.floatEffect(1.5F, 0.5D, FancyTextEffects.FloatMode.HIGHLIGHT_ONLY))
                .tooltipBackground(TooltipBackground.solid(0xF00A1F0A, 0x50FFD700, 0x502FBF4F))
                .build());

        // First and last stops are the same colour, so the list runs from 0x1F7A2E to 0x3BA351 and
        // back. HUNGER_GRADIENT, SOUL_PRICE, APOCALYPSE_GRADIENT and SAMSARA_PRICE repeat this
        // pattern, and all of them pass false and 0.0D like this call.
        register(PRICE_GRADIENT, FancyTextStyle.builder(0x1F7A2E)
                .effect(FancyTextEffects.gradient(new int[]{0x1F7A2E, 0x3BA351, 0x1F7A2E}, false, 0.0D))
                .tooltipBackground(TooltipBackground.solid(0xF0051505, 0x501F7A2E, 0x500F4518))
                .build());

        // Pulse(colour, 0.35D, 0.2F) followed by wave(1.0F, 0.3D, 24.0F) also appears in
        // BLOOD_MOON, CRIMSON_GOLD, SOUL_PULSE, DEVOURER_MAW and SAMSARA_TICK. Only the pulse
        // colour, base colour and background differ among them.
        register(JADE_PULSE, FancyTextStyle.builder(0x1F8A38)
                .effect(FancyTextEffects.pulse(0x55DD77, 0.35D, 0.2F))
                .effect(FancyTextEffects.wave(1.0F, 0.3D, 24.0F))
                .tooltipBackground(TooltipBackground.solid(0xF0051505, 0x5055DD77, 0x501F8A38))
                .build());

        // The first gradient call passing true and 0.08D. AZURE_GOLD, SOUL_TIDE, DEVOURER_TIDE and
        // SAMSARA_TIDE use the same pair, while every gradient with false passes 0.0D.
        register(LIFE_TIDE, FancyTextStyle.builder(0x33CC55)
                .effect(FancyTextEffects.gradient(new int[]{0x33CC55, 0x54E0C8, 0xA6F25E}, true, 0.08D))
                .tooltipBackground(TooltipBackground.gradient(0xF005150A, 0xF0051A15, 0x5054E0C8, 0x5033CC55))
                .build());

        // This solid background literal, (0xF0140819, 0x50FFD700, 0x50804A00), is repeated in
        // CRIMSON_GOLD, HUNGER_GRADIENT and AZURE_GOLD. Each call builds its own background from
        // the literals, so editing one of the four leaves the others unchanged.
        register(YEARNING_VESSEL, FancyTextStyle.builder(0xCC8800)
                .effect(FancyTextEffects.stripeSweep(0xFFD700, 12.0F, 8.0F, 22.0F, true))
                .effect(FancyTextEffects.floatEffect(1.5F, 0.5D, FancyTextEffects.FloatMode.HIGHLIGHT_ONLY))
                .tooltipBackground(TooltipBackground.solid(0xF0140819, 0x50FFD700, 0x50804A00))
                .build());

        // Same pulse and wave arguments as JADE_PULSE, with 0xFFAA33 as the pulse colour and the
        // background shared with YEARNING_VESSEL.
        register(CRIMSON_GOLD, FancyTextStyle.builder(0xB8541A)
                .effect(FancyTextEffects.pulse(0xFFAA33, 0.35D, 0.2F))
                .effect(FancyTextEffects.wave(1.0F, 0.3D, 24.0F))
                .tooltipBackground(TooltipBackground.solid(0xF0140819, 0x50FFD700, 0x50804A00))
                .build());

        register(HUNGER_GRADIENT, FancyTextStyle.builder(0x9C5A1E)
                .effect(FancyTextEffects.gradient(new int[]{0x9C5A1E, 0xC97A2E, 0x9C5A1E}, false, 0.0D))
                .tooltipBackground(TooltipBackground.solid(0xF0140819, 0x50FFD700, 0x50804A00))
                .build());

        // Its stops are three shades of blue, yet it takes the same solid background as the three
        // presets above it, not one of the blue-toned backgrounds used by the SOUL family.
        register(AZURE_GOLD, FancyTextStyle.builder(0x4488CC)
                .effect(FancyTextEffects.gradient(new int[]{0x4466BB, 0x77AAEE, 0x33CCFF}, true, 0.08D))
                .tooltipBackground(TooltipBackground.solid(0xF0140819, 0x50FFD700, 0x50804A00))
                .build());

        // The four SOUL presets repeat the family shapes used by the YEARNING_VESSEL group: sweep
        // plus float, pulse plus wave, mirrored gradient, then gradient with true and 0.08D. All
        // four share the background (0xF00B1026, 0x50AABBEE, 0x504455AA).
        register(SOUL_MOON_NEST, FancyTextStyle.builder(0x8899DD)
                .effect(FancyTextEffects.stripeSweep(0xEEF4FF, 12.0F, 8.0F, 22.0F, true))
                .effect(FancyTextEffects.floatEffect(1.5F, 0.5D, FancyTextEffects.FloatMode.HIGHLIGHT_ONLY))
                .tooltipBackground(TooltipBackground.solid(0xF00B1026, 0x50AABBEE, 0x504455AA))
                .build());

        register(SOUL_PULSE, FancyTextStyle.builder(0x3D4488)
                .effect(FancyTextEffects.pulse(0x8899DD, 0.35D, 0.2F))
                .effect(FancyTextEffects.wave(1.0F, 0.3D, 24.0F))
                .tooltipBackground(TooltipBackground.solid(0xF00B1026, 0x50AABBEE, 0x504455AA))
                .build());

        register(SOUL_PRICE, FancyTextStyle.builder(0x2A2E66)
                .effect(FancyTextEffects.gradient(new int[]{0x2A2E66, 0x465099, 0x2A2E66}, false, 0.0D))
                .tooltipBackground(TooltipBackground.solid(0xF00B1026, 0x50AABBEE, 0x504455AA))
                .build());

        register(SOUL_TIDE, FancyTextStyle.builder(0x66AAEE)
                .effect(FancyTextEffects.gradient(new int[]{0x5599DD, 0x99CCFF, 0xAAA0FF}, true, 0.08D))
                .tooltipBackground(TooltipBackground.solid(0xF00B1026, 0x50AABBEE, 0x504455AA))
                .build());

        // The devourer family follows the same four-shape layout as the SOUL family. Its shared
        // background is (0xF0140505, 0x50FF3333, 0x50641E1E) across WORLD_DEVOURER, DEVOURER_MAW,
        // DEVOURER_TIDE and APOCALYPSE_GRADIENT.
        register(WORLD_DEVOURER, FancyTextStyle.builder(0x8B1A1A)
                .effect(FancyTextEffects.stripeSweep(0xFFD700, 12.0F, 8.0F, 20.0F, true))
                .effect(FancyTextEffects.floatEffect(1.5F, 0.5D, FancyTextEffects.FloatMode.HIGHLIGHT_ONLY))
                .tooltipBackground(TooltipBackground.solid(0xF0140505, 0x50FF3333, 0x50641E1E))
                .build());

        register(DEVOURER_MAW, FancyTextStyle.builder(0xB22222)
                .effect(FancyTextEffects.pulse(0xFF6B4A, 0.35D, 0.2F))
                .effect(FancyTextEffects.wave(1.0F, 0.3D, 24.0F))
                .tooltipBackground(TooltipBackground.solid(0xF0140505, 0x50FF3333, 0x50641E1E))
                .build());

        register(DEVOURER_TIDE, FancyTextStyle.builder(0xCC4433)
                .effect(FancyTextEffects.gradient(new int[]{0x8B1A1A, 0xEE6644, 0x9A3355}, true, 0.08D))
                .tooltipBackground(TooltipBackground.solid(0xF0140505, 0x50FF3333, 0x50641E1E))
                .build());

        // Mirrored stop list from 0xA83232 to 0xE87070 and back, so the sequence starts and ends
        // on the same colour as the builder's neighbours in this family.
        register(APOCALYPSE_GRADIENT, FancyTextStyle.builder(0xC84848)
                .effect(FancyTextEffects.gradient(new int[]{0xA83232, 0xE87070, 0xA83232}, false, 0.0D))
                .tooltipBackground(TooltipBackground.solid(0xF0140505, 0x50FF3333, 0x50641E1E))
                .build());

        // The last family repeats the same four shapes with colours around 0xC9B86A. Its shared
        // background (0xF014111A, 0x50C9B86A, 0x50665A88) is used by all four SAMSARA presets.
        register(SAMSARA_END, FancyTextStyle.builder(0xC9B86A)
                .effect(FancyTextEffects.stripeSweep(0xFFF6DC, 12.0F, 8.0F, 22.0F, true))
                .effect(FancyTextEffects.floatEffect(1.5F, 0.5D, FancyTextEffects.FloatMode.HIGHLIGHT_ONLY))
                .tooltipBackground(TooltipBackground.solid(0xF014111A, 0x50C9B86A, 0x50665A88))
                .build());

        register(SAMSARA_TICK, FancyTextStyle.builder(0x8A7530)
                .effect(FancyTextEffects.pulse(0xFFE9A0, 0.35D, 0.2F))
                .effect(FancyTextEffects.wave(1.0F, 0.3D, 24.0F))
                .tooltipBackground(TooltipBackground.solid(0xF014111A, 0x50C9B86A, 0x50665A88))
                .build());

        register(SAMSARA_PRICE, FancyTextStyle.builder(0x5A5270)
                .effect(FancyTextEffects.gradient(new int[]{0x4A4358, 0x6B6280, 0x4A4358}, false, 0.0D))
                .tooltipBackground(TooltipBackground.solid(0xF014111A, 0x50C9B86A, 0x50665A88))
                .build());

        // The final registration. After it returns, all 54 ids declared above have been passed to
        // the registry once in this call.
        register(SAMSARA_TIDE, FancyTextStyle.builder(0xD9CFA8)
                .effect(FancyTextEffects.gradient(new int[]{0xE8E0C8, 0xC9B86A, 0x8A8298}, true, 0.08D))
                .tooltipBackground(TooltipBackground.solid(0xF014111A, 0x50C9B86A, 0x50665A88))
                .build());
    }

    /**
     * A thin wrapper that forwards each id and style to FancyTextRegistry.register unchanged. This
     * keeps the calls above short and gives a single place to change if the registry call changes.
     * It does no checks of its own, so handling of duplicate or null ids is left to the registry.
     */
    private static void register(String id, FancyTextStyle style) {
        FancyTextRegistry.register(id, style);
    }
}
