package com.bravirel.popup;

import com.bravirel.core.Document2;

/** A panel that shows a document of a tree and follows its changes. */
public class DocumentView extends TreeItemPanel {

    public DocumentView(TreeComponent tree, Document2 document) {
        super(tree, document);
        document.addListener(new DocumentEventListener(this, null));
    }

    void documentChanged(Document2 document) {
        refresh(this);
    }
}
