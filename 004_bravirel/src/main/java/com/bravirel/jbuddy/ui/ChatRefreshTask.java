package com.bravirel.jbuddy.ui;

class ChatRefreshTask implements Runnable {
    private final UiEventRelay owner;

    ChatRefreshTask(UiEventRelay owner) {
        this.owner = owner;
    }

    public void run() {
        ChatWindow.refresh(UiEventRelay.getTarget(owner));
    }
}
