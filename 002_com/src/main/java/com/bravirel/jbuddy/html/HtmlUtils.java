/*
 * Provides HTML helpers: converting colors between 24-bit integers, "#RRGGBB" strings and names;
 * escaping markup characters; mapping point sizes to HTML font sizes 1 to 7 and back; and
 * collapsing whitespace in a DOM tree. A static initializer decodes two private tables before any
 * method can run. The first is a seven-entry string table used by escapeHtml and
 * collapseWhitespace. The second is a two-way color map used by the color lookups.
 * collapseWhitespace walks the element tree recursively, uses isBlockNode to decide where text
 * ends may be trimmed, and passes each text node to squeezeWhitespace. Both tables are assigned
 * only in the static initializer.
 */
package com.bravirel.jbuddy.html;

import java.util.HashMap;
import java.util.Map;

import javax.swing.text.html.HTML;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

import com.bravirel.utils.RuntimeFlags;

/**
 * Miscellaneous utility functions for working with HTML.
 */
public class HtmlUtils
{
    /**
     * Formats a color integer as an HTML "#RRGGBB" color string. The
     * highest byte of the integer is ignored.
     *
     * @see HtmlUtils#toColorInt(String)
     */
    public static String toHexColor(int color)
    {
    	// Capacity 7 fits the '#' plus six digits exactly; toHexString yields lowercase digits, so
    	// 0xFF3366 becomes "#ff3366".
    	StringBuffer sb = new StringBuffer(7);
    	sb.append('#');
    	// Masking drops the top byte, so 0x12ABCDEF gives "abcdef"; the masked value is never
    	// negative, so toHexString never returns more than six digits.
    	String hex = Integer.toHexString(color & 0x00FFFFFF);
    	// Left-pads with zeros to six digits: for 0x0000FF, toHexString gives "ff", four zeros are
    	// added, and the result is "#0000ff".
    	for (int i = hex.length(); i < 6; i++)
    		sb.append('0');
    	sb.append(hex);
    	return sb.toString();
    }

    /**
     * Resolves an HTML color name to an integer. If not found, returns -1.
     */
    public static int colorFromName(String key)
    {
        // The map holds both name-to-value and value-to-name entries, and a String key can only
        // match a name entry. A name matches only in the lower-case form it was stored in, and a
        // null key throws NullPointerException from toLowerCase.
        Integer i = (Integer) colorTable.get(key.toLowerCase());
        return (i == null) ? -1 : i.intValue();
    }

    /**
     * Returns the standard name of an HTML color integer, or null if there
     * is none.
     */
    public static String colorName(int value)
    {
        // Searches the value-to-name entries; Integer equality is by value, so a freshly boxed key
        // finds the stored one. Nothing is masked here, so the argument must equal the parsed
        // table value exactly, including its high byte.
        return (String) colorTable.get(new Integer(value));
    }

    /**
     * Converts an HTML color name or hex number to an integer color.
     * If not found, returns black: 0x000000.
     */
    public static int toColorInt(String name)
    {
        Integer i;

        try
        {
            // When the name starts with the tested marker, everything after its first character is
            // parsed as base-16 digits. Otherwise the lower-cased name is looked up in the color
            // table.
            if (name.startsWith(""))  //$NON-NLS-1$
                i = Integer.parseInt(name.substring(1), 16);
            else 
                i = (Integer) colorTable.get(name.toLowerCase());
        }
        catch (NumberFormatException nfe)
        {
            // Just in case invalid format
            i = null;
        }

        // A failed parse and an unknown name both arrive as null and give 0, so black and "not
        // found" look alike to the caller. A parsed value is masked to 24 bits, e.g. hex digits
        // 1123456 give 0x1123456, returned as 0x123456.
        if (i == null)
            return 0;
        else
            return i.intValue() & 0x00FFFFFF;
    }

