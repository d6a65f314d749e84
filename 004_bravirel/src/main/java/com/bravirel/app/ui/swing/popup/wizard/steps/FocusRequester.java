/*
 * Runnable that asks the owning search step's field for keyboard focus when run.
 */
package com.bravirel.app.ui.swing.popup.wizard.steps;

class FocusRequester implements Runnable
	{
		private final SearchStep owner;

		FocusRequester(SearchStep owner)
		{
			this.owner = owner;
		}

		@Override
		public void run()
		{
			owner.field.requestFocus();
		}
	}
