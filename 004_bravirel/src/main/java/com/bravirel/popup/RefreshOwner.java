package com.bravirel.popup;

import com.bravirel.tree.ui.IconSource;

/** The image shown beside the entries of one page of a document tree. */
public class RefreshOwner extends IconSource {
}
