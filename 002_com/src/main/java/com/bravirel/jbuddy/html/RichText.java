/*
 * Holds formatted text as a list of HtmlElement runs plus a pendingRun, which the style setters
 * modify. appendText either joins the new text onto the last run when the pending run is a
 * kind-101 text run with the same style, or stores pendingRun itself in the list and replaces it
 * with a clone. append copies another RichText's runs and fills their unset fields from the
 * pending run. parseInput clears the runs, flushes the pending run and refills the object through
 * HtmlTextParser2. toWikiText and toString render through WikiFormatter and HtmlWriter.
 */
package com.bravirel.jbuddy.html;

import java.io.Serializable;
import java.io.StringReader;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class RichText implements Serializable 
{
	private LinkedList runs = new LinkedList();
	private HtmlElement pendingRun = new HtmlElement();
	/**
	 * Assigned in the static block and used as the message of the Exception that parseInput throws
	 * when a class needed for parsing cannot be loaded.
	 */
	private static final String parseErrorMessage;
	
	/**
	 * Setters change only the pending run, so they affect text appended afterwards and never the
	 * stored runs. Each returns this so calls can be chained.
	 */
	public synchronized RichText setFontSize(int _fontSize) {
		pendingRun.setFontSize(_fontSize);
		return this;
	}
	
	public synchronized RichText setFontColor(int _fontColor) {
		pendingRun.setFontColor(_fontColor);
		return this;
	}
	
	public synchronized RichText setBackgroundColor(int _background) {
		pendingRun.setBackground(_background);
		return this;
	}
	
	public synchronized RichText setFontFamily(String _fontFamily) {
		pendingRun.setFontFamily(_fontFamily);
		return this;
	}
	
	public synchronized RichText setIndent(int _indent) {
		pendingRun.setIndent(_indent);
		return this;
	}
	
	public synchronized RichText setLink(String _link) {
		pendingRun.setLink(_link);
		return this;
	}
	
	public synchronized RichText setBold(boolean _bold) {
		pendingRun.setBold(_bold);
		return this;
	}
	
	public synchronized RichText setItalic(boolean _italic) {
		pendingRun.setItalic(_italic);
		return this;
	}
	
	public synchronized RichText setUnderline(boolean _underline) {
		pendingRun.setUnderline(_underline);
		return this;
	}
	
	public synchronized RichText setStrikethrough(boolean _strikethrough) {
		pendingRun.setStrikethrough(_strikethrough);
		return this;
	}
	
	public synchronized RichText setSubscript(boolean _subscript) {
		pendingRun.setSubscript(_subscript);
		return this;
	}
	
	public synchronized RichText setSuperscript(boolean _superscript) {
		pendingRun.setSuperscript(_superscript);
		return this;
	}
	
	public synchronized RichText append(RichText runs) 
	{
		if (runs == null) {
			return this;
		}
		for ( Iterator runsIterator = runs.getRuns().iterator(); runsIterator.hasNext(); ) 
		{			
			HtmlElement run = (HtmlElement)runsIterator.next();
			// Each run is cloned, so this object and the source never share run instances.
			run = (HtmlElement)run.clone();
			// -1 and empty strings mark unset fields, which take the pending run's value. A copied
			// run with fontSize -1 and a pending fontSize of 12 is stored with 12.
			if (run.fontSize == -1) {
				run.fontSize = pendingRun.fontSize;
			}
			if (run.fontColor == -1) {
				run.fontColor = pendingRun.fontColor;
			}
			if (run.fontFamily.length() == 0) {
				run.fontFamily = pendingRun.fontFamily;
			}
			if (run.indent == -1) {
				run.indent = pendingRun.indent;
			}
			if (run.link.length() == 0) {
				run.link = pendingRun.link;
			}
			
			// Every style bit set in the pending run is also set on the copy, and bits set only on
			// the copy are kept. Styles can be added here but never cleared.
			for (int i = pendingRun.styles.nextSetBit(0); i != -1; i = pendingRun.styles.nextSetBit(i+1)) 
			{
				if (!run.styles.get(i)) {
					run.styles.set(i, true);
				}
			}
			
			this.runs.add(run);
		}
		return this;
	}
	
	public synchronized RichText appendText(String text) 
	{
		if (text == null || text.length() == 0) {
			return this;
		}
		
		// When there are no runs yet, the pending run always becomes the first run.
		boolean isFirst = runs.isEmpty();
		if (!isFirst)
		{
			HtmlElement lastRun = (HtmlElement)runs.getLast();
			// Kind 101 is used for text runs.
			if (pendingRun.getKind() == 101) 
			{
				// After an append the pending clone keeps kind 101. So appendText("a") followed by
				// appendText("b"), with no setter in between, produces one run "ab".
				boolean isSameStyle = lastRun.isSameStyle(pendingRun);
				if (isSameStyle) 
				{
                    // Concat the text of the pendingRun into the last run of the RichText.
                    
					String lastText = ((HtmlElement)runs.getLast()).getText();
					// The merge case returns before the clone below, because pendingRun was not
					// stored and can go on being used as it is.
					lastRun.setText(lastText + text);					
					return this; // NOTE EARLY RETURN.
				}
				else
				{
                    // Add a new run to the RichText from the pendingRun.
                    
					pendingRun.setKind(101);
					pendingRun.setText(text);
					runs.add(pendingRun);
				}
			}
			else
			{
                // Add a new run to the RichText from the pendingRun.
                
				pendingRun.setKind(101);
				pendingRun.setText(text);
				runs.add(pendingRun);
			}
		}
		else
		{
            pendingRun.setKind(101);
            pendingRun.setText(text);
            runs.add(pendingRun);
		}
		// pendingRun is now part of the list. Replacing it with a clone keeps later setter calls
		// from changing the stored run.
		pendingRun = (HtmlElement)pendingRun.clone();
		return this;
	}
	
	public synchronized int getLength() 
	{
		int result = 0;
		for ( Iterator runsIterator = runs.iterator(); runsIterator.hasNext(); ) 
		{			
			HtmlElement run = (HtmlElement)runsIterator.next();
			// Sums the text lengths of all runs. An object with no runs returns 0.
			result += run.text.length();
		}
		return result;
	}
	
	public synchronized boolean isEmpty() {
		return runs.isEmpty();
	}
	
	public synchronized void parseInput(String wikiText) throws Exception 
	{
		// Clearing and flushing before parsing makes the parsed runs replace the old content. A
		// null input leaves the object with no runs.
		clear();
		flushPendingRun();
		if (wikiText == null) {
			return;
		}
		try {
			HtmlTextParser2.getInstance().parseInto(this, new StringReader(wikiText));
		} 
		catch ( NoClassDefFoundError e ) {
			throw new Exception(parseErrorMessage);
		}
	}
	
	public synchronized String toWikiText() {
            return WikiFormatter.getInstance().format(this);
	}
	
	public synchronized RichText flushPendingRun() 
	{
			pendingRun.flush();
			
		return this;
	}
	
	public synchronized RichText clear()
	{
			runs.clear();
		return this;
	}
	
	/**
	 * Each run and the pending run are cloned, so the copy's list holds none of this object's
	 * elements.
	 */
	public synchronized Object clone()
	{
		RichText copy = new RichText();
		for (Iterator runsIterator = runs.iterator(); runsIterator.hasNext(); )
			copy.runs.add(((HtmlElement)runsIterator.next()).clone());
		copy.pendingRun = (HtmlElement)pendingRun.clone();
		return copy;
	}
	
	/**
	 * Only the runs are compared. Two objects whose pending runs differ are still equal.
	 */
	public synchronized boolean equals(Object other)
	{
		if (other instanceof RichText) 
		{
			RichText otherRichText = (RichText)other;
			return runs.equals(otherRichText.runs);
		}
		return false;
	}
	
	public synchronized String toString() {
		return new HtmlWriter().render(this);
	}
	
	synchronized HtmlElement getPendingRun() {
		return pendingRun;
	}
	
	/**
	 * A read-only view of the live list, so later changes to this object show through it. append
	 * reads another object's runs through this view.
	 */
	synchronized List getRuns() {
            return Collections.unmodifiableList(runs);
	}

   static
   {
       // Decode the obfuscated error message.
       
       final String errorMessage = "";
       final char encryptionKey[] = new char[] { 'o', 'N', '>', '9', 'E' };
       final char[] message = errorMessage.toCharArray();
       
       for ( int i = 0, length = message.length; i < length; ++i )
       {
           // Same position-cycled XOR with a five-character key as in the parser classes.
           message[i] = (char)(message[i] ^ encryptionKey[i % encryptionKey.length]);
       }
       parseErrorMessage = new String(message).intern();
   }
}
