package com.bravirel.ui;

/** Adds a text of a {@link ConsoleStream} to its target on the event thread. */
class UiTask implements Runnable {
    private final ConsoleStream stream;
    private final String text;

    UiTask(ConsoleStream stream, String text) {
        this.stream = stream;
        this.text = text;
    }

    public void run() {
        ConsoleStream.getTarget(stream).append(text, ConsoleStream.getAttributes(stream));
    }
}
