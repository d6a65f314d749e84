/*
 * Turns mouse activity over a read-only editor pane into link hover and click handling. Every
 * mouse event passes through mouseMoved, which finds the character element under the pointer,
 * keeps the hovered element and its link style in two fields, swaps cursors and fires EXITED and
 * ENTERED events as links are crossed. A click on a link runs its Runnable, or fires ACTIVATED
 * when there is none. install attaches the handler to a pane and uninstall detaches it.
 */
package com.bravirel.export.html;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.MouseInputAdapter;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyledDocument;

public class HyperlinkMouseHandler extends MouseInputAdapter {
	
	private Element hoverElement;
	private ElementStyle hoverLink;
	
	/**
	 * viewToModel gives -1 when the point maps to no position, so null here means nothing is under
	 * the pointer.
	 */
	protected static Element elementAt(JEditorPane editorPane, int x, int y) {
		int pos = editorPane.viewToModel(new Point(x, y));
		if (pos > -1) {
			return ((StyledDocument) editorPane.getDocument()).getCharacterElement(pos);
		} else {
			return null;
		}
	}
	
	protected static void clearElementStyle(JEditorPane editorPane, Element e) {
		int start = e.getStartOffset();
		int end = e.getEndOffset();
		
		((StyledDocument) editorPane.getDocument()).setCharacterAttributes(
				start, end - start,
				SimpleAttributeSet.EMPTY,
				false);
	}
	
	public void install(JEditorPane editorPane) {
		editorPane.addMouseListener(this);
		editorPane.addMouseMotionListener(this);
	}
	
	public void uninstall(JEditorPane editorPane) {
		editorPane.removeMouseListener(this);
		editorPane.removeMouseMotionListener(this);
	}
	
	public void mouseClicked(MouseEvent e) {
		JEditorPane me = (JEditorPane) e.getSource();
		
		if (!me.isEditable()) {
			Element element = elementAt(me, e.getX(), e.getY());
			if (element != null) {
				ElementStyle style = AttributeConverter.getStyle(element.getAttributes());
				if (style != null) {
					hoverLink.setActive(true);
					clearElementStyle(me, element);
					Runnable r = style.getRunnable();
					if (r != null) {
						try {
							r.run();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} else {
						fireHyperlinkEvent(HyperlinkEvent.EventType.ACTIVATED, me, hoverLink, hoverElement);
					}
				}
			}
		}
		// Hover tracking also runs after a click, so the cursor and the ENTERED and EXITED events
		// follow the click position.
		mouseMoved(e);
	}
	
	public void mousePressed(MouseEvent e) {
		mouseMoved(e);
	}
	
	public void mouseReleased(MouseEvent e) {
		mouseMoved(e);
	}
	
	public void mouseEntered(MouseEvent e) {
		mouseMoved(e);
	}
	
	public void mouseExited(MouseEvent e) {
		mouseMoved(e);
	}
	
	public void mouseMoved(MouseEvent e) {
		JEditorPane me = (JEditorPane) e.getSource();
		if (!me.isEditable()) {
			FontSizeBase kit = (FontSizeBase) me.getEditorKit();
			Element element = elementAt(me, e.getX(), e.getY());
			
			// Staying on the same element, including staying over no element, changes nothing;
			// otherwise any link being left is first reported as EXITED.
			if (element == hoverElement) {
				return;
			} else {
				if (hoverLink != null) {
					fireHyperlinkEvent(HyperlinkEvent.EventType.EXITED, me, hoverLink, hoverElement);
				}
			}
			
			ElementStyle style = (element != null) ? AttributeConverter.getStyle(element.getAttributes()) : null;
			
			// The cursor changes only between link and non-link, so moving straight from one link
			// to another keeps the hand cursor while still firing ENTERED for the new link.
			if (style == null) {
				if (hoverLink != null) {
					me.setCursor(kit.getDefaultCursor());
				}
			} else {
				if (hoverLink == null) {
					me.setCursor(kit.getHandCursor());
				}
				fireHyperlinkEvent(HyperlinkEvent.EventType.ENTERED, me, style, element);
			}
			
			hoverElement = element;
			hoverLink = style;
		}
	}
	
	/**
	 * If the style's URL string does not parse as a URL, the event is dropped without notice.
	 */
	protected void fireHyperlinkEvent(HyperlinkEvent.EventType type, JEditorPane editorPane, ElementStyle style, Element element) {
		try {
			editorPane.fireHyperlinkUpdate(new HyperlinkEvent(editorPane, type, new URL(style.getUrl()), style.getUrl()));
		} catch (MalformedURLException e) {
		}
	}
}
