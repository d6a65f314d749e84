package com.bravirel.transfer.listener;

import com.bravirel.net.file.transfer.TransferItem;

/**   
 *  <b>进度适配器</b>.<br>
 *  <p><b>Description：</b>进度事件监听器的适配器，减少实现类</p>
 *  @see ProgressListener
 */
public class ProgressAdapter implements ProgressListener {

	/**
	 * @see ProgressListener#onProgress(TransferItem)
	 */
	public void onProgress(TransferItem item) {
	}

}
