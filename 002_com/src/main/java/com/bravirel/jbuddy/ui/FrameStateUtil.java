package com.bravirel.jbuddy.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;

import javax.swing.JFrame;

/**
 * Helpers for frame state and dialog text.
 */
public class FrameStateUtil {

	/** Brings an iconified frame back before it is shown. */
	public static void applyState(JFrame frame, boolean visible) {
		if (visible) {
			frame.setExtendedState(frame.getExtendedState() & ~Frame.ICONIFIED);
		}
	}

	/** Whether the frame is the one the user works in now. */
	public static boolean isSelectedFrame(JFrame frame) {
		return frame.isActive();
	}

	/** Enables or disables a component and every component inside it. */
	public static void setEnabledRecursively(Component component, boolean enabled) {
		component.setEnabled(enabled);
		if (component instanceof Container) {
			Component[] children = ((Container) component).getComponents();
			for (int i = 0; i < children.length; i++) {
				setEnabledRecursively(children[i], enabled);
			}
		}
	}

	/** Turns plain text into HTML for a label, one line per line. */
	public static String toHtml(String text) {
		StringBuffer html = new StringBuffer("<html>");
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '<':
				html.append("&lt;");
				break;
			case '>':
				html.append("&gt;");
				break;
			case '&':
				html.append("&amp;");
				break;
			case '\n':
				html.append("<br>");
				break;
			default:
				html.append(c);
			}
		}
		return html.append("</html>").toString();
	}
}
