/*
 * Keeps a window manager's state and the Preferences tree in step. restore reads the visible and
 * grouped flags and reopens windows for each counted node and each of its container children that
 * already have a stored subnode. save writes the flags back, along with the state of every listed
 * window. setEnabled(true) registers listeners on the manager and on the node data, which also
 * opens windows for existing nodes that have stored preferences. setEnabled(false) removes those
 * listeners, and repeating the current state does nothing. Window preferences sit under two child
 * nodes: counted nodes keyed by their key, container nodes keyed by key and then node name.
 */
package com.bravirel.popup;

import com.bravirel.app.core.ChildNodes;
import com.bravirel.core.ContainerNode;
import com.bravirel.core.CountedNode;
import com.bravirel.core.MenuCommand;
import com.bravirel.core.NodeData;
import java.awt.EventQueue;
import java.beans.PropertyChangeEvent;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class PreferencesSync {
    /**
     * Child node names are computed once, at class load, through decode.
     */
    private static final String ucNodeName = decode("");
    private static final String adNodeName = decode("");

    protected final WindowManager treeModel;
    protected final Preferences preferences;
    private boolean isEnabled;

    /**
     * Maps each attached window to its store, so detach can disable the right one.
     */
    private Map nodeSyncers = new LinkedHashMap();

    /**
     * Listeners are created once, so the instances removed later are the same ones that were
     * added.
     */
    private NodeListener nodeListener = new NodeListener(this, null);
    private ActionListenerAdapter modelListener = new ActionListenerAdapter(this, null);
    private UcListener ucListener = new UcListener(this, null);
    private AdListener adListener = new AdListener(this, null);

    /**
     * From restore and save: keys[0] holds the grouped flag (default true) and keys[1] holds the
     * visible flag (default false).
     */
    private static final String[] keys = { decode(""), decode("") };

    /** Reverses the XOR masking applied to the string constants. */
    private static String decode(String masked) {
        // Each character is XORed with one of five values chosen by its index mod 5, so the
        // pattern repeats every five characters. Because XOR undoes itself, applying the same
        // masks again restores the input. The result is interned.
        char[] chars = masked.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            // Example: index 7 gives 7 % 5 = 2, so that character uses the case 2 value.
            switch (index % 5) {
                case 0:
                    mask = 97;
                    break;
                case 1:
                    mask = 9;
                    break;
                case 2:
                    mask = 26;
                    break;
                case 3:
                    mask = 5;
                    break;
                default:
                    mask = 31;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        return new String(chars).intern();
    }

    public PreferencesSync(WindowManager model, Preferences prefs) {
        super();
        this.treeModel = model;
        this.preferences = prefs;
    }

    public WindowManager getTreeModel() {
        return treeModel;
    }

    public Preferences getPreferences() {
        return preferences;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public synchronized void setEnabled(boolean newState) {
        // The early return stops listeners from being registered twice, or removed when they were
        // never added.
        if (newState == isEnabled) return;
        isEnabled = newState;
        if (newState) {
            treeModel.addPropertyChangeListener(nodeListener);
            treeModel.addListener(modelListener);
            attachListeners();
        } else {
            treeModel.removePropertyChangeListener(nodeListener);
            treeModel.removeListener(modelListener);
            detachListeners();
        }
    }

    public synchronized void restore() {
        // Only reads preferences: lookups pass create=false, so a node with no saved subnode opens
        // no window.
        treeModel.setVisible(preferences.getBoolean(keys[1], false));
        treeModel.setGrouped(preferences.getBoolean(keys[0], true));
        NodeData model = treeModel.getFrame().getSession().getProject().getNodeData();
        for (Iterator iter = model.iterator(); iter.hasNext();) {
            // The casts assume the node data yields only CountedNode instances and their children
            // only ContainerNode instances.
            CountedNode uc = (CountedNode) iter.next();
            Preferences prefs = getUcPrefs(uc, false);
            if (prefs != null) {
                ManagedWindow window = treeModel.openWindow(uc);
                WindowPositionStore store = new WindowPositionStore(window, prefs);
                store.restore();
            }

            for (Iterator iter2 = uc.childIterator(); iter2.hasNext();) {
                ContainerNode ad = (ContainerNode) iter2.next();
                prefs = getAdPrefs(ad, false);
                if (prefs != null) {
                    ManagedWindow window = treeModel.openWindow(ad);
                    WindowPositionStore store = new WindowPositionStore(window, prefs);
                    store.restore();
                }
            }
        }
    }

    public synchronized void save() {
        preferences.putBoolean(keys[1], treeModel.isVisible());
        preferences.putBoolean(keys[0], treeModel.isGrouped());
        List windows = treeModel.listWindows();
        for (Iterator iter = windows.iterator(); iter.hasNext();) {
            ManagedWindow window = (ManagedWindow) iter.next();
            // Here getPrefsFor creates missing subnodes, so every listed counted or container
            // window gets one; windows for any other command are skipped.
            Preferences prefs = getPrefsFor(window);
            if (prefs != null) {
                WindowPositionStore store = new WindowPositionStore(window, prefs);
                store.save();
            }
        }
    }


    protected Preferences getUcNode() {
        return preferences.node(ucNodeName);
    }

    protected Preferences getAdNode() {
        return preferences.node(adNodeName);
    }

    /**
     * Returns the subnode named by the command's key string under the container root. With create
     * false it returns null when the subnode is missing or the backing store fails; with create
     * true, node() creates it.
     */
    protected Preferences getParentPrefs(MenuCommand ad, boolean create) {
        Preferences root = getAdNode();
        String name = ad.getKey().toString();
        try {
            if (!create && !root.nodeExists(name)) return null;
        } catch (BackingStoreException e) {
            return null;
        }
        return root.node(name);
    }

    protected Preferences getUcPrefs(MenuCommand uc, boolean create) {
        Preferences root = getUcNode();
        String name = uc.getKey().toString();
        try {
            if (!create && !root.nodeExists(name)) return null;
        } catch (BackingStoreException e) {
            return null;
        }
        return root.node(name);
    }

    protected Preferences getAdPrefs(MenuCommand ad, boolean create) {
        // Two levels deep: a command whose key prints as K and whose node name is N is stored at
        // K, then N, under the container root. A null at the first level ends the lookup.
        Preferences root = getParentPrefs(ad, create);
        if (root == null) return null;
        String name = ad.getNodeName();
        try {
            if (!create && !root.nodeExists(name)) return null;
        } catch (BackingStoreException e) {
            return null;
        }
        return root.node(name);
    }

    protected Preferences getPrefsFor(ManagedWindow window) {
        MenuCommand command = window.getCommand();
        // CountedNode is tested first, so a command that is both a counted node and a container is
        // stored with the counted nodes.
        if (command instanceof CountedNode) return getUcPrefs(command, true);
        if (command instanceof ContainerNode) return getAdPrefs(command, true);
        return null;
    }

    protected void onPropertyChanged(PropertyChangeEvent event) {
        String name = event.getPropertyName();
        Object newValue = event.getNewValue();
        // The property name is used directly as the preference key; non-Boolean values are not
        // stored.
        if (newValue instanceof Boolean) preferences.putBoolean(name, ((Boolean) newValue).booleanValue());
    }

    protected synchronized void attach(ManagedWindow window) {
        Preferences prefs = getPrefsFor(window);
        if (prefs != null) {
            WindowPositionStore store = new WindowPositionStore(window, prefs);
            nodeSyncers.put(window, store);
            // The stored state is applied first, and only afterwards is the store enabled to track
            // the window.
            store.restore();
            store.setEnabled(true);
        }
    }

    protected void detach(ManagedWindow window, boolean deleted) {
        WindowPositionStore store = (WindowPositionStore) nodeSyncers.get(window);
        if (store != null) store.setEnabled(false);
        // When deleted is true, the window's preference subtree is removed as well; a failing
        // backing store is silently ignored.
        if (deleted) {
            Preferences prefs = getPrefsFor(window);
            if (prefs == null) return;
            try {
                prefs.removeNode();
            } catch (BackingStoreException e) {
                ;
            }
        }
    }

    protected void attachListeners() {
        NodeData model = treeModel.getFrame().getSession().getProject().getNodeData();
        // The listener is registered before the loop, so nodes reported after registration are
        // also handled.
        model.addListener(ucListener);
        for (Iterator iter = model.iterator(); iter.hasNext();) {
            CountedNode uc = (CountedNode) iter.next();
            syncUc(uc);
        }
    }

    protected void detachListeners() {
        NodeData model = treeModel.getFrame().getSession().getProject().getNodeData();
        model.removeListener(ucListener);
        for (Iterator iter = model.iterator(); iter.hasNext();) {
            CountedNode uc = (CountedNode) iter.next();
            removeUc(uc);
        }
    }

    protected void syncUc(CountedNode uc) {
        // Off the event dispatch thread, the work is posted to the event queue and this call
        // returns at once.
        if (!EventQueue.isDispatchThread()) {
            EventQueue.invokeLater(new UpdateRunnable(this, uc));
            return;
        }
        Preferences prefs = getUcPrefs(uc, false);
        // The window opens only if preferences exist, but child containers are listened to either
        // way.
        if (prefs != null) treeModel.openWindow(uc);
        listenAds(uc);
    }

    protected void removeUc(CountedNode uc) {
        unlistenAds(uc);
    }

    protected void listenAds(CountedNode uc) {
        ChildNodes children;
        try {
            // A node that does not support child lists throws UnsupportedOperationException, and
            // is treated as having none.
            children = uc.getChildNodes();
        } catch (UnsupportedOperationException e) {
            return;
        }
        children.addListener(adListener);
        for (Iterator iter = children.iterator(); iter.hasNext();) {
            ContainerNode ad = (ContainerNode) iter.next();
            syncAd(ad);
        }
    }

    protected void unlistenAds(CountedNode uc) {
        ChildNodes children;
        try {
            children = uc.getChildNodes();
        } catch (UnsupportedOperationException e) {
            return;
        }
        // Only the listener is removed; windows that are already open stay open.
        children.removeListener(adListener);
    }

    protected void syncAd(ContainerNode ad) {
        // Same thread hand-off as syncUc, posting to the event queue when called off the dispatch
        // thread.
        if (!EventQueue.isDispatchThread()) {
            EventQueue.invokeLater(new ListOwner(this, ad));
            return;
        }
        Preferences prefs = getAdPrefs(ad, false);
        if (prefs != null) treeModel.openWindow(ad);
    }

}
