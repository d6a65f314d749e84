/*
 * Defines a Channel subclass whose name is built once in a static initializer, and whose readiness
 * and activity come from the inherited session, status and READY state.
 */
package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.config.Settings;

class BuddyChannel extends Channel
{
  public static final String name;
  
  /**
   * Each character is XORed with one of five keys, chosen by its index modulo 5, and the interned
   * result lets equal names share one String instance.
   */
  static
  {
    // XOR-decodes the obfuscated name literal
    char[] chars = "".toCharArray();
    int i = 0;
    while (i < chars.length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 7;
          break;
        case 1:
          key = 115;
          break;
        case 2:
          key = 9;
          break;
        case 3:
          key = 53;
          break;
        default:
          key = 10;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    name = new String(chars).intern();
  }
  
  private final ChannelHost owner;
  
  private BuddyChannel(ChannelHost owner)
  {
    super(owner, null);
    this.owner = owner;
  }
  
  BuddyChannel(ChannelHost owner, AccessMarker marker)
  {
    this(owner);
  }
  
  public String getName() { return name; }
  
  /**
   * In mode 0, a channel with no session is never ready, whatever its state flags say.
   */
  public boolean isReady() {
    // Only if it has a valid session can it be ready.
    if (Settings.mode == 0 && session == null) {
      return false;
    }
    return hasState(ChannelState.READY);
  }
  
  public boolean isActive() {
    return ChannelState.isActive(session, status);
  }
}
