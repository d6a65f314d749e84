package com.bravirel.protocol;

import com.bravirel.protocol.model.Target;
import java.io.IOException;

/**
 * A session bound to a target.
 */
public class TargetSession extends Session
{

	private SessionOwner owner;
	private Target target;
	private SessionHandler handler;

	/**
	 * Creates a new session.
	 * @param owner The owner of the session.
	 * @param target The target.
	 */
	public TargetSession(SessionOwner owner, Target target)
	{
		this.owner = owner;
		this.target = target;
		this.handler = new SessionHandler(this);
		this.handler.addListener(new TargetListener(this, null));
		this.setConnection(owner.getConnection());
	}

	/**
	 * Returns the session handler.
	 * @return The handler.
	 */
	public SessionHandler getHandler()
	{
		return handler;
	}

	/**
	 * Returns the owner of this session.
	 * @return The owner.
	 */
	public SessionOwner getOwner()
	{
		return owner;
	}

	/**
	 * Returns the target.
	 * @return The target.
	 */
	public synchronized Target getTarget()
	{
		return target;
	}

	/**
	 * Reloads the target through the owner.
	 */
	public void refresh() throws IOException
	{
		setTarget(owner.getDirectory().lookup(target.getId()));
	}

	public void dispose()
	{
		super.dispose();
	}

	/**
	 * Returns a textual representation of this session and its target.
	 * @return The string representation.
	 */
	public String toString()
	{
		return new StringBuffer().append(strings).append(target).append("").toString();
	}

	void flush() throws IOException
	{
		flushOutput();
	}

	private synchronized void setTarget(Target target)
	{
		this.target = target;
	}

	// Lets other classes of this package replace the target of a session.
	static void setTargetOf(TargetSession session, Target target)
	{
		session.setTarget(target);
	}

	private static final String strings;

	// Decodes the strings used in this file; each character is XORed with a key that repeats every five characters.
	static
	{
		char[] c = "".toCharArray();
		for (int i = 0, l = c.length; i < l; i++)
		{
			int k;
			switch (i % 5)
			{
				case 0: k = 53; break;
				case 1: k = 38; break;
				case 2: k = 66; break;
				case 3: k = 13; break;
				default: k = 67; break;
			}
			c[i] = (char)(c[i] ^ k);
		}
		strings = new String(c).intern();		
	}

}
