/*
 * Passes each child of a changed CountedNode, cast to ContainerNode, to the owner's syncAd.
 */
package com.bravirel.popup;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;

import com.bravirel.core.ContainerNode;
import com.bravirel.core.CountedNode;

/** Follows the containers of an item: new ones get their windows back. */
class AdListener implements PropertyChangeListener {
    private final PreferencesSync owner;

    AdListener(PreferencesSync owner, Object unused) {
        this.owner = owner;
    }

    public void propertyChange(PropertyChangeEvent event) {
        // Events from any other source are ignored. Every child is synced, not only the one that
        // changed.
        if (event.getSource() instanceof CountedNode) {
            for (Iterator i = ((CountedNode) event.getSource()).childIterator(); i.hasNext();) {
                owner.syncAd((ContainerNode) i.next());
            }
        }
    }
}
