package com.bravirel.symbols.emoticons;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads an emoticon list from a resource beside this class.
 * <p>
 * The list holds one emoticon a line, its fields split by tabs: the image file
 * (found beside the list), the emoticon's text, and its aliases split by blanks.
 * Empty lines and lines starting with {@code #} are skipped.
 */
public class ResourceReader {

    private final String name;

    public ResourceReader(String name) {
        this.name = name;
    }

    /**
     * @return the emoticons of the list
     * @throws IOException when the list cannot be found or read
     */
    public List read() throws IOException {
        URL url = (name.length() == 0) ? null : ResourceReader.class.getResource(name);
        if (url == null)
            throw new IOException("emoticon list not found: " + name);

        List emoticons = new ArrayList();
        InputStream in = url.openStream();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() == 0 || line.startsWith("#"))
                    continue;
                String[] fields = line.split("\t");
                if (fields.length < 3)
                    throw new IOException("bad line in emoticon list " + name + ": " + line);
                List aliases = Arrays.asList(fields[2].trim().split(" +"));
                emoticons.add(new Emoticon(new URL(url, fields[0]), aliases, fields[1]));
            }
        } finally {
            in.close();
        }
        return emoticons;
    }
}
