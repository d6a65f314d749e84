package com.bravirel.jbuddy.conference;

import com.bravirel.jbuddy.chat.AbstractChatService;
import com.bravirel.jbuddy.chat.AbstractChatHandler;

/**
 * A chat room that is also the SDK's conference: messages for it are made
 * with {@code IMessageFactory.factory(type, conference, text)}.
 */
public abstract class ConferenceBuddy extends AbstractChatHandler implements IConference {

    protected ConferenceBuddy(AbstractChatService service) {
        super(service);
    }
}