    /**
     * Replaces the &, &lt;, &gt;, and &quot; characters of a String
     * with substitute strings from the string table.
     *
     * @return a new String based on the original String, with the
     *         substitutes instead of &, &lt;, &gt;, or &quot; characters.
     */
    public static String escapeHtml(String orig)
    {
    	int len = orig.length();
        // 2*len is only an initial capacity; the buffer grows if the substitutes make the result
        // longer.
        StringBuffer sb = new StringBuffer(2*len);
        for (int i = 0; i < len; i++)
        {
        	char c = orig.charAt(i);
        	// Only these four characters are replaced, each by a fixed entry of the string table
        	// (indices 3 to 6, used nowhere else). Every other character, including a single
        	// quote, is copied unchanged.
        	switch (c)
        	{
        	case '<':
        		sb.append(strings[4]);
        		break;
        	case '>':
        		sb.append(strings[3]);
        		break;
        	case '&':
        		sb.append(strings[6]);
        		break;
        	case '"':
        		sb.append(strings[5]);
        		break;
        	default:
        		sb.append(c);
        		break;
        	}
        }
        return sb.toString();
    }

    /**
     * Maps the seven point sizes 8, 10, 12, 14, 18, 24 and 38 to HTML sizes 1 to 7. Any other size
     * gives -1, even one in between such as 11, rather than the nearest size. For the listed sizes
     * it is the exact inverse of htmlSizeToPointSize.
     */
    public static int pointSizeToHtmlSize(int pointSize)
    {
    	int htmlSize;
    	switch (pointSize)
    	{
    	case 8:
    		htmlSize = 1;
            break;
    	case 10:
    		htmlSize = 2;
    		break;
    	case 12:
    		htmlSize = 3;
    		break;
    	case 14:
    		htmlSize = 4;
    		break;
    	case 18:
    		htmlSize = 5;
    		break;
    	case 24:
    		htmlSize = 6;
    		break;
    	case 38:
    		htmlSize = 7;
    		break;
    	default:
    		htmlSize = -1;
    	}
    	return htmlSize;
    }

    /**
     * Inverse of pointSizeToHtmlSize for 1 to 7, and the result is always one of the seven listed
     * point sizes. Example: 9 gives 38 through the default branch, and pointSizeToHtmlSize(38)
     * gives 7, so a round trip clamps 9 to 7.
     */
    public static int htmlSizeToPointSize(int htmlSize)
    {
    	int pointSize;
    	switch (htmlSize)
    	{
    	case 1: pointSize = 8; break;
    	case 2: pointSize = 10; break;
    	case 3: pointSize = 12; break;
    	case 4: pointSize = 14; break;
    	case 5: pointSize = 18; break;
    	case 6: pointSize = 24; break;
    	case 7: pointSize = 38; break;
    	// out of range: clamp to the smallest or largest size
    	default: pointSize = htmlSize < 1 ? 8 : 38;
    	}
    	return pointSize;
    }

    /**
     * Returns true if the node is an element whose tag breaks the flow,
     * as defined by the class <code>javax.swing.text.html.HTML.Tag</code>.
     */
    public static boolean isBlockNode(Node node)
    {
        // Null, text, comment and other non-element nodes all count as not breaking the flow.
        if (!(node instanceof Element))
            return false;

        // The tag is looked up by the node's local name through Swing's HTML.getTag; a name Swing
        // doesn't know gives null and is treated as inline.
        HTML.Tag tag = HTML.getTag(node.getLocalName());
        if (tag == null)
            return false;
        return tag.breaksFlow();
    }

    /**
     * Maps color names to color values and color values back to names.
     */
    private static Map colorTable;

    /**
     * Seven decoded entries, filled once by the static initializer. Entries 0 to 2 are the
     * attribute name and its two values read by collapseWhitespace, and entries 3 to 6 are the
     * escapeHtml substitutes.
     */
    private static final String[] strings;

    /** Collapses whitespace in text elements. */
    public static void collapseWhitespace(Element parent)
    {
        // Starts with pre off, so whitespace is collapsed unless an element's attribute turns
        // preservation on.
        collapseWhitespace(parent, false);
    }

