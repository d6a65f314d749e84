/*
 * Base window for frames that host several editors, keeping a stored title, a dirty flag and an
 * updating flag. The visible title is rebuilt from the stored title and the dirty flag, so
 * getTitle returns only the stored text. Subclasses supply and manage the editor list.
 * confirmClose looks for an editor with unsaved changes and asks before disposing the frame. The
 * static methods at the end give other classes in the package access to the private state and
 * methods.
 */
package com.bravirel.jbuddy.ui;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

import com.bravirel.jbuddy.config.Settings;

public abstract class AppFrame extends JFrame {
    private String titleText;
    private boolean dirty, updating;
    /**
     * Dialog message, dialog title and dirty-title prefix, read by index in confirmClose and
     * refreshTitle.
     */
    private static final String[] labels;

    static {
        String[] decoded = new String[3];
        String[] encoded = {
                "",
                "",
                ""
        };
        // Each label is decoded by XOR-ing its characters with a five-value key.
        for (int k = 0; k < encoded.length; k++) {
            char[] chars = encoded[k].toCharArray();
            int length = chars.length;
            int index = 0;
            while (index < length) {
                switch (index % 5) {
                    case 0:
                        chars[index] ^= 70;
                        break;

                    case 1:
                        chars[index] ^= 38;
                        break;

                    case 2:
                        chars[index] ^= 10;
                        break;

                    case 3:
                        chars[index] ^= 1;
                        break;

                    default:
                        chars[index] ^= 63;
                        break;

                }
                index += 1;
            }
            decoded[k] = new String(chars).intern();
        }
        labels = decoded;
    }

    public AppFrame() {
        super();
        // With DO_NOTHING_ON_CLOSE the window system leaves the frame open; it stays open until
        // code disposes it, as confirmClose does after its unsaved-changes check.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowActivationListener(this, null));
    }

    public String getTitle() {
        return titleText;
    }

    public void setTitle(String title) {
        titleText = title;
        refreshTitle();
    }

    /**
     * Session.updateDirty is told first; when mode is 0 and it returns true, the method returns
     * without storing the flag or refreshing the title.
     */
    public void setDirty(boolean dirty) {
        boolean modified = Session.updateDirty(this, dirty);
        if (Settings.mode == 0) {
            if (modified) {
                return;
            }
            this.dirty = dirty;
        }
        refreshTitle();
    }

    public abstract void addEditor(ActionOwner editor);

    public abstract List getEditors();

    public abstract void removeEditor(ActionOwner editor);

    public abstract ActionOwner getCurrentEditor();

    public void onEditorSelected(ActionOwner editor) {
    }

    /**
     * When Settings.mode is 0 every editor is deselected; otherwise the loop stops after the first
     * one.
     */
    public synchronized void deselectAll() {
        int mode = Settings.mode;
        Iterator editors = getEditors().iterator();
        while (editors.hasNext()) {
            ActionOwner editor = (ActionOwner) editors.next();
            editor.setSelected(false);
            if (mode != 0) {
                break;
            }
        }
    }

    public abstract void closeEditor(ActionOwner editor);

    /**
     * While the updating flag is set through setUpdating and mode is 0, editor changes do not mark
     * the frame dirty.
     */
    public void markEditorModified(ActionOwner editor) {
        if (Settings.mode == 0) {
            if (updating) {
                return;
            }
        }
        setDirty(true);
    }

    public void onEditorTitleChanged(ActionOwner editor,
                                     String title) {
    }

    public void onEditorIconChanged(ActionOwner editor,
                                    Image icon) {
    }

    public void onEditorStatusChanged(ActionOwner editor,
                                      String message) {
    }

    public void onEditorFlagChanged(ActionOwner editor,
                                    boolean flag) {
    }

    /**
     * Centers on the usable area of the screen that holds Session.getActiveFrame(), which need not
     * be this frame's screen, after removing screen insets. Example: a 1920x1080 screen with a
     * 40-pixel bottom inset and an 800x600 frame gives x = (1920-800)/2 = 560 and y = (1040-600)/2
     * = 220.
     */
    public void centerOnScreen() {
        GraphicsConfiguration gc = Session.getActiveFrame()
                .getGraphicsConfiguration();
        Rectangle bounds = gc.getBounds();
        Insets viewInsets = getToolkit().getScreenInsets(gc);
        bounds.x += viewInsets.left;
        bounds.y += viewInsets.top;
        bounds.width -= viewInsets.left + viewInsets.right;
        bounds.height -= viewInsets.top + viewInsets.bottom;
        Dimension size = getSize();
        setLocation(bounds.x + (bounds.width - size.width) / 2,
                bounds.y + (bounds.height - size.height) / 2);
    }

    /**
     * When mode is 0, the first editor whose status is dirty is selected and a yes/no dialog is
     * shown. Any answer other than Yes, including closing the dialog, keeps the frame open. With
     * no dirty editor, all editors are deselected and the frame is disposed without asking.
     */
    private void confirmClose() {
        int mode = Settings.mode;
        ActionOwner activeEditor = null;
        Iterator editors = getEditors().iterator();
        while (editors.hasNext()) {
            ActionOwner editor = (ActionOwner) editors.next();
            if (mode == 0) {
                if (!editor.getStatus().isDirty()) {
                    continue;
                }
            }
            activeEditor = editor;
            break;
        }
        // An editor with unsaved changes needs confirmation before closing.
        if (activeEditor != null) {
            onEditorSelected(activeEditor);
            int answer = JOptionPane.showConfirmDialog(this,
                    labels[0], labels[1], JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
            if (mode != 0) {
                return;
            }
            if (answer != JOptionPane.YES_OPTION) {
                return;
            }
        }
        deselectAll();
        dispose();
    }

    private void refreshTitle() {
        // The shown title is the dirty prefix followed by the stored text; a null stored title
        // leaves only the prefix, or no text when the frame is clean.
        String prefix = dirty ? labels[2] : "";
        if (Settings.mode == 0) {
            if (titleText != null) {
                prefix = new StringBuffer().append(prefix)
                        .append(titleText).toString();
            }
        }
        super.setTitle(prefix);
    }

    /**
     * Returns the value it was given, so a caller can set the flag inside an expression.
     */
    static boolean setUpdating(AppFrame frame, boolean updating) {
        frame.updating = updating;
        return updating;
    }

    static void refreshTitleOf(AppFrame frame) {
        frame.refreshTitle();
    }

    static boolean isUpdating(AppFrame frame) {
        return frame.updating;
    }

    static void confirmCloseOf(AppFrame frame) {
        frame.confirmClose();
    }
}
