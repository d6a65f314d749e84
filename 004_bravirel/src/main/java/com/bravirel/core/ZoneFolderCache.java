/*
 * A node cache whose factory takes each container by name from the wrapped counted node.
 */
package com.bravirel.core;

class ZoneFolderCache extends NodeCache
{

   ZoneFolderCache(CountedNode appController)
   {
      super(appController);
   }

   protected ContainerNode createNode(String s)
   {
      return node.getContainer(s);
   }
}
