/*
 * Identifies an item by a PageNode domain and a name, with equality, hashing, ordering and text
 * parsing built on those two fields. Equality needs matching domains and identical names, and the
 * hash code sums the two hash codes. Ordering compares names ignoring case and breaks ties by
 * domain only when Config.mode is 0. parse splits text at its last '@' and builds the key through
 * the class-name constructor, reporting errors from a table filled in the static block.
 */
package com.bravirel.core;

import com.bravirel.symbols.PageNode;

public class QualifiedKey implements Comparable 
{
    /**
     * Neither argument is checked, but equals, hashCode and compareTo dereference both, so both
     * must be non-null for a usable key.
     */
    public QualifiedKey(PageNode mNode, String name)
    {
        this.domain = mNode;
        this.name = name;
    }

    public QualifiedKey(String className, String name)
    {
        this(PageNode.valueOf(className), name);
    }

    public PageNode getDomain()
    {
        return domain;
    }

    public String getName()
    {
        return name;
    }

    /** @return the page of the key, which orders keys by where their page comes */
    public PageNode getRank()
    {
        return domain;
    }

    protected boolean sameAs(QualifiedKey other)
    {
        return
        (   domain.matches(other.domain) &&
            name.equals(other.name)
        );
    }

    /**
     * Names that differ only in letter case compare as 0 when the domains also compare as 0, or in
     * any mode other than 0; for example, "Foo" and "foo" in one domain compare as 0 although
     * equals is false, so a sorted set keeps just one of them. An argument that is not a
     * QualifiedKey throws ClassCastException.
     */
    public int compareTo(Object object)
    {
        QualifiedKey other = (QualifiedKey)object;
        int result = name.compareToIgnoreCase(other.name);
        if (Config.mode == 0) 
        {
            if (result == 0)
                result = domain.compareTo(other.domain);
        }
        return result;
    }

    public boolean equals(Object object)
    {
        return
        (   object instanceof QualifiedKey &&
            sameAs((QualifiedKey)object)
        );
    }

    public int hashCode()
    {
        return domain.hashCode() + name.hashCode();
    }

    public String toString()
    {
        return name + "" + domain.getName();
    }

    // parses text of the form name@className
    public static QualifiedKey parse(String text)
    {
        // The last '@' is the one used, so a name may contain '@': "a@b@Cls" gives the name "a@b"
        // and the class name "Cls"; null text throws NullPointerException here.
        int atIndex = text.lastIndexOf('@');
        // A missing '@', an empty name (text starting with '@') and an empty class name (text
        // ending with '@') each throw IllegalArgumentException.
        if (atIndex == -1)
            throw new IllegalArgumentException(messages[0]);
        String name = text.substring(0, atIndex);
        if (name.length() == 0)
            throw new IllegalArgumentException(messages[1]);
        String className = text.substring(atIndex + 1);
        if (className.length() == 0)
            throw new IllegalArgumentException(messages[2]);
        return new QualifiedKey(className, name);
    }

    /**
     * Messages for parse: index 0 for a missing '@', 1 for an empty name, 2 for an empty class
     * name.
     */
    private static final String[] messages;
    /**
     * Compared with matches in sameAs and with compareTo when names tie in mode 0.
     */
    protected final PageNode domain;
    protected final String name;

    // decodes the string constants with a repeating five-value XOR key
    static
    {
        String strings[] = new String[3];

        char temp[] = "".toCharArray();
        int length = temp.length;
        int pos = 0;
        while (pos < length) {
            // Keys by pos % 5 are 64, 109, 26, 18 and 4; for example, pos 6 gives 6 % 5 = 1 and
            // key 109.
            int key =
            pos % 5 == 0 ? 64 :
            pos % 5 == 1 ? 109 :
            pos % 5 == 2 ? 26 :
            pos % 5 == 3 ? 18 : 4;

            temp[pos] = (char)(temp[pos] ^ key);
            pos++;
        }
        strings[0] = new String(temp).intern();

        char temp2[] = "".toCharArray();
        length = temp2.length;
        pos = 0;
        while (pos < length) {
            int key =
            pos % 5 == 0 ? 64 :
            pos % 5 == 1 ? 109 :
            pos % 5 == 2 ? 26 :
            pos % 5 == 3 ? 18 : 4;

            temp2[pos] = (char)(temp2[pos] ^ key);
            pos++;
        }
        strings[1] = new String(temp2).intern();

        char temp4[] = "".toCharArray();
        length = temp4.length;
        pos = 0;
        while (pos < length) {
            int key =
            pos % 5 == 0 ? 64 :
            pos % 5 == 1 ? 109 :
            pos % 5 == 2 ? 26 :
            pos % 5 == 3 ? 18 : 4;

            temp4[pos] = (char)(temp4[pos] ^ key);
            pos++;
        }
        strings[2] = new String(temp4).intern();

        // The table is stored in the field only after all three entries are built.
        messages = strings;
    }
}
