package com.bravirel.jbuddy.ui;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

import com.bravirel.jbuddy.util.prefs.AppContext;
import com.bravirel.jbuddy.util.prefs.OpenOwner;

/**
 * A content in a scroll pane with a main and a secondary tool bar around it.
 * The user may dock each bar on any side; the side is kept in the tool bar
 * settings ({@link ToolBarLayout}). Where no bar is docked, the scroll pane's
 * border lies beyond the panel ({@link ScrollPaneLayout}). A line of text may
 * head the content (the top view).
 */
class ToolBarPanel extends JPanel {
    /** The view above the content: an editor pane, shown while it has a text. */
    static class TopView extends JPanel {
        final JEditorPane editorPane = new JEditorPane("text/html", "");

        TopView() {
            super(new BorderLayout());
            editorPane.setEditable(false);
            editorPane.setVisible(false);
            add(editorPane, BorderLayout.CENTER);
        }
    }

    private final Map componentMap = new HashMap();
    private final JToolBar mainToolBar = new JToolBar();
    private final JToolBar secondaryToolBar = new JToolBar();
    private final TopView topView = new TopView();
    private final ScrollPaneLayout center;

    ToolBarPanel(JComponent content) {
        setLayout(new ToolBarLayout(this));
        mainToolBar.setUI(new RolloverToolBarUI(null));
        secondaryToolBar.setUI(new RolloverToolBarUI(null));
        JScrollPane scrollPane = new JScrollPane(content);
        center = new ScrollPaneLayout(this, new BorderLayout(), scrollPane);
        center.add(topView, BorderLayout.NORTH);
        center.add(scrollPane, BorderLayout.CENTER);
    }

    /** Lays the content and the bars out once the panel is in a window, which the layout validates. */
    public void addNotify() {
        super.addNotify();
        if (center.getParent() == null) {
            add(center, BorderLayout.CENTER);
            OpenOwner positions = AppContext.getInstance().getToolBarPreferences();
            String main = positions.getMainToolBarPosition();
            String secondary = positions.getSecondaryToolBarPosition();
            add(mainToolBar, main);
            // the two bars share no side: a side holds one component
            add(secondaryToolBar, secondary.equals(main)
                    ? (BorderLayout.SOUTH.equals(main) ? BorderLayout.NORTH : BorderLayout.SOUTH) : secondary);
        }
    }

    JToolBar getMainToolBar() {
        return mainToolBar;
    }

    JToolBar getSecondaryToolBar() {
        return secondaryToolBar;
    }

    /** Shows a text (HTML) above the content; an empty text hides the top view. */
    void setTopText(String text) {
        topView.editorPane.setText(text);
        topView.editorPane.setVisible(text.length() > 0);
        revalidate();
    }

    static Map getComponentMap(ToolBarPanel panel) {
        return panel.componentMap;
    }

    static JToolBar getMainToolBar(ToolBarPanel panel) {
        return panel.mainToolBar;
    }

    static JToolBar getSecondaryToolBar(ToolBarPanel panel) {
        return panel.secondaryToolBar;
    }

    static TopView getTopView(ToolBarPanel panel) {
        return panel.topView;
    }
}
