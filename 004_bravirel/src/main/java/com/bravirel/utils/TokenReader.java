package com.bravirel.utils;

import java.util.StringTokenizer;

public class TokenReader {
    private static final String defaultDelimiters;
 
    protected String delimiters;
    protected boolean returnDelims;

    protected StringTokenizer tokenizer;
    protected boolean pushedBack;
    protected Object pushedToken;

    static {
        defaultDelimiters = decode("");
    }

    private static String decode(final String encoded)
    {
	final char[] chars = encoded.toCharArray();
	int i = 0;
	while (i < chars.length) {
	    int key;
	    switch (i % 5) {
	    case 0:
		key = 68;
		break;
	    case 1:
		key = 57;
		break;
	    case 2:
		key = 62;
		break;
	    case 3:
		key = 19;
		break;
	    default:
		key = 91;
		break;
	    }
	    chars[i] = (char) (chars[i] ^ key);
	    i++;
	}
	return new String(chars).intern();
    }

    /**
     * Creates a token reader using the default delimiters
     * that will not return them.
     *
     * @param content a string to be streamed into a token reader
     */
    public TokenReader(final String content)
    {
	delimiters = defaultDelimiters;
	returnDelims = false;
	pushedBack = false;
	pushedToken = null;
	this.tokenizer = new StringTokenizer(content);
    }
	
    /**
     * Creates a token reader that will understand a set of
     * delimiters but will not return them.
     *
     * @param content a string to be streamed into a token reader
     * @param delimiters the delimiters for the parsing
     */
    public TokenReader(final String content, final String delimiters)
    {
	this.pushedBack = false;
	this.pushedToken = null;
	this.returnDelims = false;
	this.tokenizer = new StringTokenizer(content, delimiters);
	this.delimiters = delimiters;
    }
	
    /**
     * Creates a token reader that will understand a set of
     * delimiters and will return or not return them as tokens.
     *
     * @param content a string to be streamed into a token reader
     * @param delimiters the delimiters for the parsing
     * @param treatDelimitersAsTokens whether or not to handle the delimiters as tokens
     */
    public TokenReader(final String content, final String delimiters, final boolean treatDelimitersAsTokens)
    {
	this.pushedBack = false;
	this.pushedToken = null;
	this.returnDelims = treatDelimitersAsTokens;
	this.tokenizer = new StringTokenizer(content, delimiters, treatDelimitersAsTokens);
	this.delimiters = delimiters;
    }
	
    /**
     * Checks how many tokens remain in the stream.
     *
     * @return how many tokens remain
     */
    public int countRemainingTokens()
    {
        int count = pushedBack ? 1 : 0;

	return tokenizer.countTokens() + count;
    }

    /**
     * Checks if there are more tokens left.
     *
     * @return boolean to indicate if any tokens exist
     */
    public boolean hasMoreElements()
    {
	if (pushedBack) return true;

        return tokenizer.hasMoreElements();
    }
	
    /**
     * Checks if there are more tokens left.
     *
     * @return boolean to indicate if any tokens exist
     */
    public boolean hasMoreTokens()
    {
	if (pushedBack) return true;

	return tokenizer.hasMoreTokens();
    }
	
    /**
     * Fetches the next token in the stream.
     *
     * @return the token
     */
    public Object nextElement()
    {
        if (pushedBack) {
	    pushedBack = false;
	    return pushedToken;
        }
	pushedToken = tokenizer.nextElement();
	return pushedToken;
    }
	
    /**
     * Fetches the next token in the stream.
     *
     * @return the token
     * @see TokenReader#nextElement
     */
    public String nextToken()
    {
        if (pushedBack) {
	    pushedBack = false;
	    return (String)pushedToken;
        }
	pushedToken = tokenizer.nextToken();
	return (String)pushedToken;
    }
	
    /**
     * Fetches the next token in the stream using a new set of delimiters.
     *
     * @return the token
     * @see StringTokenizer#nextToken(String)
     */
    public String nextTokenUsing(String delimiters)
    {
	if (!(pushedBack)) {
	    pushedToken = tokenizer.nextToken(delimiters);
	    return (String)pushedToken;
	}
	pushedBack = false;
		
	final StringBuffer remaining = new StringBuffer((String) pushedToken);
		
	// the rest of the text as it stands, its separators kept
	while (tokenizer.hasMoreTokens()) {
	    remaining.append(tokenizer.nextToken(""));
	}
	// set the token class back so that it uses the new delimiters in future
	tokenizer = new StringTokenizer(remaining.toString(), delimiters, returnDelims);

	return tokenizer.nextToken();
		
    }
	
    /**
     * Pushes back a token so that it will be returned after the next
     * token request.
     */
    public void pushBack()
    {
	// if there isn't a last element
	if (pushedToken==null) {
	    return;
	}
	// set that the last pull should be pushed back
	pushedBack = true;
    }
}
