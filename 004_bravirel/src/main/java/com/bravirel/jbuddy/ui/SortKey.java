/*
 * Orders entries by key, then by the Codec order of their protocol code, then by label, and equals
 * and hashCode use the same three fields.
 */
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
        // Anything that is not a SortKey makes this key sort first.
        int result = -1;
        if (other instanceof SortKey) {
            SortKey k = (SortKey) other;
            result = key.compareTo(k.key);
            if (result == 0) {
                // Codes are compared through their Codec's compareOrder rather than numerically,
                // while equals compares the raw ints.
                result = Codec.forCode(code).compareOrder(Codec.forCode(k.code));
            }
            if (result == 0) {
                result = label.compareTo(k.label);
            }
        }
        return result;
    }

    public boolean equals(Object other) {
        boolean equal = false;
        if (other instanceof SortKey) {
            SortKey k = (SortKey) other;
            equal = key.equals(k.key);
            if (equal) {
                equal = (code == k.code);
            }
            if (equal) {
                equal = label.equals(k.label);
            }
        }
        return equal;
    }

    public int hashCode() {
        // Equal keys always give equal sums, and any overflow simply wraps around.
        return key.hashCode() + code + label.hashCode();
    }
}
