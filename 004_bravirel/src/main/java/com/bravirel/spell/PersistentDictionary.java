/*
 * Keeps a spell-check word list in memory that is backed by a text file: setFile clears the words
 * and reloads them from the file, and addWord both stores a word and appends it to that file. A
 * shared instance is created lazily by getInstance, starting with no file and a FileWatcher thread
 * already running. The file's last-modified time is recorded after each load or append and copied
 * into the watcher's lastModified field. Public instance methods synchronize on the dictionary,
 * and I/O failures in loading or appending are swallowed.
 */
package com.bravirel.spell;

import com.swabunga.spell.engine.SpellDictionaryHashMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class PersistentDictionary extends SpellDictionaryHashMap
{
  private static PersistentDictionary instance;
  private File file;
  private FileWatcher watcher;
  /**
   * Class loaded by name from the string table and cached here, then used as the lock for creating
   * the shared instance.
   */
  static Class cachedClass;
  public static int revision;
  private long lastModified;
  private static final boolean enabled = false;
  private static final String[] strings;

  public static PersistentDictionary getInstance()
  {
    // Checked once without the lock and again inside it, so concurrent first callers build only
    // one instance.
    if (instance == null)
    {
      Class cls;
      if (cachedClass == null) {
        cachedClass = cls = loadClass(strings[1]);
      } else {
        cls = cachedClass;
      }
      synchronized (cls)
      {
        if (instance == null) {
          try
          {
            instance = new PersistentDictionary();
            instance.setWatching(true);
          } catch (Exception exc) {
            // A failure while constructing or starting the watcher reaches callers as an unchecked
            // RuntimeException.
            throw new RuntimeException(exc);
          }
        }
      }
    }
    return instance;
  }

  public PersistentDictionary()
    throws IOException
  {
  }

  public PersistentDictionary(File dictionaryFile)
    throws IOException
  {
    setFile(dictionaryFile);
  }

  public synchronized File getFile()
  {
    return file;
  }

  public synchronized void setFile(File file)
  {
    // Stored as an absolute path; a null argument throws NullPointerException here, before the
    // current words are cleared.
    this.file = file.getAbsoluteFile();
    // The old words are cleared before loading, so if the new file cannot be read the dictionary
    // ends up empty.
    this.mainDictionary.clear();
    loadDictionary();
  }

  public synchronized void setFilePath(String dictionaryFilePath)
  {
    setFile(new File(dictionaryFilePath));
  }

  public synchronized void addWord(String word)
  {
    // The word is kept in memory even if writing it to the file below fails.
    putWord(word);
    if (this.file != null)
    {
      if (!this.file.exists()) {
        // Creates missing parent folders so that the append below can create the file.
        this.file.getParentFile().mkdirs();
      }
      FileOutputStream os = null;
      try
      {
        // The true flag opens the file for appending, so each word is added at the end, followed
        // by a newline (character 10), in the encoding named by the table's first entry.
        os = new FileOutputStream(this.file, true);
        Writer canonicalWriter = new OutputStreamWriter(os, strings[0]);
        canonicalWriter.write(word);
        canonicalWriter.write(10);
        canonicalWriter.flush();
        os.close();
        this.lastModified = this.file.lastModified();
        if (this.watcher != null) this.watcher.lastModified = this.lastModified; 
      }
      catch (Exception e)
      {
      }
      finally
      {
        try
        {
          os.close();
        } catch (Exception ignore) {
        }
      }
    }
  }

  public synchronized void loadDictionary()
  {
    // Without a file there is nothing to read, and the current words are left as they are.
    if (this.file == null)
      return;
    FileInputStream is = null;
    try
    {
      is = new FileInputStream(this.file);
      BufferedReader canonicalReader = new BufferedReader(new InputStreamReader(is, strings[0]));
      createDictionary(canonicalReader);
      is.close();
      this.lastModified = this.file.lastModified();
      if (this.watcher != null) this.watcher.lastModified = this.lastModified;
    }
    catch (Exception e)
    {
    }
    finally
    {
      try
      {
        is.close();
      }
      catch (Exception ignore)
      {
      }
    }
  }

  public synchronized boolean isWatching()
  {
    return this.watcher != null;
  }

  public synchronized void setWatching(boolean watching)
  {
    if (watching)
    {
      // A watcher is kept only while it has not been interrupted; an interrupted one is replaced
      // by a new thread.
      if (this.watcher != null)
      {
        if (!this.watcher.isInterrupted()) return;
      }
      this.watcher = new FileWatcher(this);
      this.watcher.start();
    }
    else if (this.watcher != null)
    {
      // Turning watching off interrupts the thread and drops the reference, so isWatching then
      // returns false.
      this.watcher.interrupt();
      this.watcher = null;
    }
  }

  synchronized long getLastModified()
  {
    return this.lastModified;
  }

  synchronized void setLastModified(long lastModified)
  {
    this.lastModified = lastModified;
  }

  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // A missing class surfaces as NoClassDefFoundError carrying the original message.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Reads the file field directly, without taking the dictionary's lock.
   */
  static File fileOf(PersistentDictionary dictionary) {
    return dictionary.file;
  }

  static 
  {
    // Decode the string table; each character is XORed with a repeating five-value key.
    String[] encoded = { "", "" };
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
          key = 65;
          break;
        case 1:
          key = 20;
          break;
        case 2:
          key = 39;
          break;
        case 3:
          key = 111;
          break;
        default:
          key = 69;
          break;
        }
        chars[i] = (char)(chars[i] ^ key);
        i++;
      }
      // Interned results replace the table in order, so index 0 stays the encoding name and index
      // 1 the lock class name.
      decoded[n] = new String(chars).intern();
    }
    strings = decoded;
  }
}
