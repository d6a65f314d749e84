package com.bravirel.jbuddy.html;

/*Makes the RichText of a message.*/

public class MessageFactory {
	public static RichText newRichText() {
		return new RichText();
	}
}
