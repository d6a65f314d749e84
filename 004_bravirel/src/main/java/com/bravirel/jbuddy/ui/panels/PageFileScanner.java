/*
 * Turns a set of page nodes into PageFile entries by walking the file system. For each node it
 * resolves a BookPage, uses the book's index to find the book directory through FileFilters, lists
 * the page directories there and then the page files in each, and appends one PageFile per file to
 * the caller's list.
 */
package com.bravirel.jbuddy.ui.panels;

import com.bravirel.symbols.PageNode;
import com.bravirel.core.QualifiedKey;
import com.bravirel.spell.ui.BookPage;
import com.bravirel.jbuddy.config.Settings;
import com.bravirel.jbuddy.ui.FileFilters;
import com.bravirel.jbuddy.ui.PageKey;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PageFileScanner extends ScannerBase {
  public int getMaxDepth() {
    return 15;
  }

  /**
   * Appends to result rather than replacing it, so earlier entries stay; every element of nodes
   * must be a PageNode or the cast throws.
   */
  public void collectPages(Set nodes, List result) {
    boolean scanFlag = Settings.scanFlag;
    Iterator it = nodes.iterator();
    while (it.hasNext()) {
      PageNode pageNode = (PageNode) it.next();
      BookPage bookPage;
      // A node that already is a BookPage is used as is; any other node is looked up again by its
      // key.
      if ((!scanFlag) && (pageNode instanceof BookPage)) {
        bookPage = (BookPage) pageNode;
      } else {
        bookPage = BookPage.forKey(pageNode.getKey());
      }
      int bookIx = bookPage.getBook().getIndex();

      File bookDirFile = FileFilters.bookDir(bookIx);
      File[] pageDirs = bookDirFile.listFiles(FileFilters.pageDirFilter);
      if ((!scanFlag) && ((pageDirs == null) || (pageDirs.length == 0)))
        continue;
      // with the flag set no page directory is scanned and the scan stops after the first node
      for (int pix = scanFlag ? pageDirs.length : 0; (pix < pageDirs.length); pix++) {
        File pageDirFile = pageDirs[pix];
        String qpk = FileFilters.pageName(pageDirFile.getName());
        QualifiedKey pk = new PageKey(bookIx, qpk);
        int nn = pk.getName().length();
        // A directory whose name gives an empty page name is skipped whole, so its files are never
        // listed.
        if (nn == 0) {
          continue;
        }
        File[] files = pageDirFile.listFiles(FileFilters.pageFileFilter);
        if ((files != null) && (files.length != 0)) {

          for (int fix = 0; (fix < files.length); fix++) {
            File imFile = files[fix];
            PageFile pf = new PageFile(imFile, bookPage, pk);
            // A file is kept only if its PageFile reports a non-empty page name.
            int n2 = pf.getPageKey().getName().length();
            if (n2 != 0) {
              result.add(pf);
            }
          }
        }
      }
      if (scanFlag)
        return;
    }
  }
}
