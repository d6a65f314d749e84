/*
 * Reads HistoryEntry records through LineReader2, forward or backward. A record is one or more
 * header lines followed by body lines, each body line prefixed with a tab. Header lines go to
 * HistoryEntry.parse, body lines lose their tab and are joined with newlines as the body, and
 * offset and link are set from reader positions. Records that fail to parse are skipped by a
 * recursive call that reads on in the same direction.
 */
package com.bravirel.jbuddy.cache;

import com.bravirel.jbuddy.history.HistoryEntry;
import com.bravirel.utils.RuntimeFlags;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.LinkedList;
import java.util.List;

public class RecordReader2 {
   
   protected LineReader2 reader;
   
   public RecordReader2(File file) throws IOException {
      this.reader = new LineReader2(file);
   }
   
   public RecordReader2(RandomAccessFile file) throws IOException
   {
      this.reader = new LineReader2(file);
   }
   
   public void seek(long position) throws IOException
   {
      reader.seek(position);
   }
   
   public HistoryEntry readRecord() throws IOException
   {
      HistoryEntry record = null;
      long start = 0;
      
      // read header
      List<String> lines = new LinkedList<String>();
      List<String> data = new LinkedList<String>();
      
      while (true) {
         start = reader.position;
         String line = reader.readLine();
         if (line == null)
            return null;
         // Lines starting with "#" or a tab are skipped until the first header line; start keeps
         // that line's offset.
         if (!line.startsWith("#") && !line.startsWith("\t")) {
            lines.add(line);
            break;
         }
      }
      
      // finish is never set, so this loop and the body loop below end only through a break.
      boolean finish = false;
      do {
         String line = reader.readLine();
         if (line == null)
            break;
         if (line.startsWith("\t")) {
            data.add(line.substring(1));
            // The first body line ends the header; the remaining body lines are collected below.
            break;
         } else {
            lines.add(line);
         }
      } while (!finish);
      
      try { record = HistoryEntry.parse(lines); record.offset = start;}
      catch (Exception e) { record = null; }
      
      // A parse exception or a null result drops the record, and reading goes on from the current
      // line.
      if (record == null)
         return readRecord();
      
      boolean ready = record != null;
      do {
         if (ready) {
            // Set before each read, so link ends as the offset of the line that stopped the body,
            // or the end of file.
            record.link = reader.position;
            String line = reader.readLine();
            if (line == null)
               break;
            if (line.startsWith("\t"))
               data.add(line.substring(1));
            else {
               // A line without a tab belongs to the next record, so the reader steps back to
               // leave it unread.
               reader.readPreviousLine();
               break;
            }
         }
         ready = true;
      } while (!finish);
      
      record.setBody(RuntimeFlags.join(data.toArray(new String[0]), '\n'));
      return record;
   }
   
   /**
    * Collects body lines backwards up to the last header line, then earlier header lines until a
    * body or "#" line, which is read forward again so the reader ends at the record's first header
    * line, ready for the next call. Returns null at the start of the file or on a "#" line before
    * any header.
    */
   public HistoryEntry readRecordBackward() throws IOException {
      
      LinkedList<String> record = new LinkedList<String>();
      LinkedList<String> data = new LinkedList<String>();
      HistoryEntry parsed = null;
      long offset = -1;
      long link = -1; // by default we don't have a link
      boolean finished = false;
      
      do {
         long here = reader.position;
         
         String line = reader.readPreviousLine();
         if (line == null)
            return null;
         
         if (line.startsWith("#")) {
            // step forward over the marker line again
            reader.readLine();
            return null;
         } else if (line.startsWith("\t")) {
            // link takes the position after the last body line, the first one met going backwards;
            // it stays -1 if the record has no body.
            if (link == -1)
               link = here;
            data.addFirst(line.substring(1));
         } else {
            record.add(line);
            break;
         }
         
      } while (!finished);
      
      offset = reader.position;
      
      String data_string = RuntimeFlags.join(data.toArray(new String[0]), '\n');
      
      // read the remaining header lines
      do {
         String line = reader.readPreviousLine();
         if (line == null)
            break;
         if (!line.startsWith("#")) {
            if (line.startsWith("\t")) {
               // step forward over the body line again
               reader.readLine();
               break;
            } else {
               record.addFirst(line);
            }
         } else {
            // step forward over the marker line again
            reader.readLine();
            break;
         }
         
         // offset moves to each accepted header line, ending at the record's first line.
         offset = reader.position;
      } while (!finished);
      
      // parse the record
      try {
         parsed = HistoryEntry.parse(record);
      } catch (Exception e) {
         parsed = null;
      }
      
      if (parsed == null)
         return readRecordBackward();
      
      parsed.setBody(data_string);
      parsed.offset = offset;
      parsed.link = link;
      
      return parsed;
   }
   
   public void close() {
      reader.close();
   }
}
