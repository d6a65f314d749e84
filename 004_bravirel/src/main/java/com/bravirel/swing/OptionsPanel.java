package com.bravirel.swing;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A panel of capture options: include the mouse cursor, copy to the clipboard,
 * open the editor, play a sound. A {@link CheckBoxListener} hands each box's
 * state to the options; a {@link ViewResetTask} scrolls the panel back to its
 * top. The page fields (name, maximize mode, refresh) hand their values to the
 * page {@link #settings} through a {@link SettingsChangeListener}.
 */
abstract class OptionsPanel extends JPanel {

    /** The options the boxes set. */
    interface Options {
        void setIncludeCursor(boolean includeCursor);

        void setCopyToClipboard(boolean copyToClipboard);

        void setOpenEditor(boolean openEditor);

        void setPlaySound(boolean playSound);
    }

    /** The page settings the page fields set. */
    interface PageSettings {
        void setPageName(String pageName);

        void setForceMax(boolean forceMax);

        void setForceAnimate(boolean forceAnimate);

        void setRefresh(int refresh);
    }

    final ValueField pageNameField = new ValueField();
    final ValueField maximizeField = new ValueField();
    final ValueField refreshField = new ValueField();
    /** The maximize modes: none, animate, maximize, both. */
    final JList maximizeList = maximizeField.getList();
    final JList refreshList = refreshField.getList();
    PageSettings settings;
    /** Set while a field's value is handed to the settings. */
    boolean skip;

    /** True while a new page is being made, when the fields set nothing. */
    abstract boolean canCreateNewPage();

    /** Shows the settings in the fields again. */
    abstract void updateView();

    final JCheckBox includeCursorBox = new JCheckBox();
    final JCheckBox copyToClipboardBox = new JCheckBox();
    final JCheckBox openEditorBox = new JCheckBox();
    final JCheckBox playSoundBox = new JCheckBox();
    final JScrollPane scrollPane = new JScrollPane();
    Options options;
    /** Set while the panel itself sets the boxes from the options. */
    boolean updating;

    static boolean isUpdating(OptionsPanel panel) {
        return panel.updating;
    }
}
