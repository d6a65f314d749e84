/*
 * Wraps a Smack MultiUserChat as a conference buddy that creates or joins a group-chat room, turns
 * its incoming messages and presences into chat messages and buddy-list changes, and reads or
 * writes room settings through configuration data forms. The chat field is null until create, join
 * or the wrapping constructor supplies one, and leaveRoom resets it. joinRoom registers three
 * listeners that call back into handleMessage, handlePresence and sendSystemMessage, and leaveRoom
 * removes them. Settings changed before a chat exists are kept in local fields and applied by
 * configure when a room is created. nickMap links occupant addresses to real JIDs learned from
 * presence.
 */
package com.bravirel.jbuddy.muc;

import com.bravirel.jbuddy.ChatMessage;
import com.bravirel.jbuddy.ChatRoomMessage;
import com.bravirel.jbuddy.IBuddy;
import com.bravirel.jbuddy.IMessage;
import com.bravirel.jbuddy.conference.ConferenceBuddy;
import com.bravirel.jbuddy.data.GroupChatService;
import com.bravirel.jbuddy.data.ProxyManager;
import com.bravirel.jbuddy.richcontent.RichContent;
import com.bravirel.jbuddy.richcontent.RichContentFactory;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.FormField;
import org.jivesoftware.smackx.XHTMLManager;
import org.jivesoftware.smackx.muc.InvitationRejectionListener;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.Occupant;
import org.jivesoftware.smackx.packet.MUCUser;

public class RoomConversation extends ConferenceBuddy {
 /**
  * Supplies room name prefixes, generated room names and the service name used to complete room
  * addresses.
  */
 protected GroupChatService account;
 /**
  * Address of whoever sent a pending invitation; an empty value means decline has nothing to do.
  */
 public String inviter = "";
 protected boolean published;
 /**
  * Sent when joining a room and written into the configuration of a newly created room.
  */
 public String password = "";
 /**
  * Held locally only until a chat exists; create pushes it to the server as the room subject.
  */
 protected String subject = "";
 /**
  * Set only by the constructor that wraps an existing chat; create and join refuse to run while it
  * is set, and reconnect requires it.
  */
 private boolean created = false;
 /**
  * Maps an occupant's in-room address to the real JID reported in its presence; a synchronized
  * wrapper because packet listener callbacks and leaveRoom both change it.
  */
 private Map nickMap = Collections.synchronizedMap(new HashMap());
 private RejectionListener invitationListener = new RejectionListener();
 private RoomMessageListener messageListener = new RoomMessageListener();
 private ParticipantStatusListener participantListener = new ParticipantStatusListener();
 private ProxyManager connection;
 private MultiUserChat chat;
 private static final String[] nameFieldKeys = {
   decode(xorChar("")),
   decode(xorChar("")),
   decode(xorChar(""))
 };

 private static final String[] subjectFieldKeys = {
   decode(xorChar("")),
   decode(xorChar(""))
 };

 private static final String[] passwordFieldKeys = {
   decode(xorChar("")),
   decode(xorChar("")),
   decode(xorChar(""))
 };

 private static final String[] publishedFieldKeys = {
   decode(xorChar("")),
   decode(xorChar(""))
 };

 private static final String[] messages = {
   decode(xorChar("")),
   decode(xorChar("")),
   decode(xorChar("")),
   decode(xorChar("")),
   decode(xorChar("")),
   decode(xorChar("")),
   decode(xorChar("")),
   decode(xorChar("")),
   decode(xorChar("")),
   decode(xorChar("")),
   decode(xorChar("")),
   decode(xorChar("")),
   decode(xorChar("")),
   decode(xorChar("")),
   decode(xorChar("")),
   decode(xorChar("")),
   decode(xorChar("")),
   decode(xorChar("")),
   decode(xorChar(""))
 };


 /**
  * Tries the keys in array order and returns the first field that exists with the requested type,
  * so earlier keys win; returns null when no key matches, including for an empty key array.
  */
 protected static FormField findField(Form form, String type, String[] keys) {
  for (int i = 0; i < keys.length; i++) {
   FormField field = form.getField(keys[i]);
   if (field != null && type.equals(field.getType())) {
    return field;
   }
  }
  return null;
 }


 protected static FormField findNameField(Form form) {
  return findField(form, messages[12], nameFieldKeys);
 }


 protected static FormField findSubjectField(Form form) {
  return findField(form, messages[12], subjectFieldKeys);
 }


