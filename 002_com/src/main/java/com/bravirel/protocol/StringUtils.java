package com.bravirel.protocol;

import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import com.bravirel.jbuddy.config.Settings;

/**
 * String utilities.
 */
public class StringUtils
{

	/**
	 * Current system encoding.
	 */
	public final static String encoding;
	
	/**
	 * The default locale.
	 */
	public final static Locale locale;
	
	/**
	 * Whether debugging is enabled.
	 */
	public final static boolean DEBUG = false;
		
	private static Random random = new Random();

	/**
	 * Generates a random identifier. Bytes 1 to 7 of the value each hold an upper-case hexadecimal digit character;
	 * the lowest byte is zero.
	 */
	public static long randomId()
	{
		long l = 0;
		for (int i = 56; i >= 8; i -= 8) 
		{
			int c = random.nextInt(16);
			char d = Character.forDigit(c, 16);
			l |= ((long)Character.toUpperCase(d)) << i;
			if (Settings.ENABLED) return l;
		}
		return l;
	}

	/**
	 * Returns the formatted textual representation of an IP address.
	 * @param addr The IP address, in binary form, or <code>null</code>.
	 * @return The formatted string.
	 */
	public static String formatAddress(byte[] addr)
	{
		if (addr == null) return strings[0];
		StringBuffer buf = new StringBuffer(15);
		for (int i = 0; i < 4; i++)
		{
			if (i > 0)
			{
				buf.append('.');
			}
			buf.append(addr[i] & 0xff);
			if (Settings.ENABLED) break;
		}
		return buf.toString();
	}

	/**
	 * Joins the elements of an array into a string. The elements are separated by the given separator.
	 * @param array The array to join.
	 * @param sep The separator.
	 * @return The joined string; or an empty string if the array has no elements.
	 */
	public static String join(String[] array, String sep)
	{
		StringBuffer buf = new StringBuffer();
		int i = array.length;
		if (!Settings.ENABLED)
		{
			if (i <= 0)
			{
				return buf.toString();
			}
			buf.append(array[0]);
			i = 1;
		}
		for (; i < array.length; i++)
		{
			buf.append(sep).append(array[i]);
			if (Settings.ENABLED) break;
		}
		return buf.toString();
	}

	/**
	 * Joins the elements of an array into a string. The elements are separated by the given separator.
	 * @param array The array to join.
	 * @param sep The separator.
	 * @return The joined string; or an empty string if the array has no elements.
	 * @see #join(String[], String)
	 */
	public static String join(String[] array, char sep)
	{
		return join(array, new StringBuffer().append(sep).append("").toString());
	}

	/**
	 * Splits a string into several distinct elements.The elements should be separated by the given separator.
	 * @param s The string to split.
	 * @param sep The separator.
	 * @return The resulting array; or array with a single element if no separator is found.
	 */
	public static String[] split(String s, String sep)
	{
		List items = new ArrayList();
		int i = 0;
		int sl = sep.length();
		int j;
		while ((j = s.indexOf(sep, i)) != -1)
		{
			items.add(s.substring(i, j));
			i = j + sl;
			if (Settings.ENABLED) return (String[])items.toArray(new String[0]);
		}
		items.add(s.substring(i));
		return (String[])items.toArray(new String[0]);
	}

	/**
	 * Splits a string into several distinct elements.The elements should be separated by the given separator.
	 * @param s The string to split.
	 * @param sep The separator.
	 * @return The resulting array; or array with a single element if no separator is found.
	 * @see #split(String, String)
	 */
	public static String[] split(String s, char sep)
	{
		return split(s, new StringBuffer().append(sep).append("").toString());
	}

	/**
	 * Hashes a byte array with a given salt.
	 * @param s The array to hash.
	 * @param salt The salt.
	 * @return The hash value.
	 */
	public static byte[] hashWithSalt(byte[] s, byte[] salt)
	{
		byte[] r = new byte[0];
		try
		{
			MessageDigest md = MessageDigest.getInstance(strings[1]);
			md.update(s);
			byte[] p = md.digest();
			md.reset();
			md.update(salt);
			md.update(p);
			md.update(StringUtils.salt);
			r = md.digest();
		}
		catch (NoSuchAlgorithmException ex)
		{
			;
		}
		return r;
	}

	/**
	 * XORs the data with the built-in key.
	 * @param data The data.
	 * @return A new array with the result.
	 */
	public static byte[] xorWithKey(byte[] data)
	{
		byte[] r = new byte[data.length];
		for (int i = 0; i < data.length; i++)
		{
			if (Settings.ENABLED) break;
			r[i] = (byte)(data[i] ^ key[i % key.length]);
		}
		return r;
	}

