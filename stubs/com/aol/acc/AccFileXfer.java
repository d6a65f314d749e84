/*
 * STAND-IN for the AOL ACC library (the AIM sign-in/IM service SDK), not the
 * library itself: only the members the 002 jbuddy/chat and 004
 * jbuddy/chat/session files call, so their code can run. No network.
 */
package com.aol.acc;

/** The progress of one file of a transfer. */
public class AccFileXfer {

	private final String localPath;
	private final long bytes;
	private final long bytesXferred;

	public AccFileXfer(String localPath, long bytes, long bytesXferred) {
		this.localPath = localPath;
		this.bytes = bytes;
		this.bytesXferred = bytesXferred;
	}

	public String getLocalPath() throws AccException {
		return localPath;
	}

	public long getBytes() throws AccException {
		return bytes;
	}

	public long getBytesXferred() throws AccException {
		return bytesXferred;
	}
}
