/*
 * Declares the chat room listener type, adding no members to ChatBase.
 */
package com.bravirel.jbuddy.chat;

import com.bravirel.jbuddy.ChatBase;

public interface ChatRoomListener extends ChatBase {
}
