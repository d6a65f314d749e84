/*
 * Carries a transfer task as the event source, plus an optional text tag, to transfer listeners;
 * toString joins both with two constants decoded at class load.
 */
package com.bravirel.transfer.listener;

import com.bravirel.transfer.TransferTask;

import java.util.EventObject;

/**   
 *  <b>传输事件</b>.<br>
 *  <p><b>Description：</b>向传输事件监听器发送事件对象</p>
 *  @see TransferListener
 */
public class TransferEvent extends EventObject {

	private String tag;

	/**
	 * EventObject rejects a null source with IllegalArgumentException, so every event has a task.
	 */
	public TransferEvent(TransferTask task) {
		super(task);
	}

	/**
	 * The cast holds because the only constructor takes a TransferTask.
	 */
	public TransferTask getOrigin() {
		return (TransferTask)source;
	}
	
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}

	@Override
	public String toString() {
		// An unset tag is appended as the text null.
		return new StringBuffer().append(strings[1]).append(source).append(strings[0]).append(tag).append("").toString();
	}
	
	private static final String[] strings = { decode(""), decode("") };

	/**
	 * Reverses the XOR masking applied to the string constants.
	 */
	private static String decode(String masked) {
		char[] chars = masked.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 84;
				break;
			case 1:
				key = 41;
				break;
			case 2:
				key = 48;
				break;
			case 3:
				key = 76;
				break;
			default:
				key = 109;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}
	
}
