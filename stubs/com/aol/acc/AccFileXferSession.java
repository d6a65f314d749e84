/*
 * STAND-IN for the AOL ACC library (the AIM sign-in/IM service SDK), not the
 * library itself: only the members the 002 jbuddy/chat and 004
 * jbuddy/chat/session files call, so their code can run. No network.
 */
package com.aol.acc;

/** A file transfer session: the files offered and where they are saved. */
public class AccFileXferSession extends AccSecondarySession {

	private final String name;
	private final long totalBytes;
	private final int totalNumFiles;
	private String downloadDirPath;

	public AccFileXferSession(String remoteUserName, String name, long totalBytes, int totalNumFiles) {
		super(remoteUserName);
		this.name = name;
		this.totalBytes = totalBytes;
		this.totalNumFiles = totalNumFiles;
	}

	public String getName() throws AccException {
		return name;
	}

	public long getTotalBytes() throws AccException {
		return totalBytes;
	}

	public int getTotalNumFiles() throws AccException {
		return totalNumFiles;
	}

	public void setDownloadDirPath(String path) throws AccException {
		downloadDirPath = path;
	}
}
