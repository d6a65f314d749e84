/*
 * Pairs a value with an optional display text.
 */
package com.bravirel.jbuddy.bots;

class BotValueText
{
    private Object value;
    private String text;

    BotValueText(final Object value) {
        this(value, null);
    }

    BotValueText(final Object value, final String text) {
        this.value = value;
        this.text = text;
    }

    Object getValue() {
        return this.value;
    }

    String getText() {
        // With BotClient.flowFlag zero and no text, the value's string form is used, so new
        // BotValueText(42) gives "42".
        Object o = this.text;
        if (BotClient.flowFlag == 0) {
            if (o != null) {
                return this.text;
            }
            o = this.value;
        }
        return o.toString();
    }
}
