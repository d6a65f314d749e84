/*
 * Treats a file path as a store of buddy records, each written as one length-prefixed modified
 * UTF-8 string through DataOutputStream and read back with DataInputStream. Writes append to the
 * file, reads return every stored record in order, and upload streams the raw bytes to an HTTP
 * endpoint and fails on any status other than 200. The methods synchronize on the instance, so
 * read, append and upload calls made through the same object do not interleave.
 */
package com.bravirel.jbuddy;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class BuddyFile extends File {
    /**
     * Two strings placed around the HTTP code in the upload error message; set once by the static
     * block.
     */
    private static final String[] MESSAGES;

    // Decodes the XOR-masked message table.
    static {
        // Fills both entries by XORing each character with a mask chosen by position, then
        // publishes the array.
        String[] decoded = new String[2];
        char[] source = "".toCharArray();
        int length = source.length;
        int index = 0;
        int limit = length;
        char[] chars = source;
        int state;
        if (length == 1) {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                char[] buffer = chars;
                int position = index;
                while (true) {
                    char c = buffer[position];
                    int mask;
                    // Masks repeat every five positions; for example index 4 falls to the default
                    // and uses 70.
                    switch (index % 5) {
                        case 0:
                            mask = 67;
                            break;
                        case 1:
                            mask = 92;
                            break;
                        case 2:
                            mask = 55;
                            break;
                        case 3:
                            mask = 70;
                            break;
                        default:
                            mask = 70;
                            break;
                    }
                    buffer[position] = (char) (c ^ mask);
                    index++;
                    if (limit != 0) {
                        break;
                    }
                    buffer = chars;
                    position = limit;
                }
                state = 1;
                continue;
            }
            if (limit <= index) {
                decoded[0] = new String(chars).intern();
                char[] source2 = "".toCharArray();
                int length2 = source2.length;
                int index2 = 0;
                int limit2 = length2;
                char[] chars2 = source2;
                int state2;
                if (length2 == 1) {
                    state2 = 0;
                } else {
                    state2 = 1;
                }
                while (true) {
                    if (state2 == 0) {
                        char[] buffer = chars2;
                        int position = index2;
                        while (true) {
                            char c = buffer[position];
                            int mask;
                            switch (index2 % 5) {
                                case 0:
                                    mask = 67;
                                    break;
                                case 1:
                                    mask = 92;
                                    break;
                                case 2:
                                    mask = 55;
                                    break;
                                case 3:
                                    mask = 70;
                                    break;
                                default:
                                    mask = 70;
                                    break;
                            }
                            buffer[position] = (char) (c ^ mask);
                            index2++;
                            if (limit2 != 0) {
                                break;
                            }
                            buffer = chars2;
                            position = limit2;
                        }
                        state2 = 1;
                        continue;
                    }
                    if (limit2 <= index2) {
                        decoded[1] = new String(chars2).intern();
                        MESSAGES = decoded;
                        break;
                    }
                    state2 = 0;
                }
                break;
            }
            state = 0;
        }
    }

    public BuddyFile(final String name) {
        super(name);
    }

    /**
     * Returns every stored record in file order, parsing each UTF string into a BuddyRecord.
     */
    public synchronized List readEntries() throws Exception {
        // A missing or zero-length file yields the shared immutable empty list, so callers must
        // not add to the result.
        if (!exists() || ((exists()) && (length() == 0))) {
            return Collections.EMPTY_LIST;
        }
        else {
            FileInputStream stream = null;
            DataInputStream input = null;
            try {
                stream = new FileInputStream(this);
                input = new DataInputStream(stream);
                List entries = new LinkedList();
                // Reading stops when no more bytes are available on the local file stream.
                while (stream.available() > 0) {
                    // Each readUTF consumes one record written by writeEntries; a truncated final
                    // record raises an EOFException, which propagates to the caller.
                    BuddyRecord record = ChatMessage.parse(input.readUTF());
                    entries.add(record);
                }
                return entries;
            }
            finally {
                try {
                    stream.close();
                }
                catch (Exception ex) {
                    //closing...
                }
                try {
                    input.close();
                }
                catch (Exception ex) {
                    //closing...
                }
            }
        }
    }

    /**
     * Appends each record in the collection's iteration order, serializing it to a string first.
     */
    public synchronized void writeEntries(final Collection entries)
    throws Exception {
        FileOutputStream stream = null;
        DataOutputStream output = null;
        try {
            // The absolute form is used so that a relative path still has a parent directory to
            // create before the file is opened.
            getAbsoluteFile().getParentFile().mkdirs();
            // Append mode keeps existing records, so writing the same collection twice stores each
            // record twice.
            stream = new FileOutputStream(this, true);
            output = new DataOutputStream(stream);
            Iterator records = entries.iterator();
            while (records.hasNext()) {
                BuddyRecord record = (BuddyRecord) records.next();
                String mem = record.serialize();
                // writeUTF adds a two-byte length prefix, and a record whose encoded form exceeds
                // 65535 bytes throws UTFDataFormatException.
                output.writeUTF(mem);
            }
        }
        finally {
            try {
                stream.close();
            }
            catch (Exception ex) {
                //closing...
            }
            try {
                output.close();
            }
            catch (Exception ex) {
                //closing...
            }
        }
    }

    /**
     * Sends the whole file as the request body and treats anything other than HTTP 200, including
     * other 2xx codes, as failure.
     */
    public synchronized void upload(final String url) throws Exception {
        // An empty file sends nothing and opens no connection; this also keeps the buffer size
        // below from being zero.
        if (length() == 0) {
            return;
        }
        FileInputStream stream = null;
        HttpURLConnection connection = null;
        try {
            stream = new FileInputStream(this);
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Enabling output makes HttpURLConnection send the request as a POST when the output
            // stream is requested.
            connection.setDoOutput(true);
            OutputStream output = connection.getOutputStream();
            // The buffer is capped at 1024 bytes; for example a 300-byte file gets a 300-byte
            // buffer and a 5000-byte file is sent in 1024-byte chunks.
            int bufferSize = (int) Math.min(1024, length());
            byte[] buffer = new byte[bufferSize];
            int in = 0;
            while ((in = stream.read(buffer)) >= 0) {
                output.write(buffer, 0, in);
            }
            output.flush();
            output.close();
            // Reading the response code completes the request; a non-200 code throws with
            // MESSAGES[0], the code, MESSAGES[1] and the server's reason phrase.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new Exception(MESSAGES[0]
                + code + MESSAGES[1] + connection.getResponseMessage() + "");
            }
        }
        finally {
            try {
                connection.disconnect();
            }
            catch (Exception ex) {
                //closing...
            }
            try {
                stream.close();
            }
            catch (Exception ex) {
                //closing...
            }
        }
    }
}