 protected static FormField findPasswordField(Form form) {
  return findField(form, messages[5], passwordFieldKeys);
 }


 protected static FormField findPublishedField(Form form) {
  return findField(form, messages[6], publishedFieldKeys);
 }


 /**
  * Delegates to ChatUtil so every XMPP failure in this class is reported the same way through the
  * IOException signature.
  */
 private static void handleError(XMPPException e) throws IOException {
  ChatUtil.handleError(e);
 }


 /**
  * Defaults the subject to the account's room name prefix so a room created without setDisplayName
  * still gets one.
  */
 public RoomConversation(GroupChatService account) {
  super(account);
  this.account = account;
  this.connection = (ProxyManager) account.getClient();
  this.subject = account.roomNamePrefix();
 }


 /**
  * Marks the instance as created, so create and join throw and reconnect is allowed.
  */
 public RoomConversation(GroupChatService account, MultiUserChat chat) {
  this(account);
  this.chat = chat;
  created = true;
 }


 protected synchronized void ensureOwner() throws IOException {
  if (!isOwner())
   throw new IOException(messages[0]);
 }


 /**
  * Returns false when there is no chat or our own occupant entry is missing; otherwise compares
  * our affiliation with the owner constant.
  */
 protected synchronized boolean isOwner() {
  if (chat == null)
   return false;
  // The occupant key is built from the room address followed by our own nickname.
  Occupant occupant = chat.getOccupant(chat.getRoom() + "" + chat.getNickname());
  if (occupant == null)
   return false;
  return occupant.getAffiliation().equals(messages[18]) ? true : false;
 }


 /**
  * Called once right after a new room is created: fills an answer form and submits it. Name and
  * password values are set only when both fields exist, so a form lacking either leaves both
  * untouched.
  */
 protected synchronized void configure() throws IOException, XMPPException {
  Form form = chat.getConfigurationForm();
  if (form == null)
   throw new IOException(messages[2]);
  form = form.createAnswerForm();
  FormField namef = findNameField(form);
  FormField passwordf = findPasswordField(form);
  if (namef != null && passwordf != null) {
   namef.addValue(password.length() > 0 ? "" : "");
   passwordf.addValue(password);
  }
  namef = findSubjectField(form);
  if (namef != null)
   namef.addValue(published ? "" : "");
  // The published value defaults to true; a property value matching the constant
  // case-insensitively keeps it true, and any other value makes it false.
  boolean publishedv = true;
  // a room-specific system property takes precedence over the general one
  try
  {
   String s = System.getProperty(messages[8] + chat.getRoom());
   if (s != null)
    publishedv = s.equalsIgnoreCase(messages[9]);
   else
   {
    s = System.getProperty(messages[10]);
    if (s != null)
     publishedv = s.equalsIgnoreCase(messages[9]);
   }
  }
  catch (Exception e)
  {
  }
  passwordf = findPublishedField(form);
  // When no published field is found, a field with the key messages[7] is tried instead.
  if (passwordf == null)
  {
   namef = findField(form, messages[12], new String[] { messages[7] });
   if (namef != null)
    namef.addValue(publishedv ? "" : "");
  }
  else
  {
   passwordf.addValue(publishedv ? messages[11] : messages[13]);
  }
  chat.sendConfigurationForm(form);
 }


 /**
  * Receives message packets filtered by the chat and hands them to handleMessage.
  */
 protected class RoomMessageListener implements PacketListener {
  public void processPacket(Packet packet) {
   RoomConversation.this.handleMessage((Message) packet);
  }

  private RoomMessageListener() {
  }
 }


 /**
  * Receives participant presence packets and hands them to handlePresence.
  */
 protected class ParticipantStatusListener implements PacketListener {
  public void processPacket(Packet packet) {
   RoomConversation.this.handlePresence((Presence) packet);
  }

  private ParticipantStatusListener() {}
 }

 /**
  * Returns the real JID recorded for an occupant address, or the address itself when none was
  * recorded.
  */
 private String resolveNick(String jid) {
  String nick = (String)nickMap.get(jid);
  return nick != null ? nick : jid;
 }


 /**
  * Delivers text through receiveText as if it came from a participant called name.
  */
 private void sendSystemMessage(String name, String text) {
  receiveText(new ChatRoomMessage(client, name), text);
 }


