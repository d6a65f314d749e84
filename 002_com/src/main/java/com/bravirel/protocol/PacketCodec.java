/*
 * Encodes outgoing packets by type code and decodes incoming ones for one session, passing each
 * result to a PacketListener. Each send method writes fields in order into an ArchiveOutput and
 * calls send, sendEmpty or sendTracked with a type number. Session requests, session responses and
 * relay requests share one frame: the payload goes into a Reply field, the ticket is added, then
 * the ticket time, a kind (1, 2 or 4) and the site are written before the Reply. When a reply is
 * expected, a Batch holding kind, payload, ticket and site goes with the tracked send, and
 * handleResponse and handleIncoming read it back to choose a listener callback. version set
 * through setVersion is used only when writing an EntryHeader for relay content.
 */
package com.bravirel.protocol;

import com.bravirel.jbuddy.config.Settings;
import java.io.IOException;

class PacketCodec extends BasePacketCodec
{
  static final int TYPE_MESSAGE = 2;
  static final int TYPE_HEARTBEAT = 4;
  static final int TYPE_SESSION_REQUEST = 6;
  static final int TYPE_STATUS = 8;
  static final int TYPE_FILE_CHUNK = 11;
  static final int TYPE_CLOSE = 16;
  static final int TYPE_SESSION_RESPONSE = 5;
  static final int TYPE_SESSION_DATA = 7;
  static final int TYPE_MESSAGE_LIST = 9;
  static final int TYPE_RELAY = 10;
  static final int TYPE_FILE_DATA = 11;
  static final int TYPE_SESSION = 12;
  static final int TYPE_COMMAND = 20;
  static final int KIND_REQUEST = 1;
  static final int KIND_RESPONSE = 2;
  static final int KIND_RELAY = 4;
  private int version;
  private PacketListener handler;
  private static final String[] errorMessages;

  PacketCodec(Session session, PacketListener handler)
  {
    // The four numbers are passed through to the base codec unchanged.
    super(session, 4, 1, 272, 2262);

    this.handler = handler;
  }

  void setVersion(int version)
  {
    // Must be set before sendRelayRequest, since the EntryHeader is built from it; the int field
    // is 0 until then.
    this.version = version;
  }

  void sendHeartbeat()
  {
    sendEmpty(4);
  }

  void sendMessage(ChatMessage message)
  {
    ArchiveOutput out = new ArchiveOutput();

    message.writeTo(out);

    send(2, out
      .toByteArray());
  }

  void sendFileData(long id, int kind, String part, byte[] bytes)
  {
    ArchiveOutput out = new ArchiveOutput();

    // Field order is id, kind, part, then the data block; handleIncoming reads type 11 in the same
    // order.
    out.writeInt64(id);
    out.writeInt32(kind);
    out.writeText(part);
    out.writeBlock(bytes);

    send(11, out
      .toByteArray());
  }

  void sendSessionRequest(String site, EntryList list, Ticket ticket)
  {
    Batch batch = null;

    // Only tickets that need a reply get a Batch; otherwise sendTracked gets null, and
    // handleResponse and the acknowledgement path ignore the exchange.
    if (ticket.needsReply()) {
      batch = new Batch();

      batch.putInt(Batch.KEY_KIND, 1);
      batch.put(Batch.KEY_PAYLOAD, list);
      batch.put(Batch.KEY_TICKET, ticket);
      batch.put(Batch.KEY_SITE, site);
    }

    ArchiveOutput out = new ArchiveOutput();
    Reply reply = new Reply();

    list.writeTo(out);

    // The serialized list becomes Reply field 2, which handleSessionMessage requires for kind 1.
    reply.add(new ReplyItem(2, out
      .toByteArray()));

    ticket.addTo(reply);

    // out is reset and reused for the outer frame once the payload bytes have been taken, so the
    // frame holds time, kind 1, site, then the Reply.
    out.reset();
    out.writeInt64(ticket.getTime());
    out.writeInt32(1);
    out.writeText(site);

    reply.writeTo(out);

    sendTracked(6, out
      .toByteArray(), batch);
  }

