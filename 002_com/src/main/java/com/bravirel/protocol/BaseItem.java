package com.bravirel.protocol;

/**
 * An item of the protocol (a request, or the reply to one) and its id; a reply
 * carries the id of its request.
 */
public class BaseItem {

    public static class Id {
        private final int value;

        Id(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final Id id;

    public BaseItem(int id) {
        this.id = new Id(id);
    }

    public Id getId() {
        return id;
    }
}
