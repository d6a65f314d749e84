/*
 * Keeps string properties backed by one file, by default in the user's home folder. load reads the
 * file if it exists, and save writes the properties back unless the last read failed, so an
 * unreadable file is never replaced by a partial copy. Both methods lock the store, so they never
 * overlap.
 */
package com.bravirel.jbuddy.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The messenger's own data file, in the user's home folder: loaded at start-up,
 * saved at exit.
 */
public class FileStore {
	private final File file;
	private final Properties values = new Properties();
	/**
	 * A failed read sets this and a successful read clears it. A missing file leaves it as it was.
	 */
	private boolean loadFailed;

	public FileStore() {
		this(new File(System.getProperty("user.home"), ".jbuddy-messenger.properties"));
	}

	FileStore(File file) {
		this.file = file;
	}

	public synchronized void load() {
		if (!file.exists()) {
			return;
		}
		try {
			InputStream in = new FileInputStream(file);
			try {
				values.load(in);
			} finally {
				in.close();
			}
			loadFailed = false;
		} catch (IOException e) {
			loadFailed = true;
			System.err.println("Could not read " + file + "; it will not be overwritten: " + e);
		}
	}

	public synchronized void save() {
		if (loadFailed) {
			System.err.println("Not saving " + file + " because it could not be read");
			return;
		}
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				values.store(out, null);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			System.err.println("Could not save " + file + ": " + e);
		}
	}
}
