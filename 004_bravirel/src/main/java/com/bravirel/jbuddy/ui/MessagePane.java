package com.bravirel.jbuddy.ui;

import com.bravirel.gui.common.HyperlinkPane;
import com.bravirel.jbuddy.ui.widgets.ChatWindow;
import com.bravirel.utils.BrowserLauncher;

/**
 * Pane that opens the links it shows in the browser and beeps on failure.
 */
public class MessagePane extends HyperlinkPane {

    private final ChatWindow host;

    protected MessagePane(ChatWindow host) {
        this.host = host;
    }

    protected void showError(String message) {
        try {
            BrowserLauncher.openUrl(message);
        } catch (Exception e) {
            getToolkit().beep();
        }
    }
}
