package com.bravirel.transfer.listener;

import com.bravirel.net.file.transfer.TransferItem;

import java.io.IOException;

/**
 * @brief FileAdapter
 */
public class FileAdapter implements FileListener {

	public void onQueued(TransferItem item) {}
	
	public void onStarted(TransferItem item) {}
	
	public void onPaused(TransferItem item) {}
	
	public void onResumed(TransferItem item) {}
	
	public void onCompleted(TransferItem item) {}
	
	public void onError(TransferItem item, IOException e) {}

}