 /**
  * Messages from the room address itself become notices. Our own echoed messages are dropped, and
  * every other message becomes a ChatMessage named after the sender's real JID when known, else
  * its full address.
  */
 private void handleMessage(Message message) {
  String from = message.getFrom();
  // messages sent by the room itself
  if (from.equals(chat.getRoom()))
  {
   receiveNotice(0, message.getBody());
   return;
  }

  Occupant occupant = chat.getOccupant(from);
  String nick;
  if (occupant == null)
  {
   nick = resolveNick(from);
  }
  else
  {
   nick = occupant.getNick();
   // ignore the echo of our own messages
   if (nick.equals(chat.getNickname()))
   {
    return;
   }
   nick = resolveNick(from);
  }


  ChatMessage chatmessage = ChatMessage.create(
    getClient(), 0, null, message.getBody());
  chatmessage.setClientName(nick);
  RichContent richcontent = ChatUtil.extractRichContent(message);
  if (richcontent != null)
   chatmessage.setRichContent(richcontent);
  receiveMessage(chatmessage);
 }


 /**
  * An available presence adds a buddy, creating it the first time. The buddy is keyed by the real
  * JID from the MUC user item when the room reveals it, else by the occupant address. Its sender
  * is the resource part, which is the in-room nickname.
  */
 private void handlePresence(Presence presence) {
  String from = presence.getFrom();
  String nick = resolveNick(from);
  if (presence.getType().equals(Presence.Type.available)) {
   // addBuddy runs for every available presence, including those from occupants already known.
   ChatRoomMessage buddy = (ChatRoomMessage)getBuddy(nick);
   if (buddy == null) {
    MUCUser.Item occupant = ((MUCUser) presence.getExtension("x", "http://jabber.org/protocol/muc#user")).getItem();
    String occupantJID = occupant.getJid();
    if (occupantJID != null) {
     nick = occupantJID;
     nickMap.put(from, occupantJID);
    }
    buddy = createBuddy(nick);
    buddy.setSender(StringUtils.parseResource(from));
   }
   addBuddy((IBuddy) buddy);
  }
  else if (presence.getType().equals(Presence.Type.unavailable)) {
   // The mapping is dropped before removeBuddy, but the nick used there was resolved earlier, so
   // the buddy added under the real JID is still removed.
   nickMap.remove(from);
   removeBuddy(nick);
   // An unavailable presence after which we are no longer joined means we left, so the
   // conversation is closed.
   if (!chat.isJoined())
    fireClosed("");
  }
 }


 public synchronized boolean isOnline() {
  if (this.chat == null)
   return false;
  return this.chat.isJoined();
 }


 public synchronized String getName() {
  if (this.chat == null)
   return null;
  return this.chat.getRoom();
 }


 /**
  * Returns our account name plus resource, except when online with no buddy by that name, in which
  * case our occupant address in the room is returned.
  */
 public synchronized String getClientName() {
  String name = this.connection.getName() + "" + this.connection.getResourceName();
  if (!isOnline())
   return name;
  if (getBuddy(name) == null)
   return this.chat.getRoom() + "" + this.chat.getNickname();
  return name;
 }


 public synchronized String getDisplayName() {
  if (this.chat != null)
   return this.chat.getSubject();
  return this.subject;
 }


 /**
  * A null or empty subject falls back to the room name prefix. With a chat the subject is changed
  * on the server only; otherwise it is kept for create.
  */
 public synchronized void setDisplayName(String subject) throws IOException {
  if (subject == null || subject.length() == 0)
   subject = this.account.roomNamePrefix();
  if (this.chat != null)
   try
   {
    this.chat.changeSubject(subject);
   }
   catch (XMPPException xmppexception)
   {
    handleError(xmppexception);
   }
  else
   this.subject = subject;
 }


 /**
  * Owners read the password from the server's current configuration form and get an empty string
  * if the form, field or value is missing or the request fails. Non-owners, including instances
  * without a chat, get the locally stored password.
  */
 public synchronized String getPassword() {
  if (isOwner()) {
   String password = "";
   try
   {
    Form form = this.chat.getConfigurationForm();
    if (form == null)
     return "";
    // cancel the configuration request, only the values are read
    this.chat.sendConfigurationForm(new Form(messages[4]));
    FormField formfield = findPasswordField(form);
    if (formfield == null)
     return "";
    Iterator iterator = formfield.getValues();
    if (!iterator.hasNext())
     return "";
    password = (String)iterator.next();
   }
   catch (XMPPException xmppexception)
   {
    return "";
   }
   return password;
  }
  return this.password;
 }