    /**
     * Collapses whitespace in text elements. If pre is true,
     * text is left unchanged; an attribute of an element may switch
     * pre on or off for its subtree.
     */
    public static void collapseWhitespace(Element parent, boolean pre)
    {
        // The attribute named by strings[1] sets pre for this element and its subtree: value
        // strings[2] turns it on, strings[0] turns it off, and any other value keeps the setting
        // passed in by the caller.
        String attrValue = parent.getAttribute(strings[1]);
        if (attrValue.equals(strings[2]))
            pre = true;
        else if (attrValue.equals(strings[0]))
            pre = false;

        NodeList children = parent.getChildNodes();
        int len = children.getLength();
        // Iterates by index over the child list read once above; setNodeValue changes only text
        // content, so the count and positions stay valid. Child elements recurse with the current
        // pre, so a setting flows down until a deeper element overrides it.
        for (int i = 0; i < len; i++)
        {
            Node node = children.item(i);
            if (node instanceof Element)
                collapseWhitespace((Element)node, pre);
            else if ((node instanceof Text) && !pre)
            {
                String value = node.getNodeValue();
                // Leading whitespace is trimmed only when the text is the first child or follows a
                // block element. After an inline sibling it is kept and only squeezed to one
                // space.
                boolean leading =
                    i == 0 ? true : isBlockNode(node.getPreviousSibling());
                if (leading && !pre)
                    value = RuntimeFlags.trimLeading(value);
                // Same rule for the end: trailing whitespace is trimmed only when the text is the
                // last child or precedes a block element.
                boolean trailing =
                    i == len-1 ? true : isBlockNode(node.getNextSibling());
                if (trailing && !pre)
                    value = RuntimeFlags.trimTrailing(value);
                // After any end trimming, each remaining whitespace run becomes a single space,
                // and the text node is updated in place.
                node.setNodeValue(squeezeWhitespace(value));
            }
        }
    }

    /** Replaces each run of white space in the text with a single space. */
    public static String squeezeWhitespace(String text)
    {
    	// Runs are replaced, not trimmed. Trace of "a  \tb ": 'a' advances end to 1; the space
    	// appends "a" and ' ', skips to 'b' at 4 and sets start there; the last space appends "b"
    	// and ' '. The result is "a b ".
    	StringBuffer sb = new StringBuffer(text.length());
    	int start = 0, end = 0;
    	while (end < text.length())
    	{
    		if (Character.isWhitespace(text.charAt(end)))
    		{
    			// Copies the non-space run before this whitespace plus one space, then skips the
    			// rest of the run; end stops at the next non-space character or at the end of the
    			// text.
    			sb.append(text.substring(start, end)).append(' ');
    			for (end++; end < text.length(); end++)
    				if (!Character.isWhitespace(text.charAt(end)))
    					break;
    			start = end;
    		}
    		else
    			end++;
    	}
        // Flushes the final non-space run. If the text ends in whitespace, start equals end and
        // nothing is added; empty text gives an empty string.
        if (start < end)
            sb.append(text.substring(start, end));
        return sb.toString();
    }

    /**
     * Private constructor: the class has only static members, so no instances are created.
     */
    private HtmlUtils() { }

