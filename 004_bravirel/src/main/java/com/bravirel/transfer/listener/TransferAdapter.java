package com.bravirel.transfer.listener;

/**   
 *  <b>传输适配器</b>.<br>
 *  <p><b>Description：</b>方便调用者使用传输事件监听器,减少实现类</p>
 *  @see TransferListener
 */
public class TransferAdapter implements TransferListener {

	/**
	 * @see TransferListener#onStart(TransferEvent)
	 */
	public void onStart(TransferEvent e) {
	}

	/**
	 * @see TransferListener#onFinish(TransferEvent)
	 */
	public void onFinish(TransferEvent e) {
	}

}
