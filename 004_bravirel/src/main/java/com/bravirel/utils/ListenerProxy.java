/*
 * Fans one interface call out to many listeners. The constructor builds a dynamic proxy of the
 * given interface backed by this handler, and each call on that proxy lands in invoke, which
 * passes it to the registered listeners in order. Adding and removing swap in a modified copy of
 * the list under a private lock, so the list a running dispatch iterates is not modified in place.
 * An optional ExceptionHandler can trace calls and receive what listeners throw.
 */
package com.bravirel.utils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

public class ListenerProxy implements InvocationHandler {
   private static final boolean ENABLED = false;
   private final Object lock = new Object();
   /**
    * Replaced, never modified in place, by addListener and removeListener, so a reader holding the
    * old list keeps a stable view.
    */
   private LinkedList listeners = new LinkedList();
   private Object proxy;
   private ExceptionHandler handler;
static {
String[] decoded = new String[2];
char key;
   char[] chars = "".toCharArray();

   for(int i = 0; i < chars.length; ++i) {
      switch(i % 5) {
      case 0:
         key = 39;
         break;
      case 1:
         key = 110;
         break;
      case 2:
         key = 89;
         break;
      case 3:
         key = 123;
         break;
      default:
         key = 73;
      }

      chars[i] = (char)(chars[i] ^ key);
   }

decoded[0] = (new String(chars)).intern();
chars = "".toCharArray();

   for(int i = 0; i < chars.length; ++i) {
      switch(i % 5) {
      case 0:
         key = 39;
         break;
      case 1:
         key = 110;
         break;
      case 2:
         key = 89;
         break;
      case 3:
         key = 123;
         break;
      default:
         key = 73;
      }

      chars[i] = (char)(chars[i] ^ key);
   }

decoded[1] = (new String(chars)).intern();
strings = decoded;
}
   private static final String[] strings;
   public ListenerProxy(Class listenerType) {
      this.proxy = Proxy.newProxyInstance(listenerType.getClassLoader(), new Class[]{listenerType}, this);
   }

   public synchronized ExceptionHandler getHandler() {
      return this.handler;
   }

   public synchronized void setHandler(ExceptionHandler handler) {
      this.handler = handler;
   }

   /**
    * A listener already in the list by equals is not added again, so each one is called once per
    * dispatch.
    */
   public void addListener(Object listener) {
      synchronized(this.lock) {
         if(!this.listeners.contains(listener)) {
            // copy-on-write so that running dispatches keep their snapshot
            LinkedList copy = (LinkedList)this.listeners.clone();
            copy.add(listener);
            this.listeners = copy;
         }
      }
   }

   public void removeListener(Object listener) {
      synchronized(this.lock) {
         LinkedList copy = (LinkedList)this.listeners.clone();
         copy.remove(listener);
         this.listeners = copy;
      }
   }

   public Object getProxy() {
      return this.proxy;
   }

   /**
    * Synchronized on this rather than on the listener lock, so dispatches run one at a time while
    * adding and removing can still swap the list.
    */
   public synchronized Object invoke(Object proxyInstance, Method method, Object[] args) {
      boolean unchecked = Config.unchecked;

      // the proxy's own identity: it is not a listener call
      if(method.getDeclaringClass() == Object.class) {
         // equals compares the first argument by identity and hashCode uses the identity hash;
         // toString yields this handler's own string.
         return method.getName().equals("equals") ? Boolean.valueOf(proxyInstance == args[0])
               : method.getName().equals("hashCode") ? (Object) Integer.valueOf(System.identityHashCode(proxyInstance)) : toString();
      }

      // trace the call when the handler has flag 0x80 set
      if(!unchecked && this.handler != null && (this.handler.getFlags() & 0x80) != 0) {
         StringBuffer message = new StringBuffer();
         message.append(strings[0]);
         message.append(method.getDeclaringClass().getName());
         message.append("");
         message.append(method.getName());
         message.append("");
         if(args != null) {
            for(int i = 0; i < args.length; ++i) {
               if(i > 0) {
                  message.append(strings[1]);
               }

               Object arg = args[i];
               message.append(arg instanceof Object[] ? Arrays.asList((Object[])arg) : arg);
            }
         }

         message.append("");
         this.handler.log(message.toString());
      }

      Iterator iterator = null;

      try {
         iterator = this.listeners.iterator();

         // In unchecked mode the loop returns after the first listener, so later listeners are not
         // called.
         while(iterator.hasNext()) {
            method.invoke(iterator.next(), args);
            if(unchecked) {
               return null;
            }
         }

         return null;
      } catch (Exception exception) {
         // With a handler set, the caught exception goes to it and ends the dispatch; for a
         // listener failure that is the wrapper from method.invoke. Without a handler, only the
         // stack trace prints.
         if(unchecked || this.handler != null) {
            this.handler.handleException(exception);
            if(!unchecked) {
               return null;
            }
         }

         exception.printStackTrace();
      } catch (Error error) {
         if(unchecked || this.handler != null) {
            this.handler.handleError(error);
            if(!unchecked) {
               return null;
            }
         }

         error.printStackTrace();
      }

      return null;
   }
}