 /**
  * With a chat, this throws unless we are owner and both the name and password fields exist. The
  * local copy is updated after the server update, so a failed owner check leaves it unchanged.
  */
 public synchronized void setPassword(String password) throws IOException {
  if (password == null)
   password = "";
  if (this.chat != null) {
   ensureOwner();
   try {
    Form form = this.chat.getConfigurationForm();
    if (form == null)
     throw new IOException(messages[2]);
    form = form.createAnswerForm();
    FormField configField1 = findNameField(form);
    FormField configField2 = findPasswordField(form);
    if (configField1 == null || configField2 == null)
     throw new IOException(messages[16]);
    configField1.addValue(password.length() > 0 ? "" : "");
    configField2.addValue(password);
    this.chat.sendConfigurationForm(form);
   }
   catch (XMPPException xmppexception) {
    handleError(xmppexception);
   }
  }
  this.password = password;
 }


 /**
  * Owners get whether the first value of the field found by findSubjectField equals a fixed
  * literal, with false for any missing piece or failure. Non-owners get the local flag.
  */
 public synchronized boolean isPublished()
 {
  boolean flag = isOwner();
  if (flag) {
   try
   {
    Form form = this.chat.getConfigurationForm();
    if (form == null)
     return false;
    // cancel the configuration request, only the values are read
    this.chat.sendConfigurationForm(new Form(messages[4]));
    FormField formfield = findSubjectField(form);
    if (formfield == null)
     return false;
    Iterator iterator = formfield.getValues();

    if (!iterator.hasNext())
     return false;
    return iterator.next().equals("");
   }
   catch (XMPPException xmppexception2)
   {
    return false;
   }
  }
  return this.published;
 }


 /**
  * With a chat, only the server configuration changes and the method returns before touching the
  * local flag. Without one, the flag is stored for configure to use when the room is created.
  */
 public synchronized void setPublished(boolean published) throws IOException {
  if (this.chat != null) {
   ensureOwner();
   try {
    Form form = this.chat.getConfigurationForm();
    if (form == null)
     throw new IOException(messages[2]);
    form = form.createAnswerForm();
    FormField formfield = findSubjectField(form);
    if (formfield == null)
     throw new IOException(messages[3]);
    formfield.addValue(published ? "" : "");
    this.chat.sendConfigurationForm(form);
   }
   catch (XMPPException xmppexception)
   {
    handleError(xmppexception);
   }
   return;
  }
  this.published = published;
 }


 /**
  * Does nothing without a pending inviter; clears the inviter after declining, so a second call is
  * a no-op.
  */
 public void decline(String reason) throws IOException {
  if (inviter.length() <= 0)
   return;
  connection.ensureConnected();
  MultiUserChat.decline(connection.getConnection(), getName(), inviter, reason);
  inviter = "";
 }


 /**
  * Each JID is invited separately and failures are swallowed, so one bad address does not stop the
  * rest.
  */
 public void invite(String jids[], String reason) throws IOException {
  for (int i = 0; i < jids.length; i++)
   try
   {
    chat.invite(jids[i], reason);
   }
   catch (Exception e) { }
 }


 /**
  * Only message types 0 and 2 are sent; any other type is silently ignored.
  */
 protected void sendMessage(IMessage imessage)
   throws IOException
 {
  switch (imessage.getType())
  {
  case 0:
  case 2:
   Message message = new Message(chat.getRoom(), Message.Type.groupchat);
   message.setBody(imessage.getMessage());
   try
   {
    RichContent richcontent = imessage.getRichContent();
    // With rich content, the message's rich content is reset to the default and an XHTML body is
    // added that wraps the escaped plain text between two constants. Failures here are swallowed
    // so the plain body is still sent.
    if (richcontent != null)
    {
     ((ChatMessage) imessage).setRichContent(RichContentFactory.createDefault());
     XHTMLManager.addBody(message, messages[15] + StringUtils.escapeForXML(imessage.getMessage()) + messages[14]);
    }
   }
   catch (Exception exception)
   {
   }
   try
   {
    chat.sendMessage(message);
   }
   catch (XMPPException xmppexception)
   {
    handleError(xmppexception);
   }
   break;
  }
 }


 /**
  * Works only on an instance built around an existing chat, and clears the flag, so a second call
  * throws.
  */
 protected void reconnect() throws IOException
 {
  if (!created)
   throw new IOException(messages[1]);
  created = false;
  try
  {
   joinRoom(false);
   fireOpened();
  }
  catch (XMPPException xmppexception)
  {
   handleError(xmppexception);
  }
 }


