package com.bravirel.logging;

/**
 * Names of the client modes, for messages about a mode.
 */
public final class ErrorCodes {

    private ErrorCodes() {
    }

    // the mode numbers that the gateways hand to the factory for each type
    public static String describe(int mode) {
        switch (mode) {
            case 10: return "AIM";
            case 20: return "ICQ";
            case 30: return "MSN";
            case 40: return "YIM";
            case 50: return "XMPP";
            case 60: return "SAMETIME";
            case 70: return "LCS";
            case 99: return "JSC";
            default: return "mode " + mode;
        }
    }
}
