/*
 * Mixin that injects at the head of Font's two drawInBatch overloads and two width overloads. Draw
 * calls whose text holds markup go to GlobalFancyTextRenderer, which returns the end x through the
 * cancellable callback. Width calls return strippedWidth instead of the font's own measure.
 * isRendering guards draws against re-entry, because the renderer draws its segments through Font
 * again. FormattedCharSequence input is flattened to a String by melvitra$plain before the markup
 * check.
 */
package com.melvitra.mixin;

import com.melvitra.fancytext.FancyTextMarkup;
import com.melvitra.fancytext.GlobalFancyTextRenderer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hands text that holds {@code {{id}}…{{/}}} markup to GlobalFancyTextRenderer. Text without markup
 * is left to the font. Each overload is targeted by its full descriptor.
 */
@Mixin(value = Font.class, remap = false)
public class FontEffectMixin {

    // ---- drawInBatch(String) ----

    @Inject(method = "drawInBatch(Ljava/lang/String;FFIZLorg/joml/Matrix4f;Lnet/minecraft/client/renderer/MultiBufferSource;Lnet/minecraft/client/gui/Font$DisplayMode;II)I",
            at = @At("HEAD"), cancellable = true)
    private void melvitra$drawMarkupString(String text, float x, float y, int color, boolean dropShadow,
            Matrix4f matrix, MultiBufferSource buffer, Font.DisplayMode displayMode, int backgroundColor,
            int packedLight, CallbackInfoReturnable<Integer> cir) {
        // 渲染器自己画段落时会回到这里，必须放行
        if (GlobalFancyTextRenderer.isRendering() || !FancyTextMarkup.hasMarkup(text))
            return;
        // Casting through Object is the usual mixin way to reach the Font instance being injected
        // into.
        Integer end = GlobalFancyTextRenderer.renderString((Font) (Object) this, text, x, y, color, dropShadow,
                matrix, buffer, displayMode, backgroundColor, packedLight);
        // renderString always gives the end x today; a null would leave the text to the font.
        if (end != null)
            cir.setReturnValue(end);
    }

    // ---- drawInBatch(FormattedCharSequence) ----

    @Inject(method = "drawInBatch(Lnet/minecraft/util/FormattedCharSequence;FFIZLorg/joml/Matrix4f;Lnet/minecraft/client/renderer/MultiBufferSource;Lnet/minecraft/client/gui/Font$DisplayMode;II)I",
            at = @At("HEAD"), cancellable = true)
    private void melvitra$drawMarkupSequence(FormattedCharSequence text, float x, float y, int color,
            boolean dropShadow, Matrix4f matrix, MultiBufferSource buffer, Font.DisplayMode displayMode,
            int backgroundColor, int packedLight, CallbackInfoReturnable<Integer> cir) {
        // The guard is checked before flattening, so nested draws from the renderer skip building
        // the plain string.
        if (GlobalFancyTextRenderer.isRendering())
            return;
        // 先拼出纯文本再判断是否含锚点（样式在 renderSequence 里逐字保留）
        if (!FancyTextMarkup.hasMarkup(melvitra$plain(text)))
            return;
        Integer end = GlobalFancyTextRenderer.renderSequence((Font) (Object) this, text, x, y, color, dropShadow,
                matrix, buffer, displayMode, backgroundColor, packedLight);
        if (end != null)
            cir.setReturnValue(end);
    }

    // ---- width(String) ----

    @Inject(method = "width(Ljava/lang/String;)I", at = @At("HEAD"), cancellable = true)
    private void melvitra$markupWidth(String text, CallbackInfoReturnable<Integer> cir) {
        // 只量去掉锚点后的文字。strip 会保留 id 超过 64 字的标记，原样再量会无限递归，所以这里放行。
        if (!FancyTextMarkup.hasMarkup(text) || FancyTextMarkup.strip(text).equals(text))
            return;
        // This is reached only when strip changed the text, so a later measure of the stripped
        // text without markup falls through to the font rather than looping back here.
        cir.setReturnValue(GlobalFancyTextRenderer.strippedWidth((Font) (Object) this, text));
    }

    // ---- width(FormattedCharSequence) ----

    @Inject(method = "width(Lnet/minecraft/util/FormattedCharSequence;)I", at = @At("HEAD"), cancellable = true)
    private void melvitra$markupSequenceWidth(FormattedCharSequence text, CallbackInfoReturnable<Integer> cir) {
        // tooltip 按行量宽走这里；与 width(String) 一样只量去掉锚点后的文字，strip 不动的标记放行
        String plain = melvitra$plain(text);
        if (!FancyTextMarkup.hasMarkup(plain) || FancyTextMarkup.strip(plain).equals(plain))
            return;
        cir.setReturnValue(GlobalFancyTextRenderer.strippedWidth((Font) (Object) this, plain));
    }

    /**
     * Collects the sequence's code points in order into a String, dropping style, because
     * hasMarkup and strip take plain text; returning true from the visitor keeps iteration going
     * to the end.
     */
    private static String melvitra$plain(FormattedCharSequence text) {
        StringBuilder plain = new StringBuilder();
        text.accept((index, style, codePoint) -> {
            plain.appendCodePoint(codePoint);
            return true;
        });
        return plain.toString();
    }
}
