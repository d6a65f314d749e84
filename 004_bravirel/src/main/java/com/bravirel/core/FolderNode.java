/*
 * A group cache whose factory builds each new group as a RootNode that shares this cache's holder.
 */
package com.bravirel.core;

class FolderNode extends GroupCache
{
   FolderNode(NodeHolder holder)
   {
      super(holder);
   }

   protected GroupItem createNode(String name)
   {
      return new RootNode(holder, name);
   }
}
