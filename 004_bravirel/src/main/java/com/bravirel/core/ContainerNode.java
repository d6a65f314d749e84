package com.bravirel.core;

/**
 * A named container of an item: it has the item's key and its own identifier.
 */
public class ContainerNode extends MenuCommand {
    private final CountedNode payload;
    private final String identifier;

    public ContainerNode(CountedNode payload, String identifier) {
        super(payload.getKey());
        this.payload = payload;
        this.identifier = identifier;
    }

    public CountedNode getPayload() {
        return payload;
    }

    /** @return the item this container belongs to */
    public CountedNode getReferencedItem() {
        return payload;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getLabel() {
        return identifier;
    }

    public String getNodeName() {
        return identifier;
    }
}
