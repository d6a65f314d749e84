package com.bravirel.jbuddy.bots;

import com.bravirel.jbuddy.richcontent.RichContent;

/**
 * A result that is sent to the user as a message.
 */
class BotContent implements BotResult {
    final RichContent content;

    BotContent(RichContent content) {
        super();
        this.content = content;
    }
}
