/*
 * Keeps a lazily created singleton that downloads a properties file from a URL named by a system
 * property. Each fetch may change the refresh interval and the URL used for later fetches. It
 * copies entries whose keys carry a configured prefix into the system properties and restarts the
 * Reconnector when any were copied. startUpdater starts an UpdateThread at most once per instance,
 * and stopUpdater clears that thread's running flag and interrupts it.
 */
package com.bravirel.jbuddy.ui;

import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.Map;

import com.bravirel.jbuddy.Reconnector;

public class RemoteConfig {

    private static final String[] PROPERTY_NAMES;
    private static RemoteConfig instance;
    /**
     * Default interval in milliseconds: 30 × 60000 = 1,800,000, which is 30 minutes.
     */
    private long interval = 30 * 60000;
    private String url;
    private UpdateThread updater;

    static {
        PROPERTY_NAMES = new String[]{"", ""};
    }

    public static synchronized RemoteConfig getInstance() {
        RemoteConfig config = null;
        // If the property is unset or empty, no instance is created and null is returned, so a
        // later call tries again.
        if ((config = RemoteConfig.instance) == null) {
            String s = System.getProperty(PROPERTY_NAMES[0]);
            if (s != null && s.length() != 0) {
                RemoteConfig.instance = new RemoteConfig(s);
            }
            config = RemoteConfig.instance;
        }
        return config;
    }

    private RemoteConfig(String url) {
        this.url = url;
    }

    public synchronized long getInterval() {
        return interval;
    }

    public synchronized String getUrl() {
        return url;
    }

    public void fetch() throws Exception {
        URLConnection c = null;
        try {
            c = new URL(getUrl()).openConnection();
            RemoteProperties p = new RemoteProperties();
            p.load(c.getInputStream());
            applyProperties(p);
        }
        finally {
            try {
                // Any failure while closing, including the case where no connection was opened, is
                // swallowed so that an exception from the try block is the one that propagates.
                c.getInputStream().close();
            }
            catch (Exception ignored) {};
        }
    }

    public void startUpdater() {
        if (updater == null) {
            updater = new UpdateThread(this);
            updater.start();
        }
    }

    public void stopUpdater() {
        if (updater != null) {
            updater.running = false;
            updater.interrupt();
        }
    }

    private synchronized void applyProperties(RemoteProperties p) {
        boolean changed = false;
        long newInterval = p.getRefreshInterval();
        // An interval of zero or less, or a null or empty URL, leaves the current value in place.
        if (newInterval > 0) {
            interval = newInterval;
        }
        String newUrl = p.getConfigUrl();
        if (newUrl != null && newUrl.length() != 0) {
            url = newUrl;
        }

        // entries with the configured prefix are copied into the system properties
        for (Iterator i = p.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry e = (Map.Entry) i.next();
            final String key = (String) e.getKey();
            if (key.startsWith(PROPERTY_NAMES[1])) {
                System.setProperty(key, (String) e.getValue());
                changed = true;
            }
        }

        // A single restart covers any number of copied properties.
        if (changed) {
            Reconnector.getInstance().restart();
        }
    }

    /**
     * Reads the field directly, without taking the lock that getInterval uses.
     */
    static long intervalOf(RemoteConfig config) {
        return config.interval;
    }
}
