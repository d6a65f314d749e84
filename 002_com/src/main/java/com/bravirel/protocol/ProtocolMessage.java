package com.bravirel.protocol;

/**
 * A channel message whose toString() puts a fixed prefix, unmasked when the class loads, in front
 * of its text.
 */
public class ProtocolMessage extends BaseMessage
{
  private static final String prefix;

  ProtocolMessage(BaseChannel channel, Field field)
  {
    super(channel, field);
  }

  ProtocolMessage(BaseChannel channel, String text)
  {
    // Builds from plain text with the channel's options and the fixed values 0 and 3, passed to
    // the base class.
    super(channel, text, 0, channel.getOptions(), 3);
  }

  public String toString() {
    return prefix + getText() + "";
  }

  static
  {
    // the text is stored masked and unmasked on class load
    char[] chars = "".toCharArray();
    int i = 0;
    // Each char is XORed with one of five keys chosen by index modulo 5.
    while (i < chars.length) {
      int key;
      switch (i % 5) {
      case 0:
        key = 27;
        break;
      case 1:
        key = 92;
        break;
      case 2:
        key = 61;
        break;
      case 3:
        key = 88;
        break;
      default:
        key = 44;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    }
    prefix = new String(chars).intern();
  }
}
