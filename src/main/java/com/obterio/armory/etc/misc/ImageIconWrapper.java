package com.obterio.armory.etc.misc;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Icon over an image built in code, such as a filtered copy of another icon.
 */
class ImageIconWrapper extends ImageIcon
{
    ImageIconWrapper(BufferedImage image)
    {
        super(image);
    }
}
