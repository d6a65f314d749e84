/*
 * Listens for hyperlink events and, only when a link is activated by a click, passes its URL as a
 * string to the owner's openLink; entered and exited events are ignored.
 */
package com.bravirel.swing;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class HyperlinkOpener implements HyperlinkListener
{
    private final LogTask owner;
    
    HyperlinkOpener(final LogTask owner) {
        this.owner = owner;
    }
    
    @Override
    public void hyperlinkUpdate(final HyperlinkEvent hyperlinkEvent) {
        if (hyperlinkEvent.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            this.owner.openLink(hyperlinkEvent.getURL().toExternalForm());
        }
    }
}
