/*
 * Holds a lazily created singleton that owns the connection menu, tree view, history store and the
 * tree windows opened per item, name or label, caching each so repeated requests reuse one
 * instance. Construction runs init, which adds a preference listener and points the persistent
 * dictionary at the service's registry file only when both the network check and the class probe
 * in the static block pass. Refresh requests go through a listener proxy or a daemon
 * RefreshThread. The showWizard overloads track a single wizard and its window, restoring that
 * window or asking before replacing it.
 */
package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.config.Settings;
import com.bravirel.jbuddy.settings.AppContext;
import com.bravirel.jbuddy.history.HistoryStore;
import com.bravirel.jbuddy.ui.tree.LabelKey;
import com.bravirel.jbuddy.ui.tree.NameKey;
import com.bravirel.jbuddy.ui.tree.TreeWindow;
import com.bravirel.registry.RegistryEntry;
import com.bravirel.dictionary.PersistentDictionary;
import com.bravirel.registry.model.HiddenMarker;
import com.bravirel.registry.model.Item;
import com.bravirel.fingerprint.NetworkUtil;
import com.bravirel.tree.ui.Config;
import com.bravirel.tree.ui.DialogUtils;
import com.bravirel.app.view.tree.ui.wizard.core.Wizard;
import com.bravirel.app.view.tree.ui.wizard.core.WizardModel;
import com.bravirel.ui.TextPopupMenu;
import com.bravirel.utils.ListenerProxy;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class OptionsPanel
{
  private static OptionsPanel instance;
  
  /**
   * True only when the class probe in the static block loads its class; isAvailable and
   * isSupported read it.
   */
  private static boolean available;
  
  private ConnectionMenu menu;
  private TreeViewPanel treeView;
  private HistoryStore history;
  private TreeWindow treeWindow;
  
  /**
   * Window caches keyed by Item, by name and by label; the get*Window methods fill them, and
   * static accessors below expose them to other classes in the package.
   */
  private Map dialogWindows = new HashMap();
  private Map nameWindows = new HashMap();
  private Map labelWindows = new HashMap();
  
  /**
   * listenerClass already holds Notifier.class from its own initializer, so loadClass runs here
   * only if that field has been cleared.
   */
  private ListenerProxy listeners = new ListenerProxy(listenerClass != null ? listenerClass : (listenerClass = loadClass(strings[3])));
  /**
   * The proxy viewed as a Notifier: startRefresh calls refresh on it, and getListenerOwner hands
   * it to helper classes.
   */
  private Notifier listenerOwner = (Notifier)listeners.getProxy();
  /**
   * One closer instance is attached to every window created by the get*Window methods.
   */
  private WindowCloser windowListener = new WindowCloser(this, null);
  
  private Thread refreshThread;
  private AccountList accounts;
  
  private Wizard wizard;
  private Window wizardWindow;
  
  /**
   * Both start non-null, so the null-guarded loadClass fallbacks in getInstance and the listeners
   * initializer run only if they are cleared.
   */
  static Class lockClass = OptionsPanel.class;
  static Class listenerClass = Notifier.class;
  
  /**
   * A ClassNotFoundException or any other Exception from the probe is swallowed, leaving available
   * false.
   */
  static
  {
    String name = decodeString(decodeChars(""));
    try {
      Class.forName(name);
      available = true;
    }
    catch (Exception ex) {}
  }
  
  /**
   * Index 0 and 1 are the title and message of the confirm dialog, index 2 names the class
   * getInstance may lock on, and index 3 the listener class.
   */
  private static final String[] strings = { 
    decodeString(decodeChars("")), 
    decodeString(decodeChars("")), 
    decodeString(decodeChars("")), decodeString(decodeChars("")) };
  
  /**
   * Checks twice, outside and inside the lock, so concurrent first calls build only one panel; the
   * constructor runs init, including the network check, on the calling thread.
   */
  public static OptionsPanel getInstance()
  {
    if (instance == null) {
      Class lockClass2 = lockClass != null ? lockClass : (lockClass = loadClass(strings[2]));
      synchronized (lockClass2) {
        if (instance == null) {
          instance = new OptionsPanel();
        }
      }
    }
    return instance;
  }
  
  public static boolean isRegistered()
  {
    return MainFrame.hasLicense();
  }
  
  public void initialize()
  {
    startRefresh();
  }
  
  /**
   * Loads the account list on the first call and caches it; synchronized so two threads cannot
   * both load it.
   */
  public synchronized AccountList getAccountList()
  {
    if (accounts == null) {
      accounts = AccountList.load();
    }
    return accounts;
  }
  
  public static boolean isAvailable()
  {
    return available;
  }
  
  public static boolean isSupported()
  {
    // init uses this to decide whether to register the preference listener.
    return checkNetwork() && isAvailable();
  }
  
  public static boolean checkNetwork() {
    return NetworkUtil.check(10, 0, false);
  }
  
  private OptionsPanel()
  {
    init();
  }
  
  public void addListener(Notifier listener) {
    listeners.addListener(listener);
  }
  
  public void removeListener(Notifier listener) {
    listeners.removeListener(listener);
  }
  
  public ConnectionMenu getMenu() {
    if (menu == null) {
      synchronized (this) {
        if (menu == null) {
          menu = new ConnectionMenu();
        }
      }
    }
    return menu;
  }
  
  /**
   * On the event dispatch thread the view is built directly under the panel lock; from any other
   * thread TreeViewFactory runs there via invokeAndWait, which blocks until it finishes, and an
   * exception is only printed before the field is returned.
   */
  public TreeViewPanel getTreeView() {
    if (treeView == null) {
      if (EventQueue.isDispatchThread()) {
        synchronized (this) {
          if (treeView == null) {
            treeView = new TreeViewPanel(getMenu());
          }
        }
      }
      else {
        try {
          EventQueue.invokeAndWait(new TreeViewFactory(this));
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    }
    return treeView;
  }
  
  public Config getRoot() {
    TreeViewPanel view = getTreeView();
    return view.getConfig();
  }
  
  /**
   * In mode 0 the store is created on the first call; in other modes the field is returned as it
   * stands, possibly null.
   */
  public synchronized HistoryStore getHistory() {
    HistoryStore history = this.history;
    if (Settings.mode == 0 && 
      history == null) {
      history = this.history = new HistoryStore();
    }
    return this.history;
  }
  
  /**
   * Reads the field once outside the lock and checks again inside, so only one main tree window is
   * built; a null relative component centres it on screen.
   */
  public TreeWindow getTreeWindow()
  {
    TreeWindow window = treeWindow;
    if (Settings.mode == 0 && 
      window == null) {
      synchronized (this) {
        if (Settings.mode == 0 && 
          treeWindow == null) {
          treeWindow = new TreeWindow();
          treeWindow.setLocationRelativeTo(null);
        }
      }
    }
    return treeWindow;
  }
  
  /**
   * In mode 0 a missing window is created, placed next to the main tree window, or the main frame
   * if that window was never built, given the shared closer and cached under the item.
   */
  public synchronized TreeWindow getItemWindow(Item item)
  {
    TreeWindow window = (TreeWindow)dialogWindows.get(item);
    if (Settings.mode == 0 && 
      window == null) {
      window = new TreeWindow(item);
      window.setLocationRelativeTo(
        treeWindow != null ? treeWindow : MainFrame.getFrame());
      window.addWindowListener(windowListener);
      dialogWindows.put(item, window);
    }
    return window;
  }
  
  /**
   * Same steps as getItemWindow, keyed by name and wrapped in a NameKey.
   */
  public synchronized TreeWindow getNamedWindow(String name)
  {
    TreeWindow window = (TreeWindow)nameWindows.get(name);
    if (Settings.mode == 0 && 
      window == null) {
      window = new TreeWindow(new NameKey(name));
      window.setLocationRelativeTo(
        treeWindow != null ? treeWindow : MainFrame.getFrame());
      window.addWindowListener(windowListener);
      nameWindows.put(name, window);
    }
    return window;
  }
  
  /**
   * Same steps as getItemWindow, keyed by label and wrapped in a LabelKey.
   */
  public synchronized TreeWindow getLabelWindow(String label)
  {
    TreeWindow window = (TreeWindow)labelWindows.get(label);
    if (Settings.mode == 0) {
      if (window == null)
      {
        window = new TreeWindow(new LabelKey(label));
        window.setLocationRelativeTo(
          treeWindow != null ? treeWindow : MainFrame.getFrame());
        window.addWindowListener(windowListener);
        labelWindows.put(label, window);
      }
    }
    return window;
  }
  
  /**
   * Walks the menu's contacts and forwards the message to the buddy-list node for each contact's
   * item; in mode 0 contacts without a node are skipped, while in other modes the loop stops after
   * the first contact.
   */
  public void sendMessage(Message message, String name) {
    BuddyList list = BuddyList.getInstance();
    for (Iterator iter = menu.contacts(); iter.hasNext();)
    {
      Contact contact = (Contact)iter.next();
      BuddyNode counterNode = list.getNode(contact.getItem());
      if (Settings.mode == 0) { if (counterNode == null) {
          continue;
        }
      }
      counterNode.sendMessage(message, name);
      if (Settings.mode != 0)
        break;
    }
  }
  
  /**
   * In mode 0 a window that is not yet showing is placed relative to source, so an open window
   * keeps its position, and the first tab is selected each time before it is shown.
   */
  public void showItem(Frame source, Item item) {
    OptionsPanel panel = getInstance();
    TreeWindow window = panel.getItemWindow(item);
    if (Settings.mode == 0) {
      if (!window.isVisible()) {
        window.setLocationRelativeTo(source);
      }
      window.getTabs().setSelectedIndex(0);
    }
    window.setVisible(true);
  }
  
  /**
   * Same steps as showItem for a name-keyed window.
   */
  public void showNamed(Frame source, String name) {
    OptionsPanel panel = getInstance();
    TreeWindow window = panel.getNamedWindow(name);
    if (Settings.mode == 0) {
      if (!window.isVisible()) {
        window.setLocationRelativeTo(source);
      }
      window.getTabs().setSelectedIndex(0);
    }
    window.setVisible(true);
  }
  
  /**
   * Same steps as showItem for a label-keyed window.
   */
  public void showLabel(Frame source, String label) {
    OptionsPanel panel = getInstance();
    TreeWindow window = panel.getLabelWindow(label);
    if (Settings.mode == 0) {
      if (!window.isVisible()) {
        window.setLocationRelativeTo(source);
      }
      window.getTabs().setSelectedIndex(0);
    }
    window.setVisible(true);
  }
  
  /**
   * When the network check passes, the refresh goes straight to the listener proxy; otherwise, in
   * mode 0, a daemon RefreshThread is started only if none was created before, and daemon status
   * keeps it from holding the JVM open.
   */
  public synchronized void startRefresh() {
    if (checkNetwork()) {
      listenerOwner.refresh();
    }
    else {
      Thread thread = refreshThread;
      if (Settings.mode == 0) {
        if (thread != null)
          return;
        thread = refreshThread = new RefreshThread(this);
        thread.setDaemon(true);
      }
      thread.start();
    }
  }
  
  /**
   * In mode 0 an existing wizard window is only brought back; otherwise a wizard is built with the
   * tree view as both arguments and its window recorded, so the next call finds it.
   */
  public void showWizard()
  {
    OptionsPanel panelRef = this;
    if (Settings.mode == 0) {
      if (panelRef.wizardWindow != null) {
        restoreWindow();
        return;
      }
      panelRef = this;
    }
    TreeViewPanel treeViewRef = panelRef.getTreeView();
    wizard = DialogUtils.createWizard(treeViewRef, treeViewRef);
    wizardWindow = SwingUtilities.getWindowAncestor(wizard);
    wizard.addWizardListener(new WizardCloser(this, null));
  }
  
  /**
   * An open wizard whose model holds exactly this one marker and the same access string is only
   * restored: markers {m} match singleton(m), {m, n} do not; any other request needs confirmation
   * before the old wizard is cancelled and a new one built for comp.
   */
  public void showWizard(Component comp, HiddenMarker marker, String access)
  {
    if (Settings.mode == 0) {
      if (wizardWindow != null) {
      restoreWindow();
      WizardModel oldModel = (WizardModel)wizard.getModel();
      boolean sameMarker = Collections.singleton(marker).equals(oldModel.getMarkers());
      if (sameMarker) {
        sameMarker = access.equals(oldModel.getAccess());
        if (sameMarker) return;
      }
      boolean goodAction = confirm();
      if (!goodAction) return;
      wizard.cancel();
      }
    }
    
    TreeViewPanel treeViewRef = getTreeView();
    WizardModel newModel = new WizardModel(treeViewRef);
    newModel.setMarker(marker);
    newModel.setAccess(access);
    wizard = DialogUtils.createWizard(comp, newModel);
    wizardWindow = SwingUtilities.getWindowAncestor(wizard);
    wizard.addWizardListener(new WizardCloser(this, null));
  }
  
  /**
   * In mode 0, an equal entry only restores the window and a different one needs confirmation; in
   * other modes the current wizard is replaced only when the entries are equal.
   */
  public void showWizard(RegistryEntry entry) {
    if (Settings.mode != 0 || wizardWindow != null) {
      if (Settings.mode == 0) {
        restoreWindow();
      }
      boolean sameEntry = entry.equals(((WizardModel)wizard.getModel()).getEntry());
      boolean goodAction = sameEntry;
      if (Settings.mode == 0) { if (sameEntry) return;
        goodAction = confirm();
      }
      if (!goodAction) return;
      wizard.cancel();
    }
    OptionsPanel oldPanel = getInstance();
    WizardModel newModel = new WizardModel(oldPanel.getTreeView());
    newModel.setEntry(entry);
    wizard = DialogUtils.createWizard(MainFrame.getFrame(), newModel);
    wizardWindow = SwingUtilities.getWindowAncestor(wizard);
    wizard.addWizardListener(new WizardCloser(this, null));
  }
  
  /**
   * The global popup-menu listener is enabled whether or not registration happens.
   */
  private void init() {
    if (isSupported()) {
      registerListener();
    }
    TextPopupMenu.setGlobalListenerEnabled(true);
  }
  
  /**
   * Settings are loaded once before the PreferenceListener is attached; accessLoadSettings lets
   * other classes in the package run loadSettings again.
   */
  private void registerListener() {
    loadSettings();
    AppContext.getInstance().getService().getPreferences().addPreferenceChangeListener(
      new PreferenceListener(this));
  }
  
  private void loadSettings() {
    String registryName = AppContext.getInstance().getService().getRegistryName();
    PersistentDictionary registry = PersistentDictionary.getInstance();
    registry.setFile(registryName);
  }
  
  /**
   * In mode 0 it returns when no wizard is open; otherwise it shows the wizard window's owner
   * first, then the wizard window itself.
   */
  private void restoreWindow() {
    Window window = wizardWindow;
    if (Settings.mode == 0) {
      if (window == null)
        return;
      window = wizardWindow.getOwner();
    }
    
    if (Settings.mode == 0) {
      if (window != null) {
        if (Settings.mode == 0) {
          if ((window instanceof Frame)) {
            Frame frame = (Frame)window;
            int flags = frame.getExtendedState();
            // Clears bit 0, Frame.ICONIFIED, and keeps the rest: a state of 7 (iconified and
            // maximized both ways) becomes 6, so the frame returns maximized.
            flags &= 0xFFFFFFFE;
            frame.setExtendedState(flags);
          }
        }
        window.setVisible(true);
      }
      window = wizardWindow;
    }
    window.setVisible(true);
  }
  
  private boolean confirm() {
    // Option type 0 is YES_NO_OPTION and message type 3 is QUESTION_MESSAGE.
    int option = JOptionPane.showConfirmDialog(wizardWindow, 
      strings[1], 
      strings[0], 
      0, 
      3);
    // In mode 0, YES (0) maps to 1 and NO (1) or a closed dialog (-1) map to 0, so bit 0 then
    // means confirmed: YES gives 1 and true, NO gives 0 and false.
    if (Settings.mode == 0)
      option = option == 0 ? 1 : 0;
    return (option & 0x1) != 0;
  }
  
  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError with the original as cause, so field
   * initializers can call it without handling a checked exception.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError)new NoClassDefFoundError()
        .initCause(e);
    }
  }
  
  /**
   * These static accessors let other classes in the package reach private members; the two setters
   * return the value they store.
   */
  static void accessRegisterListener(OptionsPanel panel) {
    panel.registerListener();
  }
  
  static Notifier getListenerOwner(OptionsPanel panel) {
    return panel.listenerOwner;
  }
  
  static void accessLoadSettings(OptionsPanel panel) {
    panel.loadSettings();
  }
  
  static Wizard setWizard(OptionsPanel panel, Wizard wizard) {
    panel.wizard = wizard;
    return wizard;
  }
  
  static Window setWizardWindow(OptionsPanel panel, Window wizardWindow) {
    panel.wizardWindow = wizardWindow;
    return wizardWindow;
  }
  
  static Map getDialogWindows(OptionsPanel panel) {
    return panel.dialogWindows;
  }
  
  static Map getNameWindows(OptionsPanel panel) {
    return panel.nameWindows;
  }
  
  static Map getLabelWindows(OptionsPanel panel) {
    return panel.labelWindows;
  }
  
  private static char[] decodeChars(String s) {
    // Arrays of length zero or at least two come back unchanged, and only a single character is
    // XORed with one fixed key; the do-while always exits on its first pass.
    char[] chars = s.toCharArray();
    int length;
    do {
      length = chars.length;
      if (length >= 2 || length == 0) {
        return chars;
      }
    } while (length == 0);
    chars[0] ^= 0x46;
    return chars;
  }
  
  // XOR-decodes an obfuscated string literal
  private static String decodeString(char[] chars)
  {
    // The key cycles with the index modulo 5, so index 7 takes the case 2 key; interning lets
    // equal results share one instance.
    int cursor = 0;
    if (chars.length > 0) while (cursor < chars.length) {
      int key;
      switch (cursor % 5) {
        case 0:
          key = 97;
          break;
        case 1:
          key = 52;
          break;
        case 2:
          key = 77;
          break;
        case 3:
          key = 47;
          break;
        default:
          key = 70;
          break;
      }
      chars[cursor] = ((char)(chars[cursor] ^ key));
      cursor++;
    }
    String decrypted = new String(chars);
    return decrypted.intern();
  }
}
