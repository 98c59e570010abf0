/*
 * Loads IntelliJ platform icons from "Class$Inner.FIELD" strings by reflection, recolors icons
 * pixel by pixel through a PixelFunction, and builds and scales small identicon images. colorize
 * and saturate render the icon, run the filter through applyPixelFunction and cache the result in
 * a shared static map. The map is keyed by operation, parameters and a hash of the icon's pixels
 * from iconHash, so a repeat request with equal pixels returns the same Icon instance.
 */
package com.obterio.armory.etc.misc;

import com.intellij.icons.AllIcons;
import com.intellij.util.ui.UIUtil;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.awt.image.WritableRaster;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import com.obterio.armory.ArmoryLog;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class IconUtil 
{
    /**
     * Index 0 is null, so loadIcon yields no icon for it; each other entry names a nested class
     * and a static field, split at the last dot.
     */
    public static final String[] iconPaths = new String[]{
            null,
            "com.intellij.icons.AllIcons$Ide.Rating",
            "com.intellij.icons.AllIcons$General.TodoDefault",
            "com.intellij.icons.AllIcons$General.TodoImportant",
            "com.intellij.icons.AllIcons$General.TodoQuestion",
            "com.intellij.icons.AllIcons$RunConfigurations.TestNotRan",
            "com.intellij.icons.AllIcons$RunConfigurations.TestIgnored",
            "com.intellij.icons.AllIcons$Nodes.Folder",
            "com.intellij.icons.AllIcons$FileTypes.Any_type",
            "com.intellij.icons.AllIcons$Nodes.C_private",
            "com.intellij.icons.AllIcons$Nodes.C_public",
            "com.intellij.icons.AllIcons$Actions.GC",
            "com.intellij.icons.AllIcons$Nodes.ErrorIntroduction",
            "com.intellij.icons.AllIcons$Nodes.Ejb",
            "com.intellij.icons.AllIcons$Nodes.HomeFolder",
            "com.intellij.icons.AllIcons$Nodes.PpWeb",
            "com.intellij.icons.AllIcons$Actions.GroupByModule",
            "com.intellij.icons.AllIcons$Actions.CreateFromUsage",
            "com.intellij.icons.AllIcons$Actions.QuickfixOffBulb",
            "com.intellij.icons.AllIcons$Actions.Lightning",
            "com.intellij.icons.AllIcons$Actions.Share",
            "com.intellij.icons.AllIcons$Actions.StartDebugger",
            "com.intellij.icons.AllIcons$Toolbar.Unknown",
            "com.intellij.icons.AllIcons$Nodes.Class",
            "com.intellij.icons.AllIcons$Nodes.Method",
            "com.intellij.icons.AllIcons$Nodes.Field"
    };
    /*
    This map caches modified icons (colorized, saturated),
    so icons of the same shape and color are not created again each time
     */
    private static Map<String, Icon> iconCache = new HashMap<String, Icon>();

    public static Icon colorize(final Icon icon, final Color color, final boolean scaleSaturation)
    {
        // The key holds the color's full ARGB value, the flag and the pixel hash, so different
        // icon instances with equal pixels share one entry; entries are never removed.
        String key = "colorize_" + color.getRGB() + "_" + scaleSaturation + "_" + iconHash(icon);
        if (!iconCache.containsKey(key)) {
            // Only the color's red, green and blue feed the HSB target, and its alpha plays no
            // part in the filter.
            float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
            ColorizeFilter filter = new ColorizeFilter(hsb, scaleSaturation);
            iconCache.put(key, applyPixelFunction(icon, filter));
        }
        return iconCache.get(key);
    }


    public static Icon saturate(@NotNull final Icon source, final float saturation)
    {
        String key = "saturation_" + saturation + "_" + iconHash(source);
        if (!iconCache.containsKey(key)) {
            SaturationFilter filter = new SaturationFilter(saturation);
            iconCache.put(key, applyPixelFunction(source, filter));
        }
        return iconCache.get(key);
    }

    public static Icon applyPixelFunction(@NotNull final Icon source, final PixelFunction pixelFunction)
    {
        // TYPE_INT_ARGB_PRE rasters hold premultiplied samples, so the function receives and
        // returns color components already multiplied by alpha.
        BufferedImage inputImage = UIUtil.createImage(source.getIconWidth(), source.getIconHeight(), BufferedImage.TYPE_INT_ARGB_PRE);
        Graphics2D g = inputImage.createGraphics();
        source.paintIcon(null, g, 0, 0);
        g.dispose();

        // The output starts fully transparent, and pixels with alpha 0 stay that way without the
        // function being called.
        BufferedImage outputImage = UIUtil.createImage(source.getIconWidth(), source.getIconHeight(), BufferedImage.TYPE_INT_ARGB_PRE);
        int[] pixel = new int[4];
        for (int i = 0; i < inputImage.getRaster().getHeight(); i += 1) {
            for (int j = 0; j < inputImage.getRaster().getWidth(); j += 1) {
                inputImage.getRaster().getPixel(j, i, pixel);
                if (pixel[3] != 0) {
                    // The returned array becomes the buffer that getPixel fills next, so a
                    // PixelFunction must return an array of at least four ints.
                    pixel = pixelFunction.transform(pixel);
                    outputImage.getRaster().setPixel(j, i, pixel);
                } 
            }
        }
        
        return new ImageIconWrapper(outputImage);
    }

    // Create a hash for comparing icons for cache key
    public static int iconHash(Icon icon)
    {
        // With a factor of 1 the whole icon is sampled, and the hash is Arrays.hashCode over the
        // grabbed ARGB ints.
        int decimationFactor = 1;
        Image image = toImage(icon);
        int width = icon.getIconWidth()/decimationFactor;
        int height = icon.getIconHeight()/decimationFactor;
        int[] pixels = new int[width*height];
        PixelGrabber pg = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
        try {
            pg.grabPixels();
        } catch (InterruptedException e) {
            // If the grab is interrupted, the hash is computed over whatever pixels were filled in
            // so far.
            e.printStackTrace(ArmoryLog.stdoutStream());
        }
        return Arrays.hashCode(pixels);
    }

    public static Image toImage(Icon icon)
    {
        // An ImageIcon hands back its own image; any other icon is painted into an image
        // compatible with the default screen, which needs a non-headless environment.
        if(icon instanceof ImageIcon) {
            return ((ImageIcon)icon).getImage();
        } else {
            int w = icon.getIconWidth();
            int h = icon.getIconHeight();
            GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            GraphicsDevice gd = ge.getDefaultScreenDevice();
            GraphicsConfiguration gc = gd.getDefaultConfiguration();
            // createCompatibleImage(w, h) gives an opaque image, so transparent parts of the icon
            // are not kept here.
            BufferedImage img = gc.createCompatibleImage(w, h);
            Graphics2D g = img.createGraphics();
            icon.paintIcon(null, g, 0, 0);
            g.dispose();
            return img;
        }
    }

    @Nullable
    public static Icon loadIcon(@Nullable String path)
    {
        if (path == null)
        {
            return null;
        }
        try {
            // Example: "com.intellij.icons.AllIcons$Nodes.Folder" gives class
            // "com.intellij.icons.AllIcons$Nodes" and static field "Folder". A path without a dot,
            // an unknown class or field, or a value that is not an Icon all end in null.
            int idx = path.lastIndexOf('.');
            String className = path.substring(0, idx);
            String fieldName = path.substring(idx + 1);
            return (Icon) Class.forName(className).getField(fieldName).get(null);
        } catch (Exception e) {
            Icon todoDefault = AllIcons.General.TodoDefault;
            Icon todoImportant = AllIcons.General.TodoImportant;
            Icon testIgnored = AllIcons.RunConfigurations.TestIgnored;
            Icon rating = AllIcons.Ide.Rating;
            return null;
        }
    }
    
    public static BufferedImage identicon(String username)
    {
        int width = 5;
        int height = 5;
        byte[] array = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // MD5 of the name's platform-charset bytes; the first three digest bytes supply both
            // the color and the on/off pattern.
            array = md.digest(username.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        WritableRaster raster = image.getRaster();
        int r = array[0] & 0xFF;
        int g = array[1] & 0xFF;
        int b = array[2] & 0xFF;
        // Off pixels are fully transparent, and on pixels use the digest color at full opacity.
        int rgba[] = {255, 255, 255, 0};
        int rgb[] = {r, g, b, 255};
        // the bottom five bits of the first three bytes of the md5 hash determine whether each pixel is on or off;
        // the columns are mirrored around the middle column
        for (int x = 0; x < width; ++x)
        {
            // Columns 0 to 2 use bytes 0 to 2, and columns 3 and 4 reuse bytes 1 and 0. For
            // example, a byte 0 equal to 5 has bits 0 and 2 set, which lights rows 0 and 2 in
            // columns 0 and 4.
            int byteIndex = x < width / 2 + 1 ? x : (width-1) - x; 
            for (int y = 0; y < height; ++y) {
                int turnOn = (array[byteIndex] >> y) & 1;
                int[] color = turnOn == 1 ? rgb : rgba;
                raster.setPixel(x, y, color);
            }
        }
        return image;
    }

    public static BufferedImage scale(BufferedImage source, int targetWidth, int targetHeight)
    {
        BufferedImage outputImage = UIUtil.createImage(targetWidth, targetHeight, BufferedImage.TYPE_INT_ARGB);
        AffineTransform tx = new AffineTransform();
        // Each axis is scaled by target size over source size, and nearest-neighbour keeps hard
        // edges, so a 5x5 identicon scaled to 40x40 becomes solid 8x8 blocks.
        tx.scale(targetWidth / (double) source.getWidth(), targetHeight / (double) source.getHeight());
        AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
        return op.filter(source, outputImage);
    }
}