  void sendSessionResponse(String site, ResponseData response, Ticket ticket)
  {
    Batch batch = null;

    if (ticket.needsReply()) {
      batch = new Batch();

      batch.putInt(Batch.KEY_KIND, 2);
      batch.put(Batch.KEY_PAYLOAD, response);
      batch.put(Batch.KEY_TICKET, ticket);
      batch.put(Batch.KEY_SITE, site);
    }

    ArchiveOutput out = new ArchiveOutput();
    Reply reply = new Reply();

    response.writeTo(out);

    // The response goes into Reply field 5; handleSessionMessage reads kind 2 from that field.
    reply.add(new ReplyItem(5, out
      .toByteArray()));

    ticket.addTo(reply);

    out.reset();
    out.writeInt64(ticket.getTime());
    out.writeInt32(2);
    out.writeText(site);

    reply.writeTo(out);

    sendTracked(6, out
      .toByteArray(), batch);
  }

  void sendRelayRequest(String site, Content content, Ticket ticket)
  {
    Batch batch = null;

    if (ticket.needsReply()) {
      batch = new Batch();

      batch.putInt(Batch.KEY_KIND, 4);
      batch.put(Batch.KEY_PAYLOAD, content);
      batch.put(Batch.KEY_TICKET, ticket);
      batch.put(Batch.KEY_SITE, site);
    }

    ArchiveOutput out = new ArchiveOutput();
    Reply reply = new Reply();
    // Relay content is wrapped in an EntryHeader written with the current version and placed in
    // Reply field 5, like a response but with kind 4.
    EntryHeader header = new EntryHeader(this.version, content);

    header.writeTo(out);

    reply.add(new ReplyItem(5, out
      .toByteArray()));

    ticket.addTo(reply);

    out.reset();
    out.writeInt64(ticket.getTime());
    out.writeInt32(4);
    out.writeText(site);

    reply.writeTo(out);

    sendTracked(6, out
      .toByteArray(), batch);
  }

  void sendCommand(String site, Command command)
  {
    ArchiveOutput out = new ArchiveOutput();

    // Two int16 zeros and an int32 give 8 bytes before the site; the type 20 reader skips exactly
    // those 8 bytes.
    out.writeInt16(0);
    out.writeInt16(0);
    out.writeInt32(1);
    out.writeText(site);
    out.writeInt32(command.getValue());

    send(20, out
      .toByteArray());
  }

  void sendStatusFlag(String site, boolean on)
  {
    // The Batch keeps site and flag so that a failed reply can be reported through onStatusFailed
    // with the same values.
    Batch batch = new Batch();

    batch.putBoolean(Batch.KEY_FLAG, on);
    batch.put(Batch.KEY_SITE, site);

    ArchiveOutput out = new ArchiveOutput();
    int flag = on ? 1 : 0;

    if (!Settings.alternateFlow) {
      flag = flag != 0 ? 1 : 0;
    }

    out.writeInt32(flag);
    out.writeText(site);

    sendTracked(8, out
      .toByteArray(), batch);
  }

  void sendClose()
  {
    sendEmpty(16);
  }

