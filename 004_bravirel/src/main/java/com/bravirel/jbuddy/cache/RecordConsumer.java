/*
 * Callback contract that receives one Section at a time.
 */
package com.bravirel.jbuddy.cache;

public interface RecordConsumer {
	public void accept(Section section);
}
