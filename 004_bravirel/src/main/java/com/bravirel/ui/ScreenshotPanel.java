/*
 * Shows a captured screen image and lets the user mark a region on it. The constructor copies the
 * screenshot into an off-screen buffer and attaches key and mouse listeners, and paint only copies
 * that buffer. setMouseLocation, given a pointer position, draws the selection and its size label
 * into the buffer, then copies just the changed area to the screen. The selection is tinted by XOR
 * painting, so painting the same area again removes the tint.
 */
package com.bravirel.ui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Area;
import java.awt.image.BufferedImage;
import java.util.Map;

import com.bravirel.swing.Flags;
import com.bravirel.utils.FeatureFlags;

class ScreenshotPanel extends Panel {
    /**
     * Read once from FeatureFlags when the class loads.
     */
    static boolean supported;

    ScreenOverlay settings;
    /**
     * The last drawn selection, kept so the next call can erase only what changed; null when none
     * is drawn.
     */
    Rectangle selection;
    /**
     * The area of the last drawn label, which the next call restores from the screenshot.
     */
    Rectangle labelBounds;

    /**
     * The unmarked capture, used to restore label areas; buffer holds what is on screen.
     */
    BufferedImage screenshot;
    BufferedImage buffer;

    /**
     * While anchor is null, no selection is drawn and the label follows the pointer.
     */
    Point anchor;
    Point lastPoint;

