package com.bravirel.jbuddy.ui;

/**
 * A handler kept by the {@link AppController}: a task added with
 * {@link AppController#addTask(ViewPanel)} is executed once the events under
 * way are handled; the others are told when the application closes. Each
 * subclass does its work in the hook it overrides.
 */
abstract class ViewPanel {
    /** The work of a task. */
    public void execute() {
    }

    /** Told when the application closes. */
    public void onClose() {
    }

    /** Told when the main window gives up its panel, as the application closes. */
    public void detachPanel() {
    }
}
