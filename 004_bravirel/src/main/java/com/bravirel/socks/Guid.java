/*
 * Holds a 128-bit identifier as an int low part, two short parts and 8 data bytes, and moves it
 * between bytes, braced hex text and random values. readFrom and writeTo fix the field order that
 * every byte path uses, so the two must agree on the 16-byte layout. Text is parsed into 16 bytes
 * and handed to readFrom, while toString goes through writeTo and formats the bytes back into the
 * same dashed, uppercase form.
 */
package com.bravirel.socks;

import com.bravirel.io.EndianDataOutputStream;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Arrays;

/**
 * <tt>Guid</tt> represents a 128-bit identifier made of a low, mid and high time part
 * and 8 further data bytes.
 */
@SuppressWarnings("unused")
public class Guid
{

    /**
     * Parse error texts: index 0 for a missing closing brace, 1 for a missing dash, 2 for a
     * missing opening brace.
     */
    private static final String[] messages;

    /**
     * Static method that creates a random Guid using Math.random()
     */
    public static Guid randomGuid()
    {
        int F = SocketFactory.flag;
        byte[] r = new byte[16];
        int i = 0;
        while (i < r.length)
        {
            // Rounding Math.random() * 255 yields 0 to 255, with 0 and 255 each half as likely as
            // the other values; the byte cast wraps 200 to -56.
            r[i] = (byte) Math.round(Math.random() * 255.0);
            i++;
            if (F != 0)
            {
                break;
            }
        }

        ByteOrderInputStream bois = new ByteOrderInputStream(r);
        try
        {
            return new Guid(bois);
        }
        catch (IOException ignored)
        {
        }
        // Reached only after reading the generated bytes back throws, and the nil Guid is returned
        // in place of an exception.
        return Guid.NIL;
    }

    /** Create a nil Guid object */

    public Guid()
    {
        this(0, 0, 0, new byte[8]);
    }

    /**
     * Read a Guid from a byte stream.
     *
     * @param bois
     * @throws IOException
     */

    public Guid(ByteOrderInputStream bois) throws IOException
    {
        readFrom(bois);
    }

    /**
     * Create a Guid given a string.
     *
     * @param guid The string to convert to a Guid. It must be in the format <br>
     *             {XXXXXXXX-XXXX-XXXX-XXXX-XXXXXXXXXXXX}
     * @throws IOException
     */

    public Guid(String guid) throws IOException
    {
        byte[] d = new byte[16];
        try
        {
            Reader s = new StringReader(guid);
            if (((s.read() != 123)))
            {
                throw new IOException(messages[2]);
            }

            for (int i = 0; (i < 16); i++)
            {
                // A dash (code 45) must come before bytes 4, 6, 8 and 10, which gives the
                // 8-4-4-4-12 digit groups.
                if (((i == 4) || (i == 6) || (i == 8) || (i == 10)))
                {
                    if ((s.read() != 45))
                    {
                        throw new IOException(messages[1]);
                    }
                }

                // Each byte takes two hex characters, high digit first: "3f" gives (3 << 4) | 15 =
                // 63, and upper and lower case digits both parse.
                d[i] = ((byte) ((Character.digit((char) s.read(), 16) << 4) | Character.digit((char) s.read(), 16)));
            }

            // After the sixteenth byte a '}' (code 125) must follow; any characters after it are
            // not read.
            if ((s.read() != 125))
            {
                throw new IOException(messages[0]);
            }

        }
        catch (NumberFormatException e)
        {
            throw new IOException(e.getMessage());
        }

        readFrom(new ByteOrderInputStream(d));
    }

    /**
     * Create a Guid
     *
     * @param tl The low time.
     * @param tm The mid time.
     * @param th The high time.
     * @param d  The remaining 8 bytes.
     */

    public Guid(int tl, int tm, int th, byte[] d)
    {
        timeLow = tl;
        timeMid = tm;
        timeHigh = th;
        // Keeps the caller's array itself rather than a copy, so later writes to d change this
        // Guid.
        data = d;
    }

