package com.bravirel.swing;

import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JPanel;

import com.bravirel.utils.BrowserLauncher;
import com.bravirel.utils.LogItem;

/**
 * A panel that shows log items, with links and three buttons. Items are handed
 * to {@link #process} on the event thread (a {@link DispatchTask}); a chosen
 * link opens in the browser.
 */
public abstract class LogTask extends JPanel {
    protected JButton firstButton;
    protected JButton secondButton;
    protected JButton thirdButton;

    protected abstract void process(LogItem item);

    protected abstract void onFirstButton();

    protected abstract void onSecondButton();

    protected abstract void onThirdButton();

    protected void openLink(String url) {
        try {
            BrowserLauncher.openUrl(url);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    static JButton firstButton(LogTask task) {
        return task.firstButton;
    }

    static JButton secondButton(LogTask task) {
        return task.secondButton;
    }

    static JButton thirdButton(LogTask task) {
        return task.thirdButton;
    }

    static void onFirstButton(LogTask task) {
        task.onFirstButton();
    }

    static void onSecondButton(LogTask task) {
        task.onSecondButton();
    }

    static void onThirdButton(LogTask task) {
        task.onThirdButton();
    }
}
