package com.bravirel.jbuddy.ui;

/**
 * A view that its reload button ({@link ReloadActionListener}) reloads.
 */
interface ReloadableView {

    void reload();
}
