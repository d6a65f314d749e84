package com.bravirel.transfer.listener;

/**   
 *  <b>传输事件监听器</b>.<br>
 *  <p><b>Description：</b>向调用者发送任务的开始和结束事件</p>
 *  @see TransferEvent
 */
public interface TransferListener {

	/**
	 * 任务开始事件.
	 * @param e
	 */
	void onStart(TransferEvent e);
	
	/**
	 * 任务结束事件.
	 * @param e
	 */
	void onFinish(TransferEvent e);
}
