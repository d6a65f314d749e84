/*
 * Empties the shared ComponentRegistry cache on every property change, whichever property fired.
 */
package com.bravirel.jbuddy.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class CacheClearListener implements PropertyChangeListener {

    public void propertyChange(PropertyChangeEvent evt) {
        ComponentRegistry.getCache().clear();
    }
}
