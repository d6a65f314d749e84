/*
 * Callbacks for a transfer task's lifecycle, from queueing through pausing and resuming to
 * completion or failure.
 */
package com.bravirel.transfer.listener;

import com.bravirel.transfer.TransferTask;

import java.io.IOException;

/**
 * @brief FileListener
 */
public interface FileListener {

	void onQueued(TransferTask item);
	
	void onStarted(TransferTask item);
	
	void onPaused(TransferTask item);
	
	void onResumed(TransferTask item);
	
	void onCompleted(TransferTask item);
	
	/**
	 * Also receives the I/O exception behind the failure.
	 */
	void onError(TransferTask item, IOException e);
}
