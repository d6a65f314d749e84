package com.bravirel.core;

class ZoneFolderCache extends ControllerCache
{

   ZoneFolderCache(AppController appController)
   {
      super(appController);
   }

   protected ContainerNode createNode(String s)
   {
      return controller.getContainer(s);
   }
}
