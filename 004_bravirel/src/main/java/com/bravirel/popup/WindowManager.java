package com.bravirel.popup;

import com.bravirel.core.ContainerNode;
import com.bravirel.core.MenuCommand;
import com.bravirel.popup.events.Reader2;
import com.bravirel.popup.events.Writer2;
import com.bravirel.swing.WindowSnapper;
import com.bravirel.utils.ListenerProxy;

import java.awt.EventQueue;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Manages a group of windows, one per command, that belong to the same
 * frame. Listeners can track when a window is opened or closed for a
 * command, and the windows can be tiled on a screen. The 'grouped'
 * property controls whether the windows snap to one another.
 */

public class WindowManager
{
    public static final String SHOWN_PROPERTY;
    
    public static final String STATE_PROPERTY;
    
    protected static final boolean DEFAULT_FALSE = false;
    
    protected static final boolean DEFAULT_TRUE = true;
    
    protected Map windows = new LinkedHashMap();
    
    private boolean visible = DEFAULT_FALSE;
    
    private boolean grouped = DEFAULT_TRUE;
    
    private WindowSnapper layoutEngine = new WindowSnapper(WindowManager.iconClass == null ? (WindowManager.iconClass = loadClass(WindowManager.names[1])) : WindowManager.iconClass);
    
    private TreeComponent frame;
    
    private ListenerProxy listenerHub = new ListenerProxy(WindowManager.bridgeClass == null ? (WindowManager.bridgeClass = loadClass(WindowManager.names[0])) : WindowManager.bridgeClass);
    
    private Writer2 taskQueue = (Writer2)listenerHub.getProxy();
    
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    private WindowEventHandler windowListener = new WindowEventHandler(this, null);
    
    static Class iconClass;
    
    static Class bridgeClass;
    
    private static final String[] names;
    
    static
    {
        STATE_PROPERTY = decode("");
        SHOWN_PROPERTY = decode("");
        String[] decoded = new String[2];
        decoded[0] = decode("");
        decoded[1] = decode("");
        names = decoded;
    }
    
    /**
     * Reverses the XOR masking applied to the stored strings.
     */
    private static String decode(String masked)
    {
        char[] chars = masked.toCharArray();
        for (int index = 0; index < chars.length; index++)
        {
            int key;
            switch (index % 5)
            {
                case 0:
                    key = 32;
                    break;
                case 1:
                    key = 93;
                    break;
                case 2:
                    key = 10;
                    break;
                case 3:
                    key = 73;
                    break;
                default:
                    key = 74;
                    break;
            }
            chars[index] = (char)(chars[index] ^ key);
        }
        return new String(chars).intern();
    }
    
    private static String windowKey(MenuCommand command)
    {
        if (command instanceof ContainerNode)
            return command.getName() + "" + command.getLabel();
        else
            return command.getName().toString();
    }
    
    /**
     * Creates a new group for tracking multiple windows.
     */
    public WindowManager(TreeComponent frame)
    {
        this.frame = frame;
        setGrouped(true);
    }
    
    /**
     * Returns the frame owning the windows in this manager.
     */
    public TreeComponent getFrame()
    {
        return frame;
    }
    
    public boolean isVisible()
    {
        return visible;
    }
    
    /**
     * Sets the visible property. When the value changes, all tracked
     * windows are refreshed and listeners are notified.
     */
    public synchronized void setVisible(boolean value)
    {
        boolean wasVisible = visible;
        if (value != wasVisible)
        {
            visible = value;
            updateAll();
            changeSupport.firePropertyChange(SHOWN_PROPERTY, wasVisible, value);
        }
    }
    
    public boolean isGrouped()
    {
        return grouped;
    }
    
    /**
     * Sets the state of the 'grouped' property. If 'value' is true,
     * the windows snap to one another; if it is false, each window
     * can be placed independently.
     */
    public void setGrouped(boolean value)
    {
        boolean wasGrouped = grouped;
        grouped = value;
        layoutEngine.setSnapDistance(value ? 10 : 0);
        changeSupport.firePropertyChange(STATE_PROPERTY, wasGrouped, value);
    }
    
    /**
     * Adds a listener interested in tracking when the visibility or state
     * of this WindowManager instance changes.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        changeSupport.addPropertyChangeListener(listener);
    }
    
    /**
     * Removes a listener interested in tracking when the visibility or state
     * of this WindowManager instance changes.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        changeSupport.removePropertyChangeListener(listener);
    }
    
    /**
     * Adds a listener interested in tracking when the visibility or state
     * of this WindowManager instance changes.
     */
    public void addPropertyChangeListener(String property, PropertyChangeListener listener)
    {
        changeSupport.addPropertyChangeListener(property, listener);
    }
    
    /**
     * Removes a listener interested in tracking when the visibility or state
     * of this WindowManager instance changes.
     */
    public void removePropertyChangeListener(String property, PropertyChangeListener listener)
    {
        changeSupport.removePropertyChangeListener(property, listener);
    }
    
    /**
     * Adds a listener to the event listener list. This should be used
     * if there is a desire to track when windows are opened or closed.
     */
    public void addListener(Writer2 listener)
    {
        listenerHub.addListener(listener);
    }
    