  void handleResponse(Outcome peer, Reply reply, int type, Batch batch)
  {
    boolean condition = Settings.alternateFlow;

    switch (type) {
    case 6:
      {
        // Without a Batch the reply carries nothing to dispatch on, so it is dropped.
        if ((!condition) && (batch == null)) {
          return;
        }

        int index = batch.getInt(Batch.KEY_KIND);
        String site = batch.getString(Batch.KEY_SITE);
        Object o = batch.get(Batch.KEY_PAYLOAD);
        Ticket ticket = (Ticket)batch.get(Batch.KEY_TICKET);

        // The labelled breaks send each kind to one callback: kind 1 jumps to onEntryListResult, 2
        // to onResponseResult, 4 calls onContentResult in the switch, and any other kind does
        // nothing.
        dispatch: {
          response: {
            entryList: {
              if (!condition) {
                switch (index) {
                case 1:
                  break entryList;
                case 2:
                  break response;
                case 4:
                  this.handler.onContentResult(site, (Content)o, ticket, peer);
                  break;
                default:
                  break dispatch;
                }
              }
              if (!condition) {
                break dispatch;
              }
            }
            this.handler.onEntryListResult(site, (EntryList)o, ticket, peer);
            if (!condition) {
              break dispatch;
            }
          }
          this.handler.onResponseResult(site, (ResponseData)o, ticket, peer);
        }

        if (condition) {
          break;
        }
        return;
      }
    case 8:
      break;
    default:
      return;
    }

    if (batch == null) {
      return;
    }
    // Normal flow: only peer code 13 counts as a failure, and the failure id is then taken from
    // Reply field 8 instead of the code.
    int status = peer.getCode();

    if (!condition) {
      if (status != 13) {
        return;
      }
      status = reply.getIntField(8);
    }
    int id = status;

    String site = batch.getString(Batch.KEY_SITE);
    boolean on = batch.getBoolean(Batch.KEY_FLAG);

    this.handler.onStatusFailed(site, on, new Failure(id));
  }

  void handleIncoming(Packet packet, Batch batch)
    throws IOException
  {
    boolean condition = Settings.alternateFlow;
    ArchiveInput in = packet.getInput();

    // Each packet type breaks to the label ending just before its handler: 5 chat message, 7
    // session message, 9 status info, 10 list items, 11 file data, 12 acknowledgement, 20 command;
    // other types are ignored.
    command: {
      statusInfo: {
        message: {
          listItems: {
            acknowledge: {
              switch (packet.getType()) {
              case 5:
                break message;
              case 7:
                break;
              case 9:
                break statusInfo;
              case 10:
                break listItems;
              case 11:
                {
                  long id = in.readInt64();
                  int kind = in.readInt32();
                  String part = in.readText();
                  // All remaining available bytes are taken as the data, so the block has to be
                  // the last field.
                  byte[] bytes = in.readBlock(in.available());

                  this.handler.onFileData(id, kind, part, bytes);
                  if (condition) {
                    break;
                  }
                  return;
                }
              case 12:
                break acknowledge;
              case 20:
                break command;
              default:
                return;
              }

              handleSessionMessage(in);

              if (!condition) {
                return;
              }
            }

            // Skips 8 bytes before the kind and the site.
            in.readBlock(8);

            int kind = in.readInt32();
            String boss = in.readText();

            Object context = batch;
            done: {
              // An acknowledgement without a Batch is dropped; otherwise the ticket and payload
              // stored at send time are passed with the kind read from the packet.
              if (!condition) {
                if (context == null) {
                  break done;
                }
                context = batch.get(Batch.KEY_TICKET);
              }
              Ticket ticket = (Ticket)context;

              Object o = batch.get(Batch.KEY_PAYLOAD);

              content: {
                response: {
                  if (!condition) {
                    switch (kind) {
                    case 1:
                      this.handler.onEntryListAck(boss, (EntryList)o, ticket);
                      break;
                    case 2:
                      break response;
                    case 4:
                      break content;
                    default:
                      break done;
                    }
                  }
                  if (!condition) {
                    break done;
                  }
                }
                this.handler.onResponseAck(boss, (ResponseData)o, ticket);
                if (!condition) {
                  break done;
                }
              }
              this.handler.onContentAck(boss, (Content)o, ticket);
            }

            if (!condition) {
              return;
            }
          }

          // Reads ListItems until the input is exhausted; an empty body gives no callbacks.
          do {
            if (in.available() <= 0) {
              return;
            }
            ListItem item = new ListItem(in);

            this.handler.onListItem(item);
          } while (!condition);
        }

        ChatMessage message = new ChatMessage(in);

        this.handler.onMessage(message);
        if (!condition) {
          return;
        }
      }

      int cmid = in.readInt32();
      int omid = in.readInt32();

      // cmid and omid are always read, but onStatus is called only when a Batch is present.
      if ((condition) || (batch != null)) {
        String site = batch.getString(Batch.KEY_SITE);
        boolean status = batch.getBoolean(Batch.KEY_FLAG);

        this.handler.onStatus(site, status, cmid, omid);
      }

      if (!condition) {
        return;
      }
    }

    // Skips the 8-byte prefix written by sendCommand before the site and command value.
    in.skip(8L);

    String site = in.readText();
    Command command = new Command(
      in.readInt32());

    this.handler.onCommand(site, command);
  }

