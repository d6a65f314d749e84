package com.bravirel.jbuddy.bots;

import org.w3c.dom.Element;

/**
 * A filter that a request must pass for its handler to take it.
 */
class BotIncludeFilter extends BotFilter {
    BotIncludeFilter() {
        super();
    }

    BotIncludeFilter(Element filter) {
        super(filter);
    }
}
