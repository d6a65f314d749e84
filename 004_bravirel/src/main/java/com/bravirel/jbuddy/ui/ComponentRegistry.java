package com.bravirel.jbuddy.ui;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.UIManager;

/**
 * A menu of predefined messages: choosing one hands it to a {@link Messenger}.
 * The class also keeps the components that are redrawn when the look and
 * feel changes ({@link UiRefreshListener3}) and the registry of each
 * messenger, which that change drops ({@link CacheClearListener}), so that
 * menu items are built anew in the new look.
 */
class ComponentRegistry {
    private static final Map components = new HashMap();
    private static final Map cache = new HashMap();


    static {
        UIManager.addPropertyChangeListener(new CacheClearListener());
        MainFrame.getEventSource().addListener(new UiRefreshListener3(null));
    }

    final Map items = new HashMap();
    Messenger listener;

    private ComponentRegistry(Messenger listener) {
        this.listener = listener;
    }

    /** The registry of a messenger's messages. */
    static synchronized ComponentRegistry forMessenger(Messenger messenger) {
        ComponentRegistry registry = (ComponentRegistry) cache.get(messenger);
        if (registry == null) {
            registry = new ComponentRegistry(messenger);
            cache.put(messenger, registry);
        }
        return registry;
    }

    /** Fills a menu with an item for each message. */
    void fill(JMenu menu, Message[] messages) {
        for (int i = 0; i < messages.length; i++) {
            JMenuItem item = new JMenuItem(messages[i].getText());
            item.addActionListener(new SourceSelectionListener(this));
            items.put(item, messages[i]);
            menu.add(item);
        }
    }

    static void register(String name, JComponent component) {
        components.put(name, component);
    }

    static Map getComponents() {
        return components;
    }

    static Map getCache() {
        return cache;
    }
}
