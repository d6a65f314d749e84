package com.bravirel.symbols;

import java.util.HashMap;
import java.util.Map;

/** The page of the entries of one protocol, known by the protocol's code. */
public class Codec extends PageNode {
    private static final Map codecs = new HashMap();

    private final int code;

    protected Codec(int code) {
        super(String.valueOf(code), null);
        this.code = code;
    }

    /** @return the page of the given protocol code, made when first asked for */
    public static Codec forCode(int code) {
        synchronized (codecs) {
            Integer key = Integer.valueOf(code);
            Codec codec = (Codec) codecs.get(key);
            if (codec == null) {
                codec = new Codec(code);
                codecs.put(key, codec);
            }
            return codec;
        }
    }

    public int getType() {
        return code;
    }

    /** @return the protocol's code */
    public int getCode() {
        return code;
    }

    /** Orders pages by their protocol code. */
    public int compareOrder(Codec other) {
        return code < other.code ? -1 : code == other.code ? 0 : 1;
    }
}
