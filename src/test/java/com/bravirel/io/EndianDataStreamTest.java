/*
 * Writes values with EndianDataOutputStream and reads them back with EndianDataInputStream in each
 * byte order, and checks that reading past the bytes ends with EOFException.
 */
package com.bravirel.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.EOFException;

import org.junit.Test;

public class EndianDataStreamTest {

    /** Values written in either byte order read back the same, and the order decides the bytes. */
    @Test
    public void roundTripsInBothByteOrders() throws Exception {
        // With false the int is written low byte first, as the next assertion shows: 0x01020304
        // gives 4, 3, 2, 1.
        EndianDataOutputStream out = new EndianDataOutputStream(false);
        out.writeInt(0x01020304);
        assertArrayEquals(new byte[] {4, 3, 2, 1}, out.toByteArray());

        // Negative int and short values and a long with all bytes different show that sign and
        // byte order survive in both orders.
        for (boolean big : new boolean[] {false, true}) {
            EndianDataOutputStream o = new EndianDataOutputStream(big);
            o.writeInt(-123456789);
            o.writeShort(-2);
            o.writeLong(0x1122334455667788L);
            EndianDataInputStream in = new EndianDataInputStream(o.toByteArray(), big);
            assertEquals(-123456789, in.readInt());
            assertEquals(-2, in.readShort());
            assertEquals(0x1122334455667788L, in.readLong());
        }
    }

    @Test(expected = EOFException.class)
    public void shortInputEnds() throws Exception {
        // Three bytes are one short of an int, so readInt runs out of input.
        new EndianDataInputStream(new byte[] {1, 2, 3}).readInt();
    }
}
