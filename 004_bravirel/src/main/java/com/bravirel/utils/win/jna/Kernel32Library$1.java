package com.bravirel.utils.win.jna;

// Holds the Kernel32Library class, resolved by name
class Kernel32Library$1
{
  static Class kernel32LibraryClass;

  /**
   * A missing class becomes NoClassDefFoundError with the original exception as cause.
   */
  static Class loadClass(String name)
  {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException x) {
      throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(x);
    }
  }
}
