/*
 * Wraps a stream and keeps a running total of the bytes that single-byte and array reads actually
 * return; a -1 end-of-stream result adds nothing.
 */
package com.bravirel.socks;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CountingInputStream extends FilterInputStream
{
  /**
   * Volatile, so getCount called from another thread reads the latest total.
   */
  private volatile long count;

  public CountingInputStream(InputStream in)
  {
    super(in);
  }

  public long getCount() {
    return this.count;
  }

  public int read() throws IOException
  {
    int b = this.in.read();
    if (b > -1) this.count += 1L;
    return b;
  }

  public int read(byte[] b, int off, int len)
    throws IOException
  {
    int n = this.in.read(b, off, len);
    if (n > -1) this.count += n;
    return n;
  }
}
