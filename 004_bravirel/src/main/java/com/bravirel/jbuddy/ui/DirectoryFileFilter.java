/*
 * Accepts only directories, so any listing filtered by it skips plain files.
 */
package com.bravirel.jbuddy.ui;

import java.io.File;
import java.io.FileFilter;

final class DirectoryFileFilter implements FileFilter {
  
  public boolean accept(File file) {
    return file.isDirectory();
  }
  
}
