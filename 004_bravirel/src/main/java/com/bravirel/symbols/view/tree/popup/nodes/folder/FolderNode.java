package com.bravirel.symbols.view.tree.popup.nodes.folder;

import com.bravirel.base.model.Client;
import com.bravirel.jbuddy.ui.ViewContext;

/**
 * The context of a tree that shows the documents of one folder: their entries
 * show the page they come from.
 */
public class FolderNode implements ViewContext {
    private final Client client;

    public FolderNode(Client client) {
        this.client = client;
    }

    public Client getClient() {
        return client;
    }
}
