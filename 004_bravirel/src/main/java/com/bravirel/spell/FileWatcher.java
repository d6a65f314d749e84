/*
 * Daemon thread that checks the dictionary's file every five seconds. It reloads the dictionary
 * when the file's modification time differs from the one it holds.
 */
package com.bravirel.spell;

import java.io.File;

/**
 * Loads a {@link PersistentDictionary} again when another program has changed its file.
 */
class FileWatcher extends Thread {
  private static final long INTERVAL = 5000;

  private final PersistentDictionary dictionary;
  volatile long lastModified;

  FileWatcher(PersistentDictionary dictionary) {
    this.dictionary = dictionary;
    this.lastModified = dictionary.getLastModified();
    // As a daemon, it does not keep the JVM alive.
    setDaemon(true);
  }

  public void run() {
    try {
      while (!isInterrupted()) {
        Thread.sleep(INTERVAL);
        File file = dictionary.getFile();
        // A dictionary without a file is skipped and checked again on the next round.
        if (file != null && file.lastModified() != lastModified) {
          dictionary.loadDictionary();
        }
      }
    } catch (InterruptedException e) {
    }
  }
}
