package com.bravirel.jbuddy.history;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import com.bravirel.core.GroupItem;
import com.bravirel.core.IconInfo;
import com.bravirel.core.LeafData;
import com.bravirel.core.NodeHolder;
import com.bravirel.core.QualifiedKey;
import com.bravirel.core.service.Namespace;
import com.bravirel.jbuddy.settings.AppContext;
import com.bravirel.jbuddy.ui.FileFilters;
import com.bravirel.jbuddy.ui.panels.PageFile;
import com.bravirel.jbuddy.ui.panels.PageFileScanner;

/**
 * The chat history of the messenger, made once by the options panel and
 * loaded in the background at start-up: the folder <code>history</code> of
 * the data folder holds a folder (a book) for each account, and in it a
 * folder for each contact with the logs of the conversations. The store
 * knows the books by their place and name, the conversations of each book
 * (a group of the book's name), and the conversations of each contact (a
 * record of the contact's name). The chat-history viewer shows it.
 */
public class HistoryStore {
    private File directory;
    private final List books = new ArrayList();
    private NodeHolder conversations = new NodeHolder();

    /** Reads the books and conversations from the history folder again. */
    public synchronized void load() {
        directory = new File(AppContext.getDataDirectory(), "history");
        books.clear();
        File[] folders = directory.listFiles(FileFilters.pageDirFilter);
        if (folders != null) {
            Arrays.sort(folders);
            for (int i = 0; i < folders.length; i++) {
                books.add(new Namespace(folders[i].getName(), i, folders[i]));
            }
        }
        NodeHolder holder = new NodeHolder();
        List files = new ArrayList();
        new PageFileScanner().collectPages(new LinkedHashSet(books), files);
        for (Iterator it = files.iterator(); it.hasNext();) {
            PageFile file = (PageFile) it.next();
            QualifiedKey key = file.getPageKey();
            GroupItem group = holder.getGroup(key.getDomain().getName());
            if (!group.containsKey(key)) {
                group.add(new LeafData(key, file.getFile().getParentFile().getName()));
            }
            holder.getInfo(key.getName()).addKey(key);
        }
        conversations = holder;
    }

    public synchronized File getDirectory() {
        return directory;
    }

    /** @return the books, in their order */
    public synchronized List getBooks() {
        return new ArrayList(books);
    }

    public synchronized Namespace getBook(int index) {
        return (Namespace) books.get(index);
    }

    /** @return the book with the given name, or null */
    public synchronized Namespace findBook(String name) {
        for (Iterator it = books.iterator(); it.hasNext();) {
            Namespace book = (Namespace) it.next();
            if (book.getName().equals(name)) {
                return book;
            }
        }
        return null;
    }

    /** @return the index of the conversations by contact: the store itself */
    public HistoryStore getIndex() {
        return this;
    }

    /** @return the record of a contact's name, which lists the keys of its conversations */
    public synchronized IconInfo forName(String name) {
        return conversations.getInfo(name);
    }

    /** @return the groups of the conversations, one for each book by its name */
    public synchronized NodeHolder getGroupDirectory() {
        return conversations;
    }
}
