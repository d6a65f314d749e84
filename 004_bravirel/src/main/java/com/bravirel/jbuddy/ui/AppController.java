package com.bravirel.jbuddy.ui;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.text.StyleConstants;

import com.bravirel.jbuddy.Session;
import com.bravirel.popup.TreeComponent;
import com.bravirel.utils.BrowserLauncher;

/**
 * The messenger's application controller: its one instance, the session
 * of the running program (the accounts of the buddy list), the handlers
 * ({@link ViewPanel}) that its windows leave with it, and the actions that
 * menu items run by their key ({@link CommandMenuItem}, {@link ActionMenuItem}).
 */
public class AppController {
    private static AppController instance;

    public static synchronized AppController getInstance() {
        if (instance == null) {
            instance = new AppController();
        }
        return instance;
    }

    /** The on/off character options that the editors' options menu offers. */
    public static Object[] getConfiguration() {
        return new Object[] { StyleConstants.Bold, StyleConstants.Italic, StyleConstants.Underline,
                StyleConstants.StrikeThrough };
    }

    /** The document tree that the menus work on: the {@link BuddyTreePanel} made last, or null. */
    BuddyTreePanel treePanel;
    private final MenuEntries entries = new MenuEntries();

    public BuddyTreePanel getTreePanel() {
        return treePanel;
    }

    public TreeComponent getTree() {
        return treePanel;
    }

    /** The tree that the document search runs on. */
    public TreeComponent getClient() {
        return treePanel;
    }

    /** The entries that open commands ({@link MenuEntry}). */
    public MenuEntries getActions() {
        return entries;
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

    /** Keeps a handler until it unregisters. */
    public void register(ViewPanel handler) {
        synchronized (handlers) {
            handlers.add(handler);
        }
    }

    /** True while the messenger's main window is up. */
    public static boolean isRunning() {
        return MainFrame.getFrame() != null && MainFrame.getFrame().isDisplayable();
    }

    public void unregister(ViewPanel handler) {
        synchronized (handlers) {
            handlers.remove(handler);
        }
    }

    private final Map actions = new HashMap();

    /** Keeps the action that a key runs. */
    public synchronized void register(Object key, Action action) {
        actions.put(key, action);
    }

    public synchronized Action getAction(Object key) {
        return (Action) actions.get(key);
    }

    /** Runs the action kept under a key, for a frame; a key without an action, or a disabled one, does nothing. */
    public void execute(Frame frame, Object key) {
        Action action = getAction(key);
        if (action != null && action.isEnabled()) {
            action.actionPerformed(new ActionEvent(frame != null ? frame : this,
                    ActionEvent.ACTION_PERFORMED, String.valueOf(key)));
        }
    }

    /** Opens a link in the browser; a link that cannot be opened is told in a dialog over the frame. */
    public void open(Frame frame, String link) {
        try {
            BrowserLauncher.openUrl(link);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(frame, link, String.valueOf(e.getMessage()), JOptionPane.ERROR_MESSAGE);
        }
    }
}
