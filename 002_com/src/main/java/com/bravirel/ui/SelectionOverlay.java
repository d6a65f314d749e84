/*
 * Paints a rubber-band selection: a rectangle from an anchor point to the current pointer
 * position, filled with a translucent version of the overlay color, plus a small label showing the
 * selection size or, with no selection, the overlay's text. The anchor, current point and
 * rectangles are private but exposed through package-private static accessors, and the key, mouse
 * and motion handlers attached in the constructor receive this panel. Callers set the points and
 * call refreshSelection to recompute the rectangle; the next paint uses it after clearing the
 * previously painted rectangle and label.
 */
package com.bravirel.ui;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.Map;

import javax.swing.JPanel;

import com.bravirel.utils.ActivityFlags;

public class SelectionOverlay extends JPanel {
    final ScreenOverlay overlay;
    final Color borderColor;
    final Color fillColor;

    private Point anchorPoint;
    private Point currentPoint;
    private Rectangle selectionRect;
    private Rectangle lastSelectionRect;
    private Rectangle labelBounds;

    private static final String[] lookupStrings = new String[] {
        decode(""),
        decode("")
    };

    // Unmasks an XOR-encoded literal
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 70;
                    break;
                case 1:
                    key = 60;
                    break;
                case 2:
                    key = 25;
                    break;
                case 3:
                    key = 57;
                    break;
                default:
                    key = 105;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public SelectionOverlay(ScreenOverlay overlay) {
        int flag = ConfigFlags.flag;
        this.overlay = overlay;
        borderColor = overlay.color;
        // Keeps the border's RGB and replaces alpha with 0x44 (68 of 255), so an opaque red
        // 0xFFFF0000 becomes 0x44FF0000.
        Color transparent = new Color(borderColor.getRGB()
                & 0x00FFFFFF | 0x44000000, true);
        fillColor = transparent;

        // With translucency support the panel is simply non-opaque; otherwise it gets a
        // background, and white with alpha 1 keeps that background nearly invisible.
        if (flag == 0 && ActivityFlags.isTranslucencySupported()) {
            setOpaque(false);
        } else {
            if (flag == 0) {
                transparent = new Color(0x01FFFFFF, true);
            }
            setBackground(transparent);
        }

        addKeyListener(new KeyHandler(this, null));
        addMouseListener(new SelectionMouseListener2(this, null));
        addMouseMotionListener(new MouseMotionHandler(this, null));
    }

    protected void paintComponent(Graphics g) {
        int flag = ConfigFlags.flag;
        Graphics2D g2d = (Graphics2D) g;
        super.paintComponent(g2d);

        if (flag == 0) {
            // Until something sets it, the pointer's screen location from MouseInfo is used.
            if (currentPoint == null) {
                currentPoint = MouseInfo.getPointerInfo().getLocation();
            }
        } else {
            currentPoint = MouseInfo.getPointerInfo().getLocation();
        }

        if (flag == 0) {
            // Erases the areas painted last time so a shrinking rectangle or a moved label leaves
            // no trail.
            if (lastSelectionRect != null) {
                g2d.clearRect(lastSelectionRect.x, lastSelectionRect.y, lastSelectionRect.width, lastSelectionRect.height);
            }
        }

        if (flag == 0) {
            if (labelBounds != null) {
                g2d.clearRect(labelBounds.x, labelBounds.y, labelBounds.width, labelBounds.height);
            }
        }

        String labelText = null;

        if (flag != 0 || anchorPoint != null) {
            if (selectionRect != null) {
                g2d.setColor(borderColor);
                // Width and height minus one keep the one-pixel outline inside the rectangle, and
                // the fill is inset by one on each side: a 10x5 selection at (0,0) gets an outline
                // over 0..9 by 0..4 and an 8x3 fill at (1,1).
                g2d.drawRect(
                        selectionRect.x,
                        selectionRect.y,
                        selectionRect.width - 1,
                        selectionRect.height - 1);

                g2d.setColor(fillColor);
                g2d.fillRect(
                        selectionRect.x + 1,
                        selectionRect.y + 1,
                        selectionRect.width - 2,
                        selectionRect.height - 2);

                labelText = selectionRect.width
                        + lookupStrings[1] + selectionRect.height;
            }
        }

        if (flag == 0 && labelText == null) {
            labelText = overlay.text;
        }

        if (flag == 0) {
            if (overlay.overlayEnabled) {
                // Desktop rendering hints, when the toolkit provides them, are applied as a whole;
                // otherwise plain antialiasing is switched on.
                Map<RenderingHints.Key,Object> hints =
                        (Map<RenderingHints.Key,Object>)
                        getToolkit().getDesktopProperty(lookupStrings[0]);

                if (flag == 0) {
                    if (hints != null) {
                        g2d.setRenderingHints(hints);
                    } else {
                        g2d.setRenderingHint(
                                RenderingHints.KEY_ANTIALIASING,
                                RenderingHints.VALUE_ANTIALIAS_ON);
                    }
                }

                if (flag != 0) {
                    g2d.setRenderingHint(
                            RenderingHints.KEY_ANTIALIASING,
                            RenderingHints.VALUE_ANTIALIAS_ON);
                }
            }

            g2d.setFont(overlay.font);
        }

        FontMetrics fm = getFontMetrics(overlay.font);

        labelBounds = fm.getStringBounds(labelText, g2d).getBounds();
        // Six extra pixels leave three on each side, matching the text drawn at x + 3.
        labelBounds.width += 6;

        if (flag == 0) {
            if (overlay.background != null) {
                // One extra row makes room for the background copy of the text drawn one pixel
                // lower.
                labelBounds.height++;
            }
        }

        if (flag == 0) {
            if (anchorPoint != null) {
                // During a drag the label sits inside the selection at the pointer's corner: when
                // the pointer is right of the anchor the label's right edge ends at the pointer,
                // otherwise its left edge starts there, and likewise for y.
                if (currentPoint.x <= anchorPoint.x) {
                    labelBounds.x = currentPoint.x;
                } else {
                    labelBounds.x = (currentPoint.x - labelBounds.width) + 1;
                }

                if (currentPoint.y <= anchorPoint.y) {
                    labelBounds.y = currentPoint.y;
                } else {
                    labelBounds.y = (currentPoint.y - labelBounds.height) + 1;
                }
            } else {
                labelBounds.x = currentPoint.x;
                labelBounds.y = currentPoint.y;

                // Without an anchor the label follows the pointer but is pushed back inside the
                // panel: panel width 800, label width 60 and pointer x 780 give x 740.
                if ((labelBounds.x + labelBounds.width) > getWidth()) {
                    labelBounds.x = getWidth() - labelBounds.width;
                }

                if ((labelBounds.y + labelBounds.height) > getHeight()) {
                    labelBounds.y = getHeight() - labelBounds.height;
                }
            }
        }

        // The clip stays on the label for the rest of this paint, so the fill and both text passes
        // stay inside it.
        g2d.setClip(labelBounds);
        g2d.setColor(overlay.shadowColor);
        g2d.fill(labelBounds);

        if (flag == 0) {
            if (overlay.background != null) {
                g2d.setColor(overlay.background);
                // Drawn one pixel right and down under the main text, as a shadow.
                g2d.drawString(labelText, labelBounds.x + 4, (labelBounds.y + fm.getAscent()) + 1);
            }
        }

        g2d.setColor(overlay.textColor);
        g2d.drawString(labelText, labelBounds.x + 3, labelBounds.y + fm.getAscent());
    }

