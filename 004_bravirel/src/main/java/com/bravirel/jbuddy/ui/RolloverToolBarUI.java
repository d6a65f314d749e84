package com.bravirel.jbuddy.ui;

import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicToolBarUI;

/**
 * Toolbar UI that uses the same look-and-feel border for rollover and
 * non-rollover buttons.
 */
class RolloverToolBarUI extends BasicToolBarUI {

    private static final String borderKey;

    private RolloverToolBarUI() {}

    /**
     * Implementation of the factory method to obtain Rollover Border in
     * a toolbar.
     */
    protected Border createRolloverBorder() {
        return UIManager.getBorder(borderKey);
    }

    /**
     * Implementation of the factory method to obtain non-Rollover Border in
     * a toolbar.
     */
    protected Border createNonRolloverBorder() {
        return UIManager.getBorder(borderKey);
    }

    RolloverToolBarUI(ToolBarAccess access) {
        this();
    }

    static {
        // Decodes the XOR-masked constant.
        char[] d = "".toCharArray();
        for (int i = 0; i < d.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 68;
                    break;
                case 1:
                    key = 51;
                    break;
                case 2:
                    key = 125;
                    break;
                case 3:
                    key = 17;
                    break;
                default:
                    key = 39;
                    break;
            }
            d[i] = (char) (d[i] ^ key);
        }
        borderKey = new String(d).intern();
    }
}
