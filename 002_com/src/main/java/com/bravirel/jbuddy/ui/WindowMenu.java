/*
 * Keeps a Swing "Window" menu in step with the application's open frames and rebuilds its items
 * whenever the menu opens, a frame is activated, or a tracked frame is shown or hidden. While the
 * menu is attached to a displayable hierarchy, it listens to window events across the whole
 * application. It sorts each frame into one of two lists: BaseFrame instances in managedFrames,
 * all others in otherFrames. rebuildMenu clears the menu and refills it from those lists. Fixed
 * items bring every frame to front and, only on macOS with the native look and feel, minimize the
 * active frame or toggle its zoom.
 */
package com.bravirel.jbuddy.ui;

import java.awt.AWTEvent;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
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
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import com.bravirel.jbuddy.common.Settings;
import com.bravirel.utils.ActivityFlags;
import com.bravirel.utils.PropertyCheck;

public class WindowMenu extends JMenu {
  /**
   * initItems creates the fixed items before any rebuild can run; the menu listener then rebuilds
   * the contents every time the menu is opened, so the list is never stale when shown.
   */
  public WindowMenu() {
    setText(strings[1]);
    setMnemonic('w');
    addMenuListener(new MenuRefreshListener(this));
    initItems();
  }

  /**
   * The existing frames are scanned before the global listener is registered, so frames already
   * open come from the scan and later ones arrive through WINDOW_OPENED.
   */
  public void addNotify() {
    super.addNotify();
    refreshFrameLists();
    rebuildMenu();
    Toolkit.getDefaultToolkit().addAWTEventListener(awtListener, AWTEvent.WINDOW_EVENT_MASK);
  }

  /**
   * Undoes addNotify: the active frame is forgotten, items are dropped and the global listener is
   * unregistered. With Settings.mode 0, every tracked frame loses frameListener and both lists end
   * empty.
   */
  public void removeNotify() {
    int i = Settings.mode;
    super.removeNotify();
    activeFrame = null;
    removeAll();
    Toolkit.getDefaultToolkit().removeAWTEventListener(awtListener);
    Iterator iterator = otherFrames.iterator();
    while (true) {
      if (iterator.hasNext()) {
        ((Frame) iterator.next()).removeComponentListener(frameListener);
        if (i != 0)
          break;
        continue;
      }
      otherFrames.clear();
      break;
    }

    for (Iterator iterator1 = managedFrames.iterator();  iterator1.hasNext();)
    {
      Frame frame = (Frame) iterator1.next();
      frame.removeComponentListener(frameListener);
      if (i != 0)
        return;
      if (i != 0)
        break;
    }

    managedFrames.clear();
  }

  /**
   * Swing calls updateUI from the JMenuItem constructor, before this class's field initializers
   * run, and there is no parent then. The early return skips rebuilding at that point; later
   * look-and-feel changes recreate the items so nativeLookAndFeel matches the new look.
   */
  public void updateUI() {
    super.updateUI();
    WindowMenu windowmenu = this;
    if (Settings.mode == 0)
    {
      if (windowmenu.getParent() == null)
        return;
      initItems();
      windowmenu = this;
    }
    windowmenu.rebuildMenu();
  }

  /**
   * Returns true only when the frame was not already in its list, and rebuilds only then. The
   * WINDOW_OPENED handler attaches frameListener only on true, so a repeated open event does not
   * add the listener twice.
   */
  private boolean addFrameTo(Frame frame) {
    int i = Settings.mode;
    boolean flag = frame instanceof BaseFrame;
    if (i == 0) {
      if (flag) {
        flag = managedFrames.contains(frame);
        if (i == 0) {
          if (!flag) {
            managedFrames.add(frame);
            rebuildMenu();
            return true;
          }
          return false;
        }
        return flag;
      }
      flag = otherFrames.contains(frame);
    }
    if (i != 0)
      return flag;
    if (!flag) {
      otherFrames.add(frame);
      rebuildMenu();
      return true;
    } else {
      return false;
    }
  }

