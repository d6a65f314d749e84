/*
 * Splits a search string into tokens and joins them into one alternation regular expression.
 * tokenize walks the string with a CharacterIterator: text between double quotes becomes one
 * token, with SPACES_PATTERN matches replaced by a single space, and other runs of non-whitespace
 * become plain tokens. toRegex escapes each token's metacharacters, replaces SPACES_PATTERN
 * matches with a decoded replacement string, and joins the results with '|' inside parentheses.
 */
package com.bravirel.jbuddy.history;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

public class TokenParser {
    protected static final Pattern SPACES_PATTERN;

    private static final String replacement = decodeString(decodeChars(""));

    private static char[] decodeChars(String s) {
        char[] array = s.toCharArray();
        if (array.length == 1) {
            array[0] ^= '\u0010';
        }
        return array;
    }

    private static String decodeString(char[] array) {
        int i = 0;
        while (i < array.length) {
            switch (i % 5) {
            case 0: array[i] ^= 'D'; break;
            case 1: array[i] ^= 'i'; break;
            case 2: array[i] ^= '{'; break;
            case 3: array[i] ^= '$'; break;
            default: array[i] ^= '\u0010'; break;
            }
            ++i;
        }
        return new String(array).intern();
    }

    static {
        SPACES_PATTERN = Pattern.compile(decodeString(decodeChars("")));
    }

    public static List tokenize(String in) {
        List tokens = new LinkedList();
        CharacterIterator it = new StringCharacterIterator(in);
        int ch = it.first();
        int pos, pos2;

        while (true) {
            if (ch == CharacterIterator.DONE) {
                break;
            }
            // An opening quote starts a phrase that runs to the next quote; an unclosed quote
            // takes the rest of the string.
            if (ch == '\"') {
                // quoted token up to the closing quote or the end
                ch = it.next();
                pos = it.getIndex();
                while (true) {
                    if (ch == CharacterIterator.DONE || ch == '\"') {
                        pos2 = it.getIndex();
                        break;
                    }
                    ch = it.next();
                }
                String quoted = in.substring(pos, pos2).trim();
                String phrase = SPACES_PATTERN.matcher(quoted).replaceAll(" ");
                // A pair of empty quotes, or quotes around only whitespace, trims to nothing and
                // adds no token.
                if (phrase.length() != 0) {
                    tokens.add(phrase);
                }
            } else if (Character.isWhitespace(ch)) {
                // consume whitespaces
                while (Character.isWhitespace(ch)) {
                    ch = it.next();
                }
                // Steps back one character so the next() at the bottom of the loop lands on the
                // first non-whitespace character instead of skipping it.
                it.previous();
            } else {
                pos = it.getIndex();
                // consume and buffer token
                while (ch != CharacterIterator.DONE
                        && !Character.isWhitespace(ch)
                        && ch != '\"') {
                    ch = it.next();
                }
                pos2 = it.getIndex();
                // Backing up lets the quote or whitespace that ended the token be handled on the
                // next pass; in ab"c d", the quote after ab starts the phrase "c d".
                it.previous();

                tokens.add(in.substring(pos, pos2));
            }

            ch = it.next();
        }

        return tokens;
    }

    public static String toRegex(String plain) {
        StringBuffer regex = new StringBuffer();
        Iterator tokens = tokenize(plain).iterator();
        regex.append('(');
        while (tokens.hasNext()) {
            String word = (String)tokens.next();
            word = escape(word);
            word =
                SPACES_PATTERN.matcher(word).replaceAll(replacement);
            // A length above 1 means a word already follows the opening parenthesis, so '|' goes
            // only between words; empty input gives "()".
            if (regex.length() > 1) {
                regex.append('|');
            }
            regex.append(word);
        }
        regex.append(')');
        return regex.toString();
    }

    /**
     * Returns true for the fourteen characters listed; escape prefixes each of them with a
     * backslash.
     */
    public static boolean isRegexMeta(char c) {
        switch (c) {
        case '^': /* NOBREAK */
        case '$': /* NOBREAK */
        case '.': /* NOBREAK */
        case '*': /* NOBREAK */
        case '+': /* NOBREAK */
        case '?': /* NOBREAK */
        case '|': /* NOBREAK */
        case '(': /* NOBREAK */
        case ')': /* NOBREAK */
        case '[': /* NOBREAK */
        case ']': /* NOBREAK */
        case '{': /* NOBREAK */
        case '}': /* NOBREAK */
        case '\\':
            return true;
        }
        return false;
    }

    public static String escape(String s) {
        final int N = s.length();
        // A capacity of N*2 covers the worst case, where every character is a metacharacter and
        // needs a backslash.
        final StringBuffer sb = new StringBuffer(N*2);
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (isRegexMeta(c)) {
                sb.append('\\');
            }
            sb.append(c);
            ++i;
        }
        return sb.toString();
    }
}
