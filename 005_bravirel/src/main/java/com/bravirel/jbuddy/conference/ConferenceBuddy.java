package com.bravirel.jbuddy.conference;

import com.bravirel.jbuddy.chat.AbstractChatService;
import com.bravirel.jbuddy.chat.ChatHandler;

/**
 * A chat room that is also the SDK's conference: messages for it are made
 * with {@code IMessageFactory.factory(type, conference, text)}.
 */
public abstract class ConferenceBuddy extends ChatHandler implements IConference {

    protected ConferenceBuddy(AbstractChatService service) {
        super(service);
    }
}
