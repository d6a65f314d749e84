/*
 * Callbacks for each stage of a transfer, each receiving its event details in a Bundle.
 */
package com.bravirel.transfer;

import com.bravirel.utils.Bundle;

public interface TransferListener {	
	public void onStart(Bundle event);
	public void onProgress(Bundle event);
	public void onPause(Bundle event);
	public void onResume(Bundle event);
	public void onCancel(Bundle event);
	public void onError(Bundle event);
	public void onComplete(Bundle event);
}