    /**
     * Removes a listener from the event listener list.
     */
    public void removeListener(Writer2 listener)
    {
        listenerHub.removeListener(listener);
    }
    
    public synchronized ManagedWindow openWindow(MenuCommand command)
    {
        String objectName = windowKey(command);
        ManagedWindow otherWindow = (ManagedWindow)windows.get(objectName);
        if (otherWindow == null)
        {
            otherWindow = createWindow(command);
            otherWindow.addWindowListener(windowListener);
            windows.put(objectName, otherWindow);
            EventQueue.invokeLater(new ShowWindowTask(this, otherWindow));
            registerWindow(otherWindow);
            if (visible)
                updateAll();
        }
        return otherWindow;
    }
    
    public synchronized ManagedWindow getWindow(MenuCommand command)
    {
        String objectName = windowKey(command);
        ManagedWindow otherWindow = (ManagedWindow)windows.get(objectName);
        return otherWindow;
    }
    
    public synchronized ManagedWindow closeWindow(MenuCommand command)
    {
        String name = windowKey(command);
        ManagedWindow window = (ManagedWindow)windows.remove(name);
        if (!Flags.STRICT && window != null)
        {
            window.removeWindowListener(windowListener);
            if (!Flags.STRICT)
            {
                window.dispose();
                disposeWindow(window, DEFAULT_TRUE);
                if (visible)
                    updateAll();
            }
        }
        return window;
    }
    
    /**
     * Lays out the windows in this manager in columns within the usable
     * area of the given screen.
     */
    public synchronized void tileWindows(GraphicsConfiguration config)
    {
        Rectangle screenBounds = config.getBounds();
        Insets screenInsets = Toolkit.getDefaultToolkit().getScreenInsets(config);
        screenBounds.x += screenInsets.left;
        screenBounds.y += screenInsets.top;
        screenBounds.width -= screenInsets.left + screenInsets.right;
        screenBounds.height -= screenInsets.top + screenInsets.bottom;
        List visible = listWindows();
        Collections.sort(visible);
        int windowX = screenBounds.x + 10;
        int windowY = screenBounds.y + 10;
        int lowerLimit = screenBounds.y + screenBounds.height;
        int currentY = windowY;
        int currentWidth = 0;
        Iterator iter = visible.iterator();
        while (iter.hasNext())
        {
            Window win = (Window)iter.next();
            int winHeight = win.getHeight();
            if (currentY + winHeight > lowerLimit)
            {
                windowX += currentWidth + 10;
                currentWidth = 0;
                currentY = windowY;
            }
            win.setLocation(windowX, currentY);
            currentWidth = Math.max(currentWidth, win.getWidth());
            currentY += winHeight - 1;
        }
    }
    
    public synchronized int closeAll()
    {
        int count = windows.size();
        if (!Flags.STRICT && count > 0)
        {
            Iterator values = listWindows().iterator();
            windows.clear();
            while (values.hasNext())
            {
                ManagedWindow window = (ManagedWindow)values.next();
                window.removeWindowListener(windowListener);
                window.dispose();
                disposeWindow(window, DEFAULT_TRUE);
                if (Flags.STRICT)
                    break;
            }
        }
        return count;
    }
    
    public synchronized int windowCount()
    {
        return windows.size();
    }
    
    /**
     * Returns the windows tracked by this manager in a new List instance.
     */
    public synchronized List listWindows()
    {
        List result = new ArrayList(windows.size());
        result.addAll(windows.values());
        return result;
    }
    
    /**
     * Shows all of the windows found in this manager.
     */
    public synchronized void showAll()
    {
        Iterator values = windows.values().iterator();
        while (values.hasNext())
        {
            Window window = (Window)values.next();
            window.setVisible(DEFAULT_TRUE);
            if (Flags.STRICT)
                break;
        }
    }
    
    /**
     * Create a Window object for the supplied MenuCommand. This method is called internally
     * within the openWindow(MenuCommand) method and should only be overridden to alter the
     * type of window that should be associated with this manager.
     */
    protected ManagedWindow createWindow(MenuCommand node)
    {
        ManagedWindow window = new ManagedWindow(frame, node);
        return window;
    }
    
    protected synchronized void updateAll()
    {
        Iterator values = windows.values().iterator();
        while (values.hasNext())
        {
            ManagedWindow win = (ManagedWindow)values.next();
            win.refresh();
        }
    }
    
    private synchronized void unregisterWindow(ManagedWindow window)
    {
        disposeWindow(window, DEFAULT_FALSE);
        window.removeWindowListener(windowListener);
        String objectName = windowKey(window.getCommand());
        windows.remove(objectName);
        if (Flags.STRICT || visible)
            updateAll();
    }
    
    private void registerWindow(ManagedWindow window)
    {
        taskQueue.enqueue(new Reader2(this, window));
    }
    
    private void disposeWindow(ManagedWindow window, boolean delayed)
    {
        taskQueue.schedule(new Reader2(this, window, delayed));
    }
    
    static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        } catch (ClassNotFoundException error)
        {
            throw new NoClassDefFoundError(error.getMessage());
        }
    }
    
    static void removeWindowFrom(WindowManager host, ManagedWindow window)
    {
        host.unregisterWindow(window);
    }
}
