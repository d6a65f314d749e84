package com.bravirel.jbuddy.ui;

import java.awt.Window;

import com.bravirel.core.MenuCommand;

/**
 * Closes a command that an owner ({@link BoundsKey}) shows, for a window.
 */
public interface MenuHandler {

    void handle(Window window, MenuCommand command);
}