    private static final String[] labels;
    static {
        String v1 = "";
        char[] chars = v1.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final char k = switch (i % 5) {
                case 0 -> 0x2C;
                case 1 -> 0x64;
                case 2 -> 0x29;
                case 3 -> 0x59;
                default -> 0x2D;
            };
            chars[i] = (char) (chars[i] ^ k);
        }
        v1 = new String(chars).intern();
        String v2 = "";
        chars = v2.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final char k = switch (i % 5) {
                case 0 -> 0x2C;
                case 1 -> 0x64;
                case 2 -> 0x29;
                case 3 -> 0x59;
                default -> 0x2D;
            };
            chars[i] = (char) (chars[i] ^ k);
        }
        v2 = new String(chars).intern();

        labels = new String[] {
                v1,
                v2
        };

        supported = FeatureFlags.isSupported();
    }

    public ScreenshotPanel(ScreenOverlay settings, BufferedImage screenshot) {
        this.settings = settings;
        this.screenshot = screenshot;

        setBackground( Color.black );
        setCursor( Cursor.getPredefinedCursor( Cursor.CROSSHAIR_CURSOR ) );

        addKeyListener( new EscapeKeyListener( this ) );

        final SelectionMouseListener listener = new SelectionMouseListener( this );
        addMouseListener( listener );
        addMouseMotionListener( listener );

        // The buffer is a separate copy, so the XOR marks and labels drawn into it leave the
        // screenshot intact.
        buffer = new BufferedImage(
                screenshot.getWidth(), screenshot.getHeight(), BufferedImage.TYPE_INT_RGB );
        final Graphics2D g2 = buffer.createGraphics();
        g2.drawImage( screenshot, 0, 0, null );
        g2.dispose();
    }

    public void paint(Graphics g) {
        g.drawImage( buffer, 0, 0, null );
    }

    void setMouseLocation(Point p) {
        // Most steps below run only when Flags.mode is 0, and the notes describe that case.
        boolean c = Flags.mode != 0;
        lastPoint = p;

        final Rectangle oldSelection = selection;
        Rectangle newSelection = null;
        String sizeText;
        // With an anchor, the selection spans from anchor to pointer, both included, and the label
        // gives its width and height; without one, the overlay's own text is shown.
        if ( c || anchor != null ) {
            selection = newSelection = selectionRect( anchor, p );
            sizeText = newSelection.width + labels[1] + newSelection.height;
        } else {
            selection = null;
            sizeText = null;
        }
        if ( !c && sizeText == null ) {
            sizeText = settings.text;
        }

        final Graphics2D g2 = buffer.createGraphics();

        // Rendering hints come from a toolkit desktop property when it is set; otherwise plain
        // antialiasing is used.
        if ( !c && this.settings.overlayEnabled ) {
            final Map hints = (Map) getToolkit().getDesktopProperty( labels[0] );
            if ( hints == null ) {
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);
            } else {
                g2.setRenderingHints( hints );
                if ( c ) {
                    UsageCounter.count++;
                    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                            RenderingHints.VALUE_ANTIALIAS_ON);
                }
            }
        }

        if ( !c ) {
            g2.setFont( settings.font );
        }
        final FontMetrics fm = getFontMetrics( settings.font );
        final Rectangle lb = fm.getStringBounds( sizeText, g2 ).getBounds();
        // Six extra pixels give the text a three-pixel margin on each side, since it is drawn at
        // lb.x + 3. The extra pixel of height leaves room for the shadow text drawn one pixel
        // lower.
        lb.width += 6;
        if ( !c && settings.background != null ) {
            lb.height += 1;
        }

        // The size label sits at the cursor corner, inside the selection
        if ( !c && anchor != null ) {
            // Puts the label in the selection's corner at the pointer. With anchor (10,10),
            // pointer (100,50) and a label 40 wide, lb.x is 61, so the label's right edge at 101
            // meets the selection's right edge.
            if ( p.x > anchor.x ) {
                lb.x = p.x - lb.width + 1;
            } else {
                lb.x = p.x;
            }

            if ( p.y > anchor.y ) {
                lb.y = p.y - lb.height + 1;
            } else {
                lb.y = p.y;
            }
        }

        if ( c || anchor == null ) {
            lb.x = p.x;
            lb.y = p.y;

            // With no selection, the label sits at the pointer, pushed back left or up to stay
            // inside the panel.
            if ( lb.x + lb.width > getWidth() ) {
                if ( c ) lb.y = getHeight() - lb.height;
                else lb.x = getWidth() - lb.width;
            }
            if ( !c && (lb.y + lb.height > getHeight()) ) {
                lb.y = getHeight() - lb.height;
            }
        }

        final Rectangle oldLabelBounds = labelBounds;
        labelBounds = lb;

        // XOR with the same colour undoes itself, so filling the old selection minus the new one
        // again clears the tint there.
        if ( !c && oldSelection != null ) {
            final Area r = new Area( oldSelection );
            if ( newSelection != null ) {
                r.subtract( new Area( newSelection ) );
            }
            g2.setXORMode( Color.white );
            g2.setColor( settings.color );
            g2.fill( r );
        }
        // Copying the screenshot over the old label removes both the label and any tint beneath
        // it.
        if ( !c && oldLabelBounds != null ) {
            int x1 = oldLabelBounds.x;
            int y1 = oldLabelBounds.y;
            int x2 = x1 + oldLabelBounds.width;
            int y2 = y1 + oldLabelBounds.height;
            g2.setPaintMode();
            g2.drawImage( screenshot, x1, y1, x2, y2, x1, y1, x2, y2, null );
        }
        if ( c ? oldSelection != null : newSelection != null ) {
            final Area r = new Area( newSelection );
            if ( !c && oldSelection != null ) {
                r.subtract( new Area( oldSelection ) );
            }
            if ( c ? oldSelection != null : oldLabelBounds != null ) {
                // The part of the new selection under the old label was just restored untinted, so
                // it is tinted again.
                r.add( new Area( newSelection.intersection( oldLabelBounds ) ) );
            }
            g2.setXORMode( Color.white );
            g2.setColor( settings.color );
            g2.fill( r );
        }

        g2.setPaintMode();
        g2.setColor( settings.shadowColor );
        g2.fill( lb );

        if ( !c ) {
            if ( settings.background != null ) {
                g2.setColor( settings.background );
                g2.drawString( sizeText, lb.x + 4, lb.y + fm.getAscent() + 1 );
            }
            g2.setColor( settings.textColor );
            g2.drawString( sizeText, lb.x + 3, lb.y + fm.getAscent() );

            g2.dispose();
        }

        // The screen needs the parts where the two selections differ plus both labels; the
        // bounding box of that area is copied from the buffer.
        final Area areaOfInterest = new Area();
        if ( !c && newSelection != null ) {
            areaOfInterest.add( new Area( newSelection ) );
        }
        if ( !c && oldSelection != null ) {
            areaOfInterest.add( new Area( oldSelection ) );
        }
        if ( !c && newSelection != null ) {
            if ( oldSelection != null ) {
                areaOfInterest.subtract( new Area( newSelection.intersection( oldSelection ) ) );
            }
        }
        if ( !c ) {
            areaOfInterest.add( new Area( lb ) );
        }
        if ( c ? newSelection != null : oldLabelBounds != null ) {
            areaOfInterest.add( new Area( oldLabelBounds ) );
        }

        final Graphics2D g3 = ( Graphics2D ) getGraphics();
        final Rectangle area = areaOfInterest.getBounds();
        g3.setClip( area.x, area.y, area.width, area.height );
        g3.drawImage( buffer, 0, 0, null );
        g3.dispose();
    }

    /**
     * Both corners are included: (10,10) and (100,50) give x 10, y 10, width 91 and height 41.
     */
    private static Rectangle selectionRect(Point p1, Point p2) {
        final int x = Math.min( p1.x, p2.x );
        final int y = Math.min( p1.y, p2.y );
        final int w = Math.abs( p1.x - p2.x ) + 1;
        final int h = Math.abs( p1.y - p2.y ) + 1;
        return new Rectangle( x, y, w, h );
    }
}
