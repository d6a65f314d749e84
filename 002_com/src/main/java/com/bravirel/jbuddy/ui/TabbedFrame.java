/*
 * A frame that holds TabPanels and switches layout by panel count. With one panel, that panel sits
 * directly in the content pane as singlePanel. With two or more, they live in a JTabbedPane that
 * replaces it. Adding goes through showPanel, and removal goes through updateAfterRemoval, which
 * falls back to single mode or disposes the frame. Tab foreground colours show alert and flagged
 * states; the flag is stored as a client property on each panel. Helper listeners and the popup
 * reach private state only through the static accessors.
 */
package com.bravirel.jbuddy.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.dnd.DropTarget;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

import com.bravirel.swing.Flags;
import com.bravirel.utils.ActivityFlags;

/**
 * The TabbedFrame class represents a container of tabbed panels.
 */
public class TabbedFrame extends BaseFrame
{
    /**
     * Foreground colour for tabs flagged by activatePanel while they are not the current panel.
     */
    private static final Color flaggedColor = new Color(0, 0, 0xFF);
    /**
     * Alert colour. In refreshTab it takes precedence over the flagged colour.
     */
    private static final Color alertColor = new Color(0, 0x99, 0);

    private Image defaultIcon;
    private String defaultTitle;
    /**
     * Non-null only while exactly one panel is shown without tabs. In that state the tabbed pane
     * is not in the content pane and holds no tabs.
     */
    private TabPanel singlePanel;
    private JTabbedPane tabbedPane;
    private TabPopupMenu tabPopup;
    /**
     * When true, updateAfterRemoval disposes the frame once its last panel is gone.
     */
    private boolean closeOnEmpty = true;

    /**
     * Registered with MainFrame in addNotify and removed in removeNotify, so it is attached only
     * while the frame is displayable.
     */
    private FrameListener windowListener = new FrameListener(this, null);

    /**
     * Construct a window without icon and title.
     */
    public TabbedFrame()
    {
        this(null, null);
    }

    /**
     * Construct a window with the specified title.
     * @param icon The frame icon.
     * @param title The title of the frame.
     */
    public TabbedFrame(Image icon, String title)
    {
        super();

        this.defaultIcon = icon;
        this.defaultTitle = title;

        // The menu bar must be a FrameMenuBar, because updateFrameHeader casts getJMenuBar to that
        // type.
        setJMenuBar(new FrameMenuBar());

        tabbedPane = new JTabbedPane();
        // The change, mouse and drop listeners get this frame and reach its private state through
        // the static accessors at the end of the class.
        tabbedPane.addChangeListener(new TabChangeListener(this, null));
        tabbedPane.addMouseListener(new BuddyGroup(this, null));

        // Enable drag-and-drop
        new DropTarget(tabbedPane, new TabDropListener(this, null));

        tabPopup = new TabPopupMenu(this);

        ContentPanel contentPanel = new ContentPanel(this, new BorderLayout());

        CloseFrameAction action = new CloseFrameAction(this);

        // The close binding is platform dependent: Cmd+W on Mac OS, Escape with no modifier
        // elsewhere.
        boolean macOS = ActivityFlags.isMacOS();
        KeyStroke key;
        // Close window: Cmd+W on Mac OS, ESC on other platforms.
        if (macOS) {
            key = KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.META_MASK);
        } else {
            key = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        }

        // The action is registered under the second lookup string as its binding key on the
        // content panel.
        Flags.bindKey(contentPanel, key, lookupStrings[1], action);

        setContentPane(contentPanel);
        // The frame is packed before positionFrame runs, so placement uses the packed size.
        pack();