    /**
     * Runs once at class initialization, before any static method executes, filling strings first
     * and then colorTable. A bad hex entry would throw NumberFormatException here, which fails
     * class initialization with ExceptionInInitializerError.
     */
    static
    {
        strings = new String[] {
                decodeString(toXorChars("")), // 0
                decodeString(toXorChars("")), // 1
                decodeString(toXorChars("")), // 2
                decodeString(toXorChars("")), // 3
                decodeString(toXorChars("")), // 4
                decodeString(toXorChars("")), // 5
                decodeString(toXorChars("")), // 6
        };

        // Raw map keyed by both String names and Integer values, so one table serves lookups in
        // both directions.
        colorTable = new HashMap();
        // Flat list of pairs: each even index holds a name and the following odd index holds its
        // hex value.
        String[] names = {
            decodeString(toXorChars("")), decodeString(toXorChars("")), // 0
            decodeString(toXorChars("")), decodeString(toXorChars("")), // 2
            decodeString(toXorChars("")), decodeString(toXorChars("")), // 4
            decodeString(toXorChars("")), decodeString(toXorChars("")), // 6
            decodeString(toXorChars("")), decodeString(toXorChars("")), // 8
            decodeString(toXorChars("")), decodeString(toXorChars("")), //10
            decodeString(toXorChars("")), decodeString(toXorChars("")), //12
            decodeString(toXorChars("")), decodeString(toXorChars("")), //14
            decodeString(toXorChars("")), decodeString(toXorChars("")), //16
            decodeString(toXorChars("")), decodeString(toXorChars("")), //18
            decodeString(toXorChars("")), decodeString(toXorChars("")), //20
            decodeString(toXorChars("")), decodeString(toXorChars("")), //22
            decodeString(toXorChars("")), decodeString(toXorChars("")), //24
            decodeString(toXorChars("")), decodeString(toXorChars("")), //26
            decodeString(toXorChars("")), decodeString(toXorChars("")), //28
            decodeString(toXorChars("")), decodeString(toXorChars("")), //30
            decodeString(toXorChars("")), decodeString(toXorChars("")), //32
            decodeString(toXorChars("")), decodeString(toXorChars("")), //34
            decodeString(toXorChars("")), decodeString(toXorChars("")), //36
            decodeString(toXorChars("")), decodeString(toXorChars("")), //38
            decodeString(toXorChars("")), decodeString(toXorChars("")), //40
            decodeString(toXorChars("")), decodeString(toXorChars("")), //42
            decodeString(toXorChars("")), decodeString(toXorChars("")), //44
            decodeString(toXorChars("")), decodeString(toXorChars("")), //46
            decodeString(toXorChars("")), decodeString(toXorChars("")), //48
            decodeString(toXorChars("")), decodeString(toXorChars("")), //50
            decodeString(toXorChars("")), decodeString(toXorChars("")), //52
            decodeString(toXorChars("")), decodeString(toXorChars("")), //54
            decodeString(toXorChars("")), decodeString(toXorChars("")), //56
            decodeString(toXorChars("")), decodeString(toXorChars("")), //58
            decodeString(toXorChars("")), decodeString(toXorChars("")), //60
            decodeString(toXorChars("")), decodeString(toXorChars("")), //62
            decodeString(toXorChars("")), decodeString(toXorChars("")), //64
            decodeString(toXorChars("")), decodeString(toXorChars("")), //66
            decodeString(toXorChars("")), decodeString(toXorChars("")), //68
            decodeString(toXorChars("")), decodeString(toXorChars("")), //70
            decodeString(toXorChars("")), decodeString(toXorChars("")), //72
            decodeString(toXorChars("")), decodeString(toXorChars("")), //74
            decodeString(toXorChars("")), decodeString(toXorChars("")), //76
            decodeString(toXorChars("")), decodeString(toXorChars("")), //78
            decodeString(toXorChars("")), decodeString(toXorChars("")), //80
            decodeString(toXorChars("")), decodeString(toXorChars("")), //82
            decodeString(toXorChars("")), decodeString(toXorChars("")), //84
            decodeString(toXorChars("")), decodeString(toXorChars("")), //86
            decodeString(toXorChars("")), decodeString(toXorChars("")), //88
            decodeString(toXorChars("")), decodeString(toXorChars("")), //90
            decodeString(toXorChars("")), decodeString(toXorChars("")), //92
            decodeString(toXorChars("")), decodeString(toXorChars("")), //94
            decodeString(toXorChars("")), decodeString(toXorChars("")), //96
            decodeString(toXorChars("")), decodeString(toXorChars("")), //98
            decodeString(toXorChars("")), decodeString(toXorChars("")), //100
            decodeString(toXorChars("")), decodeString(toXorChars("")), //102
            decodeString(toXorChars("")), decodeString(toXorChars("")), //104
            decodeString(toXorChars("")), decodeString(toXorChars("")), //106
            decodeString(toXorChars("")), decodeString(toXorChars("")), //108
            decodeString(toXorChars("")), decodeString(toXorChars("")), //110
            decodeString(toXorChars("")), decodeString(toXorChars("")), //112
            decodeString(toXorChars("")), decodeString(toXorChars("")), //114
            decodeString(toXorChars("")), decodeString(toXorChars("")), //116
            decodeString(toXorChars("")), decodeString(toXorChars("")), //118
            decodeString(toXorChars("")), decodeString(toXorChars("")), //120
            decodeString(toXorChars("")), decodeString(toXorChars("")), //122
            decodeString(toXorChars("")), decodeString(toXorChars("")), //124
            decodeString(toXorChars("")), decodeString(toXorChars("")), //126
            decodeString(toXorChars("")), decodeString(toXorChars("")), //128
            decodeString(toXorChars("")), decodeString(toXorChars("")), //130
            decodeString(toXorChars("")), decodeString(toXorChars("")), //132
            decodeString(toXorChars("")), decodeString(toXorChars("")), //134
            decodeString(toXorChars("")), decodeString(toXorChars("")), //136
            decodeString(toXorChars("")), decodeString(toXorChars("")), //138
            decodeString(toXorChars("")), decodeString(toXorChars("")), //140
            decodeString(toXorChars("")), decodeString(toXorChars("")), //142
            decodeString(toXorChars("")), decodeString(toXorChars("")), //144
            decodeString(toXorChars("")), decodeString(toXorChars("")), //146
            decodeString(toXorChars("")), decodeString(toXorChars("")), //148
            decodeString(toXorChars("")), decodeString(toXorChars("")), //150
            decodeString(toXorChars("")), decodeString(toXorChars("")), //152
            decodeString(toXorChars("")), decodeString(toXorChars("")), //154
            decodeString(toXorChars("")), decodeString(toXorChars("")), //156
            decodeString(toXorChars("")), decodeString(toXorChars("")), //158
            decodeString(toXorChars("")), decodeString(toXorChars("")), //160
            decodeString(toXorChars("")), decodeString(toXorChars("")), //162
            decodeString(toXorChars("")), decodeString(toXorChars("")), //164
            decodeString(toXorChars("")), decodeString(toXorChars("")), //166
            decodeString(toXorChars("")), decodeString(toXorChars("")), //168
            decodeString(toXorChars("")), decodeString(toXorChars("")), //170
            decodeString(toXorChars("")), decodeString(toXorChars("")), //172
            decodeString(toXorChars("")), decodeString(toXorChars("")), //174
            decodeString(toXorChars("")), decodeString(toXorChars("")), //176
            decodeString(toXorChars("")), decodeString(toXorChars("")), //178
            decodeString(toXorChars("")), decodeString(toXorChars("")), //180
            decodeString(toXorChars("")), decodeString(toXorChars("")), //182
            decodeString(toXorChars("")), decodeString(toXorChars("")), //184
            decodeString(toXorChars("")), decodeString(toXorChars("")), //186
            decodeString(toXorChars("")), decodeString(toXorChars("")), //188
            decodeString(toXorChars("")), decodeString(toXorChars("")), //190
            decodeString(toXorChars("")), decodeString(toXorChars("")), //192
            decodeString(toXorChars("")), decodeString(toXorChars("")), //194
            decodeString(toXorChars("")), decodeString(toXorChars("")), //196
            decodeString(toXorChars("")), decodeString(toXorChars("")), //198
            decodeString(toXorChars("")), decodeString(toXorChars("")), //200
            decodeString(toXorChars("")), decodeString(toXorChars("")), //202
            decodeString(toXorChars("")), decodeString(toXorChars("")), //204
            decodeString(toXorChars("")), decodeString(toXorChars("")), //206
            decodeString(toXorChars("")), decodeString(toXorChars("")), //208
            decodeString(toXorChars("")), decodeString(toXorChars("")), //210
            decodeString(toXorChars("")), decodeString(toXorChars("")), //212
            decodeString(toXorChars("")), decodeString(toXorChars("")), //214
            decodeString(toXorChars("")), decodeString(toXorChars("")), //216
            decodeString(toXorChars("")), decodeString(toXorChars("")), //218
            decodeString(toXorChars("")), decodeString(toXorChars("")), //220
            decodeString(toXorChars("")), decodeString(toXorChars("")), //222
            decodeString(toXorChars("")), decodeString(toXorChars("")), //224
            decodeString(toXorChars("")), decodeString(toXorChars("")), //226
            decodeString(toXorChars("")), decodeString(toXorChars("")), //228
            decodeString(toXorChars("")), decodeString(toXorChars("")), //230
            decodeString(toXorChars("")), decodeString(toXorChars("")), //232
            decodeString(toXorChars("")), decodeString(toXorChars("")), //234
            decodeString(toXorChars("")), decodeString(toXorChars("")), //236
            decodeString(toXorChars("")), decodeString(toXorChars("")), //238
            decodeString(toXorChars("")), decodeString(toXorChars("")), //240
            decodeString(toXorChars("")), decodeString(toXorChars("")), //242
            decodeString(toXorChars("")), decodeString(toXorChars("")), //244
            decodeString(toXorChars("")), decodeString(toXorChars("")), //246
            decodeString(toXorChars("")), decodeString(toXorChars("")), //248
            decodeString(toXorChars("")), decodeString(toXorChars("")), //250
            decodeString(toXorChars("")), decodeString(toXorChars("")), //252
            decodeString(toXorChars("")), decodeString(toXorChars("")), //254
            decodeString(toXorChars("")), decodeString(toXorChars("")), //256
            decodeString(toXorChars("")), decodeString(toXorChars("")), //258
            decodeString(toXorChars("")), decodeString(toXorChars("")), //260
            decodeString(toXorChars("")), decodeString(toXorChars("")), //262
            decodeString(toXorChars("")), decodeString(toXorChars("")), //264
            decodeString(toXorChars("")), decodeString(toXorChars("")), //266
            decodeString(toXorChars("")), decodeString(toXorChars("")), //268
            decodeString(toXorChars("")), decodeString(toXorChars("")), //270
            decodeString(toXorChars("")), decodeString(toXorChars("")), //272
            decodeString(toXorChars("")), decodeString(toXorChars("")), //274
            decodeString(toXorChars("")), decodeString(toXorChars("")), //276
            decodeString(toXorChars("")), decodeString(toXorChars("")), //278
            decodeString(toXorChars("")), decodeString(toXorChars("")), //280
            decodeString(toXorChars("")), decodeString(toXorChars("")), //282
            decodeString(toXorChars("")), decodeString(toXorChars("")), //284
        };            

        // entries come in pairs: a name followed by its hex value
        for (int i = 0; i < names.length; i += 2)
        {
            String name = names[i];
            // A pair whose value entry has zero length is skipped, leaving that name out of both
            // directions of the map.
            if (names[i+1].length() == 0)
                continue;
            // The value is parsed as plain base-16 digits with no prefix, unlike toColorInt, which
            // strips its marker character first.
            Integer value = new Integer(Integer.parseInt(names[i+1], 16));
            // Forward entry; a name listed twice keeps the value of its last pair.
            colorTable.put(name, value);
            // Reverse entry; when two names share a value, the later pair overwrites the earlier,
            // so colorName returns the last-listed name.
            colorTable.put(value, name);
        }
    }

