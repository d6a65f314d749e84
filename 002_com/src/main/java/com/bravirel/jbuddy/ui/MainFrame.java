/*
 * Builds and runs the application's main window. init shows a splash screen with four progress
 * steps while it loads settings, installs the configured look and feel and theme, starts
 * extensions, loads stored state and starts the session manager, then creates and shows the frame
 * and the tray control. Shared services are held in static fields, most of them created on first
 * call to their getter, and the instance stores itself in a static field so other code can reach
 * it through getInstance. When the user is not registered, an HTML pane shows a bundled home page;
 * applySettings can then switch it to a remote page and start a RefreshThread. Window events
 * choose between hiding the frame and calling exit, which saves the file store, closes chat
 * windows and ends the JVM.
 */
package com.bravirel.jbuddy.ui;

import com.jgoodies.looks.plastic.PlasticLookAndFeel;
import com.jgoodies.looks.plastic.PlasticTheme;
import com.bravirel.jbuddy.ClientFactory;
import com.bravirel.jbuddy.IBuddy;
import com.bravirel.jbuddy.KeyedChannel;
import com.bravirel.jbuddy.settings.AppContext;
import com.bravirel.jbuddy.ui.config.Settings;
import com.bravirel.jbuddy.settings.SettingsLoader;
import com.bravirel.utils.ActivityFlags;
import com.bravirel.utils.ActivityTracker;
import com.bravirel.utils.ActivityTimerListener;
import com.bravirel.utils.Features;
import com.bravirel.utils.PageConfig;
import com.bravirel.utils.WindowBase;
import com.bravirel.utils.ListenerProxy;
import com.bravirel.utils.mac.MacUtils;
import com.bravirel.utils.mac.ActivityListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.LookAndFeel;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Acts as the window listener for the main frame and as the listener for application events on
 * macOS (about, preferences, quit, reopen, user activity).
 */
