package com.bravirel.jbuddy.ui;

import com.bravirel.symbols.Codec;

class SortKey implements Comparable {

    private BoundsKey key;
    private int code;
    private String label;

    public SortKey(BoundsKey key, int codeId, String label) {
        this.key = key;
        code = codeId;
        this.label = label;
    }

    public SortKey(Editor editor) {
        this(editor.getKey(), editor.getProtocol().getCode(), editor.getLabel());
    }

    public int compareTo(Object other) {
        int c1 = -1;
        if (other instanceof SortKey) {
            SortKey k = (SortKey) other;
            c1 = key.compareTo(k.key);
            if (c1 == 0) {
                c1 = Codec.forCode(code).compareOrder(Codec.forCode(k.code));
            }
            if (c1 == 0) {
                c1 = label.compareTo(k.label);
            }
        }
        return c1;
    }

    public boolean equals(Object other) {
        boolean b1 = false;
        if (other instanceof SortKey) {
            SortKey k = (SortKey) other;
            b1 = key.equals(k.key);
            if (b1) {
                b1 = (code == k.code);
            }
            if (b1) {
                b1 = label.equals(k.label);
            }
        }
        return b1;
    }

    public int hashCode() {
        return key.hashCode() + code + label.hashCode();
    }
}
