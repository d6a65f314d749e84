/*
 * Wraps a CommandEntry's view in a null-layout panel with a 1-pixel outline. It can add a darker
 * button strip on the right and a shade over the whole panel.
 */
package com.bravirel.popup;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;

class PopupPanel extends JPanel {

  private final CommandEntry owner;

  PopupPanel(CommandEntry projectCmdFrame) {
    super(null);
    this.owner = projectCmdFrame;
    add(CommandEntry.getView(projectCmdFrame));
  }

  public void doLayout() {
    Dimension preferredSize = CommandEntry.getView(owner).getPreferredSize();
    CommandEntry.getView(owner).setBounds(1, 1, preferredSize.width, preferredSize.height);
  }

  public Dimension getPreferredSize() {
    Dimension dimension = CommandEntry.getView(owner).getPreferredSize();
    // Example: a 100x20 view gives 102x22. With a button, the width grows by that padded height
    // plus 1, to 125.
    dimension.width += 2;
    dimension.height += 2;
    if (CommandEntry.hasButton(owner)) {
      dimension.width += dimension.height + 1;
    }
    return dimension;
  }

  public void paint(Graphics graphics) {
    int componentWidth = getWidth();
    int componentHeight = getHeight();
    if (CommandEntry.getFillColor(owner) != null) {
      graphics.setColor(CommandEntry.getFillColor(owner));
      graphics.fillRect(1, 1, componentWidth - 2, componentHeight - 2);
    }
    super.paint(graphics);
    graphics.setColor(getBackground().darker());
    if (CommandEntry.hasButton(owner)) {
      // The strip starts just right of the view. With a 100-wide view in a 125-wide panel, it
      // fills x 101 to 123, inside the outline.
      int pressX = 1 + CommandEntry.getView(owner).getWidth();
      graphics.fillRect(pressX, 1, componentWidth - pressX - 1, componentHeight - 2);
      Rectangle bounds = CommandEntry.getIconBounds(owner);
      graphics.drawImage(CommandEntry.getButtonImage(), bounds.x, bounds.y, this);
    }
    graphics.drawRect(0, 0, componentWidth - 1, componentHeight - 1);
    // Shade is painted last, so it dims the content, the button and the outline alike.
    if (CommandEntry.isShaded(owner)) {
      graphics.setColor(CommandEntry.getShadeColor());
      graphics.fillRect(0, 0, componentWidth, componentHeight);
    }
  }
}
