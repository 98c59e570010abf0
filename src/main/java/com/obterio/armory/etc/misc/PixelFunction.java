/*
 * Per-pixel transform of [r, g, b, a] samples, applied by IconUtil.applyPixelFunction.
 */
package com.obterio.armory.etc.misc;

public interface PixelFunction
{
    int[] transform(int[] pixel);
}