  /**
   * Mirror of addFrameTo: true only when the frame was present and has now been removed.
   */
  private boolean removeFrame(Frame frame)
  {
    int i = Settings.mode;
    boolean flag = frame instanceof BaseFrame;
    if (i == 0) {
      if (flag) {
        flag = managedFrames.contains(frame);
        if (i == 0) {
          if (flag) {
            managedFrames.remove(frame);
            rebuildMenu();
            return true;
          }
          return false;
        }
        return flag;
      }
      flag = otherFrames.contains(frame);
    }
    if (i != 0)
      return flag;
    if (flag) {
      otherFrames.remove(frame);
      rebuildMenu();
      return true;
    } else {
      return false;
    }
  }

  private JMenuItem createItem(Frame frame) {
    return createFrameItem(frame, null);
  }

  /**
   * With Settings.mode 0, a JFrame that FrameStateUtil.isSelectedFrame accepts gets a pre-selected
   * radio item. Otherwise, under the native look and feel, the active frame gets a checked
   * checkbox item, and every other frame gets a plain item. All three kinds share a FrameAction
   * built from the same frame and tab panel.
   */
  private JMenuItem createFrameItem(Frame frame, TabPanel tabpanel) {
    int i = Settings.mode;
    FrameAction frameaction = new FrameAction(this, frame, tabpanel);
    boolean flag = frame instanceof JFrame;
    check:
    if (i == 0) {
      if (flag) {
        flag = FrameStateUtil.isSelectedFrame((JFrame) frame);
        if (i != 0)
          break check;
        if (flag) {
          JRadioButtonMenuItem jradiobuttonmenuitem = new JRadioButtonMenuItem(frameaction);
          jradiobuttonmenuitem.setSelected(true);
          return jradiobuttonmenuitem;
        }
      }
      if (i != 0)
        return this;
      flag = nativeLookAndFeel;
    }
    if (flag && frame == activeFrame) {
      JCheckBoxMenuItem jcheckboxmenuitem = new JCheckBoxMenuItem(frameaction);
      jcheckboxmenuitem.setSelected(true);
      return jcheckboxmenuitem;
    } else {
      return new JMenuItem(frameaction);
    }
  }

  private void bringAllToFront()
  {
    int i = Settings.mode;
    Frame frames[] = Frame.getFrames();
    // Walking from the last frame to the first means each toFront lands above the one raised
    // before it, so the frame at index 0 ends on top.
    for (int j = frames.length - 1; j >= 0; j--) {
      Frame frame = frames[j];
      if (i == 0) {
        if (frame.isVisible()) {
          frame.toFront();
        }
      }
      if (i != 0)
        break;
    }
  }

  private void toggleZoom() {
    if (activeFrame != null) {
      if (PropertyCheck.compareSystemProperty(strings[0])) {
        // 6 is MAXIMIZED_HORIZ (2) | MAXIMIZED_VERT (4), so XOR flips full maximization: NORMAL 0
        // becomes 6, and 6 returns to 0; an iconified frame (1) becomes 7.
        activeFrame.setExtendedState(activeFrame.getExtendedState() ^ 6);
        if (Settings.mode == 0) {
          return;
        }
      }
      // 0 is Frame.NORMAL, which restores the frame from the iconified state.
      activeFrame.setState(0);
    }
  }
  /**
   * Does nothing when no frame is active; 1 is Frame.ICONIFIED.
   */
  private void minimizeActiveFrame() {
    Frame frame = activeFrame;
    if (Settings.mode == 0)
    {
      if (frame == null) {
        return;
      }
      frame = activeFrame;
    }
    frame.setState(1);
  }

