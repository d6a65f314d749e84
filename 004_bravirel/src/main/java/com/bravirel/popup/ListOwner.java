package com.bravirel.popup;

import com.bravirel.core.ContainerNode;

/** Brings back the window of a container, on the event thread. */
class ListOwner implements Runnable {
    private final PreferencesSync owner;
    private final ContainerNode container;

    ListOwner(PreferencesSync owner, ContainerNode container) {
        this.owner = owner;
        this.container = container;
    }

    public void run() {
        owner.syncAd(container);
    }
}
