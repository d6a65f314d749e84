package com.bravirel.jbuddy.ui;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A selectable cell that holds a {@link ClientPanel}: a click selects it (and
 * no other cell of its container); a right click on a {@link PopupPanel}
 * shows that panel's menu.
 */
class PanelHost extends JPanel {
    final ClientPanel clientPanel;

    PanelHost(ClientPanel clientPanel) {
        super(new BorderLayout());
        this.clientPanel = clientPanel;
        add(clientPanel, BorderLayout.CENTER);
        clientPanel.addMouseListener(new ClickHandler(this, null));
        setSelected(false);
    }

    /** Selects this cell, and leaves no other cell of its container selected. */
    void select() {
        Container parent = getParent();
        if (parent != null) {
            for (int i = 0; i < parent.getComponentCount(); i++) {
                if (parent.getComponent(i) instanceof PanelHost) {
                    ((PanelHost) parent.getComponent(i)).setSelected(false);
                }
            }
        }
        setSelected(true);
    }

    private void setSelected(boolean selected) {
        setBorder(BorderFactory.createLineBorder(UIManager.getColor(
                selected ? "List.selectionBackground" : "Panel.background"), 2));
    }
}
