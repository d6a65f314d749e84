/*
 * Sends printed text to an OutputTarget in one fixed foreground colour instead of to a byte
 * stream. Each print, println and write overload shown turns its argument into a String and ends
 * in print(String). print(String) appends the text with this stream's attributes when it runs on
 * the Swing event thread, and otherwise queues a UiTask through EventQueue.invokeLater. The colour
 * is set once, in the constructor.
 */
package com.bravirel.ui;

import java.awt.Color;
import java.awt.EventQueue;
import java.io.FilterOutputStream;
import java.io.PrintStream;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class ConsoleStream
    extends PrintStream
{

    /**
     * Text that println() prints and that println(String) appends, read once from a system
     * property when the class loads.
     */
    private static final String  newline;
    static {
        newline = System.getProperty(("").intern());
    }
    /**
     * Holds the foreground colour from the constructor and goes with every append.
     */
    private SimpleAttributeSet   attributes = new SimpleAttributeSet();
    private OutputTarget         target;
    /**
     * Replaces a null String in print(String) when mode is 0.
     */
    private static final String  nullText = ("").intern();


    public ConsoleStream(OutputTarget target) {
        this(target, Color.BLACK);

        return;
    }


    public ConsoleStream(OutputTarget target, Color color) {
        // PrintStream needs an OutputStream, so an empty FilterOutputStream is passed; the
        // overloads shown write to target instead.
        super(new FilterOutputStream(null));

        this.target = target;
        StyleConstants.setForeground(attributes, color);

        return;
    }


    /**
     * Appends are made at once or queued, and nothing is buffered here, so there is nothing to
     * flush.
     */
    @Override
    public void flush() {
        // no-op
    }


    public void print(boolean value) {
        print(String.valueOf(value));

        return;
    }


    public void print(char value) {
        print(String.valueOf(value));

        return;
    }


    public void print(char[] value) {
        print(new String(value));

        return;
    }


    public void print(double value) {
        print(String.valueOf(value));

        return;
    }


    public void print(float value) {
        print(String.valueOf(value));

        return;
    }


    public void print(int value) {
        print(String.valueOf(value));

        return;
    }


    public void print(long value) {
        print(String.valueOf(value));

        return;
    }


    public void print(Object value) {
        print(String.valueOf(value));

        return;
    }


    public void print(String value) {

        String text;
        // When mode is 0, a null value is swapped for nullText; in any other mode the value passes
        // through unchanged.
        if ( ConfigFlags.mode != 0 || null != value ) {
            text = value;
        } else {
            text = nullText;
        }

        // On the event thread the text is appended at once; with mode 0 the method then returns,
        // so only calls from other threads are queued.
        if (EventQueue.isDispatchThread()) {
            getTarget(this).append(text, getAttributes(this));
            if ( ConfigFlags.mode == 0 ) {
                return;
            }
        }

        EventQueue.invokeLater(new UiTask(this, text));

        return;
    }


    public void println() {
        print(newline);

        return;
    }


    public void println(boolean value) {
        println(String.valueOf(value));

        return;
    }


    public void println(char value) {
        println(String.valueOf(value));

        return;
    }


    public void println(char[] value) {
        println(new String(value));

        return;
    }


    public void println(double value) {
        println(String.valueOf(value));

        return;
    }


    public void println(float value) {
        println(String.valueOf(value));

        return;
    }


    public void println(int value) {
        println(String.valueOf(value));

        return;
    }


    public void println(long value) {
        println(String.valueOf(value));

        return;
    }


    public void println(String value) {
        // String concatenation turns a null value into the text "null" before the newline is
        // added.
        print(value + newline);

        return;
    }


    public void println(Object value) {
        println(String.valueOf(value));

        return;
    }


    public void write(int b) {

        byte[]  bytes = new byte[1];

        // Only the low 8 bits are kept, so write(0x141) writes the byte 0x41.
        bytes[0] = (byte) b;

        write(bytes, 0, bytes.length);

        return;
    }


    public void write(byte[] buf, int off, int len) {
        // Each call decodes its bytes separately with the platform default charset.
        print(new String(buf, off, len));

        return;
    }


    /**
     * @return Returns the attributes.
     */
    static SimpleAttributeSet getAttributes(ConsoleStream stream) {
        return stream.attributes;
    }


    /**
     * @return Returns the target.
     */
    static OutputTarget getTarget(ConsoleStream stream) {
        return stream.target;
    }


}