  /**
   * Rebuilds both lists from Frame.getFrames. Invisible frames are kept too, because the item
   * builders filter on visibility at build time. With Settings.mode 0, only frames not yet visible
   * get frameListener here, so their later componentShown triggers a rebuild. activeFrame is set
   * only when the compareSystemProperty check on strings[0] holds and the visible frame reports
   * isActive.
   */
  private void refreshFrameLists() {
    int i = Settings.mode;
    activeFrame = null;
    managedFrames.clear();
    otherFrames.clear();
    Frame frames[] = Frame.getFrames();
    for (int j = 0; j < frames.length; j++) {
      Frame frame = frames[j];
      Frame frame1 = frame;
      boolean flag;
      if (i == 0) {
        if (frame1.isVisible()) {
          flag = PropertyCheck.compareSystemProperty(strings[0]);
          if (i == 0)
            if (!flag)
            {
              flag = frame instanceof BaseFrame;
            } else {
              flag = frame.isActive();
              if (i == 0) {
                if (flag) {
                  activeFrame = frame;
                  if (i != 0)
                  {
                    frame1 = frame;
                    frame1.addComponentListener(frameListener);
                  }
                }
                flag = frame instanceof BaseFrame;
              }
            }
        } else {
          frame1 = frame;
          frame1.addComponentListener(frameListener);
          flag = frame instanceof BaseFrame;
        }
      } else {
        frame1.addComponentListener(frameListener);
        flag = frame instanceof BaseFrame;
      }
      if (i == 0) {
        if (flag) {
          managedFrames.add(frame);
          if (i != 0)
            otherFrames.add(frame);
        } else {
          otherFrames.add(frame);
        }
      }
      if (i != 0)
        break;
    }

  }

