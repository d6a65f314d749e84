package com.bravirel.spell.ui;

/**
 * A text editor that carries an action of its own, which a
 * {@link ButtonStateUpdater}'s button performs.
 */
interface Payload {
    void performAction();
}
