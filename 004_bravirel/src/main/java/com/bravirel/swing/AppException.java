/*
 * An unchecked exception that always carries the same message, which the static block builds once
 * at class load by XOR-ing a literal's characters with a key cycling through five values.
 */
package com.bravirel.swing;

class AppException extends RuntimeException {
    private static final String message;

    static {
        final char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final char k = switch (i % 5) {
                case 0 -> 0x1A;
                case 1 -> 0x1B;
                case 2 -> 0x59;
                case 3 -> 0x46;
                default -> 0x0C;
            };
            chars[i] = (char) (chars[i] ^ k);
        }
        message = new String(chars).intern();
    }

    public AppException() {
        super(message);
    }
}
