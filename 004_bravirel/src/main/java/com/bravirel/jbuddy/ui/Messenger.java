package com.bravirel.jbuddy.ui;

import java.awt.EventQueue;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.bravirel.jbuddy.TaskListener;

/**
 * Sends texts to one contact through the messenger's accounts, each on its
 * own {@link TaskThread}, and shows how the sending goes in a status label.
 * Levels are those of {@link JOptionPane} (error, information, warning).
 */
public class Messenger implements TaskListener {
    private static final String[] ICON_KEYS = {
        "OptionPane.errorIcon", "OptionPane.informationIcon", "OptionPane.warningIcon", "OptionPane.questionIcon"};

    private final BoundsKey context;
    private final JLabel status;
    private String recipient;
    private String text;

    public Messenger(BoundsKey context, String recipient, JLabel status) {
        this.context = context;
        this.recipient = recipient;
        this.status = status;
    }

    /** Shows a message of the given level in the status label. */
    void show(int level, String message) {
        status.setIcon(level >= 0 && level < ICON_KEYS.length ? UIManager.getIcon(ICON_KEYS[level]) : null);
        status.setText(message);
    }

    public void taskStarted() {
        EventQueue.invokeLater(new DeferredCall(this, JOptionPane.PLAIN_MESSAGE, text));
    }

    /** Sends the pending text; runs on the {@link TaskThread}. */
    void send() {
        try {
            OptionsPanel.getInstance().sendMessage(new Message(text), recipient);
            EventQueue.invokeLater(new DeferredCall(this, JOptionPane.INFORMATION_MESSAGE, text));
        } catch (Exception e) {
            EventQueue.invokeLater(new DeferredCall(this, JOptionPane.ERROR_MESSAGE, String.valueOf(e.getMessage())));
        }
    }

    /** Sends the text of a chosen message, from the event thread. */
    public void select(Message message) {
        EventQueue.invokeLater(new StringRunnable(this, message.getText()));
    }

    /** Names the contact anew, from any thread. */
    void rename(String name) {
        EventQueue.invokeLater(new NameUpdateTask(this, name));
    }

    static void updateName(Messenger messenger, String name) {
        messenger.recipient = name;
        messenger.status.setToolTipText(name);
    }

    static void deliver(Messenger messenger, String message) {
        Messenger task = new Messenger(messenger.context, messenger.recipient, messenger.status);
        task.text = message;
        new TaskThread(task.context, task, task).start();
    }
}
