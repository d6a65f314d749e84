/*
 * Panel that a tree's hover popup fills with one entry. It shows the entry's text in a label and
 * the image of the entry's page, which it takes from the tree's model.
 */
package com.bravirel.popup;

import java.awt.BorderLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import com.bravirel.core.MenuCommand;

/** What a hover popup of a tree shows: the entry under the mouse. */
class Source extends JPanel {
    private final TreeComponent tree;
    private final JLabel content = new JLabel();
    private final SelectionPanel panel;

    /**
     * The selection panel is the only child added here; the content label is reached from outside
     * through getContent.
     */
    Source(TreeComponent tree) {
        super(new BorderLayout());
        this.tree = tree;
        panel = new SelectionPanel(this);
        add(panel);
    }

    /** Shows the entry: its label, then its title. */
    void setCommand(MenuCommand command) {
        // The title must not be null, since its length is read.
        String title = command.getTitle();
        // An empty title leaves the label alone; label "Save" with title "all" gives "Save all".
        content.setText(title.length() == 0 ? command.getLabel() : command.getLabel() + " " + title);
        // The model makes the image source for a page on the first request and returns that same
        // one afterwards.
        RefreshOwner image = tree.getNodeModel().getImageSource(command.getType());
        panel.setImage(image.getImage());
    }

    void setLeftAlign(boolean leftAlign) {
        // False aligns the text to the right.
        content.setHorizontalAlignment(leftAlign ? SwingConstants.LEFT : SwingConstants.RIGHT);
    }

    static JLabel getContent(Source source) {
        return source.content;
    }
}
