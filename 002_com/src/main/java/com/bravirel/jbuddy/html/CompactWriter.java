package com.bravirel.jbuddy.html;

import java.io.IOException;

import com.bravirel.utils.RuntimeFlags;

public class CompactWriter extends HtmlWriter implements Exporter {
	/* replaced with spaces in written text*/
	private final static String separator=decodeString("".toCharArray());
	
	/*an array of style indexes to use*/
	private final static int[] styleCodes;	
	
	/*the singleton object*/
	private static CompactWriter instance;
	
	/** Returns the singleton object */
	public synchronized static CompactWriter getInstance() {
		if (instance == null) {
			instance = new CompactWriter();
		}
		return instance;
	}
	static {
	   styleCodes = new int[] {
	      201,
	      206
	   };
	}
	
		
	/* style indices handled by this writer */
	protected int[] styleIndices() {
		return styleCodes;
	}
		
		
	/* see parent's setStyle() doc */
	protected void setStyle(int attr, boolean set) throws IOException {
		int code = toCode(attr);
		if (code > -1) {
			writer.write(code);
		}
	}
	
	/*converts a style index in `attr` to its corresponding single byte
	 *code in the output stream; returns -1 in the event of an invalid
	 *index or if no matching code exists*/
	private int toCode(int attr) {
		switch (attr) {
			case 201:
				return 2;
			
			case 206:
				return 31;
			
			default:
				return -1;
		}
	}
	
	/*use factory method getInstance() instead*/
	private CompactWriter() {
	}
	
	
	/*see parent's writeElement() doc*/
	protected void writeElement() throws IOException {
		clearStyles();
		applyStyles();
		writeRanges();
		writeText(current.getContent());
	}
	
	/*see parent's writeText() doc*/
	protected void writeText(String s) throws IOException {
		s = RuntimeFlags.replace(s, separator, " ");
		s = RuntimeFlags.replace(s, "\r", " ");
		s = RuntimeFlags.replace(s, "\n", " ");
		writer.write(s);
	}
	
	/*writes the colour range code followed by its positions*/
	private void writeRanges() throws IOException {
		int color = current.getColor();
		int background = current.getBackground();
		int start=CharPosition.toPosition(color);
		int end=CharPosition.toPosition(background);
		if(start<0)  color=-1;
		if(end<0) background=-1;
		
		if(color==startIndex&&background==endIndex) {
			return;
		}
		writer.write(3);
		if(start<0&&end<0) {
			return;
		}
		writer.write(String.valueOf(start<0?1:start));
		if(background==endIndex) {
			return;
		}
		else {
			writer.write(",");
			writer.write(String.valueOf(end));
		}
	}
	
	private static String decodeString(char[] arr) {
		for(int i=0; i<arr.length; i++) {
			if(i%5==0)
				arr[i]^='O';
			if(i%5==1)
				arr[i]^='\f';
			if(i%5==2)
				arr[i]^='"';
			if(i%5==3)
				arr[i]^='u';
			if(i%5==4)
				arr[i]^='[';
		}
		return new String(arr).intern();
	}
}