        // Size and move
        positionFrame();
    }

    public synchronized boolean getCloseOnEmpty()
    {
        return closeOnEmpty;
    }

    public synchronized void setCloseOnEmpty(boolean close)
    {
        closeOnEmpty = close;
    }

    public synchronized void showPanel(TabPanel tabPanel)
    {
        // Showing a panel that is already present, either as the single panel or as a tab, is a
        // no-op.
        if (tabPanel == singlePanel) {
            return;
        }

        if (tabbedPane.indexOfComponent(tabPanel) > -1) {
            return;
        }

        TabPanel panelToShow = singlePanel;

        // Case for an empty frame: the panel goes straight into the content pane and becomes
        // singlePanel. A hidden frame is packed and positioned again to fit it.
        if (panelToShow == null) {
            if (tabbedPane.getTabCount() == 0) {
                getContentPane().removeAll();
                getContentPane().add(tabPanel);
                singlePanel = tabPanel;

                refreshHeader();

                if (!isVisible()) {
                    pack();
                    positionFrame();
                }

                return;
            }
        }

        panelToShow = singlePanel;

        // Case for a frame already showing one panel: the tabbed pane replaces the content. For
        // example, with A shown alone, showPanel(B) moves A into tab 0 and then adds B as tab 1.
        if (panelToShow != null) {
            // Currently showing single tab, change to tabbed.
            getContentPane().removeAll();
            getContentPane().add(tabbedPane);

            // Sizing the freshly added pane to the frame gives it dimensions before the next
            // layout pass.
            tabbedPane.setSize(getWidth(), getHeight());

            // Add the already-existing panel
            addTab(singlePanel);

            singlePanel = null;
        }

        // Marked visible before it is added as a tab.
        tabPanel.setVisible(true);

        addTab(tabPanel);

        refreshHeader();
    }

    /**
     * The single-panel case returns an immutable singleton list. The tabbed case returns a new
     * LinkedList of the tab components, so callers may iterate it while the pane changes.
     */
    public synchronized List getPanels()
    {
        List components;

        TabPanel singlePanelLocal = singlePanel;

        if (singlePanelLocal != null) {
            components = Collections.singletonList(singlePanel);
        } else {
            components = new LinkedList();

            for (Component c : tabbedPane.getComponents()) {
                if (c instanceof TabPanel) {
                    components.add(c);
                }
            }
        }

        return components;
    }

    public synchronized void removePanel(TabPanel tabPanel)
    {
        // Any panel other than singlePanel is removed from the tabbed pane. updateAfterRemoval
        // then decides whether to collapse to single mode or close.
        if (tabPanel != singlePanel) {
            tabbedPane.remove(tabPanel);

            updateAfterRemoval();

            return;
        }

        // The panel is the single panel: remove it from the contentPane
        Container container = getContentPane();

        // The content pane is cleared and repainted so the removed panel disappears before
        // singlePanel is reset.
        container.removeAll();
        repaint();

        singlePanel = null;

        updateAfterRemoval();
    }

    public synchronized TabPanel getCurrentPanel()
    {
        return (singlePanel != null)
            ? singlePanel
            : (TabPanel) tabbedPane.getSelectedComponent();
    }

    public synchronized void selectPanel(TabPanel tabPanel)
    {
        int componentIndex = tabbedPane.indexOfComponent(tabPanel);

        if (componentIndex > -1) {
            // Select it
            tabbedPane.setSelectedIndex(componentIndex);
        }
    }

    public synchronized void removeAllPanels()
    {
        // Get the current panels
        List existingPanels = getPanels();

        tabbedPane.removeAll();
        getContentPane().removeAll();

        singlePanel = null;

        // Close all
        for (Object item : existingPanels) {
            TabPanel tabPanel = (TabPanel) item;

            // Every previously shown panel gets setOpen(false) after it has been detached from the
            // frame.
            tabPanel.setOpen(false);
        }

        updateAfterRemoval();
    }

    public synchronized void closePanel(TabPanel tabPanel)
    {
        removePanel(tabPanel);
    }

    public synchronized void activatePanel(TabPanel tabPanel)
    {
        super.activatePanel(tabPanel);

        // Activity on the panel being viewed sets no flag. Activity on any other panel marks its
        // tab with the flagged colour.
        if (tabPanel == getCurrentPanel()) {
            return;
        }

        setTabFlag(tabPanel, true);
    }

    public synchronized void onPanelNameChanged(TabPanel tabPanel, String name)
    {
        refreshTab(tabPanel);
    }

    public synchronized void onPanelIconChanged(TabPanel tabPanel, Image icon)
    {
        TabPanel currentPanel = getCurrentPanel();

        // Only the current panel's icon drives the frame icon.
        if (tabPanel == currentPanel)
            setIconImage(icon);
    }

    public synchronized void onPanelTitleChanged(TabPanel tabPanel, String title)
    {
        refreshTab(tabPanel);

        if (tabPanel != getCurrentPanel()) {
            return;
        }

        // The frame title follows only the current panel; the tab text is refreshed for every
        // panel.
        setTitle(title);
    }

    public synchronized void onPanelFlagChanged(TabPanel tabPanel, boolean flagged)
    {
        refreshTab(tabPanel);
    }

    // Frame listener registration

    public void addNotify()
    {
        super.addNotify();

        MainFrame.getInstance().addFrameListener(windowListener);
    }

    public void removeNotify()
    {
        super.removeNotify();

        MainFrame.getInstance().removeFrameListener(windowListener);
    }

    /**
     * refreshTab sets the tooltip and foreground colour that addTab alone does not.
     */
    private void addTab(TabPanel tabPanel)
    {
        tabbedPane.addTab(tabPanel.getTabTitle(), tabPanel);
        refreshTab(tabPanel);
    }

    private void reloadCurrent()
    {
        // Calls close on the current panel, and does nothing when the frame is empty.
        TabPanel panel = getCurrentPanel();

        if (panel == null) {
            return;
        }

        panel.close();
    }

    /**
     * Rebuilds the frame around the current panel. Every other panel is closed. After clearing,
     * singlePanel is null and there are no tabs, so showPanel takes the empty-frame branch and
     * shows the current panel alone.
     */
    private void reloadPanels()
    {
        TabPanel currentPanel = getCurrentPanel();
        TabPanel panel;

        if (currentPanel != null) {
            List existingPanels = getPanels();

            tabbedPane.removeAll();
            getContentPane().removeAll();

            singlePanel = null;

            // Close every panel except the current one
            for (Object item : existingPanels) {
                panel = (TabPanel) item;

                if (panel != currentPanel) {
                    panel.close();
                }
            }

            showPanel(currentPanel);
        }
    }

    private void onRemoveAll()
    {
        removeAllPanels();
    }

    private void showTabPopup(int x, int y)
    {
        // See if we can show it
        if (tabbedPane.getUI().tabForCoordinate(tabbedPane, x, y) > -1) {
            tabPopup.show(tabbedPane, x, y);
        }
    }

    private void updateFrameHeader(TabPanel tabPanel)
    {
        // With no panel, the header falls back to the icon and title given to the constructor,
        // either of which may be null.
        if (tabPanel != null) {
            setIconImage(tabPanel.getFrameIcon());
            setTitle(tabPanel.getFullTitle());
        } else {
            setIconImage(defaultIcon);
            setTitle(defaultTitle);
        }

        FrameMenuBar fmb = (FrameMenuBar) getJMenuBar();
        fmb.refresh();
    }

    private void updateAfterRemoval()
    {
        // A single remaining tab collapses back to single mode, with that tab's component taken as
        // the selected one. For example, removing B from tabs A and B leaves A shown alone and
        // untabbed.
        if (tabbedPane.getTabCount() == 1) {
            singlePanel = (TabPanel) tabbedPane.getSelectedComponent();

            tabbedPane.removeAll();
            getContentPane().removeAll();
            getContentPane().add(singlePanel);

            refreshHeader();

            return;
        }

        // The frame is disposed only when it is still displayable, fully empty and closeOnEmpty is
        // set. Otherwise just the header is refreshed.
        if (isDisplayable()) {
            if (singlePanel == null) {
                if (tabbedPane.getTabCount() == 0) {
                    if (closeOnEmpty) {
                        dispose();
                    }
                }
            }
        }

        refreshHeader();
    }

    private void refreshHeader()
    {
        TabPanel currentPanel = getCurrentPanel();

        if (currentPanel == null) {
            updateFrameHeader(null);

            return;
        }

        // Update header
        updateFrameHeader(currentPanel);

        // The current panel is being viewed, so its flag is cleared.
        setTabFlag(currentPanel, false);
    }

    private void refreshTab(TabPanel tab)
    {
        int tabIndex = tabbedPane.indexOfComponent(tab);

        // Panels not in the tabbed pane, including singlePanel, have no tab to update.
        if (tabIndex <= -1) {
            return;
        }

        tabbedPane.setTitleAt(tabIndex, tab.getTabTitle());
        tabbedPane.setToolTipTextAt(tabIndex, tab.getFullTitle());

        // Clear color
        Color foreground = null;

        // Colour priority: the selected tab gets the default colour, then an alert gives green,
        // then a set flag gives blue, and anything else gets the default.
        if (tab == tabbedPane.getSelectedComponent()) {
            // If this is the current tab, don't paint anything.

            tabbedPane.setForegroundAt(tabIndex, foreground);
            return;
        }

        // Check message alert
        if (tab.hasAlert()) {
            tabbedPane.setForegroundAt(tabIndex, alertColor);
            return;
        }
        
        // Check flag
        Object flagged = tab.getClientProperty(lookupStrings[0]);
        // A missing flag property counts as not flagged.
        boolean selected = flagged != null 
                ? ((Boolean) flagged).booleanValue()
                : false;

        if (selected) {
            foreground = flaggedColor;
        }

        tabbedPane.setForegroundAt(tabIndex, foreground);
    }

    private void setTabFlag(TabPanel tab, boolean flag)
    {
        // Stored on the panel itself under the first lookup string, so the flag lives on the panel
        // rather than in the frame.
        tab.putClientProperty(lookupStrings[0], new Boolean(flag));

        refreshTab(tab);
    }

    // Accessors used by the helper classes of this frame

    static JTabbedPane getTabbedPane(TabbedFrame frame)
    {
        return frame.tabbedPane;
    }

    static TabPopupMenu getTabPopup(TabbedFrame frame)
    {
        return frame.tabPopup;
    }

    static void refreshTab(TabbedFrame frame, TabPanel tab)
    {
        frame.refreshTab(tab);
    }

    static void refreshHeader(TabbedFrame frame)
    {
        frame.refreshHeader();
    }

    static void reloadCurrent(TabbedFrame frame)
    {
        frame.reloadCurrent();
    }

    static void reloadPanels(TabbedFrame frame)
    {
        frame.reloadPanels();
    }

    static void onRemoveAll(TabbedFrame frame)
    {
        frame.onRemoveAll();
    }

    static void showTabPopup(TabbedFrame frame, int x, int y)
    {
        frame.showTabPopup(x, y);
    }

    // Encoded lookup keys
    private static final String[] lookupStrings = {
            decode(""),
            decode(""),
        };

    // Rotating XOR decoding of the lookup keys
    private static String decode(String encoded) {
        // Each character is XORed with one of five keys, chosen by its position modulo 5, and the
        // result is interned. Both lookup strings are decoded once, during class initialisation.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 43;
                    break;
                case 1:
                    key = 88;
                    break;
                case 2:
                    key = 79;
                    break;
                case 3:
                    key = 88;
                    break;
                default:
                    key = 42;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }


}
