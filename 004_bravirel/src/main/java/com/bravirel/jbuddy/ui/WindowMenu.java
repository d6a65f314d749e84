/*
 * Window menu that lists the application's frames and offers commands on the active frame. On
 * addNotify it snapshots every frame into two lists, AppFrame instances and all other frames, and
 * registers a global AWT window-event listener; the listener classes then call trackFrame,
 * untrackFrame and setActiveFrame through the static accessors. rebuildMenu clears the menu and
 * adds, in order, the optional native-look command items, the default item, one item per titled
 * visible plain frame, and one item per editor of each visible AppFrame. removeNotify undoes the
 * registration and empties both lists, so the lists hold data only while the menu is displayable.
 */
package com.bravirel.jbuddy.ui;

import java.awt.AWTEvent;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

import com.bravirel.jbuddy.config.Settings;
import com.bravirel.utils.FeatureFlags;
import com.bravirel.utils.VersionCheck;

public class WindowMenu
extends JMenu {
    /**
     * One listener shared by the default, accelerator and extra items, attached in initItems.
     */
    private MenuItemActionListener actionListener = new MenuItemActionListener(this, null);
    /**
     * Component listener that refreshFrames adds to frames not visible at snapshot time;
     * removeNotify removes it from every listed frame.
     */
    private FrameResizeListener frameListener = new FrameResizeListener(this, null);
    /**
     * Global AWT listener, registered in addNotify and unregistered in removeNotify.
     */
    private FrameTracker windowListener = new FrameTracker(this, null);
    /**
     * Frame that the zoom and minimize commands act on; when it is null, both commands do nothing
     * with Settings.mode 0.
     */
    private Frame activeFrame;
    private JMenuItem defaultItem;
    /**
     * This item and extraItem are created only when nativeLook is true, so they stay null until a
     * native look-and-feel is seen.
     */
    private JMenuItem acceleratorItem;
    private JMenuItem extraItem;
    /**
     * AppFrame instances, listed per editor in addManagedItems, while plainFrames holds every
     * other frame, listed by title; addFrame keeps each frame in its list at most once.
     */
    private List managedFrames = new LinkedList();
    private List plainFrames = new LinkedList();
    /**
     * True only when the feature flag allows native items and the current look-and-feel is native;
     * it decides whether the two extra command items exist and whether the active frame gets a
     * check item.
     */
    private boolean nativeLook;
    /**
     * Indexed texts: 4 is the menu title, 3 the default item, and 1 and 2 the native-look items,
     * while 0 is passed to VersionCheck as the gate for zooming and for active-frame detection.
     */
    private static final String[] labels = new String[]{WindowMenu.decode("".toCharArray()), WindowMenu.decode("".toCharArray()), WindowMenu.decode("".toCharArray()), WindowMenu.decode("".toCharArray()), WindowMenu.decode("".toCharArray())};

    // Labels are stored XOR-ed with a repeating five-value key.
    private static String decode(char[] chars) {
        // Each char is XOR-ed with the key chosen by its position mod 5, so index 7 uses the
        // case-2 key; the array is changed in place and the resulting string is interned.
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 109;
                    break;
                case 1:
                    key = 71;
                    break;
                case 2:
                    key = 54;
                    break;
                case 3:
                    key = 47;
                    break;
                default:
                    key = 25;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Items are created here, but the menu stays empty until addNotify calls rebuildMenu.
     */
    public WindowMenu() {
        this.setText(labels[4]);
        this.setMnemonic('w');
        this.addMenuListener(new MenuOwner(this));
        this.initItems();
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // The frames are snapshotted again before the rebuild because removeNotify empties both
        // lists whenever the menu leaves the hierarchy.
        this.refreshFrames();
        this.rebuildMenu();
        // 64 is the window event mask
        Toolkit.getDefaultToolkit().addAWTEventListener(this.windowListener, AWTEvent.WINDOW_EVENT_MASK);
    }

    @Override
    public void removeNotify() {
        boolean altMode = Settings.mode != 0;
        super.removeNotify();
        // With Settings.mode 0 this drops the active frame, all items, the global listener and
        // each frame's component listener, leaving both lists empty.
        this.activeFrame = null;
        this.removeAll();
        Toolkit.getDefaultToolkit().removeAWTEventListener(this.windowListener);
        Iterator iterator = this.plainFrames.iterator();
        while (true) {
            if (iterator.hasNext()) {
                ((Frame) iterator.next()).removeComponentListener(this.frameListener);
                if (altMode) {
                    break;
                }
                continue;
            }
            this.plainFrames.clear();
            break;
        }
        for (Frame frame : (List<Frame>) this.managedFrames) {
            frame.removeComponentListener(this.frameListener);
            if (altMode) {
                return;
            }
        }
        this.managedFrames.clear();
    }

    @Override
    public void updateUI() {
        super.updateUI();
        if (Settings.mode == 0) {
            // Without a parent nothing is rebuilt, which covers the call made from the superclass
            // constructor before this class's fields exist; otherwise the items are recreated so
            // nativeLook and the item look follow the new look-and-feel.
            if (this.getParent() == null) {
                return;
            }
            this.initItems();
        }
        this.rebuildMenu();
    }

    /**
     * Puts the frame into the list for its kind unless it is already there, rebuilding the menu
     * only on change; returns true only when the frame was added. With Settings.mode 0, a second
     * call with the same AppFrame finds it in managedFrames and returns false without a rebuild.
     */
    private boolean addFrame(Frame frame) {
        boolean altMode = Settings.mode != 0;
        boolean result = frame instanceof AppFrame;
        if (!altMode) {
            if (result) {
                result = this.managedFrames.contains(frame);
                if (!altMode) {
                    if (!result) {
                        this.managedFrames.add(frame);
                        this.rebuildMenu();
                        return true;
                    }
                    return false;
                }
                return result;
            }
            result = this.plainFrames.contains(frame);
        }
        if (altMode) return result;
        if (!result) {
            this.plainFrames.add(frame);
            this.rebuildMenu();
            return true;
        }
        return false;
    }

    /**
     * Mirrors addFrame: it removes the frame from the list for its kind and rebuilds only if the
     * frame was present, returning whether it was removed.
     */
    private boolean removeFrame(Frame frame) {
        boolean altMode = Settings.mode != 0;
        boolean result = frame instanceof AppFrame;
        if (!altMode) {
            if (result) {
                result = this.managedFrames.contains(frame);
                if (!altMode) {
                    if (result) {
                        this.managedFrames.remove(frame);
                        this.rebuildMenu();
                        return true;
                    }
                    return false;
                }
                return result;
            }
            result = this.plainFrames.contains(frame);
        }
        if (altMode) return result;
        if (result) {
            this.plainFrames.remove(frame);
            this.rebuildMenu();
            return true;
        }
        return false;
    }

    private JMenuItem createFrameItem(Frame frame) {
        // Plain frames have no editor panel, so the action is bound to the frame alone.
        return this.createFrameItem(frame, null);
    }

    /**
     * With Settings.mode 0, a JFrame that FrameSelection reports selected gets a selected radio
     * item; failing that, under a native look the active frame gets a selected check item;
     * anything else gets a plain item. All three share one FrameItemAction bound to the frame and
     * the optional panel.
     */
    private JMenuItem createFrameItem(Frame frame, ContentPanel contentPanel) {
        boolean altMode = Settings.mode != 0;
        FrameItemAction action = new FrameItemAction(this, frame, contentPanel);
        boolean selected = frame instanceof JFrame;
        check: {
            if (!altMode) {
                if (selected) {
                    selected = FrameSelection.isSelected((JFrame) frame);
                    if (altMode) break check;
                    if (selected) {
                        JRadioButtonMenuItem radioItem = new JRadioButtonMenuItem(action);
                        radioItem.setSelected(true);
                        return radioItem;
                    }
                }
                if (altMode) return this;
                selected = this.nativeLook;
            }
        }
        if (selected && frame == this.activeFrame) {
            JCheckBoxMenuItem checkItem = new JCheckBoxMenuItem(action);
            checkItem.setSelected(true);
            return checkItem;
        }
        return new JMenuItem(action);
    }

    /**
     * Walks Frame.getFrames from the last index down to 0, raising each visible frame, so with
     * Settings.mode 0 the frame at index 0 is raised last.
     */
    private void bringFramesToFront() {
        boolean altMode = Settings.mode != 0;
        Frame[] frames = Frame.getFrames();
        int index = frames.length - 1;
        do {
            if (index < 0) return;
            Frame frame = frames[index];
            if (!altMode) {
                if (frame.isVisible()) {
                    frame.toFront();
                }
                --index;
            }
        } while (!altMode);
    }

    private void toggleMaximize() {
        if (this.activeFrame != null) {
            // When the version check passes, an extended state of NORMAL (0) becomes
            // MAXIMIZED_BOTH (6) and 6 becomes 0 again; when it fails, the frame is only restored
            // to NORMAL.
            if (VersionCheck.isVersionAtLeast(labels[0])) {
                // XOR with MAXIMIZED_BOTH toggles the maximized state
                this.activeFrame.setExtendedState(this.activeFrame.getExtendedState() ^ Frame.MAXIMIZED_BOTH);
                if (Settings.mode == 0) return;
            }
            this.activeFrame.setState(Frame.NORMAL);
        }
    }

    private void minimizeActiveFrame() {
        // Iconifies the active frame; with Settings.mode 0 a null active frame makes this a no-op.
        if (this.activeFrame != null || Settings.mode != 0) {
            this.activeFrame.setState(Frame.ICONIFIED);
        }
    }

    /**
     * Rebuilds both lists from Frame.getFrames, which also returns invisible frames. With
     * Settings.mode 0 every frame is listed; a visible frame reporting isActive becomes
     * activeFrame when the version check passes, and only invisible frames receive the component
     * listener.
     */
    private void refreshFrames() {
        boolean altMode = Settings.mode != 0;
        this.activeFrame = null;
        this.managedFrames.clear();
        this.plainFrames.clear();
        Frame[] frames = Frame.getFrames();
        for (Frame frame : frames) {
            boolean managed;
            if (!altMode) {
                if (frame.isVisible()) {
                    if (VersionCheck.isVersionAtLeast(labels[0]) && frame.isActive()) {
                        this.activeFrame = frame;
                    }
                    managed = frame instanceof AppFrame;
                } else {
                    frame.addComponentListener(this.frameListener);
                    managed = frame instanceof AppFrame;
                }
            } else {
                frame.addComponentListener(this.frameListener);
                managed = frame instanceof AppFrame;
            }
            if (!altMode) {
                if (managed) {
                    this.managedFrames.add(frame);
                } else {
                    this.plainFrames.add(frame);
                }
            }
            if (altMode) break;
        }
    }

    private void initItems() {
        // Recomputed on every call so that a look-and-feel change made through updateUI is
        // reflected.
        this.nativeLook = FeatureFlags.useNativeWindowItems() && UIManager.getLookAndFeel().isNativeLookAndFeel();
        this.defaultItem = new JMenuItem(labels[3]);
        this.defaultItem.addActionListener(this.actionListener);
        if (!this.nativeLook) return;
        this.acceleratorItem = new JMenuItem(labels[1]);
        // The shortcut is M combined with the platform's menu-shortcut modifier.
        this.acceleratorItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        this.acceleratorItem.addActionListener(this.actionListener);
        this.extraItem = new JMenuItem(labels[2]);
        this.extraItem.addActionListener(this.actionListener);
    }

    /**
     * With Settings.mode 0, lists visible plain frames whose title is non-null and non-empty, with
     * one separator before the first item only. Accelerators count from 1, so the ninth listed
     * frame gets 9 and later frames get none; an empty list adds nothing.
     */
    private void addFrameItems() {
        boolean altMode = Settings.mode != 0;
        List frames = this.plainFrames;
        int shortcut = frames.isEmpty() ? 1 : 0;
        if (!altMode) {
            if (shortcut != 0) return;
            shortcut = 1;
        }
        int needsSeparator = 1;
        for (Frame frame : (List<Frame>) frames) {
            entry: {
                if (!altMode && !frame.isVisible()) break entry;
                String title = frame.getTitle();
                if (!altMode) {
                    if (title == null) break entry;
                    title = frame.getTitle();
                }
                if (title.length() != 0) {
                    JMenuItem menuItem = this.createFrameItem(frame);
                    int value = shortcut;
                    if (!altMode) {
                        // digit shortcuts for the first frames
                        if (value < 10) {
                            // VK_0 through VK_9 are consecutive key codes, so VK_0 + 3 is the 3
                            // key.
                            menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_0 + shortcut, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
                            ++shortcut;
                        }
                        value = needsSeparator;
                    }
                    if (!altMode) {
                        if (value != 0) {
                            this.addSeparator();
                            needsSeparator = 0;
                        }
                    } else {
                        needsSeparator = value;
                    }
                    this.add(menuItem);
                }
            }
            if (altMode) break;
        }
    }

    /**
     * With Settings.mode 0, adds one item per editor panel of each visible AppFrame, each bound to
     * that frame and panel. The separator comes just before the first item, so visible frames
     * without editors add no separator and an empty list adds nothing.
     */
    private void addManagedItems() {
        boolean altMode = Settings.mode != 0;
        boolean needsSeparator = this.managedFrames.isEmpty();
        if (!altMode) {
            if (needsSeparator) return;
            needsSeparator = true;
        }
        Iterator iterator = this.managedFrames.iterator();
        while (iterator.hasNext()) {
            AppFrame appFrame = (AppFrame) iterator.next();
            if (altMode || appFrame.isVisible()) {
                for (ContentPanel contentPanel : (List<ContentPanel>) appFrame.getEditors()) {
                    JMenuItem menuItem = this.createFrameItem(appFrame, contentPanel);
                    if (!altMode) {
                        if (needsSeparator) {
                            this.addSeparator();
                            needsSeparator = false;
                        }
                        this.add(menuItem);
                    }
                    if (altMode) break;
                }
            }
            if (altMode) return;
        }
    }

    /**
     * Clears and refills the menu in a fixed order, then resizes the popup to its new preferred
     * size so that an open menu shows items that were added or removed.
     */
    private void rebuildMenu() {
        boolean altMode = Settings.mode != 0;
        this.removeAll();
        if (!altMode) {
            // This check mirrors initItems, which creates the two items only under a native look,
            // so neither null item is ever added.
            if (this.nativeLook) {
                this.add(this.acceleratorItem);
                this.add(this.extraItem);
                this.addSeparator();
            }
            this.add(this.defaultItem);
            this.addFrameItems();
            this.addManagedItems();
        }
        JPopupMenu popupMenu = this.getPopupMenu();
        if (!altMode) {
            if (popupMenu == null) {
                return;
            }
            popupMenu.invalidate();
        }
        popupMenu.setSize(popupMenu.getPreferredSize());
    }

    // Accessors used by the menu's listener and action classes.
    static void rebuild(WindowMenu menu) {
        menu.rebuildMenu();
    }

    static JMenuItem defaultItemOf(WindowMenu menu) {
        return menu.defaultItem;
    }

    static void bringAllToFront(WindowMenu menu) {
        menu.bringFramesToFront();
    }

    static JMenuItem acceleratorItemOf(WindowMenu menu) {
        return menu.acceleratorItem;
    }

    static void minimize(WindowMenu menu) {
        menu.minimizeActiveFrame();
    }

    static JMenuItem extraItemOf(WindowMenu menu) {
        return menu.extraItem;
    }

    static void toggleZoom(WindowMenu menu) {
        menu.toggleMaximize();
    }

    static boolean trackFrame(WindowMenu menu, Frame frame) {
        return menu.addFrame(frame);
    }

    static boolean untrackFrame(WindowMenu menu, Frame frame) {
        return menu.removeFrame(frame);
    }

    /**
     * Sets activeFrame without a rebuild, so check marks change only on the next rebuildMenu;
     * returns the frame it was given.
     */
    static Frame setActiveFrame(WindowMenu menu, Frame frame) {
        menu.activeFrame = frame;
        return frame;
    }

    static FrameResizeListener frameListenerOf(WindowMenu menu) {
        return menu.frameListener;
    }
}
