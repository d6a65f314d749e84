package com.bravirel.jbuddy.bots;

/**
 * Tag type of the constructor through which BotFileSender makes its
 * TransferEndListener.
 */
final class BotFileSenderAccess {
    private BotFileSenderAccess() {
        super();
    }
}
