/*
 * Builds a BotClient from two string constants decoded once at class load. Because equals is
 * reference equality, two instances never compare equal even when they were built from the same
 * constants.
 */
package com.bravirel.jbuddy.bots;

/**
 * <p>
 * A bot client subclass that compares by identity, see {@link #equals(Object)} method.
 * </p>
 */
class IdentityBotClient extends BotClient
{
    private static final String[] strings;

    static {
        strings = new String[] { decode(""), decode("") };
    }

    /**
     * XOR-decodes a string constant.
     */
    private static String decode(final String s) {
        final char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles with the character index modulo 5, so index 7 uses key 66 and index
            // 10 restarts at 65.
            switch (i % 5) {
                case 0:
                    key = 65;
                    break;
                case 1:
                    key = 28;
                    break;
                case 2:
                    key = 66;
                    break;
                case 3:
                    key = 14;
                    break;
                default:
                    key = 54;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    IdentityBotClient() {
        // Both arguments are the decoded constants in their array order.
        super(IdentityBotClient.strings[0], IdentityBotClient.strings[1]);
    }

    /**
     * Compares by identity.
     */
    @Override
    public boolean equals(final Object o) {
        return o == this;
    }
}