    /**
     * First step of decoding a string-table entry: a single-character
     * entry gets its character flipped with 0x45.
     */
    private static char[] toXorChars(String hidden)
    {
        // toCharArray returns a fresh array, so the in-place changes below never touch the
        // argument string.
        char[] a = hidden.toCharArray();
        // Only one-character entries get this extra flip; longer entries pass to decodeString
        // unchanged. Since decodeString then applies 0x6a at index 0, a single character ends up
        // XORed with 0x45 ^ 0x6a = 0x2f overall.
        if (a.length == 1)
            a[0] ^= 0x45;
        return a;
    }

    /** Decodes a string-table entry with a five-value repeating XOR key. */
    private static String decodeString(char[] a)
    {
        // The key depends only on position: indices 0, 5, 10 use 0x6a; 1, 6 use 0x6b; 2, 7 use
        // 0x43; 3, 8 use 8; 4, 9 use 0x45. It restarts at index 0 for every entry and changes the
        // array in place.
        for (int i = 0; i < a.length; i++)
            a[i] ^= (i%5 == 0 ? 0x6a : i%5 == 1 ? 0x6b : 
            i%5 == 2 ? 0x43                    : i%5 == 3 ? 8 : 0x45);
        // intern returns the canonical instance, so equal decoded entries share one String object.
        return new String(a).intern();
    }
}
