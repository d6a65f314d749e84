package com.bravirel.jbuddy.ui;

class RefreshTask implements Runnable {

    private static final String MESSAGE;
    private final UiEventRelay relay;

    static {
        String s = "";
        MESSAGE = s.intern();
    }

    RefreshTask(UiEventRelay panel) {
        relay = panel;
    }

    public void run() {
        Log.reset(UiEventRelay.getTarget(relay));
        Log.getView(UiEventRelay.getTarget(relay)).setText(MESSAGE);
    }
}
