package com.bravirel.jbuddy.html;

import java.io.IOException;
import java.util.Iterator;

import com.bravirel.utils.RuntimeFlags;

public class MessageListWriter extends HtmlWriter {
	/*the singleton instance*/
	private static MessageListWriter instance;
	
	/*keeper of text decoration states*/
	protected ItemState state;
	
	/*this string is written out at each line break*/
	private final static String lineBreak=decodeString("".toCharArray());
	
	/** Returns the singleton class to write a list of messages to a Writer */
	public synchronized static MessageListWriter getInstance() {
		if (instance == null) {
			instance = new MessageListWriter();
		}
		return instance;
	}
	
	/*use factory method getInstance() instead*/
	private MessageListWriter() {
	}
	
	/** the ItemState object kept by this instance */
	public synchronized ItemState getState() {
		return state;
	}
	
	
	/*resets the state kept by this instance*/
	protected void resetState() {
		super.resetState();
		state = new ItemState();
	}
	
	
	/*see doc in parent HtmlWriter.writeDocument()*/
	protected void writeDocument() throws IOException {
		Iterator it = document.getRuns().iterator();
		boolean found = it.hasNext();
		if (!found) {
			return;
		}
		
		current = (HtmlElement)it.next();
		writeText(current.getContent());
		ItemState.setFontName(state, current.getFontName());
		ItemState.setColor(state, current.getColor());
		ItemState.setBold(state, current.isBold());
		ItemState.setItalic(state, current.isItalic());
		ItemState.setUnderline(state, current.isUnderline());
		ItemState.setStrike(state, current.isStrike());
		
		/*flags to be ANDed with yet to be examined elements*/
		boolean 
		sameFont=true,
		sameColor=true,
		sameBold=true,
		sameItalic=true,
		sameUnderline=true,
		sameStrike=true;
		
		while (it.hasNext()) {
			current = (HtmlElement)it.next();
			writeText(current.getContent());
			
			if(sameFont) {
				sameFont=current.getFontName().equals(ItemState.getFontName(state));
				if(!sameFont)
				ItemState.setFontName(state, "");
			}
			
			if(sameColor) {
				int i=current.getColor();
				sameColor=i==ItemState.getColor(state);
				if(!sameColor)
				ItemState.setColor(state, -1);
			}
			
			if(sameBold) {
				boolean b=current.isBold();
				sameBold=b==ItemState.isBold(state);
				if(!sameBold)
				ItemState.setBold(state, false);
			}
			
			if(sameItalic) {
				boolean i=current.isItalic();
				sameItalic=i==ItemState.isItalic(state);
				if(!sameItalic)
				ItemState.setItalic(state, false);
			}
			
			if(sameUnderline) {
				boolean u=current.isUnderline();
				sameUnderline=u==ItemState.isUnderline(state);
				if(!sameUnderline)
				ItemState.setUnderline(state, false);
			}
			
			if(sameStrike) {
				boolean s=current.isStrike();
				sameStrike=s==ItemState.isStrike(state);
				if(!sameStrike)
				ItemState.setStrike(state, false);
			}
		}
	}
	
	/* see doc in parent HtmlWriter.writeText() */
	protected void writeText(String s) throws IOException {
		/*replace text line breaks in `s` with lineBreak
		 *before writing it*/
		s = RuntimeFlags.replace(s, lineBreak, "\n");
		s = RuntimeFlags.replace(s, "\r\n", "\n");
		s = RuntimeFlags.replace(s, "\r", "\n");
		s = RuntimeFlags.replace(s, "\n", lineBreak);
		writer.write(s);
	}
	private static String decodeString(char[] arr) {
		for(int i=0; i<arr.length; i++) {
			if(i%5==0)
				arr[i]^='E';
			if(i%5==1)
				arr[i]^='!';
			if(i%5==2)
				arr[i]^='\r';
			if(i%5==3)
				arr[i]^='.';
			if(i%5==4)
				arr[i]^='\31';
		}
		return new String(arr).intern();
	}
	
}
