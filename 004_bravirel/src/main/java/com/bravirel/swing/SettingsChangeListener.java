package com.bravirel.swing;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The listener on changes in the options panel, which calculates the value to set and propagates it to
 * the {@linkplain OptionsPanel#settings}.
 *
 */
class SettingsChangeListener implements ChangeListener
{
	/**
	 * The target to set up.
	 */
	private final OptionsPanel target;

	/**
	 * Initializes the listener, by specifying the panel to update.
	 *
	 * @param target The listener target.
	 */
	SettingsChangeListener(final OptionsPanel target)
	{
		this.target = target;
	}

	/**
	 * Get the widget which is modified, detect the property to update and
	 * update it in the {@linkplain OptionsPanel#settings}.
	 *
	 * @param event The change event, to detect which property has to be set.
	 */
	@Override
	public void stateChanged(final ChangeEvent event)
	{
		if(this.target.canCreateNewPage()) return;

		Object source = event.getSource();

		if(source == this.target.pageNameField)
		{
			final String value = this.target.pageNameField.getValue();

			if(value.length() == 0) return;

			this.target.skip = true;
			this.target.settings.setPageName(value);
			this.target.skip = false;

			this.target.updateView();
		}
		else if(source == this.target.maximizeField)
		{
			final int selected = this.target.maximizeList.getSelectedIndex();

			//Nothing selected
			if(selected == -1) return;

			//The first flag follows bit 1 of the index, the second one bit 0
			boolean forceMax = false;
			boolean forceAnimate = false;

			     if(selected == 2) { forceMax = true; }
			else if(selected == 1) { forceAnimate = true; }
			else if(selected == 3) { forceMax = true; forceAnimate = true; }

			this.target.skip   = true;
			this.target.settings.setForceMax(forceMax);
			this.target.settings.setForceAnimate(forceAnimate);
			this.target.skip   = false;

			this.target.updateView();
		}
		else if(source == this.target.refreshField)
		{
			try
			{
				int refresh = Integer.parseInt(this.target.refreshField.getValue().trim());

				if(refresh > 0)
				{
					this.target.skip = true;
					this.target.settings.setRefresh(refresh);
					this.target.skip = false;

					this.target.updateView();
					return;
				}
			}
			catch(final NumberFormatException e){} //Handled below

			//Invalid value: restore the selected one
			this.target.skip = true;
			this.target.refreshField.setValue((String)this.target.refreshList.getSelectedValue());
			this.target.skip = false;
		}
	}
}
