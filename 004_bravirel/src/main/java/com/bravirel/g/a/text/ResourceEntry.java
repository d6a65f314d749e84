package com.bravirel.g.a.text;

import com.bravirel.utils.ImageLoader;

import java.awt.Image;

/**
 * {@link ResourceEntry} is a single resource expression entry
 */
public class ResourceEntry implements Comparable {

   /** Its ImageLoader instance */
   private ImageLoader loader;

   /** Resource values */
   private String names[];

   /** Key used for sorting */
   private String sortKey;

   /** Icon path */
   private String iconPath;

   /** Static state shared by all entries */
   public static int counter;

   /**
    * Public constructor
    * @param names entry values
    * @param sortKey key to use for sorting
    * @param loader resource loader controller
    * @param iconPath entry icon path if any
    */
   public ResourceEntry(String[] names, String sortKey, ImageLoader loader, String iconPath) {
      this.names = names;
      this.sortKey = sortKey;
      this.loader = loader;
      this.iconPath = iconPath;
   }

   /**
    * Public constructor
    * @param name expression value
    * @param sortKey key to use for sorting
    * @param loader resource loader controller
    * @param iconPath entry icon path if any
    */
   public ResourceEntry(String name, String sortKey, ImageLoader loader, String iconPath) {
      this(new String[]{name}, sortKey, loader, iconPath);
   }

   /** @return sort key */
   public String getSortKey() {
      return sortKey;
   }

   /** @return resource icon as {@link Image} if any */
   public Image getImage() {
      return loader.getImage(iconPath);
   }

   /** @return loader controller */
   public ImageLoader getLoader() {
      return loader;
   }

   /** @return resource {@link Image} icon path if any */
   public String getIconPath() {
      return iconPath;
   }

   /** @return primary name */
   public String getName() {
      return names[0];
   }

   /** @return all names */
   public String[] getNames() {
      return names;
   }

   /**
    * Create entry with specific name but retaining remaining entry properties
    * @param name select particular name
    * @return new {@link ResourceEntry} instance with given name
    */
   public ResourceEntry withName(String name) {
      return new ResourceEntry(name, sortKey, loader, iconPath);
   }

   /**
    * Check if name keys matches a text at provided offset
    * @param text text to search in
    * @param offset start offset to match from
    * @return matching name or <code>null</code> if no matches available
    */
   public String matchAt(String text, int offset) {
      for(int i = 0, n = text.length() - offset; i < names.length; i++) {
         String name = names[i];
         int nameLength = name.length();
         if(n < nameLength)
            continue;
         int k;
         for(k = 0; k < nameLength; k++) {
            if(name.charAt(k) != text.charAt(offset + k))
               break;
         }
         if(k == nameLength) // Exact match found
            return name;
      }
      return null;
   }

   @Override
   public int compareTo(Object o) {
      ResourceEntry resourceEntry = (ResourceEntry) o;
      return sortKey.compareToIgnoreCase(resourceEntry.sortKey);
   }
}
