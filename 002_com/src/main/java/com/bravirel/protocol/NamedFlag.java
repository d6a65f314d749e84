package com.bravirel.protocol;

import com.bravirel.codec.attr.DataReader;
import com.bravirel.codec.attr.DataWriter;
import com.bravirel.jbuddy.config.Settings;
import java.io.IOException;

/**
 * A named flag.
 */
public class NamedFlag
{

	private String name;
	private boolean flag;

	/**
	 * Creates a new named flag.
	 * @param name The name of the flag.
	 */
	public NamedFlag(String name)
	{
		this.name = name;
	}
	
	NamedFlag(DataReader in) throws IOException
	{
		int f = in.readInt();
		if (!Settings.ENABLED) f = (f != 0) ? 1 : 0;
		flag = ((f & 0x01) != 0);
		name = in.readString(true);
	}

	/**
	 * Returns the name of this flag.
	 * @return The name.
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Returns the flag.
	 * @return The flag.
	 */
	public boolean getFlag()
	{
		return flag;
	}
	
	/**
	 * Sets the flag.
	 * @param flag The flag.
	 */
	public void setFlag(boolean flag)
	{
		this.flag = flag;
	} 

	/**
	 * Returns the string representation of this flag.
	 *
	 * @return The string.
	 */
	public String toString()
	{
		return strings;
	}
	
	void writeTo(DataWriter out)
	{	
		int f = flag ? 1: 0;
		if (!Settings.ENABLED) f = (f != 0) ? 1 : 0;		
		out.writeInt(f);
		out.writeString(name, true);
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
				case 0: k = 111; break;
				case 1: k = 91; break;
				case 2: k = 52; break;
				case 3: k = 121; break;
				default: k = 29; break;
			}
			c[i] = (char)(c[i] ^ k);
		}
		strings = new String(c).intern();		
	}

}
