/*
 * Implements every FileListener callback as a no-op, so a subclass overrides only the transfer
 * events it needs.
 */
package com.bravirel.transfer.listener;

import com.bravirel.transfer.TransferTask;

import java.io.IOException;

/**
 * @brief FileAdapter
 */
public class FileAdapter implements FileListener {

	public void onQueued(TransferTask item) {}
	
	public void onStarted(TransferTask item) {}
	
	public void onPaused(TransferTask item) {}
	
	public void onResumed(TransferTask item) {}
	
	public void onCompleted(TransferTask item) {}
	
	/**
	 * The passed exception is also ignored.
	 */
	public void onError(TransferTask item, IOException e) {}

}
