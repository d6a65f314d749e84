package com.bravirel.swing;

import java.awt.Rectangle;

import javax.swing.JLabel;

/**
 * A very quiet label is a label that doesn't fire unnecessary events: it ignores
 * validation and repaint requests and only fires {@link Object} property change
 * events for the allowed property names.
 *
 */
public class QuietLabel extends JLabel
{
	/**
	 * The property names allowed to be fired with {@link QuietLabel}.
	 */
	private static final String[] propertyNames;

	static
	{
		propertyNames    = new String[2];
		propertyNames[0] = "".intern();
		propertyNames[1] = "".intern();
	}

	/**
	 * Creates a new quiet label.
	 */
	protected QuietLabel()
	{
		super();
	}

	/**
	 * Not needed for this label.
	 */
	@Override
	public void validate(){}

	/**
	 * Not needed for this label.
	 */
	@Override
	public void invalidate(){}

	/**
	 * Not needed for this label.
	 */
	@Override
	public void revalidate(){}

	/**
	 * Not needed for this label.
	 */
	@Override
	public void repaint(final long tm, final int x, final int y, final int width,
		final int height) {}

	/**
	 * Not needed for this label.
	 */
	@Override
	public void repaint(final Rectangle rectangle){}

	/**
	 * Not needed for this label.
	 */
	@Override
	public void repaint(){}

	/**
	 * Allows to fire {@link Object} events for the allowed property names only.
	 */
	@Override
	public void firePropertyChange(final String propertyName, final Object oldValue,
		final Object newValue)
	{
		if(propertyName != QuietLabel.propertyNames[1] && propertyName != QuietLabel.propertyNames[0]) return;

		super.firePropertyChange(propertyName, oldValue, newValue);
	}

	/**
	 * Avoids to fire {@link Byte} events.
	 */
	@Override
	public void firePropertyChange(final String propertyName, final byte oldValue, final byte newValue){}

	/**
	 * Avoids to fire {@link Character} events.
	 */
	@Override
	public void firePropertyChange(final String propertyName, final char oldValue, final char newValue){}

	/**
	 * Avoids to fire {@link Short} events.
	 */
	@Override
	public void firePropertyChange(final String propertyName, final short oldValue, final short newValue){}

	/**
	 * Avoids to fire {@link Integer} events.
	 */
	@Override
	public void firePropertyChange(final String propertyName, final int oldValue, final int newValue){}

	/**
	 * Avoids to fire {@link Long} events.
	 */
	@Override
	public void firePropertyChange(final String propertyName, final long oldValue, final long newValue){}

	/**
	 * Avoids to fire {@link Float} events.
	 */
	@Override
	public void firePropertyChange(final String propertyName, final float oldValue, final float newValue){}

	/**
	 * Avoids to fire {@link Double} events.
	 */
	@Override
	public void firePropertyChange(final String propertyName, final double oldValue, final double newValue){}

	/**
	 * Avoids to fire {@link Boolean} events.
	 */
	@Override
	public void firePropertyChange(final String propertyName, final boolean oldValue, final boolean newValue){}
}