  private void initItems() {
    // Minimize and restore items exist only for the native macOS look; when this is false they are
    // not created, and rebuildMenu does not add them.
    nativeLookAndFeel = ActivityFlags.isMacOS() && UIManager.getLookAndFeel().isNativeLookAndFeel();
    bringToFrontItem = new JMenuItem(strings[3]);
    bringToFrontItem.addActionListener(menuActionListener);
    if (nativeLookAndFeel) {
      minimizeItem = new JMenuItem(strings[2]);
      // The accelerator is M plus the platform's menu shortcut modifier.
      minimizeItem.setAccelerator(KeyStroke.getKeyStroke('M',
        Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
      minimizeItem.addActionListener(menuActionListener);
      restoreItem = new JMenuItem(strings[4]);
      restoreItem.addActionListener(menuActionListener);
    }
  }

  /**
   * Adds one item for each other frame that is visible and has a non-null, non-empty title. A
   * single separator goes before the first such item; with no qualifying frame, nothing at all is
   * added.
   */
  private void addFrameItems() {
    int i = Settings.mode;
    List list = otherFrames;
    int j1 = list.isEmpty() ? 1 : 0;
    if (i == 0) {
      if (j1 != 0)
        return;
      j1 = 1;
    }
    int shortcutDigit = j1;
    int separatorPending = 1;

    for (Iterator iterator = list.iterator(); iterator.hasNext();)
    {
      Frame frame = (Frame)iterator.next();
      Frame frame1 = frame;
      if (i == 0) {
        if (!frame1.isVisible()) {
          continue;
        }
        frame1 = frame;
      }
      String s = frame1.getTitle();
      if (i == 0)
      {
        if (s == null) {
          continue;
        }
        s = frame.getTitle();
      }
      if (s.length() != 0) {
        JMenuItem jmenuitem = createItem(frame);
        j1 = shortcutDigit;
        if (i == 0) {
          if (j1 < 10)
          {
            // Digits start at 1 and stop below 10, so with eleven titled frames the first nine get
            // shortcut+1 to shortcut+9 and the last two get no accelerator. The int sum is taken
            // as a key code, and digit key codes equal their ASCII characters.
            jmenuitem.setAccelerator(KeyStroke.getKeyStroke( '0' + shortcutDigit,
              Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            shortcutDigit++;
          }
          j1 = separatorPending;
        }
        if (i == 0) {
          if (j1 != 0) {
            addSeparator();
            j1 = 0;
            separatorPending = j1;
          }
        } else {
          separatorPending = j1;
        }
        add(jmenuitem);
      }
      if (i != 0)
        break;
    }

  }

  /**
   * For each visible BaseFrame, adds one item per TabPanel from getTabPanels, with one separator
   * before the first item. A frame with no panels adds nothing.
   */
  private void addWindowActionItems() {
    int i = Settings.mode;
    List list = managedFrames;
    boolean flag = list.isEmpty();
    if (i == 0) {
      if (flag)
        return;
      flag = true;
    }
    boolean separatorPending = flag;
    for (Iterator iterator = list.iterator(); iterator.hasNext();) {
      BaseFrame baseframe = (BaseFrame)iterator.next();
      BaseFrame baseframe1 = baseframe;
      if (i == 0) {
        if (!baseframe1.isVisible()) {
          continue;
        }
        baseframe1 = baseframe;
      }
      Iterator iterator1 = baseframe1.getTabPanels().iterator();
      do {
        if (!iterator1.hasNext())
          break;
        TabPanel tabpanel = (TabPanel)iterator1.next();
        // Passing the tab panel makes the FrameAction target that panel instead of only the frame.
        JMenuItem jmenuitem = createFrameItem(baseframe, tabpanel);
        if (i == 0) {
          flag = separatorPending;
          if (i != 0) {
            break;
          }
          if (flag)
          {
            addSeparator();
            separatorPending = false;
          }
          add(jmenuitem);
        }
      }
      while (i == 0);
      if (i != 0)
        break;
    }

  }

  /**
   * The fill order is fixed: native minimize/restore and a separator, bring-to-front, untyped
   * frames, then BaseFrame tab items.
   */
  private void rebuildMenu() {
    int i = Settings.mode;
    removeAll();
    WindowMenu windowmenu = this;
    if (i == 0) {
      if (windowmenu.nativeLookAndFeel) {
        add(minimizeItem);
        add(restoreItem);
        addSeparator();
      }
      add(bringToFrontItem);
      addFrameItems();
      addWindowActionItems();
      windowmenu = this;
    }
    JPopupMenu jpopupmenu = windowmenu.getPopupMenu();
    JPopupMenu jpopupmenu1 = jpopupmenu;
    if (i == 0)
    {
      if (jpopupmenu1 == null) {
        return;
      }
      jpopupmenu.invalidate();
      jpopupmenu1 = jpopupmenu;
    }
    // Resizing to the preferred size lets an already-open popup grow or shrink to the new item
    // count.
    jpopupmenu1.setSize(jpopupmenu.getPreferredSize());
  }

  // XOR-decodes an encoded menu label with a five-character repeating key
  private static String decode(String s) {
    char ac[] = s.toCharArray();
    for (int k = 0; k < ac.length; k++) {
      int key;
      switch (k % 5) {
      case 0:
        key = 110;
        break;

      case 1:
        key = 58;
        break;

      case 2:
        key = 47;
        break;

      case 3:
        key = 119;
        break;

      default:
        key = 83;
        break;
      }
      ac[k] = (char) (ac[k] ^ key);
    }
    return new String(ac).intern();
  }

  private MenuActionListener menuActionListener = new MenuActionListener();
  private FrameComponentListener frameListener = new FrameComponentListener();
  private WindowActivationListener awtListener = new WindowActivationListener();
  /**
   * Index 1 is the menu text, 2 the minimize label, 3 the bring-to-front label, and 4 the restore
   * label. Index 0 is the argument passed to PropertyCheck.compareSystemProperty.
   */
  private static final String strings[];
  /**
   * Set on window activation, during the frame scan or through setActiveFrame, and cleared on
   * close and in removeNotify. While it is null, minimize and zoom do nothing.
   */
  private Frame activeFrame;
  private JMenuItem bringToFrontItem;
  private JMenuItem minimizeItem;
  private JMenuItem restoreItem;
  /**
   * Holds only BaseFrame instances; addWindowActionItems casts each element to BaseFrame.
   */
  private List managedFrames = new LinkedList<>();
  private List otherFrames = new LinkedList<>();
  private boolean nativeLookAndFeel;

  static {
    String as[] = new String[5];
    as[0] = decode("");
    as[1] = decode("");
    as[2] = decode("");
    as[3] = decode("");
    as[4] = decode("");
    strings = as;
  }

  // The split-out listeners (FrameTracker, FrameResizeListener, MenuItemActionListener) reach the menu through these.
  static boolean addFrame(WindowMenu menu, Frame frame) {
    return menu.addFrameTo(frame);
  }

  static boolean removeFrame(WindowMenu menu, Frame frame) {
    return menu.removeFrame(frame);
  }

  /**
   * Changes only the field; callers that need the selection marks redrawn must also call
   * rebuildMenu.
   */
  static void setActiveFrame(WindowMenu menu, Frame frame) {
    menu.activeFrame = frame;
  }

  static void rebuildMenu(WindowMenu menu) {
    menu.rebuildMenu();
  }

  static ComponentListener getFrameListener(WindowMenu menu) {
    return menu.frameListener;
  }

  static JMenuItem getDefaultItem(WindowMenu menu) {
    return menu.bringToFrontItem;
  }

  /**
   * This item and the one from getExtraItem stay null unless initItems has run with
   * nativeLookAndFeel true.
   */
  static JMenuItem getAcceleratorItem(WindowMenu menu) {
    return menu.minimizeItem;
  }

  static JMenuItem getExtraItem(WindowMenu menu) {
    return menu.restoreItem;
  }

  static void bringFramesToFront(WindowMenu menu) {
    menu.bringAllToFront();
  }

  static void minimizeActiveFrame(WindowMenu menu) {
    menu.minimizeActiveFrame();
  }

  static void toggleMaximize(WindowMenu menu) {
    menu.toggleZoom();
  }

  private class MenuActionListener
    implements ActionListener
  {

    /**
     * One listener serves all three fixed items, and the action is chosen by identity of the event
     * source.
     */
    public void actionPerformed(ActionEvent actionevent) {
      Object source = actionevent.getSource();
      if (source == bringToFrontItem) {
        bringAllToFront();
      } else if (source == minimizeItem) {
        minimizeActiveFrame();
      } else if (source == restoreItem) {
        toggleZoom();
      }
    }

    private MenuActionListener()
    {
      super();
    }
  }

  private class MenuRefreshListener
    implements MenuListener
  {

    public void menuSelected(MenuEvent menuevent)
    {
      rebuildMenu();
    }

    public void menuDeselected(MenuEvent menuevent)
    {
    }

    public void menuCanceled(MenuEvent menuevent)
    {
    }

    private MenuRefreshListener()
    {
      super();
    }

    MenuRefreshListener(WindowMenu windowmenu)
    {
      this();
    }
  }

  private class WindowActivationListener
    implements AWTEventListener
  {

    /**
     * Because the listener is registered on the Toolkit, it sees window events from every window
     * in the application. Windows that are not Frames, such as dialogs, are ignored.
     */
    public void eventDispatched(AWTEvent awtevent)
    {
      if (!(awtevent.getSource() instanceof Frame))
        return;
      Frame frame = (Frame)awtevent.getSource();
      switch (awtevent.getID())
      {
      case WindowEvent.WINDOW_OPENED:
        if (addFrameTo(frame))
          frame.addComponentListener(frameListener);
        break;

      case WindowEvent.WINDOW_CLOSED:
        if (removeFrame(frame))
          frame.removeComponentListener(frameListener);
        // A closed frame must not stay active, or minimize and zoom would act on a disposed
        // window.
        if (frame == activeFrame)
          activeFrame = null;
        break;

      case WindowEvent.WINDOW_ACTIVATED:
        activeFrame = frame;
        rebuildMenu();
        break;
      }
    }

    private WindowActivationListener()
    {
      super();
    }
  }

  private class FrameComponentListener extends ComponentAdapter
  {

    /**
     * Showing or hiding a frame changes which frames pass the isVisible filters, so the item list
     * is rebuilt.
     */
    public void componentShown(ComponentEvent componentevent) {
      rebuildMenu();
    }

    public void componentHidden(ComponentEvent componentevent) {
      rebuildMenu();
    }

    private FrameComponentListener()
    {
      super();
    }
  }


}
