package com.bravirel.jbuddy.ui.settings;

/**
 * Label that skips validation and repainting and only forwards property change events for two property names.
 */
public class QuietLabel extends javax.swing.JLabel {

    protected QuietLabel() {
        super();
    }

    public void validate() {
        // do nothing
    }

    public void invalidate() {
        // do nothing
    }

    public void revalidate() {
        // do nothing
    }

    public void repaint(long tm, int x, int y, int width, int height) {
        // do nothing
    }

    public void repaint(java.awt.Rectangle r) {
        // do nothing
    }

    public void repaint() {
        // do nothing
    }

    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        // property names are interned, so identity comparison is enough
        if (propertyName == strings[0] || propertyName == strings[1]) {
            super.firePropertyChange(propertyName, oldValue, newValue);
        }
    }

    public void firePropertyChange(String propertyName, byte oldValue, byte newValue) {
        // do nothing
    }

    public void firePropertyChange(String propertyName, char oldValue, char newValue) {
        // do nothing
    }

    public void firePropertyChange(String propertyName, short oldValue, short newValue) {
        // do nothing
    }

    public void firePropertyChange(String propertyName, int oldValue, int newValue) {
        // do nothing
    }

    public void firePropertyChange(String propertyName, long oldValue, long newValue) {
        // do nothing
    }

    public void firePropertyChange(String propertyName, float oldValue, float newValue) {
        // do nothing
    }

    public void firePropertyChange(String propertyName, double oldValue, double newValue) {
        // do nothing
    }

    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        // do nothing
    }

    private final static String[] strings;

    // XOR every char with a repeating five-char key
    private static String fromXorChars(char ca[]) {
        int i = 0;
        while (i < ca.length) {
            char c = ca[i];
            switch (i % 5) {
            case 0:
                c ^= ' ';
                break;
            case 1:
                c ^= '2';
                break;
            case 2:
                c ^= 'B';
                break;
            case 3:
                c ^= 'a';
                break;
            default:
                c ^= '<';
                break;
            }
            ca[i++] = c;
        }
        return new String(ca).intern();
    }

    static {
        strings = new String[] { fromXorChars("".toCharArray()), fromXorChars("".toCharArray()), };
    }

}
