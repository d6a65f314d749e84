/*
 * Holds the popup state for one tree component: its Source content, the popup that is showing and
 * any pending timer.
 */
package com.bravirel.popup;

import javax.swing.Popup;
import javax.swing.Timer;

class BaseCommand {
    private final FrameWithCommand owner;
    TreeComponent component;
    Source source;
    Popup popup;
    Timer timer;

    BaseCommand(FrameWithCommand command, TreeComponent c) {
        owner = command;
        component = c;
    }
}
