package com.bravirel.jbuddy.ui.settings;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A pane of a server's name and port: a field for each. When a field loses
 * the focus with another value, the pane keeps it and tells its listeners
 * (property "server").
 */
public class FieldPanel extends JPanel {
    private final JTextField serverField = new JTextField(16);
    private final JTextField portField = new JTextField(5);
    private String serverName;
    private int port;

    public FieldPanel(String serverName, int port) {
        super(new BorderLayout(6, 0));
        this.serverName = serverName;
        this.port = port;
        serverField.setText(serverName);
        portField.setText(String.valueOf(port));
        PathFocusListener listener = new PathFocusListener(this);
        serverField.addFocusListener(listener);
        portField.addFocusListener(listener);
        add(serverField, BorderLayout.CENTER);
        add(portField, BorderLayout.EAST);
    }

    /** Tells the listeners that the server's name or port changed. */
    public void notifyChanged() {
        firePropertyChange("server", null, serverName + ":" + port);
    }

    static JTextField getServerField(FieldPanel panel) {
        return panel.serverField;
    }

    static JTextField getPortField(FieldPanel panel) {
        return panel.portField;
    }

    static String getServerName(FieldPanel panel) {
        return panel.serverName;
    }

    static void setServerName(FieldPanel panel, String serverName) {
        panel.serverName = serverName;
    }

    static int getPort(FieldPanel panel) {
        return panel.port;
    }

    static void setPort(FieldPanel panel, int port) {
        panel.port = port;
    }
}
