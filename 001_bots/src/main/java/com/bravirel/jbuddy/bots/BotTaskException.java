/*
 * Checked exception with no message or cause, so a caller learns the failure only from its type.
 */
package com.bravirel.jbuddy.bots;

class BotTaskException extends Exception {
    BotTaskException() {
        super();
    }
}
