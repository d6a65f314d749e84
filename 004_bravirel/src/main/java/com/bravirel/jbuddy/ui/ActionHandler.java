/*
 * A one-shot listener. When execute runs, it removes itself from the Reader2 it was built with and
 * then hands the class-wide label to its TextReceiver. The label is computed once in the static
 * initializer, so every instance sends the same text.
 */
package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.core.AbstractEventListener;
import com.bravirel.jbuddy.core.Reader2;
import com.bravirel.jbuddy.core.Settings;

/**
 * Listener that detaches itself from its source and forwards a fixed
 * text to its target.
 */
class ActionHandler extends AbstractEventListener {

    private final TextReceiver target;
    private final ChatTextPane owner;
    private final Reader2 context;

    private static final String label;
    static {
        // Decodes the XOR-masked constant.
        char[] d = "".toCharArray();
        // Each character is XORed with one of five keys, chosen by its index modulo 5. Index 7,
        // for example, falls to case 2 and uses key 60.
        for (int i = 0; i < d.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 112;
                    break;
                case 1:
                    key = 79;
                    break;
                case 2:
                    key = 60;
                    break;
                case 3:
                    key = 100;
                    break;
                default:
                    key = 117;
                    break;
            }
            d[i] = (char) (d[i] ^ key);
        }
        label = new String(d).intern();
    }

    /**
     * Constructor for this class.
     */
    ActionHandler(
            TextReceiver target,
            ChatTextPane owner,
            Reader2 context) {
        this.target = target;
        this.owner = owner;
        this.context = context;
    }

    public void execute(Settings arg) {
        // Unregistering before forwarding means a later event from the same Reader2 no longer
        // reaches this handler.
        context.removeListener(this);
        target.receive(label);
    }
}
