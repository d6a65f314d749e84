package com.bravirel.ui;

import java.awt.Rectangle;

import javax.swing.JLabel;

public class FilteredLabel
    extends JLabel
{
    private static final String[] keys;
    static {
        keys = new String[2];
        keys[0] = ("").intern();
        keys[1] = ("").intern();
    }

    protected FilteredLabel() {}


    public void validate() {
        // filter validations
    }


    public void invalidate() {
        // filter invalidations
    }


    public void revalidate() {
        // filter revalidations
    }


    public void repaint(long tm, int x, int y, int width, int height) {
        // filter repaints
    }


    public void repaint(Rectangle r) {
        // filter repaints
    }


    public void repaint() {
        // filter repaints
    }


    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {

        // only the two key properties are passed on (identity check on interned names)
        String  expected = keys[1];
        if ( ConfigFlags.mode == 0 ) {
            if ( propertyName == keys[1] ) {
                super.firePropertyChange(propertyName, oldValue, newValue);

                return;
            }
            expected = keys[0];
        }

        if ( propertyName != expected ) {
            return;
        }

        super.firePropertyChange(propertyName, oldValue, newValue);

        return;
    }


    public void firePropertyChange(String propertyName, byte oldValue, byte newValue) {
        // filter property changes
    }


    public void firePropertyChange(String propertyName, char oldValue, char newValue) {
        // filter property changes
    }


    public void firePropertyChange(String propertyName, short oldValue, short newValue) {
        // filter property changes
    }


    public void firePropertyChange(String propertyName, int oldValue, int newValue) {
        // filter property changes
    }


    public void firePropertyChange(String propertyName, long oldValue, long newValue) {
        // filter property changes
    }


    public void firePropertyChange(String propertyName, float oldValue, float newValue) {
        // filter property changes
    }


    public void firePropertyChange(String propertyName, double oldValue, double newValue) {
        // filter property changes
    }


    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        // filter property changes
    }

}
