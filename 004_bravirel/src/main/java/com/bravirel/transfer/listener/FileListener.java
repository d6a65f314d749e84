package com.bravirel.transfer.listener;

import com.bravirel.net.file.transfer.TransferItem;

import java.io.IOException;

/**
 * @brief FileListener
 */
public interface FileListener {

	void onQueued(TransferItem item);
	
	void onStarted(TransferItem item);
	
	void onPaused(TransferItem item);
	
	void onResumed(TransferItem item);
	
	void onCompleted(TransferItem item);
	
	void onError(TransferItem item, IOException e);
}
