package com.melvitra.fancytext;

/**
 * 帧级环境（每 draw 调用一份）。
 */
public record FancyTextEnv(double time, float textWidth) {}