 /**
  * An empty or null name is replaced by a generated room name. A name without '@' gets the service
  * name appended. Configuration is submitted right after creating the room and before the subject
  * is set.
  */
 protected void create(String nick) throws IOException
 {
  if (created)
   throw new IOException(messages[17]);
  if (nick == null || nick.length() == 0)
  {
   nick = account.createRoomName();
  }
  if (nick.indexOf('@') < 0)
  {
   nick = nick + "" + account.findServiceName();
  }
  try
  {
   chat = new MultiUserChat(connection.getConnection(), nick);
   joinRoom(true);
   configure();
   chat.changeSubject(subject);
   fireOpened();
  }
  catch (XMPPException xmppexception)
  {
   handleError(xmppexception);
  }
 }


 /**
  * Like create but joins an existing room, sending the stored password; a name without '@' gets
  * the service name appended.
  */
 protected void join(String nick) throws IOException
 {
  if (created)
   throw new IOException(messages[17]);
  if (nick.indexOf('@') < 0)
  {
   nick = nick + "" + account.findServiceName();
  }
  try
  {
   chat = new MultiUserChat(connection.getConnection(), nick);
   joinRoom(false);
   fireOpened();
  }
  catch (XMPPException xmppexception)
  {
   handleError(xmppexception);
  }
 }


 /**
  * Listeners are attached before joining so the presences and messages sent during the join are
  * handled.
  */
 protected void joinRoom(boolean isnew)
   throws XMPPException
 {
  chat.addInvitationRejectionListener(invitationListener);
  chat.addMessageListener(messageListener);
  chat.addParticipantListener(participantListener);
  String nick = connection.getNick();
  // Each 409 conflict retries with a counter appended: "alice" taken becomes "alice1", then
  // "alice2". An exception without an XMPP error, or with any other code, is rethrown, and retries
  // continue as long as conflicts do.
  for (int i = 0; ; i++)
  {
   try
   {
    String s = i == 0 ? nick : nick + i;
    if (isnew)
     chat.create(s);
    else
     chat.join(s, password);
    return;
   }
   catch (XMPPException xmppexception)
   {
    XMPPError xmpperror = xmppexception.getXMPPError();
    if (xmpperror == null) {
     throw xmppexception;
    }
    // nickname conflict: retry with a numbered nickname
    if (xmpperror.getCode() == 409) {
     continue;
    }
    throw xmppexception;
   }
  }
 }


 /**
  * Each removal and the leave run in their own try so one failure does not skip the rest. The
  * joined state is read before leaving so fireClosed fires only if we were in the room.
  */
 protected void leaveRoom() {
  if (chat == null) return;
  try { chat.removeInvitationRejectionListener(invitationListener); } catch (Exception e) {}
  try { chat.removeMessageListener(messageListener); } catch (Exception e) {}
  try { chat.removeParticipantListener(participantListener); } catch (Exception e) {}
  boolean wason = chat.isJoined();
  try { chat.leave(); } catch (Exception e) {}
  chat = null;
  nickMap.clear();
  if (wason) fireClosed("");
 }

 // first stage of the string constant decoding
 private static char[] xorChar(String s) {
  // Only a one-character string has its character XORed with 8; strings of any other length,
  // including empty ones, are returned unchanged.
  char[] source = s.toCharArray();
  int length;
  do {
   length = source.length;
   if (length != 1)
    return source;
  } while (length == 0);
  source[0] = (char)(source[0] ^ 8);
  return source;
 }

 // second stage of the string constant decoding: XOR with a repeating five-value key
 private static String decode(char[] source)
 {
  // XORs each character with a key picked by its index modulo 5; index 7, for example, gives 7 % 5
  // = 2 and key 85. The result is interned.
  int i = 0;
  while (i < source.length) {
   int key;
   switch (i % 5) {
   case 0:
    key = 111;
    break;
   case 1:
    key = 13;
    break;
   case 2:
    key = 85;
    break;
   case 3:
    key = 113;
    break;
   default:
    key = 8;
    break;
   }
   source[i] = (char)(source[i] ^ key);
   i++;
  }
  return new String(source).intern();
 }


 /**
  * Turns a declined invitation into a system message from the invitee carrying the given reason.
  */
 private class RejectionListener
   implements InvitationRejectionListener
 {
  public void invitationDeclined(String invitee, String reason)
  {
   RoomConversation.this.sendSystemMessage(invitee, reason);
  }


  private RejectionListener()
  {
  }
 }
}
