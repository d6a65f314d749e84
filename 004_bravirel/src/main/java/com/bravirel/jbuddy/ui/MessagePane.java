package com.bravirel.jbuddy.ui;

import com.bravirel.gui.common.HyperlinkPane;

/**
 * Pane that passes its text on to the main frame and beeps on failure.
 */
public class MessagePane extends HyperlinkPane {

    private final ConversationView host;

    protected MessagePane(ConversationView host) {
        this.host = host;
    }

    protected void showError(String message) {
        try {
            MainFrame.getLinkHandler().open(message);
        } catch (Exception e) {
            getToolkit().beep();
        }
    }
}
