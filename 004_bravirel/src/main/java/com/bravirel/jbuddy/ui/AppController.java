package com.bravirel.jbuddy.ui;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;

import com.bravirel.jbuddy.Session;

/**
 * The messenger's application controller: its one instance, the session
 * of the running program (the accounts of the buddy list) and the handlers
 * ({@link ViewPanel}) that its windows leave with it.
 */
public class AppController {
    private static AppController instance;

    public static synchronized AppController getInstance() {
        if (instance == null) {
            instance = new AppController();
        }
        return instance;
    }

    public Session getSession() {
        return BuddyList.getInstance();
    }

    private final List handlers = new ArrayList();

    /** True when the windows run without the messenger's main window. */
    public static boolean isStandalone() {
        return MainFrame.getFrame() == null;
    }

    /** Keeps a task and executes it once the events under way are handled. */
    public void addTask(final ViewPanel task) {
        synchronized (handlers) {
            handlers.add(task);
        }
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                task.execute();
            }
        });
    }

    public void unregister(ViewPanel handler) {
        synchronized (handlers) {
            handlers.remove(handler);
        }
    }
}
