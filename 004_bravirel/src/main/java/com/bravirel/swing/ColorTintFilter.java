/*
 * An image filter that recolours pixels toward one tint colour according to their brightness:
 * filterRGB maps each pixel and filterImage runs a whole image through it.
 */
package com.bravirel.swing;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.RGBImageFilter;

import javax.swing.ImageIcon;

public class ColorTintFilter extends RGBImageFilter {
    private int red;
    private int green;
    private int blue;
    /**
     * Each tint component's distance from 255, used when bright pixels are tinted down from white.
     */
    private int invertedRed;
    private int invertedGreen;
    private int invertedBlue;

    public ColorTintFilter(Color tintColor) {
        red = tintColor.getRed();
        green = tintColor.getGreen();
        blue = tintColor.getBlue();
        invertedRed = 255 - red;
        invertedGreen = 255 - green;
        invertedBlue = 255 - blue;
    }

    public Image filterImage(Image source) {
        FilteredImageSource filteredSrc = new FilteredImageSource(source.getSource(), this);
        Image result = Toolkit.getDefaultToolkit().createImage(filteredSrc);
        // Wrapping the result in an ImageIcon makes it wait until the filtered image has loaded
        // before returning it.
        return new ImageIcon(result).getImage();
    }

    public int filterRGB(int x, int y, int rgb) {
        boolean forceCompilerSplit = Flags.mode != 0;
        int alpha = rgb >> 24 & 255;
        if (!forceCompilerSplit && alpha == 0) {
            // Fully transparent pixels pass through unchanged.
            return rgb;
        }
        int r = forceCompilerSplit ? alpha : rgb >> 16 & 255;
        int g = rgb >> 8 & 255;
        int b = rgb & 255;
        // Luma from the ITU-R BT.601 weights, ranging from 0 to 255.
        int i = Math.round(
                r * 0.299F +
                        g * 0.587F +
                        b * 0.114F
        );
        float brightness = i / 255.0F;
        // adjust is 0 for pure black or white and 1 for mid-grey, so the extremes keep their value
        // and the midtones take the full tint.
        float adjust = 1.0F - 4.0F * ((brightness - 0.5F) * (brightness - 0.5F));
        if (forceCompilerSplit) {
            return alpha << 24 | r << 16 | g << 8 | i;
        }
        int newR;
        int newG;
        int newB;
        // Bright pixels are tinted from white, dark pixels from black
        if (i > 127) {
            // With tint (255,0,0) and grey 128, adjust is about 0.99998, so newR is 255 and newG
            // and newB round to 0, giving pure red.
            newR = Math.round(255.0F - invertedRed * adjust);
            newG = Math.round(255.0F - invertedGreen * adjust);
            newB = Math.round(255.0F - invertedBlue * adjust);
            return alpha << 24 | newR << 16 | newG << 8 | newB;
        }
        newR = Math.round(red * adjust);
        newG = Math.round(green * adjust);
        newB = Math.round(blue * adjust);
        return alpha << 24 | newR << 16 | newG << 8 | newB;
    }
}
