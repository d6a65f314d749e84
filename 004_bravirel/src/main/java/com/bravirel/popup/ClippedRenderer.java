/*
 * Paints this StyledLabel with its clip set to the visible part of the owner's grandparent
 * component, so drawing stops at that component's visible edge.
 */
package com.bravirel.popup;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

class ClippedRenderer extends StyledLabel {
  private final ComponentView owner;

  public void paint(Graphics g) {
    JComponent jc = (JComponent)owner.getParent().getParent();
    Rectangle area = jc.getVisibleRect();
    // The visible area is measured in the grandparent's coordinates, so it is converted into this
    // label's coordinates before it becomes the clip.
    area = SwingUtilities.convertRectangle(jc, area, this);
    g.setClip(area);
    super.paint(g);
  }

  private ClippedRenderer(ComponentView view) {
    super(view);
    owner = view;
  }
  /**
   * Passes the view to the private constructor; the second argument is ignored.
   */
  ClippedRenderer(ComponentView view, Object unused) {
    this(view);
  }

}
