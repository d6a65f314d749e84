package com.bravirel.app.view;

/**
 * A view whose look (such as its zoom or the widths of its parts) can be set
 * back to a stored state.
 */
public interface SettingsView {
    void applyState(String state);
}
