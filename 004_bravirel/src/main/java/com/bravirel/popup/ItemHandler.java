package com.bravirel.popup;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;

import com.bravirel.app.core.model.ModelItem;

/**
 * Keeps the entries of a model as a list that changes on the event thread only;
 * changes told on other threads are passed there.
 */
public class ItemHandler {
    private final List items = new ArrayList();

    /** Tells of an entry added (or removed) on any thread. */
    public void post(ModelItem item, boolean added) {
        if (EventQueue.isDispatchThread()) {
            if (added) {
                itemAdded(item);
            } else {
                itemRemoved(item);
            }
        } else {
            EventQueue.invokeLater(added ? (Runnable) new FirstTask(this, item) : new SecondTask(this, item));
        }
    }

    void itemAdded(ModelItem item) {
        items.add(item);
    }

    void itemRemoved(ModelItem item) {
        items.remove(item);
    }

    public List getItems() {
        return new ArrayList(items);
    }
}
