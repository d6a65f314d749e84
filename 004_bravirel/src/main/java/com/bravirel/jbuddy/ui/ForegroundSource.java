package com.bravirel.jbuddy.ui;

import java.awt.Color;

/**
 * Gives a {@link ForegroundLabel} its text colour.
 */
interface ForegroundSource {

    Color getForeground();
}
