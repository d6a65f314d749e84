/*
 * Reads primitive values from a wrapped stream in big- or little-endian order, chosen at
 * construction or later through setBigEndian, with big-endian as the default. The byte-array
 * constructors wrap the array in a ByteArrayInputStream. Each multi-byte read throws EOFException
 * instead of returning a partial value, and readLong is built from two readInt calls so both
 * halves follow the same order.
 */
package com.bravirel.socks;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ByteOrderInputStream extends FilterInputStream
{
  /**
   * Holds 1 for big-endian and 0 for little-endian so the read methods can switch on it.
   */
  private int bigEndian = 1;

  public ByteOrderInputStream(InputStream in)
  {
    super(in);
  }

  public ByteOrderInputStream(InputStream in, boolean bigEndian)
  {
    super(in);
    setBigEndian(bigEndian);
  }

  public ByteOrderInputStream(byte[] data)
  {
    super(new ByteArrayInputStream(data));
  }

  public ByteOrderInputStream(byte[] data, boolean bigEndian)
  {
    super(new ByteArrayInputStream(data));
    setBigEndian(bigEndian);
  }

  public boolean isBigEndian()
  {
    return (this.bigEndian & 0x1) != 0;
  }

  public void setBigEndian(boolean bigEndian)
  {
    this.bigEndian = (bigEndian ? 1 : 0);
  }

  public void readFully(byte[] b)
    throws IOException
  {
    readFully(b, 0, b.length);
  }

  public void readFully(byte[] b, int off, int len)
    throws IOException
  {
    int count;
    // One read may deliver fewer bytes than asked, so count is added to n until len bytes have
    // landed at off; a -1 before that ends in EOFException.
    for (int n = 0; n < len; n += count) {
      count = this.in.read(b, off + n, len - n);
      if (count < 0) {
        throw new EOFException();
      }
    }
  }

  public byte readByte() throws IOException
  {
    return (byte)readUnsignedByte();
  }

  public int readUnsignedByte()
    throws IOException
  {
    int b = this.in.read();
    if (b < 0) {
      throw new EOFException();
    }
    return b;
  }

  public byte[] readBytes(int num) throws IOException
  {
    byte[] buf = new byte[num];
    readFully(buf);
    return buf;
  }

  public int readInt()
    throws IOException
  {
    int b1 = this.in.read();
    int b2 = this.in.read();
    int b3 = this.in.read();
    int b4 = this.in.read();
    // read returns -1 at end of stream, so OR-ing the four results is negative exactly when any
    // byte is missing.
    if ((b1 | b2 | b3 | b4) < 0) {
      throw new EOFException();
    }
    switch (this.bigEndian) {
    case 1:
      // Example: bytes 01 02 03 04 give 0x01020304 here and 0x04030201 in the little-endian
      // branch.
      return (b1 << 24) + (b2 << 16) + (b3 << 8) + (b4 << 0);
    default:
      return (b1 << 0) + (b2 << 8) + (b3 << 16) + (b4 << 24);
    }
  }

  public long readLong()
    throws IOException
  {
    // The mask stops sign extension, so an int of -1 becomes 0xFFFFFFFF rather than filling the
    // upper 32 bits with ones.
    long i1 = readInt() & 0xFFFFFFFFL;
    long i2 = readInt() & 0xFFFFFFFFL;
    switch (this.bigEndian) {
    case 1:
      return (i1 << 32) + (i2 << 0);
    default:
      return (i1 << 0) + (i2 << 32);
    }
  }

  public short readShort()
    throws IOException
  {
    return (short)readUnsignedShort();
  }

  public int readUnsignedShort()
    throws IOException
  {
    int b1 = this.in.read();
    int b2 = this.in.read();
    if ((b1 | b2) < 0) {
      throw new EOFException();
    }
    switch (this.bigEndian) {
    case 1:
      return (b1 << 8) + (b2 << 0);
    default:
      return (b1 << 0) + (b2 << 8);
    }
  }
}
