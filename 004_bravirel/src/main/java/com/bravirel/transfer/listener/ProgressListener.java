package com.bravirel.transfer.listener;

import com.bravirel.transfer.TransferTask;

/**   
 *  <b>进度事件监听器</b>.<br>
 *  @see ProgressAdapter
 */
public interface ProgressListener {
	
	/**
	 * 发送进度事件.
	 * @param item
	 */
	void onProgress(TransferTask item);

}
