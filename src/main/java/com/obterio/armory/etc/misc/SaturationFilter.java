/*
 * Scales one pixel's saturation by a fixed factor and keeps its hue, brightness and alpha; a
 * factor of 0 gives gray, and 0.5 halves the saturation.
 */
package com.obterio.armory.etc.misc;

import java.awt.Color;

final class SaturationFilter implements PixelFunction {
    final float saturationFactor;

    SaturationFilter(float saturationFactor) {
        this.saturationFactor = saturationFactor;
    }

    @Override
    public int[] transform(int[] pixel) {
        float[] hsbSource = new float[3];
        Color.RGBtoHSB(pixel[0], pixel[1], pixel[2], hsbSource);
        int rgb = Color.HSBtoRGB(hsbSource[0], hsbSource[1] * this.saturationFactor, hsbSource[2]);
        return new int[] { rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF, pixel[3] };
    }
}
