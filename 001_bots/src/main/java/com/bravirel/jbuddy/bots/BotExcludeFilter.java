package com.bravirel.jbuddy.bots;

import org.w3c.dom.Element;

/**
 * A filter that keeps the requests it matches from its handler.
 */
class BotExcludeFilter extends BotFilter {
    BotExcludeFilter() {
        super();
    }

    BotExcludeFilter(Element filter) {
        super(filter);
    }
}
