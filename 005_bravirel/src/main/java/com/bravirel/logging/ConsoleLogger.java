package com.bravirel.logging;

/**
 * This package level class is used for creating console logging
 */
class ConsoleLogger extends LoggerBase
{
    private static final String[] attr;

    static
    {
        String[] strings = new String[3];
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        attr = strings;
    }

    /**
     * Prints the msg to stdout
     * 
     * @param msg
     */
    public void print(String msg)
    {
        System.out.println(attr[2] + msg + (new String("")));
    }

    /**
     * Prints the msg to stdout
     * 
     * @param header
     * @param msg
     */
    public void print(String header, String msg)
    {
        System.out.println(attr[1] + header + attr[0] + msg + (new String("")));
    }

    /**
     * Decodes a text by XORing each char with a repeating five value key.
     * 
     * @param text
     * @return decoded string
     */
    private static String decode(String text)
    {
        char[] chars = text.toCharArray();
        int length = chars.length;
        int j = 0;
        while (j < length) {
            int key;
            switch (j % 5)
            {
                case 0:
                    key = 90;
                    break;
                case 1:
                    key = 78;
                    break;
                case 2:
                    key = 63;
                    break;
                case 3:
                    key = 24;
                    break;
                default:
                    key = 37;
                    break;
            }
            chars[j] ^= key;
            j++;
        }
        return new String(chars).intern();
    }
}
