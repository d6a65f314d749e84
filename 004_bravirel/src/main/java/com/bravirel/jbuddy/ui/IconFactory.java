package com.bravirel.jbuddy.ui;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The icons of the buddy list, one per label (such as a state name), read
 * from the images beside this class. The art is missing: a blank placeholder
 * stands in for an image that is not there.
 */
class IconFactory {
    private static final Map icons = new HashMap();

    static synchronized Icon getIcon(String label) {
        Icon icon = (Icon) icons.get(label);
        if (icon == null) {
            URL url = IconFactory.class.getResource(label + ".png");
            icon = url != null ? new ImageIcon(url)
                    : new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
            icons.put(label, icon);
        }
        return icon;
    }
}
