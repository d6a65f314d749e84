package com.bravirel.jbuddy.html;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.BitSet;
import java.util.LinkedList;
import java.util.List;

/*Class to write RichText text to a given Writer.*/

public class RichTextWriter extends HtmlWriter implements Exporter {
	/*tokens written by this class*/
	private static final String[] tokens = {
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),	
		decodeString(decodeChars("")),	
		decodeString(decodeChars("")),	
		decodeString(decodeChars("")),	
		decodeString(decodeChars("")),	
		decodeString(decodeChars("")),	
		decodeString(decodeChars("")),	
		decodeString(decodeChars("")),	
		decodeString(decodeChars("")),	
		decodeString(decodeChars("")),	
		decodeString(decodeChars("")),	
		decodeString(decodeChars("")),	
		decodeString(decodeChars("")),	
		decodeString(decodeChars("")),	
		decodeString(decodeChars("")),	
		decodeString(decodeChars("")),	
		decodeString(decodeChars("")),	
		decodeString(decodeChars("")),	
		decodeString(decodeChars("")),	
		decodeString(decodeChars(""))
	};
	
	/*a TokenWriter writing the document body into buffer*/
	protected TokenWriter rtf;
	
	/*holds the document body until the document is written*/
	protected CharArrayWriter buffer;
	
	/*charset name used for output*/
	protected static String charsetName;
	
	/*code page number: 1252, or 819 when the first charset
	 *is not supported*/ 
	protected static int codePage;
	
	static {
		String cs = decodeString(decodeChars(""));
		try {
			"".getBytes(cs);
			charsetName = cs;
			codePage = 1252;
		}
		
		catch(UnsupportedEncodingException ex) {
			charsetName = decodeString(decodeChars(""));
			codePage = 819;
		}
	}
	
	/*list of colours in use*/
	protected List colors = new LinkedList();
	
	/*list of font names in use*/
	protected List fonts = new LinkedList();


	/** the singleton class to write RichText to a Writer */
	public synchronized static RichTextWriter getInstance() {
		if (instance == null) {
			instance = new RichTextWriter();
		}
		return instance;
	}
	
	/*use factory method getInstance instead*/
	private RichTextWriter() {
	}
	
	/*singleton instance*/
	private static RichTextWriter instance;
	
	/*writes text strings*/
	protected void writeText(String s) throws IOException {
		rtf.appendText(s);
	}
	
	/*writes the document*/
	protected void writeDocument() throws IOException {
		super.writeDocument();
		TokenWriter tw = new TokenWriter(writer);
		tw.begin();
		tw.writeToken(tokens[8],1);
		tw.writeToken(tokens[11]);
		tw.writeToken(tokens[4],codePage);
		
		if (OptionValues.defaultFont != -1) {
			tw.writeToken(tokens[7],OptionValues.defaultFont);
		}
		
		if (!fonts.isEmpty()) {
			tw.writeFontTable(fonts);
			tw.endGroup();
		}
		
		if (!colors.isEmpty()) {
			tw.writeColorTable(colors);
			tw.endGroup();
		}
		
		tw.writeToken(tokens[10],4);
		tw.writeToken(tokens[5],1);
		tw.writeToken(tokens[6]);
		writer.write(buffer.toCharArray());
		tw.writeToken(tokens[9]);
		tw.endGroup();
		tw.close();
	}
	
	/*writes a styled range of text*/
	protected void writeElement() throws IOException {
		/*values of the current element*/
		int color = current.getColor();
		int back = current.getBackground();
		String name = current.getFontName();
		int size = current.getFontSize();
		
		/*reset styles*/
		if (color == -1 && startIndex != -1 || back == -1 && endIndex != -1 || name.length() == 0 && fontName.length() != 0 || size == -1 && fontSize != -1) {
			rtf.writeToken(tokens[2]);
			activeStyles = new BitSet();
			startIndex = -1;
			endIndex = -1;
			fontName = "";
			fontSize = -1;
		}
		
		else {
			clearStyles();
		}
		
		applyStyles();
		
		/*set colours*/
		if (color > -1 && color != startIndex) {
			int index = colorIndex(color);
			rtf.writeToken(tokens[1],index);
		}
		
		if (back > -1 && back != endIndex) {
			int index = colorIndex(back);
			rtf.writeToken(tokens[0],index);
		}
		
		/*set font*/
		if (name.length() != 0 && !name.equals(fontName)) {
			int index = fontIndex(name);
			rtf.writeToken("",index);
		}
		
		/*set point size*/
		if (size > -1 && size != fontSize) {
			rtf.writeToken(tokens[3],size*2);
		}
		
		/*write out text*/
		writeText(current.getContent());
	}
	
	/*resets conditions when RTF writing begins*/
	protected void resetState() {
		super.resetState();
		if (buffer == null) {
			buffer = new CharArrayWriter();
			rtf = new TokenWriter(buffer);
		}
		
		else {
			buffer.reset();
			rtf.reset();
		}
		
		rtf.atStart = true;
		colors.clear();
		fonts.clear();
	}
	
	/*writes RTF style attributes*/
	protected void setStyle(int style, boolean on) throws IOException {
		switch (style) {
			case 201:
				rtf.writeToken(on ? "" : tokens[20]);
				break;
			
			case 202:
				rtf.writeToken(on ? "" : tokens[16]);
				break;
			
			case 203:
				rtf.writeToken(on ? tokens[13] : tokens[19]);
				break;
			
			case 204:
				rtf.writeToken(on ? tokens[18] : tokens[17]);
				break;
			
			case 205:
				rtf.writeToken(on ? tokens[14] : tokens[17]);
				break;
			
			case 206:
				rtf.writeToken(on ? tokens[12] : tokens[15]);
				break;
		}
	}
	
	/*gets the colour index in the colour list*/
	protected int colorIndex(int color) {
		Integer num = new Integer(color);
		int pos = colors.indexOf(num);
		if (pos < 0) {
			pos = colors.size();
			colors.add(num);
		}
		
		return pos + 1;
	}
		
	/*gets the font index in the font list*/
	protected int fontIndex(String name) {
		int pos = fonts.indexOf(name);
		if (pos < 0) {
			pos = fonts.size();
			fonts.add(name);
		}
		
		return pos;
	}
	private static char[] decodeChars(String s) {
		char arr[]=s.toCharArray();
		/*a single character gets an extra xor*/
		if(arr.length==1)
			arr[0]^='s';
		return arr;
	}
	private static String decodeString(char[] arr) {
		for(int i=0; i<arr.length; i++) {
			if(i%5==0)
				arr[i]^='z';
			if(i%5==1)
				arr[i]^='s';
			if(i%5==2)
				arr[i]^='e';
			if(i%5==3)
				arr[i]^='8';
			if(i%5==4)
				arr[i]^='s';
		}
		return new String(arr).intern();
	}
}
