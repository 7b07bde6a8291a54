package com.melvitra.fancytext;

import net.minecraft.util.Mth;

/**
 * 效果工厂：各种 {@link TextEffect} 的构造方法。
 */
public final class FancyTextEffects {
    private FancyTextEffects() {}

    /**
     * 浮起模式：{@link #ALL} 整行统一浮起；{@link #HIGHLIGHT_ONLY}
     * 仅高亮带中的字符浮起（与 {@link #stripeSweep(int, float, float, float, boolean)} 配合按字浮起）。
     */
    public enum FloatMode { ALL, HIGHLIGHT_ONLY }

    /**
     * 高亮带效果：一条以固定速度扫过文本的亮条（边缘渐变），
     * 条内字符染成 accentColor 并带 highlight，可配合 FLOAT 等效果做"高亮带式"效果。
     *
     * @param accentColor   条纹内字符颜色
     * @param stripeWidth   条纹主体宽度（像素），该范围内高亮权重 1
     * @param gradientWidth 边缘渐变宽度（像素），0 表示硬边
     * @param speedPxPerSec 扫过速度（像素/秒）
     * @param rightToLeft   true 从右扫向左
     */
    public static TextEffect stripeSweep(int accentColor, float stripeWidth, float gradientWidth,
                                         float speedPxPerSec, boolean rightToLeft) {
        return stripeSweep(accentColor, stripeWidth, gradientWidth, speedPxPerSec, rightToLeft, 0f);
    }

    /**
     * 高亮带效果（带起始相位偏移）。多个共享同一 {@code speedPxPerSec} 与
     * {@code stripeWidth+gradientWidth} 的效果实例可通过 {@code phaseOffset}
     * （像素）错开扫过时刻实现"依次"效果。
     */
    public static TextEffect stripeSweep(int accentColor, float stripeWidth, float gradientWidth,
                                         float speedPxPerSec, boolean rightToLeft, float phaseOffset) {
        // The accent is converted once when the effect is built, not on every character.
        final int accent = ColorUtil.opaque(accentColor);
        return (ctx, env) -> {
            float half = stripeWidth / 2f;
            // The gradient is floored at 0.01 so reach is always above half and the smoothstep
            // divisor (reach - half) is never zero. A gradientWidth of 0 gives a near-hard edge.
            float reach = half + Math.max(gradientWidth, 0.01f);
            // The period adds a reach on both sides, so the band enters fully off-screen and
            // leaves fully off-screen before wrapping. For example, width 100, stripe 20 and
            // gradient 10 give reach 20 and period 140.
            float period = Math.max(env.textWidth(), 1f) + 2f * reach;
            float t = (float) ((env.time() * speedPxPerSec + phaseOffset) % period);
            // Java's % keeps the dividend's sign, so a negative phaseOffset or speed gives
            // negative t; this shifts it back into [0, period).
            if (t < 0f) t += period;
            // 中心位置：从左越界处进入、右越过界处离开（从右到左则反向）
            float center = rightToLeft ? (env.textWidth() + reach - t) : (-reach + t);
            float cx = ctx.charX + ctx.charWidth / 2f;
            float dist = Math.abs(cx - center);
            float w;
            if (dist <= half) w = 1f;
            else if (dist >= reach) w = 0f;
            else w = ColorUtil.smoothstep(1f - (dist - half) / (reach - half));
            // max keeps the strongest weight when several bands overlap, instead of the last one
            // overwriting it.
            ctx.highlight = Math.max(ctx.highlight, w);
            ctx.color = ColorUtil.lerpColor(ctx.color, accent, w);
        };
    }