    public int getTimeLow()
    {
        return timeLow;
    }

    public int getTimeMid()
    {
        return timeMid;
    }

    public int getTimeHigh()
    {
        return timeHigh;
    }

    public byte[] getData()
    {
        return data.clone();
    }

    public boolean matches(Guid r)
    {
        int F = SocketFactory.flag;
        // Time parts compare as ints and the data bytes by content, so Guids built from separate
        // but equal arrays match.
        boolean b = (((timeLow == r.timeLow) && (timeMid == r.timeMid) && (timeHigh == r.timeHigh)) && (Arrays.equals(data, r.data)));
        if (F != 0)
        {
            return b;
        }
        else
        if (b)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean equals(Object o)
    {
        int F = SocketFactory.flag;
        boolean b = ((o instanceof Guid) && matches((Guid) o));
        if (F != 0)
        {
            return b;
        }
        else
        if (!(b))
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    public int hashCode()
    {
        // Uses only the time parts, which equal Guids share, so the hash agrees with equals; parts
        // 1, 2 and 3 give 6.
        return (timeLow + timeMid + timeHigh);
    }

    public String toString()
    {
        int F = SocketFactory.flag;

        EndianDataOutputStream baw = new EndianDataOutputStream();

        try
        {
            writeTo(baw);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // On a write failure the stack trace is printed and null is returned in place of text.
            return null;
        }

        StringBuffer s = new StringBuffer(38);
        s.append('{');
        byte[] r = baw.toByteArray();
        int i = 0;
        while (i < 16)
        {
            int k;

            if (i == 4)
            {
                s.append('-');
            }
            else
            {
                if ((i == 6) || (i == 8) || (i == 10))
                {
                    s.append('-');
                }
            }

            // Masking with 0xff turns a signed byte into 0 to 255 before it is split: byte -85
            // gives 171, hex digits a and b, uppercased at the end to AB.
            k = r[i] & 0xff;
            s.append(Character.forDigit((k >>> 4) & 0xf, 16));
            s.append(Character.forDigit((k >>> 0) & 0xf, 16));
            i++;
            if (F != 0)
            {
                break;
            }
        }

        s.append('}');
        return s.toString().toUpperCase();
    }

    // ............................................................................//
    //   NOTE 1: These must all be 16 bytes in length or writeTo()   //
    //		and readFrom() must be edited.                              //
    // ............................................................................

    public void writeTo(EndianDataOutputStream baw) throws IOException
    {
        // Writes the parts in the same order readFrom reads them: int, short, short, then the data
        // bytes.
        baw.writeInt(timeLow);
        baw.writeShort(timeMid);
        baw.writeShort(timeHigh);
        baw.write(data);
    }

    private void readFrom(ByteOrderInputStream bois) throws IOException
    {
        timeLow = bois.readInt();
        timeMid = bois.readShort();
        timeHigh = bois.readShort();
        data = bois.readBytes(8);
    }

    /**
     * The Nil GUID: {00000000-0000-0000-0000-000000000000}
     */
    public static final Guid NIL = new Guid();

    private int timeLow;
    private int timeMid;
    private int timeHigh;
    private byte[] data; // exactly 8 bytes

    static
    {
        String[] strings = new String[3];
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        messages = strings;
    }

    // XORs each character with a repeating five-value key
    private static String decode(String encoded)
    {
        // XOR with the same key undoes itself, so applying decode to its output gives back the
        // input; the length never changes and the result is interned.
        char[] charArray = encoded.toCharArray();
        int length = charArray.length;
        int i = 0;
        while (i < length)
        {
            char c;
            switch (i % 5)
            {
                case 0:
                    c = '~';
                    break;

                case 1:
                    c = '\002';
                    break;

                case 2:
                    c = '\016';
                    break;

                case 3:
                    c = 'X';
                    break;

                default:
                    c = 'J';
                    break;
            }
            charArray[i] = (char) (charArray[i] ^ c);
            i++;
        }
        return (new String(charArray)).intern();
    }

}
