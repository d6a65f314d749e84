/*
 * Checked exception with no message or cause, so a caller learns the failure only from its type.
 */
package com.bravirel.jbuddy.bots;

class BotLoadException extends Exception {
    BotLoadException() {
        super();
    }
}
