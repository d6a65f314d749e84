/*
 * Reads text lines forward and backward from a random-access file, keeping its own byte offset in
 * position. readLine scans bytes until LF, CR, CR LF or end of file, then seeks back to copy the
 * line's bytes and decode them with the static charset. readPreviousLine steps back over the line
 * break before position, walks back to the earlier break and leaves position at the start of the
 * returned line. Offsets stay meaningful only while every read goes through this class or its
 * seek.
 */
package com.bravirel.jbuddy.cache;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class LineReader2 {

   private static final String charset;

   static {
      // the charset name is stored XOR-encoded
      char[] chars = "".toCharArray();
      // Each character is XORed with a key chosen by its index modulo 5, so the five keys repeat
      // in a cycle.
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 123;
               break;
            case 1:
               key = 7;
               break;
            case 2:
               key = 49;
               break;
            case 3:
               key = 8;
               break;
            default:
               key = 57;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      charset = new String(chars).intern();
   }

    private RandomAccessFile file;
    /**
     * Byte offset of the next line; readByte and readPreviousByte move it one byte at a time, and
     * seek sets it together with the file pointer.
     */
    protected long position = 0;
    
   public LineReader2(File file) throws IOException
   {
      this.file = new RandomAccessFile(file, "");
   }
   
   public LineReader2(RandomAccessFile file)
   {
      this.file = file;
   }
   
   public void seek(long position) throws IOException {
      this.file.seek(position);
      this.position = position;
   }
   
   public String readLine() throws IOException
   {
      long tail = 0;
      long head = 0;
      int b;
      
      head = position;
      
      // read the line
      while (true)
      {
         b = readByte();
         if (b == -1)
         {
            tail = position;
            break;
         }
         else if (b == 10)
         {
            // The break is excluded: for "ab\n" at offset 0, position is 3 after the LF, so tail
            // is 2 and the line has 2 bytes.
            tail = position - 1;
            break;
         }
         else if (b == 13)
         {
            tail = position - 1;
            // A CR followed by an LF counts as one break, and both bytes are consumed.
            int nlChar = readByte();
            if (nlChar != 10)
               readPreviousByte();
            break;
         }
      }
      
      // Null is returned only at end of file with no bytes read; an empty line ending in a break
      // yields "".
      if (tail == head && b == -1)
         return null;
      
      int length = (int) (tail - head);
      byte[] buffer = new byte[length];
      
      // seek back to the beginning of the line
      long pos = position;
      file.seek(head);
      file.readFully(buffer);
      // Restores the offset past the break so the next readLine continues from there.
      file.seek(pos);
      
      
      return new String(buffer, charset);
   }
   
   public String readPreviousLine() throws IOException
   {
      int b;
      long head = 0;
      long tail = 0;
      
      // step back over the line break before the current position
      skipToLineStart();
      // tail marks the end of the line to return, before its break.
      tail = position;
      
      // read the line backwards up to the previous line break
      while ((b = readPreviousByte()) != -1)
      {
         if (b == 13 || b == 10)
         {
            // The break byte belongs to the earlier line, so step forward past it; head is then
            // the line's first byte.
            readByte();
            break;
         }
      }
      head = position;
      
      if (tail == head && b == -1)
         return null;
      
      int length = (int) (tail - head);
      byte[] buffer = new byte[length];
      
      // read the line and stay at its beginning
      file.seek(head);
      file.readFully(buffer);
      // Leaving the reader at the line start lets repeated calls walk back one line at a time.
      file.seek(head);
      
      return new String(buffer, charset);
   }
   
   public void close() {
      try { file.close(); }
      catch (Exception e) {}
   }
   
   /**
    * position advances only when a byte was read, so end of file leaves it unchanged.
    */
   private int readByte() throws IOException {
      int b = file.read();
      if (b != -1)
         position++;
      return b;
   }
   
   private int readPreviousByte() throws IOException {
      // At offset 0 there is no earlier byte, and position stays at 0.
      if (position == 0)
         return -1;
      position--;
      file.seek(position);
      return file.read();
   }
   
   /**
    * Moves position back over a CR, LF or CR LF directly before it; if the preceding byte is not a
    * break, readByte at the end moves position forward again.
    */
   private void skipToLineStart() throws IOException {
      int b;
      b = readPreviousByte();
      if (b == -1)
         return;
      if (b == 13)
         return;
      if (b == 10) {
         b = readPreviousByte();
         if (b == 13)
            return;
      }
      readByte();
   }
}
