package com.bravirel.jbuddy.bots;

/**
 * Whether an action's HTML output is tidied into a document first.
 */
enum BotHTMLTidyMode {
    NO, YES
}
