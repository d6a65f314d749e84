package com.bravirel.jbuddy.bots;

import java.util.ArrayList;
import java.util.List;

/**
 * Commands that one request runs one after another.
 */
class BotCallSet {
    final List commands = new ArrayList();
}
