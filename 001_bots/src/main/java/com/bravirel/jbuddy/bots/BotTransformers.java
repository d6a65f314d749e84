/*
 * Compiles each stylesheet found through the given class loader into JAXP Templates and caches
 * them by name, so that each call gets a fresh Transformer while the costly compile runs only when
 * the stylesheet first appears or its file's modification time changes.
 */
package com.bravirel.jbuddy.bots;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamSource;

/**
 * The compiled stylesheets of the actions, found through the engine's
 * class loader (a file path first) and compiled again when their file
 * changes.
 */
class BotTransformers {
    private final ClassLoader loader;
    private final Map cache = new HashMap();

    BotTransformers(ClassLoader loader) {
        super();
        this.loader = loader;
    }

    synchronized Transformer getTransformer(String stylesheet) throws Exception {
        URL url = loader.getResource(stylesheet);
        if (url == null) {
            throw new java.io.FileNotFoundException(stylesheet);
        }
        // Resources that are not plain files keep a timestamp of 0, so once they are cached they
        // are never compiled again.
        long timestamp = 0;
        if ("file".equals(url.getProtocol())) {
            timestamp = new File(url.toURI()).lastModified();
        }
        CachedTemplates cached = (CachedTemplates) cache.get(stylesheet);
        if (cached == null || cached.timestamp != timestamp) {
            cached = new CachedTemplates(timestamp,
                TransformerFactory.newInstance().newTemplates(new StreamSource(url.toString())));
            cache.put(stylesheet, cached);
        }
        // A new Transformer on each call, because Templates may be shared between threads but a
        // Transformer should not be used concurrently.
        return cached.templates.newTransformer();
    }
}
