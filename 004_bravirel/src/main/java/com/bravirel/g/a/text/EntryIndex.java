package com.bravirel.g.a.text;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * {@link EntryIndex} is {@link ResourceEntry} indexer
 */
public class EntryIndex {

   /** Map from first name character to entries */
   private Map index;

   /** Default constructor */
   public EntryIndex() {
      index = new HashMap();
   }

   /**
    * Public constructor
    * @param resourceEntries {@link ResourceEntry} entries to use
    */
   public EntryIndex(ResourceEntry[] resourceEntries) {
      this();
      buildIndex(resourceEntries);
   }

   /**
    * Find the {@link ResourceEntry} with the longest name matching at the provided offset
    * @param text text to search in
    * @param offset start offset
    * @return {@link ResourceEntry} with the matched name or <code>null</code> if no match found
    */
   public ResourceEntry find(String text, int offset) {
      List entries = (List)index.get(new Integer(text.charAt(offset)));
      if(entries != null) {
         String longestMatchingName = "";
         ResourceEntry result = null;
         for(Iterator it = entries.iterator(); it.hasNext(); ) {
            ResourceEntry resourceEntry = (ResourceEntry)it.next();
            String matchingName = resourceEntry.matchAt(text, offset);
            if(matchingName != null && matchingName.length() > longestMatchingName.length()) {
               longestMatchingName = matchingName;
               result = resourceEntry;
            }
         }
         return result == null ? null : result.withName(longestMatchingName);
      } else return null;
   }

   /**
    * Populate index with {@link ResourceEntry} entries
    * @param resourceEntries all {@link ResourceEntry} entries
    */
   public void buildIndex(ResourceEntry[] resourceEntries) {
      index.clear();
      for(int i = 0; i < resourceEntries.length; i++) {
         ResourceEntry resourceEntry = resourceEntries[i];
         String[] aliases = resourceEntry.getNames();
         for(int k = 0; k < aliases.length; k++) {
            String alias = aliases[k];
            Integer firstCharKey = new Integer(alias.charAt(0));
            List entries = (List)index.get(firstCharKey);
            if(entries == null) {
               index.put(firstCharKey, entries = new ArrayList(5));
            }
            entries.add(resourceEntry);
         }
      }
   }

}