  /**
   * Reads time, kind, StreamInfo and Reply, builds a Ticket from the Reply, and passes the payload
   * matching the kind to the listener; unknown kinds are ignored.
   */
  private void handleSessionMessage(ArchiveInput in) throws IOException {
    boolean condition = Settings.alternateFlow;

    long id = in.readInt64();
    int kind = in.readInt32();
    StreamInfo info = new StreamInfo(in);
    Reply reply = new Reply(in);

    Ticket ticket = new Ticket(reply);

    ticket.setTime(id);

    long time = ticket.time;
    // Any nonzero time counts as set, including a negative one such as -5, which is shifted as
    // well.
    int state = time < 0L ? -1 : time == 0L ? 0 : 1;

    if (!condition) {
      // a set time is shifted by the session's clock offset
      if (state != 0) {
        ticket.time += getSession().clockOffset;
      }
      state = kind;
    }

    relay: {
      response: {
        if (!condition) {
          switch (state) {
          case 1:
            // Kind 1 needs Reply field 2; state drops to 0 when it is absent so the check below
            // throws errorMessages[1].
            state = reply.contains(2) ? 1 : 0;
            break;
          case 2:
            break response;
          case 4:
            break relay;
          default:
            return;
          }
        }

        if (state == 0) {
          throw new IOException(errorMessages[1]);
        }

        EntryList list = new EntryList(reply.getField(2).getInput());

        this.handler.onEntryList(info, list, ticket);
        if (!condition) {
          return;
        }
      }

      // Kinds 2 and 4 both require field 5 and throw errorMessages[0] without it.
      if (!reply.contains(5)) {
        throw new IOException(errorMessages[0]);
      }
      ResponseData response = new ResponseData(reply.getField(5).getInput());

      this.handler.onResponse(info, response, ticket);
      if (!condition) {
        return;
      }
    }

    if ((!condition) && (!reply.contains(5))) {
      throw new IOException(errorMessages[0]);
    }

    ArchiveInput input = reply.getField(5).getInput();
    EntryHeader header = new EntryHeader(input);
    Content content = header.getContent();

    this.handler.onContent(info, content, ticket);
  }

  static
  {
    // the error texts are stored masked and unmasked on class load
    String[] strings = new String[2];

    char[] chars = "".toCharArray();
    int i = 0;
    // The same five-key XOR cycle is applied to each string by index modulo 5.
    while (i < chars.length) {
      int key;
      switch (i % 5) {
      case 0:
        key = 113;
        break;
      case 1:
        key = 86;
        break;
      case 2:
        key = 10;
        break;
      case 3:
        key = 83;
        break;
      default:
        key = 16;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    }
    strings[0] = new String(chars).intern();

    chars = "".toCharArray();
    i = 0;
    while (i < chars.length) {
      int key;
      switch (i % 5) {
      case 0:
        key = 113;
        break;
      case 1:
        key = 86;
        break;
      case 2:
        key = 10;
        break;
      case 3:
        key = 83;
        break;
      default:
        key = 16;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    }
    strings[1] = new String(chars).intern();

    errorMessages = strings;
  }
}
