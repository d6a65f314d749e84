package com.bravirel.swing;

import com.bravirel.ui.ToolbarSeparator;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JToolBar;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;

/**
 * A transparent toolbar without margins.
 * <p>
 * It installs a {@code FlatToolBarUI} for a specific look and feel and
 * replaces UI-provided borders with a {@code ToolBarBorder}.
 */
public class FlatToolBar extends JToolBar {

    // ************************************************************************
    //                          STATIC VARIABLES
    // ************************************************************************

    /** Class name of the look and feel for which rollover is turned off. */
    private static final String lookAndFeelClassName;

    /** The look and feel class for which a {@code FlatToolBarUI} is installed. */
    private static Class lafClass;

    static {
        // Each string is XOR-decoded with a five-value key
        char[] chars = "".toCharArray();
        int position = 0;
        while (position < chars.length) {
            int key;
            switch (position % 5) {
            case 0:
                key = 126;
                break;
            case 1:
                key = 73;
                break;
            case 2:
                key = 12;
                break;
            case 3:
                key = 49;
                break;
            default:
                key = 69;
                break;
            }
            chars[position] = (char)(chars[position] ^ key);
            position++;
        }
        lookAndFeelClassName = new String(chars).intern();
        chars = "".toCharArray();
        position = 0;
        while (position < chars.length) {
            int key;
            switch (position % 5) {
            case 0:
                key = 126;
                break;
            case 1:
                key = 73;
                break;
            case 2:
                key = 12;
                break;
            case 3:
                key = 49;
                break;
            default:
                key = 69;
                break;
            }
            chars[position] = (char)(chars[position] ^ key);
            position++;
        }
        try {
            FlatToolBar.lafClass = Class.forName(new String(chars).intern());
        }
        catch (final ClassNotFoundException cnfe) {
        }
    }

    // ************************************************************************
    //                          CONSTRUCTORS
    // ************************************************************************

    /** Creates a new FlatToolBar. */
    public FlatToolBar() {
        super();

        this.setMargin(new Insets(0, 0, 0, 0));
        this.setOpaque(false);

        this.updateUI();
    }

    @Override
    public void addSeparator(final Dimension size) {
        final ToolbarSeparator separator = new ToolbarSeparator(this, size);
        if (Flags.mode == 0) {
            if (separator.getPreferredSize().width == 2) {
                ToolbarSeparator.setPreferredWidth(separator, 10);
            }
            this.add(separator);
        }
    }

    /**
     * Updates the look and feel for this toolbar.
     * <p>
     * A {@code FlatToolBarUI} is installed when the current look and feel
     * derives from the configured class. Borders provided by the UI are
     * replaced by a {@code ToolBarBorder}.
     *
     * @see ToolBarBorder
     * @see FlatToolBarUI
     */
    @Override
    public void updateUI() {
        final int mode = Flags.mode;
        final LookAndFeel laf = UIManager.getLookAndFeel();
        if (mode == 0 && lafClass == null) {
            super.updateUI();
        }
        else {
            if (lafClass.isAssignableFrom(laf.getClass())) {
                this.setUI(new FlatToolBarUI(this));
                if (mode != 0) {
                    super.updateUI();
                }
            }
            else {
                super.updateUI();
            }
        }

        boolean rollover = laf.getClass().getName().equals(lookAndFeelClassName);
        if (mode == 0) {
            rollover = !rollover;
        }
        this.setRollover(rollover);

        final Border border = this.getBorder();
        if ((mode == 0 && border == null) || border instanceof UIResource) {
            this.setBorder(new ToolBarBorder(null));
        }
    }
}
