package com.bravirel.jbuddy.bots;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A list of choices sent to the user; the user's next message picks one
 * by its key. A choice sets the menu's parameter, if it has one, and runs
 * the command of the item, if it names one.
 */
class BotMenu {
    String text;
    BotParameter parameter;
    final Map items = new LinkedHashMap();
    final Map commands = new HashMap();
}
