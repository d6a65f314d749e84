package com.bravirel.gui.common;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * A read-only HTML pane that hands the address of each link the user
 * follows to {@link #showError(String)}.
 */
public abstract class HyperlinkPane extends JEditorPane {
    protected HyperlinkPane() {
        super("text/html", "");
        setEditable(false);
        addHyperlinkListener(new HyperlinkListener() {
            public void hyperlinkUpdate(HyperlinkEvent e) {
                if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                    showError(e.getURL() != null ? e.getURL().toString() : e.getDescription());
                }
            }
        });
    }

    /** Follows a link. */
    protected abstract void showError(String address);
}
