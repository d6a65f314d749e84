/*
 * Relays transfer lifecycle events to the client's listener groups. Each hook builds a fresh
 * Settings snapshot from the wrapped TransferClient and fires it on the matching listener set,
 * which it gets through TransferClient's static accessors. Only the resume and error hooks read
 * the Bundle, copying the exception it carries into the snapshot.
 */
package com.bravirel.jbuddy.callbacks;

import com.bravirel.jbuddy.core.Settings;
import com.bravirel.transfer.TransferAdapter;
import com.bravirel.utils.Bundle;

public class ClientCallbacks extends TransferAdapter {

	private static final String errorKey = "";
	private final TransferClient client;
	
	protected ClientCallbacks(TransferClient client){
		this.client = client;
	}
	
	public void onStart(Bundle bundle){
		TransferClient.startListeners(this.client).fireStarted(new Settings(this.client));
	}
	public void onProgress(Bundle bundle){
		TransferClient.progressListeners(this.client).fireProgress(new Settings(this.client));
	}
	public void onPause(Bundle bundle){
		TransferClient target = this.client;
		// Outside legacy mode, pending listeners fire before paused listeners, and only when the
		// client reports pending work; in legacy mode only the paused listeners fire.
		if(!Settings.legacyMode){
			if(this.client.hasPending())
				TransferClient.pendingListeners(this.client).firePending(new Settings(this.client));
			target = this.client;
		}
		TransferClient.pauseListeners(target).firePaused(new Settings(this.client));
	}
	public void onResume(Bundle bundle){
		Settings settings = new Settings(this.client);
		// A null entry passes the cast, but any non-Exception value stored under errorKey throws
		// ClassCastException before any listener is fired.
		settings.setException((Exception)bundle.get(errorKey));
		TransferClient.resumeListeners(this.client).fireResumed(settings);
	}
	public void onCancel(Bundle bundle){
		TransferClient.cancelListeners(this.client).fireCancelled(new Settings(this.client));
	}
	public void onError(Bundle bundle){
		Settings settings = new Settings(this.client);
		settings.setException((Exception)bundle.get(errorKey));
		TransferClient.errorListeners(this.client).fireError(settings);
	}
	public void onComplete(Bundle bundle){
		TransferClient.completeListeners(this.client).fireCompleted(new Settings(this.client));
	}
	
}
