/*
 * A labelled menu command that owns a NodeHolder of child nodes, leaves, groups and icons, and
 * forwards its tree queries and removals to that holder. The constructor builds the holder before
 * binding, and bind passes the owner object to the holder while holding that object's monitor.
 * Reads and writes of the label go through the inherited lock, and each write fires a
 * PROPERTY_LABEL change event. copyFrom locks the source and then this object, and copies the
 * inherited state before the children. dump prints this node and then its children, one INDENT
 * deeper per level.
 */
package com.bravirel.core;

import java.io.PrintStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class Document2 extends MenuCommand implements TreeView
{

    /**
     * Assigns children before calling bind, because bind passes the owner to children.bindOwner
     * and would fail on a null holder; the label starts empty rather than null.
     */
    public Document2(QualifiedKey qualifiedkey)
    {
        super(qualifiedkey);
        children = new NodeHolder(this);
        label = "";
        bind(this);
    }

    /**
     * Returns the holder field itself, the same object that every forwarding method below uses.
     */
    public NodeHolder getChildren()
    {
        return children;
    }

    /**
     * Reads under the same lock that setLabel writes under, so a read waits until any setLabel in
     * progress has stored its value and fired its event.
     */
    public String getLabel()
    {
        synchronized(lock)
        {
            return label;
        }
    }

    public void setLabel(String s)
    {
        synchronized(lock)
        {
            // In mode 0, s1 ends up holding the previous label, so the event carries the old and
            // new values; for example, changing label "A" to "B" fires ("A", "B").
            String s1 = s;
            if(Config.mode == 0)
            {
                // a null label is stored as an empty one
                if(s1 == null)
                    s = "";
                s1 = label;
            }
            label = s;
            // The event fires while the lock is still held, so listeners run inside it; a listener
            // that calls back into this object on the same thread re-enters the lock, since Java
            // monitors are reentrant.
            changeSupport.firePropertyChange(PROPERTY_LABEL, s1, s);
        }
    }

    public void dump(PrintStream printstream)
    {
        // Starts the recursion at the top level with no indent.
        dumpIndented(printstream, "");
    }

    public void dumpIndented(PrintStream printstream, String indent)
    {
        printstream.println((new StringBuffer()).append(indent).append(this).toString());
        // INDENT is put in front of the current indent, so each level down the tree is indented by
        // one more INDENT than its parent.
        children.dumpIndented(printstream, (new StringBuffer()).append(INDENT).append(indent).toString());
    }

    public void copyFrom(MenuCommand menucommand)
    {
        // Throws ClassCastException unless the argument is a Document2.
        Document2 document2 = (Document2)menucommand;
        // Locks the source first and this object second, so neither changes during the copy.
        synchronized(document2.lock)
        {
            synchronized(lock)
            {
                super.copyFrom(document2);
                children.copyFrom(document2.getChildren());
            }
        }
    }

    /**
     * This method and every method down to iconKeys pass their arguments to the child holder and
     * return its result unchanged, so what happens on a missing key, a null name or a null filter
     * is decided by the holder.
     */
    public CountedNode findNode(QualifiedKey qualifiedkey)
    {
        return children.findNode(qualifiedkey);
    }

    public boolean hasNode(QualifiedKey qualifiedkey)
    {
        return children.hasNode(qualifiedkey);
    }

    public boolean removeMatching(Filter filter)
    {
        return children.removeMatching(filter);
    }

    public CountedNode getNode(QualifiedKey qualifiedkey)
    {
        return children.getNode(qualifiedkey);
    }

    public CountedNode findMatching(Filter filter)
    {
        return children.findMatching(filter);
    }

    public CountedNode removeNode(QualifiedKey qualifiedkey)
    {
        return children.removeNode(qualifiedkey);
    }

    public int nodeCount()
    {
        return children.nodeCount();
    }

    public int countMatching(Filter filter)
    {
        return children.countMatching(filter);
    }

    public Collection nodeValues()
    {
        return children.nodeValues();
    }

    public List listMatching(Filter filter)
    {
        return children.listMatching(filter);
    }

    public Iterator nodeIterator()
    {
        return children.nodeIterator();
    }

    public Iterator iteratorMatching(Filter filter)
    {
        return children.iteratorMatching(filter);
    }

    public Set nodeKeys()
    {
        return children.nodeKeys();
    }

    public boolean containsName(String name)
    {
        return children.containsName(name);
    }

    public boolean allMatch(Filter filter)
    {
        return children.allMatch(filter);
    }

    public LeafData findLeaf(String name)
    {
        return children.findLeaf(name);
    }

    public LeafData findLeafMatching(Filter filter)
    {
        return children.findLeafMatching(filter);
    }

    public int leafCount()
    {
        return children.leafCount();
    }

    public int countLeaves(Filter filter)
    {
        return children.countLeaves(filter);
    }

    public Collection leafValues()
    {
        return children.leafValues();
    }

    public List listLeaves(Filter filter)
    {
        return children.listLeaves(filter);
    }

    public Iterator leafIterator()
    {
        return children.leafIterator();
    }

    public Iterator leafIteratorMatching(Filter filter)
    {
        return children.leafIteratorMatching(filter);
    }

    public Set leafKeys()
    {
        return children.leafKeys();
    }

    public boolean containsKey(QualifiedKey qualifiedkey)
    {
        return children.containsKey(qualifiedkey);
    }

    public boolean anyLeaf(Filter filter)
    {
        return children.anyLeaf(filter);
    }

    public CountedNode getCounted(QualifiedKey qualifiedkey)
    {
        return children.getCounted(qualifiedkey);
    }

    public CountedNode findCounted(Filter filter)
    {
        return children.findCounted(filter);
    }

    public int totalLeaves()
    {
        return children.totalLeaves();
    }

    public int totalMatching(Filter filter)
    {
        return children.totalMatching(filter);
    }

    public Collection countedValues()
    {
        return children.countedValues();
    }

    public List countedList(Filter filter)
    {
        return children.countedList(filter);
    }

    public Iterator countedIterator()
    {
        return children.countedIterator();
    }

    public Iterator countedIteratorMatching(Filter filter)
    {
        return children.countedIteratorMatching(filter);
    }

    public Set countedKeys()
    {
        return children.countedKeys();
    }

    public GroupItem findGroup(String name)
    {
        return children.findGroup(name);
    }

    public boolean anyGroup(Filter filter)
    {
        return children.anyGroup(filter);
    }

    public boolean hasGroup(String name)
    {
        return children.hasGroup(name);
    }

    public int groupCount()
    {
        return children.groupCount();
    }

    public int countGroups(Filter filter)
    {
        return children.countGroups(filter);
    }

    public GroupItem getGroup(String name)
    {
        return children.getGroup(name);
    }

    public GroupItem findGroupMatching(Filter filter)
    {
        return children.findGroupMatching(filter);
    }

    public Set groupKeys()
    {
        return children.groupKeys();
    }

    public Collection groupValues()
    {
        return children.groupValues();
    }

    public List groupList(Filter filter)
    {
        return children.groupList(filter);
    }

    public Iterator groupIterator()
    {
        return children.groupIterator();
    }

    public Iterator groupIteratorMatching(Filter filter)
    {
        return children.groupIteratorMatching(filter);
    }

    public GroupItem removeGroup(String name)
    {
        return children.removeGroup(name);
    }

    public GroupItem lookupGroup(String name, String caption)
    {
        return children.lookupGroup(name, caption);
    }

    public IconInfo getIcon(String name)
    {
        return children.getIcon(name);
    }

    public boolean hasIcon(String name)
    {
        return children.hasIcon(name);
    }

    public boolean anyIcon(Filter filter)
    {
        return children.anyIcon(filter);
    }

    public IconInfo findIcon(String name)
    {
        return children.findIcon(name);
    }

    public IconInfo findIconMatching(Filter filter)
    {
        return children.findIconMatching(filter);
    }

    public IconInfo getIconByTitle(String title)
    {
        return children.getIconByTitle(title);
    }

    public IconInfo lookupIcon(String name, String title)
    {
        return children.lookupIcon(name, title);
    }

    public int iconCount()
    {
        return children.iconCount();
    }

    public int countIcons(Filter filter)
    {
        return children.countIcons(filter);
    }

    public Collection iconValues()
    {
        return children.iconValues();
    }

    public List iconList(Filter filter)
    {
        return children.iconList(filter);
    }

    public Iterator iconIterator()
    {
        return children.iconIterator();
    }

    public Iterator iconIteratorMatching(Filter filter)
    {
        return children.iconIteratorMatching(filter);
    }

    public Set iconKeys()
    {
        return children.iconKeys();
    }

    protected void bind(Object obj)
    {
        // Binds the inherited state first, then passes obj to the holder under obj's monitor; the
        // constructor calls this with the document itself.
        super.bind(obj);
        synchronized(obj)
        {
            children.bindOwner(obj);
        }
    }

    /**
     * Prefix added per tree level in dumpIndented; it is set once in the static block.
     */
    private static final String INDENT;
    /**
     * Property name used for each label change event that setLabel fires.
     */
    public static final String PROPERTY_LABEL;
    /**
     * Created once in the constructor and never reassigned in this class, so the forwarding
     * methods do no null check.
     */
    private NodeHolder children;
    /**
     * Guarded by the inherited lock in both of its accessors.
     */
    private String label;

    // decodes the string constants with a repeating five-value XOR key
    static 
    {
        // Each character at index i is XORed with the key chosen by i % 5, so indexes 0, 5 and 10
        // share key 101, and index 7 gives 7 % 5 = 2 and key 95.
        char ac[] = "".toCharArray();
        int l = ac.length;
        int i = 0;
        while (i < l) {
            int key;
            switch(i % 5)
            {
            case 0:
                key = 101;
                break;

            case 1:
                key = 28;
                break;

            case 2:
                key = 95;
                break;

            case 3:
                key = 13;
                break;

            default:
                key = 55;
                break;
            }
            ac[i] = (char)(ac[i] ^ key);
            i++;
        }
        // Interning makes the result the same instance as any equal interned string.
        INDENT = (new String(ac)).intern();

        // Applies the same five-key cycle to build the property name.
        char ac1[] = "".toCharArray();
        int j = ac1.length;
        i = 0;
        while (i < j) {
            int key;
            switch(i % 5)
            {
            case 0:
                key = 101;
                break;

            case 1:
                key = 28;
                break;

            case 2:
                key = 95;
                break;

            case 3:
                key = 13;
                break;

            default:
                key = 55;
                break;
            }
            ac1[i] = (char)(ac1[i] ^ key);
            i++;
        }
        PROPERTY_LABEL = (new String(ac1)).intern();
    }
}
