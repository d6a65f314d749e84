package com.bravirel.swing;

import java.awt.Window;

/**
 * This task is here to pack a window.
 *
 */
final class PackWindowTask implements Runnable
{
	/**
	 * The window to pack.
	 */
	private final Window window;

	/**
	 * Initialize the task window to the specified window.
	 *
	 * @param window The window to pack.
	 */
	PackWindowTask(final Window window)
	{
		this.window = window;
	}

	/**
	 * Simply packs the {@linkplain #window}.
	 */
	@Override
	public void run()
	{
		this.window.pack();
	}
}
