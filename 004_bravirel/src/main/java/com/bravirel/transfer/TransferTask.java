/*
 * Contract for a controllable transfer from a URL into a target file. It covers start, pause,
 * resume, cancel and retry, state and status queries, listener registration, byte counts for
 * progress, and tuning of priority and buffer size.
 */
package com.bravirel.transfer;

import com.bravirel.core.net.TransferStatus;

import java.io.File;
import java.io.IOException;

public interface TransferTask {
	// Basic Control
	void start() throws IOException;
	void pause() throws IOException;
	void resume() throws IOException;
	void cancel();
	void retry() throws IOException;
	
	// State Management
	int getState();
	boolean isRunning();
	boolean isDone();
	boolean isCancelled();
	TransferStatus getStatus();

	// Source & Destination
	String getUrl();
	void setUrl(String url);
	File getTargetFile();
	/**
	 * Declared to throw IOException, so setting the target may touch the file system.
	 */
	void setTargetFile(File targetFile) throws IOException;
	File getTempFile();
	String getMimeType();

	// Listeners
	void addListener(TransferListener listener);
	void removeListener(TransferListener listener);
	
	// Progress Info
	long getTotalBytes();
	/**
	 * Paired with getTotalBytes to work out progress.
	 */
	long getDownloadedBytes();
	
	// Control Options
	void setPriority(int priority);
	void setBufferSize(int size);
	
	// Retries & Naming
	int getRetryCount();
	String getName();
}