    /**
     * 浮起效果（基于 cos 缓动）：{@link FloatMode#ALL} 全行统一；
     * {@link FloatMode#HIGHLIGHT_ONLY} 仅 highlight&gt;0 的字符按权重浮起
     * （通常放在 {@link #stripeSweep} 之后声明，以便读到它写入的 highlight）。
     *
     * @param amplitudePx 最大浮起像素量
     * @param speedHz     浮起节奏（Hz）
     * @param mode        整行 / 仅高亮
     */
    public static TextEffect floatEffect(float amplitudePx, double speedHz, FloatMode mode) {
        return (ctx, env) -> {
            // e runs 0 → 1 → 0 once per cycle and is 0 whenever time is a multiple of 1/speedHz.
            float e = (float) (0.5 - 0.5 * Math.cos(env.time() * Math.PI * 2 * speedHz));
            float lift = amplitudePx * e;
            // This reads highlight, so the effect must come after stripeSweep in the chain;
            // otherwise highlight is still 0 and nothing lifts.
            if (mode == FloatMode.HIGHLIGHT_ONLY) lift *= ctx.highlight;
            // GUI y grows downward, so subtracting lifts the glyph. Using -= lets it stack with
            // other offsets.
            ctx.yOffset -= lift;
        };
    }

    /**
     * 波浪效果：字符沿正弦波垂直起伏，波峰沿 x 匀速推进。
     * yOffset 写最终像素量，末端直接加到 Y。
     *
     * @param amplitudePx   波峰最大起伏像素
     * @param speedHz       时间频率（峰沿 x 推进速度）
     * @param wavelengthPx  波长（像素，密度；越小起伏越密）
     */
    public static TextEffect wave(float amplitudePx, double speedHz, float wavelengthPx) {
        return (ctx, env) -> {
            // The wavelength is floored so that 0 does not divide by zero.
            double phase = (ctx.charX / Math.max(wavelengthPx, 0.01f)) * Math.PI * 2
                    + env.time() * Math.PI * 2 * speedHz;
            ctx.yOffset -= (float) (amplitudePx * Math.sin(phase));
        };
    }

    /**
     * 脉冲染色：字符颜色在 baseColor 与 targetColor 之间按余弦往返插值。
     *
     * @param targetColor 脉冲端目标颜色
     * @param speedHz     脉冲节奏（Hz）
     * @param minWeight   最小插值权重 [0,1]（下端不完全回到纯 base 色）
     */
    public static TextEffect pulse(int targetColor, double speedHz, float minWeight) {
        final int target = ColorUtil.opaque(targetColor);
        return (ctx, env) -> {
            float e = (float) (0.5 - 0.5 * Math.cos(env.time() * Math.PI * 2 * speedHz));
            // w stays in [minWeight, 1]; for example, minWeight 0.3 swings between 0.3 and 1.
            float w = minWeight + (1f - minWeight) * e;
            ctx.color = ColorUtil.lerpColor(ctx.color, target, w);
        };
    }

    /**
     * 流动渐变：字符颜色随下标与时间在多色间循环流动（彩虹/跑马灯效果）。
     *
     * @param colors         颜色环
     * @param charsPerCycle  每个循环内容纳的字符数（字符密度，越大色条越缓长）
     * @param cyclesPerSec   循环速度（Hz）
     */
    public static TextEffect flowingGradient(int[] colors, double charsPerCycle, double cyclesPerSec) {
        final int[] palette = new int[colors.length];
        for (int i = 0; i < colors.length; i++) palette[i] = ColorUtil.opaque(colors[i]);
        return (ctx, env) -> {
            int n = palette.length;
            if (n == 0) return;
            if (n == 1) { ctx.color = palette[0]; return; }
            // charsPerCycle is floored at 0.5 so zero or negative values cannot divide by zero.
            // Index 5 with 10 chars per cycle at time 0 gives raw 0.5.
            double raw = ctx.index / Math.max(charsPerCycle, 0.5) + env.time() * cyclesPerSec;
            double pos = raw - Math.floor(raw); // [0,1)
            double scaled = pos * n;
            // % n covers pos * n rounding up to exactly n when pos is just below 1.
            int seg = (int) Math.floor(scaled) % n;
            int next = (seg + 1) % n;
            float f = (float) (scaled - Math.floor(scaled));
            // With 3 colors and pos 0.5, scaled is 1.5, so seg 1 blends halfway into seg 2. The
            // last segment blends back into the first.
            ctx.color = ColorUtil.lerpColor(palette[seg], palette[next], f);
        };
    }