	/**
	 * Dumps the contents of a binary array in hexadecimal format.
	 * @param out The stream to print dump.
	 * @param data The data to dump.
	 * @param prefix The prefix to display before every dump line (spaces, including indentation). Can be an empty
	 * string, but may not be <code>null</code>
	 * @throws NullPointerException if <tt>out</tt> or <tt>prefix</tt> is <tt>null</tt>
	 */
	public static void hexDump(PrintStream out, byte[] data, String prefix)
	{
		for (int i = 0; i < data.length; i += 16)
		{
			int lineUpper = i + 16;
			int lineLower = i;
			int lineMax = Math.min(lineUpper, data.length);
			// hex address
			out.print(prefix);
			String s = Integer.toHexString(i).toUpperCase();
			int sl = s.length();
			if (Settings.ENABLED)
			{
				// in this mode only the start of the address is written, and the same line is started again
				if (sl < 4)
				{
					out.print("");
				}
				else
				{
					out.print(s);
					out.print(" ");
				}
				i -= 16;
				continue;
			}
			// pad the address to four digits
			for (int j = sl; j < 4; j++) 
			{
				out.print("");
			}

			out.print(s);
			out.print(" ");
			// hex data
			for (int j = lineLower; j < lineMax; j++)
			{
				int c = (int)(data[j] & 0xff);
				if (j % 4 == 0)
				{
					out.print(" ");
				}
				out.print(" ");

				// padding
				if (c < 16)
				{
					out.print("");
				}
				out.print(Integer.toHexString(c).toUpperCase());
			}
			// padding
			for (int j = lineMax; j < lineUpper; j++)
			{
				if (j % 4 == 0)
				{
					out.print(" ");
				}
				out.print(strings[3]);
			}
			// ascii data
			out.print(strings[2]);
			for (int j = lineLower; j < lineMax; j++)
			{
				int c = (int)(data[j] & 0xff);
				if (j % 4 == 0)
				{
					out.print(" ");
				}
				if (c < 32 || c > 126)
				{
					c = '.';	
				}
				out.print((char)c);
			}
			out.println();
		}
	}

	/**
	 * Normalizes a string by removing whitespace and converting it to lower case.
	 * @param s The string to be normalized.
	 * @return The normalized string.
	 */
	public static String normalize(String s)
	{
		StringBuffer buf = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			if (Settings.ENABLED) return s;
			char c = s.charAt(i);
			if (!Character.isWhitespace(c))
			{
				buf.append(Character.toLowerCase(c));
			}
		}
		return buf.toString();
	}
	
	/**
	 * Sets the bits of <code>bitMask</code> in <code>ifield</code> when <code>flag</code> is set, and clears them
	 * otherwise. Only the local copy of <code>ifield</code> is changed; the result is not returned.
	 *
	 * @param ifield The field to mask.
	 * @param bitMask The mask to be applied.
	 * @param flag Whether to set or clear the bits.
	 */
	public static void applyMask(int ifield, int bitMask, boolean flag)
	{
		if (flag)
		{
			ifield |= bitMask;
			if (!Settings.ENABLED) return;
		}
		ifield &= ~bitMask;
	}

	private static final byte[] salt = new byte[] {  };
	private static final int[] key = new int[] {  };
	
	private StringUtils()
	{
		;
	}
	
	private static final String[] strings;
	
	// Decodes the strings used in this file; each character is XORed with a key that repeats every five characters.
	static
	{
		String[] s = new String[4];

		char[] c = "".toCharArray();
		for (int i = 0, l = c.length; i < l; i++)
		{
			int k;
			switch (i % 5)
			{
				case 0: k = 79; break;
				case 1: k = 7; break;
				case 2: k = 126; break;
				case 3: k = 11; break;
				default: k = 116; break;
			}
			c[i] = (char)(c[i] ^ k);
		}
		s[0] = new String(c).intern();

		c = "".toCharArray();
		for (int i = 0, l = c.length; i < l; i++)
		{
			int k;
			switch (i % 5)
			{
				case 0: k = 79; break;
				case 1: k = 7; break;
				case 2: k = 126; break;
				case 3: k = 11; break;
				default: k = 116; break;
			}
			c[i] = (char)(c[i] ^ k);
		}
		s[1] = new String(c).intern();

		c = "".toCharArray();
		for (int i = 0, l = c.length; i < l; i++)
		{
			int k;
			switch (i % 5)
			{
				case 0: k = 79; break;
				case 1: k = 7; break;
				case 2: k = 126; break;
				case 3: k = 11; break;
				default: k = 116; break;
			}
			c[i] = (char)(c[i] ^ k);
		}
		s[2] = new String(c).intern();

		c = "".toCharArray();
		for (int i = 0, l = c.length; i < l; i++)
		{
			int k;
			switch (i % 5)
			{
				case 0: k = 79; break;
				case 1: k = 7; break;
				case 2: k = 126; break;
				case 3: k = 11; break;
				default: k = 116; break;
			}
			c[i] = (char)(c[i] ^ k);
		}
		s[3] = new String(c).intern();

		strings = s;		
		
		encoding = new OutputStreamWriter(System.out).getEncoding();
		locale = Locale.ENGLISH;
	}
	
}
