/*
 * STAND-IN for the ColdFusion host, not ColdFusion itself: only what the
 * 006_cf gateways call, written from their calls.
 */
package coldfusion.util;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * The host's message texts, by key, filled in with their arguments.
 */
public final class RB {

    private static final Map messages = new HashMap();

    static {
        messages.put("IMGateway.connecting", "{0} gateway {1} connecting as {2}");
        messages.put("IMGateway.errorOperation", "{0} gateway {1}: {2} failed: {3}");
    }

    private RB() {
    }

    /**
     * @param owner the object whose message it is; the texts here are shared
     */
    public static String getString(Object owner, String key, Object... args) {
        String pattern = (String) messages.get(key);
        if (pattern == null)
            return key;
        return MessageFormat.format(pattern, args);
    }
}
