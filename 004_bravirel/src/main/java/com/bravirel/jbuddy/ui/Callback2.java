/*
 * Declares one callback, refresh, that callers invoke on implementers.
 */
package com.bravirel.jbuddy.ui;

public interface Callback2
{
	public void refresh();
}
