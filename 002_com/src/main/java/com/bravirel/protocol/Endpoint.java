package com.bravirel.protocol;

/**
 * An endpoint of a {@link Connection}, known by its index and its name; it is
 * marked matched when the connection's target turns out to be on it.
 */
public class Endpoint {

    private final int index;
    private final String name;
    private boolean matched;

    public Endpoint(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public void setMatched(boolean matched) {
        this.matched = matched;
    }
}
