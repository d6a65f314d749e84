package com.bravirel.jbuddy.ui;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

/**
 * Loads the messenger's extensions: the jars in the folder "extensions" of the
 * user's messenger folder, each naming its Runnable start-up classes as a
 * java.lang.Runnable service. There is no loader when the folder does not exist.
 */
public class ExtensionLoader {
	private static ExtensionLoader instance;

	private final File folder;
	private final List extensions = new ArrayList();

	private ExtensionLoader(File folder) {
		this.folder = folder;
	}

	public static synchronized ExtensionLoader getInstance() {
		if (instance == null) {
			File folder = new File(new File(System.getProperty("user.home"), ".jbuddy"), "extensions");
			if (folder.isDirectory()) {
				instance = new ExtensionLoader(folder);
			}
		}
		return instance;
	}

	public void load() throws Exception {
		File[] jars = folder.listFiles();
		List urls = new ArrayList();
		for (int i = 0; jars != null && i < jars.length; i++) {
			if (jars[i].getName().endsWith(".jar")) {
				urls.add(jars[i].toURI().toURL());
			}
		}
		ClassLoader loader = new URLClassLoader((URL[]) urls.toArray(new URL[0]), getClass().getClassLoader());
		for (Iterator it = ServiceLoader.load(Runnable.class, loader).iterator(); it.hasNext();) {
			extensions.add(it.next());
		}
	}

	public void start() {
		for (Iterator it = extensions.iterator(); it.hasNext();) {
			((Runnable) it.next()).run();
		}
	}
}
