/*
 * Recolors one pixel to a fixed target hue and uses the target saturation, optionally scaled by
 * the pixel's own saturation. Brightness is the target brightness scaled by the pixel's
 * brightness, and alpha passes through unchanged.
 */
package com.obterio.armory.etc.misc;

import java.awt.Color;

final class ColorizeFilter implements PixelFunction {
    final float[] hsb;
    final boolean scaleSaturation;

    ColorizeFilter(float[] hsb, boolean scaleSaturation) {
        this.hsb = hsb;
        this.scaleSaturation = scaleSaturation;
    }

    @Override
    public int[] transform(int[] pixel) {
        float hsbSource[] = new float[3];
        Color.RGBtoHSB(pixel[0], pixel[1], pixel[2], hsbSource);
        float scale = this.scaleSaturation ? hsbSource[1] : 1.0F;
        int rgb = Color.HSBtoRGB(this.hsb[0], this.hsb[1] * scale, this.hsb[2] * hsbSource[2]);
        return new int[] { rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF, pixel[3] };
    }
}
