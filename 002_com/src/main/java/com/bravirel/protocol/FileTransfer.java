/*
 * Represents one outgoing file offer: it is built for an existing file, offered to a peer once
 * with send(), and can then be suspended. The constructor checks the file, wires a TransferFile to
 * the manager's connection and this id, and starts a heartbeat on the manager's scheduler. send()
 * calls activate(), which registers listeners and a TransferMark whose timestamp is recorded, then
 * sends a new or a legacy offer depending on the peer's protocol version. suspend() goes through
 * sendStatus() and pause(); deactivate() undoes what activate() registered, using that same id and
 * timestamp.
 */
package com.bravirel.protocol;

import com.bravirel.jbuddy.config.Settings;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileTransfer extends BaseTransfer
{
  /**
   * Delay before the TimeoutTask that activate() schedules runs: 120000 ms is two minutes.
   */
  private static final long TIMEOUT_MS = 120000L;
  private TransferListener listener = new TransferListener(this);
  private Heartbeat heartbeat = new Heartbeat(this);
  private TransferFile accessFile;
  private int id;
  private ProgressHandler progressListener = new ProgressHandler(this);
  private File file;
  private long timestamp;
  private String description = "";
  /**
   * Set only by pause(); send() and sendStatus() throw while it is true, so a paused transfer
   * cannot be offered or suspended again.
   */
  private boolean closing;
  /**
   * Set by send() before activate(), so a second send() throws errorMessages[1] instead of
   * registering the listeners and the mark twice.
   */
  private boolean sent;
  private final FileTransfer self = this;
  private static final String[] errorMessages;

  protected FileTransfer(TransferManager manager, int fileId, File filePath)
    throws IOException {
    super(manager);

    boolean condition = Settings.alternateFlow;

    // the size is sent as an int, so longer files are refused
    int check = filePath.exists() ? 1 : 0;

    if (!condition) {
      if (check == 0) {
        throw new FileNotFoundException(filePath.getName());
      }

      long length = filePath.length();

      // Three-way compare against Integer.MAX_VALUE: a 3,000,000,000-byte file gives 1 and is
      // refused below, while a length of exactly 2147483647 gives 0 and is still accepted.
      check = length < 2147483647L ? -1 : length == 2147483647L ? 0 : 1;
    }
    if (check > 0) {
      throw new IOException(errorMessages[2]);
    }
    this.id = fileId;
    this.file = filePath;

    // The TransferFile reads the file for this transfer; its position and completion back
    // getBytesWritten() and isFinished().
    this.accessFile = new TransferFile(filePath);

    this.accessFile.setConnection(manager.getConnection());
    this.accessFile.setFileId(fileId);
    this.accessFile.setListener(new FileProgressHandler(this));
    // The heartbeat runs from construction, before send(), and is stopped only in finalize().
    this.heartbeat.start(manager.getScheduler());
  }

  /**
   * Reports status through sendStatus(false); in the normal flow this first pauses the transfer
   * and then sends status 1.
   */
  public void suspend() throws IOException {
    sendStatus(false);
  }

  public void send() throws IOException {
    boolean condition = Settings.alternateFlow;

    if (!condition) {
      if (this.closing)
        throw new IOException(errorMessages[0]);
      if (this.sent)
        throw new IOException(errorMessages[1]);
    } else if (this.closing) {
      throw new IOException(errorMessages[1]);
    }
    this.sent = true;
    activate();

    // A null entry means the peer is unknown, and the default protocol 10 is kept.
    PeerInfo entry = this.peers.getPeer(this.id);
    int protocol = 10;
    if ((condition) || 
      (entry != null))
    {
      protocol = entry.getProtocolVersion();
    }

    // Versions above 8, including the default 10, get a FileOffer; 8 or below get a
    // LegacyFileOffer with the same description, name and size.
    if (protocol > 8) {
      FileOffer descriptor = new FileOffer();

      descriptor.setDescription(this.description);
      descriptor.setName(this.file.getName());
      // The int cast holds for any length the constructor accepted.
      descriptor.setSize((int)this.file.length());

      // The timestamp is the one activate() read from the registered mark, so the peer sees the
      // same value that deactivate() later unregisters.
      this.channel.sendOffer(this.id, new ItemRecord(descriptor), this.timestamp);
      if (!condition) {
        return;
      }
    }

    LegacyFileOffer descriptor = new LegacyFileOffer();

    descriptor.setDescription(this.description);
    descriptor.setName(this.file.getName());
    descriptor.setSize((int)this.file.length());

    this.channel.sendOffer(this.id, new ItemRecord(descriptor), this.timestamp);
  }

  /**
   * Releases only the TransferFile; listeners, the mark and the heartbeat stay as they are.
   */
  public void close() {
    this.accessFile.close();
  }

  public String getDescription() {
    return this.description;
  }

  public File getFile() {
    return this.file;
  }

  public int getBytesWritten() {
    return this.accessFile.getPosition();
  }

  public int getId() {
    return this.id;
  }

  public boolean isFinished() {
    return this.accessFile.isComplete();
  }

  public void setDescription(String description) {
    this.description = description;
  }

  protected void finalize()
    throws Throwable
  {
    super.finalize();

    this.heartbeat.stop();
    this.accessFile.close();
  }

  private void sendStatus(boolean start) throws IOException {
    boolean condition = Settings.alternateFlow;

    if (!condition) {
      if (this.closing) {
        throw new IOException(errorMessages[0]);
      }
      pause();
    }

    // Normal-flow mapping: start=true becomes 1 and then 2, start=false becomes 0 and then 1.
    int status = start ? 1 : 0;

    if (!condition) {
      status = status != 0 ? 2 : 1;
    }

    this.channel.reportStatus(this.id, this.timestamp, status);
  }

  private void pause()
  {
    this.closing = true;

    deactivate();
  }

  private void activate()
  {
    this.peers.addListener(this.listener);
    this.channel.addProgressHandler(this.progressListener);

    // The mark is registered on the channel, and its timestamp is kept because deactivate() and
    // reportStatus() must quote the same value.
    TransferMark mark = this.channel.createMark(this.id);
    this.channel.register(mark);
    this.timestamp = mark.getTimestamp();

    this.timer.schedule(new TimeoutTask(this), TIMEOUT_MS);
  }

  private void deactivate()
  {
    // A fresh TransferMark is built from id and timestamp to stand for the one registered in
    // activate(), so timestamp must not change between the two calls.
    this.channel.unregister(new TransferMark(this.id, this.timestamp));
    this.peers.removeListener(this.listener);
    this.channel.removeProgressHandler(this.progressListener);

    this.timer.cancel();
  }

  static
  {
    // the error texts are stored masked and unmasked on class load
    String[] strings = new String[3];

    char[] chars = "".toCharArray();
    int i = 0;
    // Each char is XORed with a key picked by index modulo 5; index 7, for example, uses key 96.
    while (i < chars.length) {
      int key;
      switch (i % 5) {
      case 0:
        key = 104;
        break;
      case 1:
        key = 116;
        break;
      case 2:
        key = 96;
        break;
      case 3:
        key = 105;
        break;
      default:
        key = 84;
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
        key = 104;
        break;
      case 1:
        key = 116;
        break;
      case 2:
        key = 96;
        break;
      case 3:
        key = 105;
        break;
      default:
        key = 84;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    }
    strings[1] = new String(chars).intern();

    chars = "".toCharArray();
    i = 0;
    while (i < chars.length) {
      int key;
      switch (i % 5) {
      case 0:
        key = 104;
        break;
      case 1:
        key = 116;
        break;
      case 2:
        key = 96;
        break;
      case 3:
        key = 105;
        break;
      default:
        key = 84;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    }
    strings[2] = new String(chars).intern();

    errorMessages = strings;
  }
}