    /**
     * Recomputes the normalized rectangle between anchor and current point, counting both end
     * pixels: anchor (10,20) and pointer (4,25) give x 4, y 20, width 7, height 6. When either
     * point is missing it collapses to an empty rectangle at the origin.
     */
    private void updateSelectionRect() {
        int flag = ConfigFlags.flag;
        if (flag == 0) {
            if (selectionRect == null) {
                // Created once and then updated in place, so a reference obtained through
                // getSelectionRect sees later changes.
                selectionRect = new Rectangle();
            }
        }

        if (flag == 0) {
            if (anchorPoint != null) {
                if (currentPoint != null) {
                    selectionRect.x = Math.min(anchorPoint.x, currentPoint.x);
                    selectionRect.y = Math.min(anchorPoint.y, currentPoint.y);
                    selectionRect.width = Math.abs(currentPoint.x - anchorPoint.x) + 1;
                    selectionRect.height = Math.abs(currentPoint.y - anchorPoint.y) + 1;

                    if (flag == 0) {
                        return;
                    }
                }
            }
        }

        selectionRect.setBounds(0, 0, 0, 0);
    }

    /**
     * Package-private static accessors for the private drag state; each setter returns the value
     * it stored.
     */
    static Point setAnchorPoint(SelectionOverlay selectionOverlay, Point point) {
        selectionOverlay.anchorPoint = point;
        return point;
    }

    static Rectangle setSelectionRect(SelectionOverlay selectionOverlay, Rectangle rect) {
        selectionOverlay.selectionRect = rect;
        return rect;
    }

    static Point getAnchorPoint(SelectionOverlay selectionOverlay) {
        return selectionOverlay.anchorPoint;
    }

    static Rectangle getSelectionRect(SelectionOverlay selectionOverlay) {
        return selectionOverlay.selectionRect;
    }

    static void refreshSelection(SelectionOverlay selectionOverlay) {
        selectionOverlay.updateSelectionRect();
    }

    static Point setCurrentPoint(SelectionOverlay selectionOverlay, Point point) {
        selectionOverlay.currentPoint = point;
        return point;
    }

    static Rectangle getLastSelectionRect(SelectionOverlay selectionOverlay) {
        return selectionOverlay.lastSelectionRect;
    }

    static Rectangle setLastSelectionRect(SelectionOverlay selectionOverlay, Rectangle rect) {
        selectionOverlay.lastSelectionRect = rect;
        return rect;
    }
}
