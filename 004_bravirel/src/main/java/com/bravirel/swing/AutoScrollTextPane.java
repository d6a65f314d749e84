/*
 * Text pane that keeps following appended text. appendText checks whether the end of the document
 * is visible in the enclosing viewport before inserting, and only then queues a scroll to the end
 * on the event thread, so a user who has scrolled up stays where they are. When Flags.mode is 0 it
 * also sizes its viewport height from rowCount text lines and sets text antialiasing from the
 * antialiased flag on each paint. Tooltips are registered while the pane is displayable, and a
 * TextPaneCaret is installed on each UI update.
 */
package com.bravirel.swing;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JTextPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;

public class AutoScrollTextPane extends JTextPane {
   private boolean antialiased = false;
   private boolean fitWidth = true;
   /**
    * Number of text lines the viewport height is sized for; zero or less leaves the default
    * viewport size.
    */
   private int rowCount = 3;
   private boolean atEnd;
   public static int counter = 0;

   public AutoScrollTextPane() {
      this.setDragEnabled(true);
      this.addMouseListener(new PressStateListener(this, null));
   }

   public boolean getAntialiased() {
      return this.antialiased;
   }

   public void setAntialiased(boolean antialiased) {
      this.antialiased = antialiased;
      this.revalidate();
      this.repaint();
   }

   public boolean getFitWidth() {
      return this.fitWidth;
   }

   public void setFitWidth(boolean fitWidth) {
      this.fitWidth = fitWidth;
   }

   public int getRowCount() {
      return this.rowCount;
   }

   public void setRowCount(int rowCount) {
      this.rowCount = rowCount;
   }

   /**
    * In mode 0 with a JViewport parent, takes the rectangle of the position just past the last
    * character, moves it to the view's left edge with width 1 so only its vertical place counts,
    * and tests containment: with the view spanning y 0 to 200, an end at y 180 and height 16 is at
    * the end, one at y 300 is not. Any other parent gives false.
    */
   public boolean isViewAtEnd() {
      int mode = Flags.mode;
      Container parent = this.getParent();
      if(mode != 0 || parent instanceof JViewport) {
         JViewport viewport = (JViewport)parent;

         try {
            Rectangle viewRect = viewport.getViewRect();
            Rectangle endRect = this.modelToView(this.getDocument().getLength());
            Rectangle bounds = endRect;
            if(mode == 0) {
               if(endRect == null) {
                  return false;
               }
               endRect.x = viewRect.x;
               endRect.width = 1;
               bounds = viewRect;
            }

            return bounds.contains(endRect);
         } catch (BadLocationException e) {
            e.printStackTrace();
         }
      }

      return false;
   }

   public void scrollToEnd() {
      SwingUtilities.invokeLater(new ScrollToEndTask(this));
   }

   public void appendText(String text) {
      this.appendText(text, (AttributeSet)null);
   }

   public void appendText(String text, AttributeSet attributes) {
      // Checked before inserting, since the insert itself pushes the end below the visible area.
      boolean wasAtEnd = this.isViewAtEnd();

      try {
         StyledDocument document = this.getStyledDocument();
         document.insertString(document.getLength(), text, attributes);
      } catch (Exception e) {
         e.printStackTrace();
      }

      if(wasAtEnd) {
         this.scrollToEnd();
      }

   }

   public void addNotify() {
      super.addNotify();
      ToolTipManager.sharedInstance().registerComponent(this);
   }

   public void removeNotify() {
      super.removeNotify();
      ToolTipManager.sharedInstance().unregisterComponent(this);
   }

   public void updateUI() {
      super.updateUI();
      // Installing a new UI delegate puts in a default caret, so the custom caret is set again
      // after every look-and-feel change.
      this.setCaret(new TextPaneCaret(this));
   }

   public Dimension getPreferredScrollableViewportSize() {
      int mode = Flags.mode;
      // Height is line height times rowCount plus top and bottom margin, e.g. 16 × 3 + 2 + 2 = 52,
      // while width comes from the superclass; without a Graphics, as before the pane is
      // displayable, the default size is used.
      if(mode == 0 && this.rowCount > 0) {
         Font font = this.getStyledDocument().getFont(this.getInputAttributes());
         Graphics graphics = this.getGraphics();
         if(graphics != null) {
            int height = graphics.getFontMetrics(font).getHeight() * this.rowCount;
            Insets margin = this.getMargin();
            if(margin != null) {
               height += margin.top + margin.bottom;
            }
            Dimension size = super.getPreferredScrollableViewportSize();
            size.height = height;
            return size;
         }
      }

      return super.getPreferredScrollableViewportSize();
   }

   public void paint(Graphics graphics) {
      Graphics2D g2 = (Graphics2D)graphics;
      RenderingHints.Key key = RenderingHints.KEY_TEXT_ANTIALIASING;
      Object value = this;
      if(Flags.mode == 0) {
         value = this.antialiased ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF;
      }

      g2.setRenderingHint(key, value);
      super.paint(g2);
   }

   static boolean isAtEnd(AutoScrollTextPane pane) {
      return pane.atEnd;
   }

   public static boolean setAtEnd(AutoScrollTextPane pane, boolean atEnd) {
      pane.atEnd = atEnd;
      return atEnd;
   }
}
