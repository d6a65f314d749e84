package com.bravirel.codec.attr;

/**
 * A connection that handshake commands concern; its state holds the sequence
 * number of the last bye sent for it.
 */
public class Connection {

	public static class State {
		private int sequence;

		public void setSequence(int sequence) {
			this.sequence = sequence;
		}
	}

	private final State state = new State();

	public State getState() {
		return state;
	}
}
