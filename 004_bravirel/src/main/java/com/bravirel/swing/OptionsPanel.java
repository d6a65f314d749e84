package com.bravirel.swing;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A panel of capture options: include the mouse cursor, copy to the clipboard,
 * open the editor, play a sound. A {@link CheckBoxListener} hands each box's
 * state to the options; a {@link ViewResetTask} scrolls the panel back to its
 * top.
 */
abstract class OptionsPanel extends JPanel {

    /** The options the boxes set. */
    interface Options {
        void setIncludeCursor(boolean includeCursor);

        void setCopyToClipboard(boolean copyToClipboard);

        void setOpenEditor(boolean openEditor);

        void setPlaySound(boolean playSound);
    }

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
