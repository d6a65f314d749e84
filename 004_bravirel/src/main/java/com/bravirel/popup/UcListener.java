/*
 * Keeps the preference windows in step as items come and go. An event's old value is taken out of
 * the sync and its new value is synced, either a single item or every counted item of a whole
 * document.
 */
package com.bravirel.popup;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;

import com.bravirel.core.CountedNode;
import com.bravirel.core.Document2;

/** Follows the items of a tree's documents: new ones get their windows back. */
class UcListener implements PropertyChangeListener {
    private final PreferencesSync owner;

    UcListener(PreferencesSync owner, Object unused) {
        this.owner = owner;
    }

    public void propertyChange(PropertyChangeEvent event) {
        Object added = event.getNewValue();
        Object removed = event.getOldValue();
        // Removals run before additions, so when an event replaces one value with another, the old
        // windows are dropped before the new ones are synced.
        if (removed instanceof CountedNode) {
            owner.removeUc((CountedNode) removed);
        } else if (removed instanceof Document2) {
            for (Iterator i = ((Document2) removed).countedIterator(); i.hasNext();) {
                owner.removeUc((CountedNode) i.next());
            }
        }
        // A null value, or a value of any other type, is ignored on either side.
        if (added instanceof CountedNode) {
            owner.syncUc((CountedNode) added);
        } else if (added instanceof Document2) {
            for (Iterator i = ((Document2) added).countedIterator(); i.hasNext();) {
                owner.syncUc((CountedNode) i.next());
            }
        }
    }
}
