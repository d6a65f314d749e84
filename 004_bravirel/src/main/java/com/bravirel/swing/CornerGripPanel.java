/*
 * A non-floatable toolbar that paints a resize grip in its bottom-right corner and passes its
 * mouse events to a WindowResizeHandler. The static block picks the grip icon and insets from
 * FeatureFlags.useLargeGrip and computes the allowed and supported flags once. Each instance
 * copies that icon and those insets when it is constructed. Package classes query the grip area
 * and the flags through the static helpers.
 */
package com.bravirel.swing;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseEvent;

import javax.swing.Icon;

import com.bravirel.utils.FeatureFlags;
import com.bravirel.utils.VersionCheck;

public class CornerGripPanel extends FlatToolBar {
    private static Icon defaultIcon;
    private static Insets defaultInsets;

    static {
        if ( FeatureFlags.useLargeGrip() ) {
            defaultIcon = new GripIcon(null);
            defaultInsets = new Insets(4, 4, 4, 4);
        } else {
            defaultIcon = new GripIcon2();
            defaultInsets = new Insets(2, 2, 1, 1);
        }

        String v = "";
        char[] chars = v.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final char k = switch (i % 5) {
                case 0 -> {{ yield (char) 0x7B; }}
                case 1 -> {{ yield (char) 0x5F; }}
                case 2 -> {{ yield (char) 0x3B; }}
                case 3 -> {{ yield (char) 0x1F; }}
                default -> {{ yield (char) 0x71; }}
            };
            chars[i] = (char) (chars[i] ^ k);
        }
        v = new String(chars).intern();
        // allowed holds the VersionCheck.isVersionAtLeast result for a string built by the same
        // five-key XOR over a literal.
        allowed = VersionCheck.isVersionAtLeast(v);
        supported = FeatureFlags.isSupported();
    }

    private Icon icon = defaultIcon;
    private Insets insets = defaultInsets;

    private static final boolean allowed;
    private static final boolean supported;

    public CornerGripPanel() {
        setFloatable(false);
        final WindowResizeHandler handler = new WindowResizeHandler(this);
        addMouseListener(handler);
        // One handler is registered for both button and motion events.
        addMouseMotionListener(handler);
    }

    public Dimension getPreferredSize() {
        final Dimension size = super.getPreferredSize();
        // The size grows to fit the icon plus its insets; with the small grip that is 2 + 11 + 1 =
        // 14 in both directions.
        size.width = Math.max( size.width, getHorizontalSpace() );
        size.height = Math.max( size.height, getVerticalSpace() );
        return size;
    }

    public void paint(Graphics g) {
        super.paint(g);
        // The icon sits in the bottom-right corner, inset by the right and bottom insets: on a 100
        // by 30 panel with the small grip it lands at (88, 18).
        icon.paintIcon(this, g, getWidth() - (icon.getIconWidth() + insets.right),
                getHeight() - (icon.getIconHeight() + insets.bottom));
    }

    private int getVerticalSpace() {
        return insets.top + icon.getIconHeight() + insets.bottom;
    }

    private int getHorizontalSpace() {
        return insets.left + icon.getIconWidth() + insets.right;
    }

    private boolean isInGripArea(MouseEvent evt) {
        boolean c = Flags.mode != 0;
        boolean found = evt.getX() >= getWidth() - getHorizontalSpace();
        if ( !c && found ) {
            // With Flags.mode zero, a hit needs both coordinates inside the corner block;
            // otherwise only the x test counts.
            found = evt.getY() >= getHeight() - getVerticalSpace();
        }
        return found;
    }

    static boolean isSupported() {
        return supported;
    }

    static boolean isGripHit(CornerGripPanel p, MouseEvent evt) {
        return p.isInGripArea(evt);
    }

    static boolean isAllowed() {
        return allowed;
    }
}