public class MainFrame
        implements
        WindowListener,
        ActivityListener {
    /**
     * Built once in the static initializer. It is joined into the splash message and the error
     * dialog text.
     */
    public static final String title;

    static {
        title = decodeString(decodeChars(""));
    }
    public static final boolean debugMode = false;
    /**
     * Entries are used by position: 0 to 3 by showAboutDialog and loadHomePage (layout constraints
     * and the home page resource), 4 to 8 by the splash messages, 9 to 11 by showErrorDialog and
     * 12 by hasLicense. Inserting or reordering entries changes which text each caller gets.
     */
    private static final String[] strings = {
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars(""))
    };
    /**
     * These services are created on the first call to their getter and kept for the life of the
     * JVM.
     */
    private static SessionManager sessionManager;
    private static BackgroundLoader backgroundLoader;
    /**
     * Set only in init from TrayController.create and may be null, so every use checks for null
     * first.
     */
    private static TrayController trayController;
    private static PreferencesDialog preferencesDialog;
    private static FileStore fileStore;
    private static MainFrame instance;
    /**
     * Platform flags are read once, when the class loads.
     */
    private static boolean isWindows = ActivityFlags.isWindows();
    private static boolean isMac = ActivityFlags.isMac();
    /**
     * Null until init reaches the MainWindow step, which is why onReOpen and applySettings check
     * it.
     */
    private static JFrame frame;

    public static SessionManager getSessionManager() {
        if (sessionManager == null) {
            sessionManager = new SessionManager();
        }
        return sessionManager;
    }

    public static BackgroundLoader getBackgroundLoader() {
        if (backgroundLoader == null) {
            backgroundLoader = new BackgroundLoader();
        }
        return backgroundLoader;
    }

    public static TrayController getTrayController() {
        return trayController;
    }

    public static JFrame getFrame() {
        return frame;
    }

    /** The panel of the home page in the main window. */
    static JPanel getPanel(MainFrame mainFrame) {
        // contentPanel is created only by showAboutDialog, so this returns null when the user was
        // already registered at startup.
        return mainFrame.contentPanel;
    }

    public static PreferencesDialog getPreferencesDialog() {
        if (preferencesDialog == null) {
            preferencesDialog = new PreferencesDialog();
        }
        return preferencesDialog;
    }

    public static FileStore getFileStore() {
        if (fileStore == null) {
            fileStore = new FileStore();
        }
        return fileStore;
    }

    public static MainFrame getInstance() {
        return instance;
    }

    private static final ListenerProxy eventSource = new ListenerProxy(ChangeListener.class);
    private static final ItemHandler itemHandler = new ItemHandler();

    public static ListenerProxy getEventSource() {
        return eventSource;
    }

    public static ItemHandler getItemHandler() {
        return itemHandler;
    }

    StatusModel statusModel;
    AboutDialog aboutDialog;
    private JPanel contentPanel;
    JEditorPane htmlPane;
    /**
     * Defaults used until applySettings replaces them with values from a PageConfig.
     */
    int pageMargin = 50;
    int pageHeight = 150;
    /**
     * Milliseconds, set by applySettings from the configured seconds.
     */
    int refreshInterval;
    private String pageUrlBase;
    private RefreshThread refreshThread;
    /**
     * Created in init. updateRefreshTimer calls it, so that method is safe to call only after init
     * has created the timer.
     */
    private ActivityTracker updater;
    BuddyWindow buddyWindow;

    public MainFrame() {
        this(new String[]{});
    }

    public MainFrame(String[] args) {
        init(args);
    }

    private void init(String[] args) {
        // Stored first, so code run later in init can already reach this object through
        // getInstance.
        instance = this;

        // Checked before any settings load. The result decides whether init logs in at the very
        // end.
        boolean credsFound = ClientFactory.isReady();
        SplashScreen splashScreen = new SplashScreen();
        splashScreen.setVisible(true);
        int loadingItem = 0;
        // Each setProgress call below increments loadingItem, so the bar moves through 1/4, 2/4,
        // 3/4 and 4/4.
        int loadingItemTotalCount = 4;
        splashScreen.setProgress(++loadingItem, loadingItemTotalCount);
        splashScreen.setMessage(strings[6]);
        SettingsLoader loader = new SettingsLoader();
        if (loader.shouldLoad()) {
            try {
                // A failed load is ignored and startup goes on with whatever settings are already
                // in place.
                loader.load();
            } catch (Exception e) {
            }
        }

        try {
            // Any failure in this block leaves the current look and feel in place.
            Class lafClass = Class.forName(AppContext.getInstance().getAppearance().getLookAndFeelClassName());
            LookAndFeel laf = (LookAndFeel) lafClass.newInstance();
            String theme = AppContext.getInstance().getAppearance().getThemeClassName();
            if (theme != null) {
                try {
                    // The theme is applied only for Plastic or Metal look and feels; for any other
                    // class it is created but not used. It is set before setLookAndFeel, so the
                    // installed defaults are built from it.
                    PlasticTheme plasticTheme = (PlasticTheme) Class.forName(theme).newInstance();
                    if (laf instanceof PlasticLookAndFeel) {
                        PlasticLookAndFeel.setPlasticTheme(plasticTheme);
                    } else if (laf instanceof MetalLookAndFeel) {
                        MetalLookAndFeel.setCurrentTheme(plasticTheme);
                    }
                } catch (Exception e) {
                }
            }
            UIManager.setLookAndFeel(laf);
        } catch (Exception e) {
        }

        // Throwable is caught, so errors as well as exceptions here leave the default window
        // decoration.
        try {
            boolean decorated = AppContext.getInstance().getAppearance().isDecorated();
            JDialog.setDefaultLookAndFeelDecorated(decorated);
            JFrame.setDefaultLookAndFeelDecorated(decorated);
        } catch (Throwable t) {
        }

        if (ActivityFlags.isNativeStyle()) {
            BuddyUtils.installEventListener();
        }
        splashScreen.setProgress(++loadingItem, loadingItemTotalCount);
        splashScreen.setMessage(strings[8]);
        ExtensionLoader provider = ExtensionLoader.getInstance();
        // getInstance may return null, in which case no extensions run. A failed load still lets
        // start run.
        if (provider != null) {
            try {
                provider.load();
            } catch (Exception e) {
            }
            provider.start();
        }
        splashScreen.setProgress(++loadingItem, loadingItemTotalCount);
        splashScreen.setMessage(strings[5]);
        BuddyList buddyList = BuddyList.getInstance();

        AppContext.getInstance().load();
        IconProvider.initialize();
        getFileStore().load();
        splashScreen.setProgress(++loadingItem, loadingItemTotalCount);
        splashScreen.setMessage(strings[4] + title + strings[7]);
        // The session manager is created here on first use and started before the main window
        // exists.
        getSessionManager().start();
        statusModel = new StatusModel();
        frame = new MainWindow(this);
        // Closing is left to listener code such as windowClosing, which decides between hiding and
        // exiting.
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        Settings appSettings = AppContext.getInstance().getFrameSettings();
        appSettings.getPreferences().addPreferenceChangeListener(new FramePreferenceListener(this));
        try {
            // On runtimes without setAlwaysOnTop the NoSuchMethodError is caught and the setting
            // is skipped.
            frame.setAlwaysOnTop(appSettings.isAlwaysOnTop());
        } catch (NoSuchMethodError e) {
        }
        Rectangle bounds = appSettings.getBounds();
        // With no saved bounds the preferred size is raised to at least 280 by 320 and the frame
        // is centered; a preferred 200 by 400 becomes 280 by 400.
        if (bounds == null) {
            Dimension size = frame.getPreferredSize();
            frame.setSize(Math.max(280, size.width), Math.max(320, size.height));
            frame.setLocationRelativeTo(null);
        } else {
            frame.setBounds(bounds);
        }

        Runtime.getRuntime().addShutdownHook(new ShutdownHook(this));

        updater = WindowBase.getInstance().createActivityTimer();
        // listener is an instance field initializer, which runs before the constructor body, so it
        // is already set here.
        updater.addListener(listener);
        updater.start();
        // Applies the current timer preferences to the activity timer that was just started.
        updateRefreshTimer();

        AppContext.getInstance().getPreferences().addPreferenceChangeListener(new TimerPreferenceListener(this));

        if (isMac) {
            // register application listener for mac os x
            MacUtils.getInstance().addListener(this);
            // frames without a menu bar of their own get the application's one
            java.awt.Toolkit.getDefaultToolkit().addAWTEventListener(new MenuBarInstaller(), java.awt.AWTEvent.WINDOW_EVENT_MASK);
        }

        getPreferencesDialog().addListener(new PreferencesDialogListener(this));

        // The splash screen is disposed before the frame appears, so the two are never shown
        // together.
        splashScreen.dispose();
        frame.setVisible(true);

        trayController = TrayController.create();
        if (trayController != null && trayController.isActive()) {
            trayController.setActive(true);
        }
        OptionsPanel.getInstance().initialize();
        // Only unregistered users get the HTML home page panel built by showAboutDialog.
        if (!OptionsPanel.isRegistered()) {
            showAboutDialog();
        }

        if (credsFound) {
            buddyList.login();
        }

        // Called only to create the background loader at the end of startup; the result is not
        // used.
        getBackgroundLoader();
    }

    /**
     * Converts the timer preference to milliseconds; 5 minutes gives 5 * 60 * 1000 = 300000.
     */
    void updateRefreshTimer() {
        AppContext context = AppContext.getInstance();
        boolean refreshEnabled = context.isTimerEnabled();
        int interval;
        if (refreshEnabled) {
            interval = context.getTimerMinutes() * 60 * 1000;
        } else {
            interval = -1;
        }
        // a non-positive interval means the timer never fires
        if (interval <= 0) {
            interval = Integer.MAX_VALUE;
        }
        updater.adjustInterval(interval);
    }
    ActivityTimerListener listener = new FrameTimerListener(this);

    public static boolean isWindows() {
        return isWindows;
    }

    public static boolean isMac() {
        return isMac;
    }

    /**
     * Applies the frame state before showing or hiding through WindowBase. Returns false when
     * WindowBase throws.
     */
    public static boolean setWindowVisibility(Window window, boolean visible) {
        if (window instanceof JFrame) {
            FrameStateUtil.applyState((JFrame) window, visible);
        }
        try {
            WindowBase base = WindowBase.getInstance();
            if (visible) {
                base.showWindow(window);
            } else {
                base.hideWindow(window);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isLoggedIn() {
        // Both the feature check and the stored login flag must hold; the flag is not read when
        // the check fails.
        return hasLicense() && AppContext.getInstance().getLoginSettings().isLoggedIn();
    }

    public static boolean hasLicense() {
        return Features.isAvailable(strings[12]);
    }

    /**
     * Builds the home page: a read-only transparent HTML pane centered in a GridBag panel, stacked
     * vertically in contentPanel, with link clicks going to LinkListener.
     */
    private void showAboutDialog() {
        htmlPane = new HtmlPane(this);
        htmlPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        htmlPane.setOpaque(false);
        htmlPane.setEditable(false);
        ToolTipManager.sharedInstance().registerComponent(htmlPane);

        htmlPane.addHyperlinkListener(new LinkListener(this));


        contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        BackgroundPanel panel = new BackgroundPanel(this, new GridBagLayout());
        panel.setOpaque(false);
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.CENTER;
        panel.add(htmlPane, c);

        contentPanel.add(panel, strings[2]);
        // Native style gets no bottom inset and no separator; other styles get a 6-pixel border on
        // every side plus a separator.
        if (ActivityFlags.isNativeStyle()) {
            panel.setBorder(BorderFactory.createEmptyBorder(6, 6, 0, 6));
        } else {
            panel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
            contentPanel.add(new JSeparator(JSeparator.HORIZONTAL), strings[1]);
        }


        frame.getContentPane().add(contentPanel, strings[0]);
        // From here on registration changes reach registrationChanged through
        // RegistrationListener.
        OptionsPanel.getInstance().addListener(new RegistrationListener(this));

        loadHomePage();
    }

    public void applySettings(PageConfig config) {
        // Registered users never get a remote page, so the config is ignored for them.
        if (OptionsPanel.isRegistered()) {
            return;
        }

        // The running refresh thread is interrupted and dropped before a new one starts, so only
        // one exists at a time.
        if (refreshThread != null) {
            refreshThread.interrupt();
            refreshThread = null;
        }
        pageMargin = config.getMargin();
        pageHeight = config.getHeight();
        if (frame != null) {
            // Re-lays out the window after the margin and height change.
            frame.validate();
        }
        // Seconds become milliseconds; 30 becomes 30000.
        refreshInterval = config.getRefreshSeconds() * 1000;
        pageUrlBase = config.getUrl();
        refreshThread = new RefreshThread(this);
        refreshThread.start();
    }
    boolean loading = false;

    /**
     * Unregistered: reload the bundled home page. Registered: stop refreshing and take the home
     * page panel out of the window.
     */
    void registrationChanged() {
        if (!OptionsPanel.isRegistered()) {
            loadHomePage();
            return;
        }
        if (refreshThread != null) {
            refreshThread.interrupt();
            refreshThread = null;
        }
        frame.getContentPane().remove(contentPanel);
        frame.validate();
    }

    public void loadHomePage() {
        try {
            // Any failure, including a null htmlPane when showAboutDialog never ran, is swallowed
            // and the page stays as it is.
            htmlPane.setPage(getClass().getClassLoader().getResource(strings[3]));
        } catch (Exception e) {
        }
    }

    public void reloadPage() {
        try {
            // The current time in milliseconds is appended to the base URL, so each reload asks
            // for a different URL. Any failure falls back to the bundled home page.
            htmlPane.setPage(pageUrlBase + "" + System.currentTimeMillis());
        } catch (Exception e) {
            loadHomePage();
        }
    }

    public IBuddy createBuddy(KeyedChannel channel, String threadId) {
        return BuddyWindow.create(frame, channel, threadId);
    }

    public void onAbout(EventObject evt) {
        showAboutWindow(null);
    }

    public void onPreferences(EventObject evt) {
        getPreferencesDialog().open((Frame) null);
    }

    public void onQuit(EventObject evt) {
        exit();
    }

    public void onReOpen(EventObject evt) {
        if (frame != null) {
            // Only the ICONIFIED bit is cleared, so other state bits stay; ICONIFIED with
            // MAXIMIZED_BOTH becomes MAXIMIZED_BOTH.
            frame.setExtendedState(frame.getExtendedState() & ~Frame.ICONIFIED);
            frame.setVisible(true);
        }
    }

    @Override
    public void onActivity() {
        // the user is at the machine again: no connection stays away
        setAllConnectionsAway(false);
    }

    /**
     * Order: shut down the tray, save the file store, close chat windows, then end the JVM.
     * System.exit also starts the shutdown hook registered in init.
     */
    public void exit() {
        if (trayController != null) {
            trayController.shutdown();
        }
        getFileStore().save();
        closeChatWindows();
        System.exit(0);
    }

    public void checkConnection() {
        // Logs in again only when no account is online; one or more online accounts leave the
        // connections alone.
        int onlineCount = OptionsPanel.getInstance().getAccountList().getOnlineCount();
        if (onlineCount == 0) {
            BuddyList.getInstance().login();
        }
    }

    private final List frameListeners = new ArrayList();

    public synchronized void addFrameListener(FrameListener listener) {
        frameListeners.add(listener);
    }

    public synchronized void removeFrameListener(FrameListener listener) {
        frameListeners.remove(listener);
    }

    public void closeChatWindows() {
        FrameListener[] listeners;
        synchronized (this) {
            // The listeners are copied under the lock and called outside it, so a listener may add
            // or remove listeners during its callback.
            listeners = (FrameListener[]) frameListeners.toArray(new FrameListener[0]);
        }
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].chatWindowsClosed();
        }
        BuddyList buddyList = BuddyList.getInstance();
        // The account list is copied first, so closing nodes cannot disturb the loop if that
        // changes the list. Accounts with no node are skipped.
        for (Account profile : new LinkedList<Account>(OptionsPanel.getInstance().getAccountList().getAccounts())) {
            BuddyNode node = buddyList.getNode(profile.getId());
            if (node != null) {
                node.close();
            }
        }
    }

    public void setAllConnectionsAway(final boolean away) {
        // Calls from other threads are posted to the event dispatch thread through AwayTask, so
        // buddy nodes are only changed there.
        if (!EventQueue.isDispatchThread()) {
            EventQueue.invokeLater(new AwayTask(this, away));
            return;
        }
        BuddyList buddyList = BuddyList.getInstance();
        for (Account profile : new LinkedList<Account>(OptionsPanel.getInstance().getAccountList().getAccounts())) {
            BuddyNode node = buddyList.getNode(profile.getId());
            if (node != null) {
                node.setAway(away);
            }
        }
    }

    void showAboutWindow(Frame parent) {
        if (aboutDialog == null) {
            aboutDialog = new AboutDialog();
        }
        // An already visible dialog is neither packed nor moved, so it keeps its place and is just
        // brought forward.
        if (!aboutDialog.isVisible()) {
            aboutDialog.pack();
            aboutDialog.setLocationRelativeTo(parent);
        }
        aboutDialog.setVisible(true);
    }

    void showErrorDialog() {
        String ok = strings[11] + title + strings[10];
        // The message is wrapped as HTML and shown as an information dialog, using entry 9 as its
        // title.
        JOptionPane.showMessageDialog(frame, FrameStateUtil.toHtml(ok), strings[9], JOptionPane.INFORMATION_MESSAGE);
    }

    @Override
    public void windowClosing(WindowEvent e) {
        // Without macOS or a tray the frame cannot be brought back, so closing exits. With either,
        // exitOnClose set also exits; otherwise the frame is disposed and the tray is set active
        // if it already is. The variable mac is reused for both tests.
        if (e.getSource() == frame) {
            // the frame is only hidden when it can be brought back (mac or tray)
            boolean mac = ActivityFlags.isMac();
            mac = mac || trayController != null;
            if (mac) {
                mac = AppContext.getInstance().getFrameSettings().isExitOnClose();
                if (!mac) {
                    frame.dispose();
                    if (trayController != null && trayController.isActive()) {
                        trayController.setActive(true);
                    }
                    return;
                }
            }
            exit();
        }
    }

    @Override
    public void windowActivated(WindowEvent e) {

        // An active tray is left as it is; otherwise it is set inactive while the window has
        // focus.
        if (trayController != null) {
            if (trayController.isActive()) {
                return;
            }
            trayController.setActive(false);
        }
    }

    @Override
    public void windowDeiconified(WindowEvent e) {
    }

    @Override
    public void windowOpened(WindowEvent e) {
    }

    @Override
    public void windowDeactivated(WindowEvent e) {
    }

    @Override
    public void windowClosed(WindowEvent e) {
    }

    @Override
    public void windowIconified(WindowEvent e) {
        // Only with a tray and hide-on-minimize set is the minimized frame disposed, leaving the
        // tray as the way back.
        if (trayController != null) {
            boolean minimize = AppContext.getInstance().getFrameSettings().isHideOnMinimize();
            if (minimize) {
                frame.dispose();
                if (trayController.isActive()) {
                    trayController.setActive(true);
                    return;
                }
            }
        }
    }

    // string decoding helpers
    private static char[] decodeChars(String str) {
        // Only a one-character input is changed here, by XOR with 18. Empty and longer inputs pass
        // through untouched.
        char[] chars = str.toCharArray();
        if (chars.length < 2) {
            if (chars.length != 0) {
                chars[0] ^= 18;
            }
        }
        return chars;
    }

    /**
     * XORs each character with a key picked by its index modulo 5: 96, 62, 72, 32, 18, then
     * repeating. A one-character input is therefore XORed with 18 here and earlier in decodeChars.
     * The result is interned so equal strings share one instance.
     */
    private static String decodeString(char[] chars) {
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            int x = 18;
            switch (i % 5) {
                case 0:
                    x = 96;
                    break;
                case 1:
                    x = 62;
                    break;
                case 2:
                    x = 72;
                    break;
                case 3:
                    x = 32;
                    break;
                default:
                    x = 18;
            }
            chars[i] = (char) (chars[i] ^ x);
        }
        return new String(chars).intern();
    }
}
