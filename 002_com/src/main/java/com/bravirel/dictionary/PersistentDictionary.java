/*
 * Keeps a spell-check word list in the inherited hash map and mirrors it in a text file, one word
 * per line, read and written with the charset named by strings[0]. setFile clears the map and
 * reloads from the file, and addWord adds to memory and then appends to the file. getInstance
 * lazily builds one shared instance and turns watching on. After each load or append, the file's
 * timestamp is stored here and copied into the FileWatcher, so both hold the same value.
 */
package com.bravirel.dictionary;

import com.swabunga.spell.engine.SpellDictionaryHashMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class PersistentDictionary extends SpellDictionaryHashMap {
    private static final boolean debug = false;
    /**
     * Shared instance built on the first getInstance call; stays null until then.
     */
    private static PersistentDictionary instance;
    public static PersistentDictionary getInstance(){
	// First check runs without a lock, so calls after creation skip locking altogether.
	if(instance == null) {
	    // the class object used as lock is looked up by name once and cached
	    Class lock;
	    if (loaderClass == null) {
		lock = loadClass(strings[1]);
		loaderClass = lock;
	    } else {
		lock = loaderClass;
	    }
	    // Every racing caller locks the same Class object, and the inner null check stops the
	    // second thread from building another instance.
	    synchronized(lock) {
		if(instance == null) {
			try {
				instance = new PersistentDictionary();
				instance.setWatching(true);
			} catch (Exception e) {
				// The constructor's checked IOException is wrapped because getInstance declares no
				// exceptions.
				throw new RuntimeException(e);
			}
		}
	    }
	}
	return instance;
    }
    /**
     * Always stored as an absolute path by setFile; null means the words live only in memory.
     */
    private File file;
    private long lastModified;
    private FileWatcher watcher;
    
    public PersistentDictionary() throws IOException {
	super();
    }
    /**
     * Loads the file's words straight away through setFile.
     */
    public PersistentDictionary(File file) throws IOException {
	this();
	this.setFile(file);
    }
    
    public synchronized File getFile() {
	return this.file;
    }
    public synchronized void setFile(File file) {
	this.file = file.getAbsoluteFile();
	// Clearing first stops words from the previous file staying after the switch; if the new file
	// cannot be read, load swallows the error and the dictionary stays empty.
	this.mainDictionary.clear();
	load();
    }
    
    public synchronized void setFile(String file) {
	this.setFile(new File(file));
    }
    
    /**
     * The word goes into the map before any file work, so a failed write still leaves it usable
     * for this session.
     */
    public synchronized void addWord(String word) {
	this.putWord(word);
	if (this.file == null)
	    return;
	boolean exists = this.file.exists();
	if (!exists)
	    this.file.getParentFile().mkdirs();
	FileOutputStream fos = null;
	try {
	    // Opened in append mode, so each call adds one line to the end and never rewrites earlier
	    // words.
	    fos = new FileOutputStream(this.file, true);
	    Writer writer = new OutputStreamWriter(fos, strings[0]);
	    writer.write(word);
	    writer.write('\n');
	    writer.flush();
	    fos.close();
	    // Timestamp is taken after the stream is closed, so it reflects this append.
	    this.lastModified = this.file.lastModified();
	    if (this.watcher != null)
		this.watcher.lastModified = lastModified;
	} catch (Exception x) {
	    // the word stays in memory even if it could not be written
	} finally {
	    try {
		fos.close();
	    } catch(Exception x) {}
	}
    }
    

    
    /**
     * Does not clear the map itself, so calling it again merges the file's words into those
     * already held; any read error leaves the map as it was.
     */
    public synchronized void load() {
	if (this.file == null)
	    return;
	FileInputStream fis = null;
	try {
	    fis = new FileInputStream(this.file);
	    BufferedReader reader = new BufferedReader(new InputStreamReader(fis, strings[0]));
	    this.createDictionary(reader);
	    fis.close();
	    this.lastModified = this.file.lastModified();
	    if (this.watcher != null)
		this.watcher.lastModified = lastModified;
	} catch (Exception x) {
	} finally {
	    try {
		fis.close();
	    } catch(Exception x) {}
	}
    }
    

    public synchronized boolean isWatching() {
	return this.watcher != null;
    }
    /**
     * Turning watching on reuses a live watcher and starts a new one only if there is none or the
     * old one was interrupted; turning it off interrupts the watcher and drops the reference.
     */
    public synchronized void setWatching(boolean watching) {
	if (watching) {
	    if(this.watcher == null || this.watcher.isInterrupted()) {
		this.watcher = new FileWatcher(this);
		this.watcher.start();
	    }
	} else {
	    if (this.watcher != null) {
		this.watcher.interrupt();
		this.watcher = null;
	    }
	}
    }
    
    /**
     * Package-private accessors, synchronized on this dictionary like the rest of its state.
     */
    synchronized long getLastModified() {
	return lastModified;
    }
    
    synchronized void setLastModified(long lastModified) {
	this.lastModified = lastModified;
    }
    

    static Class loaderClass;
    /**
     * A missing class becomes an Error, so getInstance needs no throws clause.
     */
    static Class loadClass(String name) {
        try {
		return Class.forName(name);
        } catch (ClassNotFoundException x) {
		throw new NoClassDefFoundError(x.getMessage());
        }
    }
    
    static File fileOf(PersistentDictionary d) { return d.file; }
    
    public static int counter = 0;
    /**
     * Built once in the static block: entry 0 is the charset name for file I/O, entry 1 the name
     * of the class used as the lock in getInstance.
     */
    private static final String[] strings;
    // decodes the obfuscated string table
    static {
	String[] encoded = {"", ""};
	String[] decoded = new String[encoded.length];
	for (int n = 0; n < encoded.length; n++) {
	    char[] chars = encoded[n].toCharArray();
	    for (int i = 0; i < chars.length; i++) {
		int key;
		// Each character is XORed with one of five keys picked by its index mod 5; running the
		// same loop again gives back the input.
		switch (i % 5) {
		case 0: key = 119; break;
		case 1: key = 90; break;
		case 2: key = 32; break;
		case 3: key = 5; break;
		default: key = 95; break;
		}
		chars[i] = (char) (chars[i] ^ key);
	    }
	    decoded[n] = new String(chars).intern();
	}
	strings = decoded;
    }
}
