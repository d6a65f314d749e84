package com.bravirel.jbuddy;

import java.util.Date;

/**
 * <pre>
 * <b>Purpose</b>
 * Buddy serves as the interface for all kinds of general buddy;
 * Extends a basic buddy with a foundation of related fields:
 * a name, a label, a kind, a slot, a timestamp;
 * regulates its sub-items.
 * </pre>
 */
public interface Buddy extends IBuddy
{
	/**
	 * Interface fields are implicitly public static final, so these consecutive values 100 to 103
	 * are compile-time constants that callers inline; changing one requires recompiling every
	 * class that uses it.
	 */
	static final int TYPE_A = 100;
	static final int TYPE_B = 101;
	static final int TYPE_C = 102;
	static final int TYPE_D = 103;

	/**
	 * These single-character codes share the char type that setKind accepts and getKind returns.
	 */
	static final char BYTE_CODE = 'b';
	static final char PAGE_CODE = 'p';
	static final char DATE_CODE = 'd';
	static final char INT_CODE = 'i';
	static final char REAL_CODE = 'r';

	public int getWidth();

	public void setWidth(int w);

	public int getHeight();

	public void setHeight(int h);

	public int getDepth();

	public void setDepth(int d);

	public void reset();

	public void setName(String n);

	public void setActive(boolean b);

	public int getCount();

	public void setCount(int i);

	public char getKind();

	public void setKind(char k);

	public void setLabel(String s);

	public void setTitle(String s);

	public void setCapacity(int i);

	public void setCreated(Date d);

	public void setSlot(int s);

	public Date getDate();

	public void setStamp(Date t);

	public void setPriority(int i);

	public void setTimeout(long l);

	public void setExpiry(Date d);

	public String getName();

	public Item[] getItems();

	public String getLabel();

	public boolean contains(Item cb);

	public void setItems(Item[] sb);

	public void add(Item cb);

	public void addAll(Item cb[]);

	public void remove(Item cb);

	public void clear();
}
