/*
 * Wraps a stream and feeds every byte it reads into a MessageDigest, so the hash can be taken once
 * reading is done. The static digestFile helpers open a file, read a given number of bytes through
 * a new instance and hand that instance back with its digest already updated. Algorithm names and
 * an error prefix come from a string table that the static block builds at class load.
 */
package com.bravirel.socks;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestingInputStream extends FilterInputStream
{
  private MessageDigest digest;
  private static final int bufferSize = 1024;
  /**
   * Filled once by the static block: entries 0 and 2 are used as algorithm names and entry 1 as an
   * error-message prefix.
   */
  private static final String[] strings;

  public static DigestingInputStream digestFile(File file)
    throws IOException
  {
    long length = file.length();
    return digestFile(strings[0], file, length);
  }

  public static DigestingInputStream digestFile(File file, long length)
    throws IOException
  {
    return digestFile(strings[0], file, length);
  }

  public static DigestingInputStream digestFile(String algorithm, File file)
    throws IOException
  {
    long length = file.length();
    return digestFile(algorithm, file, length);
  }

  public static DigestingInputStream digestFile(String algorithm, File file, long length)
    throws IOException
  {
    FileInputStream in = null;
    try
    {
      MessageDigest md = MessageDigest.getInstance(algorithm);
      // The file stream is created inline and never assigned to in, so the finally block does not
      // close it and the caller receives din still open.
      DigestingInputStream din = new DigestingInputStream(new BufferedInputStream(new FileInputStream(file)), md);

      byte[] buf = new byte[1024];

      long remaining = length;
      while (remaining > 0L)
      {
        // Reads in chunks of at most 1024 bytes: for a length of 2500 and full reads, the chunks
        // are 1024, 1024 and 452.
        int r = din.read(buf, 0, (int)Math.min(1024L, remaining));
        // A file shorter than length ends the loop with EOFException.
        if (r == -1) throw new EOFException("");
        if (r > 0) remaining -= r;
      }
      return din;
    } catch (NoSuchAlgorithmException nsae) {
      // An unknown algorithm name is turned into an IOException whose message is the table's
      // prefix followed by that name.
      throw new IOException(strings[1] + algorithm);
    } finally {
      try {
        if (in != null) in.close(); 
      }
      catch (Exception e) {
      }
    } 
  }

  public DigestingInputStream(InputStream in) throws NoSuchAlgorithmException
  {
    this(in, MessageDigest.getInstance(strings[2]));
  }

  public DigestingInputStream(InputStream in, MessageDigest digest)
  {
    super(in);
    this.digest = digest;
  }

  public MessageDigest getDigest()
  {
    return this.digest;
  }

  public void setDigest(MessageDigest digest)
  {
    this.digest = digest;
  }

  public byte[] digestBytes()
  {
    // MessageDigest.digest() also resets the digest, so a second call hashes only bytes read after
    // the first.
    return this.digest.digest();
  }

  public String digestHex()
  {
    byte[] b = digestBytes();
    StringBuffer buf = new StringBuffer(b.length * 2);
    for (int x = 0; x < b.length; x++)
    {
      // The mask maps a signed byte to 0..255 before it is turned into hex.
      String s = Integer.toHexString(b[x] & 0xFF);
      if (s.length() == 1) buf.append("");
      buf.append(s);
    }
    return buf.toString();
  }

  public int read()
    throws IOException
  {
    int b = this.in.read();
    if (b > -1) this.digest.update((byte)b);
    return b;
  }

  public int read(byte[] b, int off, int len)
    throws IOException
  {
    int n = this.in.read(b, off, len);
    // Only the n bytes actually delivered are hashed; a -1 result updates nothing.
    if (n > -1) this.digest.update(b, off, n);
    return n;
  }

  static
  {
    // Decode the string table; each character is XORed with a repeating five-value key.
    String[] encoded = { "", "", "" };
    String[] decoded = new String[encoded.length];
    for (int n = 0; n < encoded.length; n++)
    {
      char[] chars = encoded[n].toCharArray();
      int i = 0;
      while (i < chars.length) {
        int key;
        switch (i % 5)
        {
        case 0:
          key = 28;
          break;
        case 1:
          key = 113;
          break;
        case 2:
          key = 110;
          break;
        case 3:
          key = 54;
          break;
        default:
          key = 100;
          break;
        }
        chars[i] = (char)(chars[i] ^ key);
        i++;
      }
      // Interned results replace the table in order, so each index keeps its meaning.
      decoded[n] = new String(chars).intern();
    }
    strings = decoded;
  }
}
