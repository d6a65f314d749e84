package com.bravirel.transfer.listener;

import com.bravirel.transfer.TransferTask;

/**   
 *  <b>进度适配器</b>.<br>
 *  <p><b>Description：</b>进度事件监听器的适配器，减少实现类</p>
 *  @see ProgressListener
 */
public class ProgressAdapter implements ProgressListener {

	/**
	 * @see ProgressListener#onProgress(TransferTask)
	 */
	public void onProgress(TransferTask item) {
	}

}