    /**
     * 渐变效果：按字符位置在色环上 smoothstep 插值着色。
     * scroll=true 时渐变按时间平移（循环），否则为静态横向渐变。
     *
     * @param colors             色环（≥2）
     * @param scroll             true 则随时间平移
     * @param scrollCyclesPerSec 平移速度（圈/秒）
     */
    public static TextEffect gradient(int[] colors, boolean scroll, double scrollCyclesPerSec) {
        final int[] palette = new int[colors.length];
        for (int i = 0; i < colors.length; i++) palette[i] = ColorUtil.opaque(colors[i]);
        return (ctx, env) -> {
            int n = palette.length;
            if (n == 0) return;
            if (n == 1) { ctx.color = palette[0]; return; }
            // Text width is floored at 1 so an empty width cannot divide by zero.
            float pos = ctx.charX / Math.max(env.textWidth(), 1f);
            if (scroll) pos += (float) (env.time() * scrollCyclesPerSec);
            // Wrapping makes scrolled positions loop around the ring instead of running past the
            // last color.
            pos -= (float) Math.floor(pos); // wrap 到 [0,1)
            float scaled = pos * n;
            int seg = (int) scaled % n;
            float f = ColorUtil.smoothstep(scaled - (int) scaled);
            ctx.color = ColorUtil.lerpColor(palette[seg], palette[(seg + 1) % n], f);
        };
    }

    /**
     * 彩虹渐变：色相随字符位置 + 时间循环，HSV。
     *
     * @param saturation         饱和度 [0,1]
     * @param brightness         亮度 [0,1]
     * @param hueCyclesPerSec    色相空间平移速度（圈/秒）
     * @param hueSpan            整行跨越的色相圈数
     */
    public static TextEffect rainbow(float saturation, float brightness,
                                     double hueCyclesPerSec, float hueSpan) {
        return (ctx, env) -> {
            float pos = ctx.charX / Math.max(env.textWidth(), 1f);
            float hue = pos * hueSpan + (float) (env.time() * hueCyclesPerSec);
            // hueSpan above 1 or elapsed time push hue past 1; only the fractional part is used.
            hue -= (float) Math.floor(hue);
            int rgb = Mth.hsvToRgb(hue, saturation, brightness);
            ctx.color = (ctx.color & 0xFF000000) | rgb;
        };
    }

    /**
     * 电流闪烁：字符随伪噪声瞬时亮起，像电流掠过。
     *
     * @param seed      种子（不同种子节奏不同）
     * @param intensity 峰值强度 [0,1]
     * @param speed     节奏速度
     */
    public static TextEffect flicker(long seed, float intensity, double speed) {
        return (ctx, env) -> {
            // Index times the golden-ratio fraction spreads neighbouring characters' phases so
            // they don't flash together; the seed is scaled small to shift the pattern.
            double t = env.time() * speed + ctx.index * 0.6180339887498949 + seed * 1.73e-4;
            double n = Math.sin(t * 12.9898) * Math.sin(t * 4.1414) * Math.sin(t * 7.7777);
            // The product of three sines lies in [-1, 1], so w lies in [0, 1].
            float w = (float) (n * 0.5 + 0.5);
            // 只在噪声峰值时亮
            float amt = ColorUtil.smoothstep((w - 0.62f) / 0.38f) * intensity;
            // Near-zero amounts leave the color exactly as it was.
            if (amt > 0.001f) {
                ctx.color = ColorUtil.lerpColor(ctx.color, (ctx.color & 0xFF000000) | 0xFFFFFF, amt);
            }
        };
    }

    /**
     * 透明呼吸：alpha 随余弦脉动。
     *
     * @param speedHz  节奏（Hz）
     * @param minAlpha 最低透明度 [0,1]
     */
    public static TextEffect alphaPulse(double speedHz, float minAlpha) {
        return (ctx, env) -> {
            float e = (float) (0.5 - 0.5 * Math.cos(env.time() * Math.PI * 2 * speedHz));
            // Multiplying rather than assigning stacks with other alpha effects; minAlpha 0.2
            // gives a factor between 0.2 and 1.
            ctx.alpha *= (minAlpha + (1f - minAlpha) * e);
        };
    }


}
