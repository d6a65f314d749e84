package com.bravirel.swing;

/**
 * Shows and hides its view; a {@link ShowTask} or {@link HideTask} does it
 * later, on the thread that runs them.
 */
class DisplayController {

    /** What a display controller shows and hides. */
    interface View {
        void setShown(boolean shown);
    }

    private final View view;

    DisplayController(View view) {
        this.view = view;
    }

    static View viewOf(DisplayController controller) {
        return controller.view;
    }
}
