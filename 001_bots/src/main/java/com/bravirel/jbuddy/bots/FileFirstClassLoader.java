package com.bravirel.jbuddy.bots;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

class FileFirstClassLoader extends ClassLoader {

    FileFirstClassLoader(ClassLoader parent) {
        super(parent);
    }

    public URL getResource(String name) {
        //first try the name as a file path
        File f = new File(name);
        if (f.exists()) {
            try {
                return f.toURI().toURL();
            } catch (MalformedURLException ex) {
                // fall back to the parent lookup
            }
        }
        return super.getResource(name);
    }
}
