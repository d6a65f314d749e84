/*
 * Wraps a Smack MultiUserChat as a group chat: it joins or creates a room, feeds the room's
 * messages and presence into the AbstractChat buddy and message model, and reads and writes room
 * settings through the room configuration form. joinRoom and createRoom build the MultiUserChat,
 * then enterRoom registers the three inner listeners and enters the room, retrying with numbered
 * nicknames on conflict. The listeners forward packets to onMessage and onPresence, and leaveRoom
 * removes them again. Shared state is the chat field, which is null outside a room, and the
 * occupantNicks map. Many branches test Settings.flag, and the comments below describe the path
 * taken when it is false.
 */
package com.bravirel.jbuddy.muc;

import com.bravirel.jbuddy.ChatMessage;
import com.bravirel.jbuddy.IBuddy;
import com.bravirel.jbuddy.IMessage;
import com.bravirel.jbuddy.Invitation;
import com.bravirel.jbuddy.chat.AbstractChat;
import com.bravirel.jbuddy.html.MessageFactory;
import com.bravirel.jbuddy.html.RichText;
import com.bravirel.jbuddy.util.Settings;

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

/**
 * Local password, subject and logging values stand in for the room's settings when no room is
 * attached or the user is not its owner.
 */
public class GroupChat extends AbstractChat {
	protected ChatSession session;
	/**
	 * An empty value means there is no invitation to decline; declineInvite checks its length and
	 * clears it.
	 */
	protected String pendingInvite = "";
	protected boolean logging;
	protected String password = "";
	protected String subject = "";

	/**
	 * True only when built around an existing MultiUserChat; joinRoom and createRoom refuse to run
	 * while it is set, and reconnect clears it.
	 */
	private boolean attached = false;
	/**
	 * Maps an occupant's room address to their real JID once presence reveals it; it is
	 * synchronized because listener callbacks and other methods both use it.
	 */
	private Map occupantNicks = Collections.synchronizedMap(new HashMap());
	private InvitationListener invitationListener = new InvitationListener();
	private MessageListener messageListener = new MessageListener();
	private ParticipantListener participantListener = new ParticipantListener();
	private MessageUtil info;
	private MultiUserChat chat;


	private static final String strings[] = {
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars(""))
		};


	/**
	 * Tries the candidate names in order and returns the first field that exists in the form with
	 * the requested type, or null when none matches or the name list is empty.
	 */
	protected static FormField findField(Form form, String type, String names[]) {
		int i = 0;
		boolean flag = Settings.flag;
		while (i < names.length) {
			FormField f = form.getField(names[i]);
			if (!flag) {
				if (f != null && type.equals(f.getType()))
					return f;
				i++;
			}
			if (flag)
				break;
		}
		return null;
	}


	protected static FormField findNameField(Form form) {
		return findField(form, strings[8], nameFieldNames);
	}

	protected static FormField findSubjectField(Form form) {
		return findField(form, strings[8], subjectFieldNames);
	}

	protected static FormField findDescriptionField(Form form) {
		return findField(form, strings[18], descriptionFieldNames);
	}

	protected static FormField findPersistentField(Form form) {
		return findField(form, strings[9], persistentFieldNames);
	}

	/**
	 * Every XMPPException in this class goes through MessageUtil.report, which may itself throw
	 * the IOException declared here.
	 */
	private static void handleError(XMPPException xe) throws IOException {
		MessageUtil.report(xe);
	}

	public GroupChat(ChatSession session) {
		super(session);

		this.session = session;
		// The subject starts as the session default, so createRoom has a value to set even if
		// setSubject is never called.
		info = session.messageUtil;
		subject = session.defaultSubject();
	}

	public GroupChat(ChatSession session, MultiUserChat chat) {
		this(session);

		this.chat = chat;
		attached = true;
	}


	/**
	 * A sender equal to the bare room address is the room itself, so its text becomes a system
	 * message rather than a buddy message.
	 */
	private void onMessage(Message msg) {
		boolean flag = Settings.flag;
		String from = msg.getFrom();
		if (!flag)
			if (from.equals(chat.getRoom())) {
				postSystemMessage(0, msg.getBody());
				return;
			}
		Occupant o = chat.getOccupant(from);

		// our own messages come back from the room: skip them
		if (o != null)
			if (!flag && o.getNick().equals(chat.getNickname()))
				return;

		// When presence has mapped this occupant to a real JID, the message is attributed to that
		// JID, so it matches the buddy created in onPresence.
		String nick = resolveNick(from);

		String body = msg.getBody();
		// Type 0 is the same type that sendMessage sends as a groupchat message.
		ChatMessage cmsg = ChatMessage.create(getId(), 0, nick, null, body);

		RichText rt = MessageUtil.extractRichText(msg);
		if (!flag)
			if (rt != null)
				cmsg.setRichText(rt);

		receive(cmsg);
	}

	/**
	 * Available presence creates or refreshes a buddy, and unavailable presence removes it; any
	 * other presence type is ignored.
	 */
	private void onPresence(Presence presence) {
		boolean flag = Settings.flag;

		String jid = presence.getFrom();
		String nick = resolveNick(jid);

		if (!flag)
		if (presence.getType().equals(Presence.Type.available)) {
			Invitation invite = (Invitation)findBuddy(nick);
			if (!flag)
			if (invite == null) {
				// The lookup key is resolveNick's result, which is still the room address at this
				// point because the mapping is only added just below.
				Occupant o = chat.getOccupant(nick);

				if (!flag) {
					String tjid = o.getJid();
					// the occupant's real JID is known: track the buddy under it
					if (tjid != null) {
						nick = tjid;
						// Recording the mapping lets later messages and the unavailable presence
						// resolve this occupant to the same buddy key.
						occupantNicks.put(jid, tjid);
					}
					invite = (Invitation)createBuddy(nick);
				}

				invite.setNick(o.getNick());
			}
			IBuddy buddy = invite;
			addBuddy(buddy);

			if (!flag)
				return;
		}

		if (!flag) {
			if (presence.getType().equals(Presence.Type.unavailable)) {
				occupantNicks.remove(jid);
				removeBuddy(nick);
			} else
				return;

			// The status is cleared only when the departure leaves this client no longer joined,
			// which covers our own exit.
			if (chat.isJoined())
				return;
		}
		setStatus("");
	}


	/**
	 * For example, after the mapping room@service/nick1 to user@host/res is recorded, messages
	 * from room@service/nick1 resolve to user@host/res; an unmapped address is returned unchanged.
	 */
	private String resolveNick(String jid) {
		String nick = (String)occupantNicks.get(jid);
		if (!Settings.flag)
			return nick != null ? nick
					  : jid;
		return nick;
	}

	private void relayInvite(String room, String reason) {
		Invitation invite = new Invitation(connection, room);
		sendInvitation(invite, reason);
	}

	/**
	 * Returns false rather than failing when no MultiUserChat exists yet.
	 */
	public synchronized boolean isJoined() {
		return Settings.flag
			?
				chat.isJoined()
			: chat != null
				?
				chat.isJoined()
			: false;
	}

	public synchronized String getRoom() {
		if (!Settings.flag)
			return chat != null
					? chat.getRoom()
							: null;
		return chat.getRoom();
	}

	/**
	 * Returns the user's own bare address when not joined; once joined, it keeps that address only
	 * if a buddy is registered under it, otherwise it uses the room occupant address built from
	 * the room and our nickname.
	 */
	public synchronized String getMyJid() {
		String jid = info.getUserName() + "" + info.getDomain();
		if (!Settings.flag)
			if (!isJoined())
				return jid;
		return findBuddy(jid) != null
				? jid
						: chat.getRoom() + "" + chat.getNickname();
	}

	public synchronized String getSubject() {
		return !Settings.flag && chat != null
				? chat.getSubject()
				: subject;
	}

	/**
	 * A null or empty subject falls back to the session default; with a room, the change goes to
	 * the server and the local field stays untouched, even when the change fails.
	 */
	public synchronized void setSubject(String s) throws IOException {
		boolean flag = Settings.flag;
		if (!flag) {
			if (s == null || s.length() == 0)
				s = session.defaultSubject();
		}
		if (!flag) {
			if (chat != null) {
				try {
					chat.changeSubject(s);
					return;
				} catch (XMPPException xe) {
					handleError(xe);

					if (!flag)
						return;
				}
			}

			subject = s;
		}
	}


	/**
	 * Only an owner can fetch the configuration form, so anyone else gets the locally stored
	 * password; a failed fetch gives an empty string.
	 */
	public synchronized String getPassword() {
		boolean flag = Settings.flag;
		if (!flag) {
			if (isOwner()) {
				try {
					Form form = chat.getConfigurationForm();
					if (!flag) {
						if (form == null)
							return "";
						chat.sendConfigurationForm(new Form(strings[4]));
					}

					FormField field = findDescriptionField(form);
					if (!flag)
						if (field == null)
							return "";
					Iterator iterator = field.getValues();
					return iterator.hasNext() ? (String)iterator.next() : "";
				} catch (XMPPException xe) {
					return "";
				}
			}
		}
		return password;
	}

	/**
	 * With a room, ensureJoined requires owner affiliation before the form is fetched; a send
	 * failure is reported, but the local password is still updated afterwards.
	 */
	public synchronized void setPassword(String password) throws IOException {
		boolean flag = Settings.flag;
		if (!flag) {
			if (password == null)
				password = "";
		}

		if (!flag) {
			if (chat != null) {
				ensureJoined();

				try {
					Form form = chat.getConfigurationForm();
					if (!flag) {
						if (form == null)
							throw new IOException(strings[6]);
					}
					// Values are filled into an answer form created from the fetched form, and the
					// answer form is what gets submitted.
					form = form.createAnswerForm();

					FormField namefield = findNameField(form);
					FormField descfield = findDescriptionField(form);

					if (!flag) {
						if (namefield == null || descfield == null)
							throw new IOException(strings[5]);
						namefield.addValue(
								password.length() > 0 ? "" : "");
						descfield.addValue(password);
					}
					chat.sendConfigurationForm(form);
				} catch (XMPPException xe) {
					handleError(xe);
				}
			}

			this.password = password;
		}
	}

	/**
	 * Owners read the value from the room configuration, while everyone else, or a failed fetch,
	 * falls back to the local flag or false.
	 */
	public synchronized boolean isPersistent() {
		boolean flag = Settings.flag;
		if (!flag) {
			if (isOwner()) {
				try {
					Form form = chat.getConfigurationForm();
					if (!flag) {
						if (form == null)
							return false;
						chat.sendConfigurationForm(new Form(strings[4]));
					}

					FormField field = findSubjectField(form);

					if (!flag)
						if (field == null)
							return false;
					Iterator iterator = field.getValues();

					return iterator.hasNext() && iterator.next().equals("");
				} catch (XMPPException xe) {
					return false;
				}
			}
		}
		return logging;
	}

	/**
	 * With a room, a successful or failed update returns before the local field changes, so the
	 * local value is only stored when no room exists.
	 */
	public synchronized void setLogging(boolean logging) throws IOException {
		boolean flag = Settings.flag;
		if (!flag) {
			if (chat != null) {
				ensureJoined();

				try {
					Form form = chat.getConfigurationForm();
					if (!flag) {
						if (form == null)
							throw new IOException(strings[6]);
					}
					form = form.createAnswerForm();

					FormField field = findSubjectField(form);

					if (!flag) {
						if (field == null)
							throw new IOException(strings[7]);
						field.addValue(
								logging ? "" : "");
					}
					chat.sendConfigurationForm(form);
					return;
				} catch (XMPPException xe) {
					handleError(xe);

					if (!flag)
						return;
				}
			}

			this.logging = logging;
		}
	}

	/**
	 * The decline needs both a live connection and a room address, so getRoom must not be null
	 * here.
	 */
	public void declineInvite(String reason) throws IOException {
		boolean flag = Settings.flag;
		if (!flag) {
			if (pendingInvite.length() <= 0)
				return;

			connection.ensureConnected();
			MultiUserChat.decline(info.getConnection(), getRoom(), pendingInvite, reason);
		}
		pendingInvite = "";
	}


	/**
	 * Each invite is tried independently; a failure, including one caused by having no room yet,
	 * is swallowed and the loop moves on.
	 */
	public void inviteAll(String jids[], String reason) throws IOException {
		int i = 0;
		boolean flag = Settings.flag;
		while (i < jids.length) {
			String jid = jids[i];
			try {
				chat.invite(jid, reason);
			} catch (Exception ex) {
				// a failed invite does not stop the remaining ones
			}
			i++;
			if (flag)
				break;
		}
	}

	/**
	 * Despite its name, this checks owner affiliation through isOwner, not membership.
	 */
	protected synchronized void ensureJoined() throws IOException {
		if (!isOwner())
			throw new IOException(strings[1]);
	}

	protected synchronized boolean isOwner() {
		boolean flag = Settings.flag;
		if (!flag) {
			if (chat == null)
				return false;
		}

		// Finds our own occupant entry by its room address plus our nickname, then compares its
		// affiliation with a fixed constant.
		Occupant o = chat.getOccupant(chat.getRoom() + "" + chat.getNickname());
		if (!flag)
			if (o == null)
				return false;
		return o.getAffiliation().equals(strings[3]);
	}

	/**
	 * Requires chat to be set; createRoom calls it right after enterRoom(true) and before changing
	 * the subject.
	 */
	protected synchronized void configureRoom() throws IOException, XMPPException {
		boolean flag = Settings.flag;
		Form form = chat.getConfigurationForm();
		if (!flag) {
			if (form == null)
				throw new IOException(strings[6]);

			form = form.createAnswerForm();
		}

		FormField namefield = findNameField(form);
		FormField descfield = findDescriptionField(form);
		if (!flag) {
			// The name and description values are set only when both fields exist, so a form
			// lacking either keeps its defaults for both.
			if (namefield != null && descfield != null) {
				namefield.addValue(password.length() > 0 ? "" : "");
				descfield.addValue(password);
			}
		}
		FormField subfield = findSubjectField(form);
		if (subfield != null)
			subfield.addValue(logging
					? ""
					: "");

		// persistence may be overridden per room, then globally, by system properties
		boolean defpers = true;
		try {
			// The per-room property key is a fixed prefix plus the room address; when that
			// property is absent, a global property is read instead, and with neither the default
			// of true stays.
			String jchatroot = strings[13] + chat.getRoom();
			String jchatpers = System.getProperty(jchatroot);

			if (!flag)
				if (jchatpers != null)
					defpers = jchatpers.equalsIgnoreCase(strings[12]);

			if (!flag)
				if (jchatpers == null) {
					jchatroot = strings[15];
					jchatpers = System.getProperty(jchatroot);
				}

			if (!flag) {
				if (jchatpers != null)
					defpers = jchatpers.equalsIgnoreCase(strings[12]);
			} else {
				defpers = jchatpers.equalsIgnoreCase(strings[12]);
			}
		} catch (Exception e) {
		}

		FormField persfield = findPersistentField(form);
		if (!flag) {
			if (persfield != null) {
				// When a persistence field exists, the form is sent here and the method returns,
				// so the idle field below is only used as a fallback.
				persfield.addValue(defpers ? strings[17] : strings[14]);

				chat.sendConfigurationForm(form);

				return;
			}
			FormField idlefield = findField(form, strings[8], new String[] { strings[16] });
			if (flag)
				return;
			if (idlefield != null)
				idlefield.addValue(defpers
						? ""
						: "");
		}

		chat.sendConfigurationForm(form);
	}


	/**
	 * Only message types 0 and 2 are sent; every other type falls through the switch and is
	 * silently dropped.
	 */
	protected void sendMessage(IMessage msg) throws IOException {
		switch (msg.getType()) {
			case 0:
			case 2:
				Message message = new Message(chat.getRoom(), Message.Type.groupchat);

				message.setBody(msg.getBody());
				try {
					RichText rt = msg.getRichText();
					if (!Settings.flag)
					if (rt != null) {
						// The message's rich text is replaced by a copy built through
						// MessageFactory; the cast assumes a ChatMessage, and any failure here,
						// including a failed cast, only skips the XHTML body.
						RichText rmrt = MessageFactory.newRichText().append(rt);


						((ChatMessage)msg).setRichText(rmrt);

						// The XHTML body wraps the XML-escaped plain body between two constant
						// strings, not the rich text itself.
						XHTMLManager.addBody(message, strings[10] +
								StringUtils.escapeForXML(msg.getBody()) +
								strings[11]);
					}
				} catch (Exception ex) {
				}

				try {
					chat.sendMessage(message);
				} catch (XMPPException xe) {
					handleError(xe);
				}

				return;
			}
		}


	/**
	 * Reconnecting is only allowed while attached; the flag is cleared first, so a second
	 * reconnect throws. If re-entry fails, the error is reported and refresh is skipped.
	 */
	protected void reconnect() throws IOException {
		boolean flag = Settings.flag;

		if (!flag)
			if (!attached)
				throw new IOException(strings[0]);

		if (!flag) {
			attached = false;

			try {
				enterRoom(false);
			} catch (XMPPException xe) {
				handleError(xe);
				return;
			}
		}

		try {
			refresh();
		} catch (XMPPException xe) {
			handleError(xe);
		}
	}


	/**
	 * A room name without '@' gets the session's service name appended; chat is assigned before
	 * entering, so it stays set even if entering fails.
	 */
	protected void joinRoom(String room) throws IOException {
		boolean flag = Settings.flag;
		if (!flag)
			if (attached)
				throw new IOException(strings[2]);

		if (!flag) {
			if (room.indexOf('@') < 0)
				room += "" + session.serviceName();
		}

		try {
			chat = new MultiUserChat(info.getConnection(), room);
			enterRoom(false);

			refresh();
		} catch (XMPPException xe) {
			handleError(xe);
		}
	}

	/**
	 * Order matters: create the room, submit its configuration, then set the subject and refresh.
	 * A null or empty name falls back to the session default before the service name is added.
	 */
	protected void createRoom(String room) throws IOException {
		boolean flag = Settings.flag;
		if (!flag)
			if (attached)
				throw new IOException(strings[2]);
		if (!flag) {
			if (room == null || room.length() == 0)
				room = session.defaultRoomName();
		}

		if (!flag)
			if (room.indexOf('@') < 0)
				room += "" + session.serviceName();

		try {
			chat = new MultiUserChat(info.getConnection(), room);
			enterRoom(true);

			configureRoom();

			chat.changeSubject(subject);

			refresh();
		} catch (XMPPException xe) {
			handleError(xe);
		}
	}

	/**
	 * Listeners are registered before entering so no packet from the room is missed. Nicknames are
	 * tried as base, then base1, base2 and so on, for example sam, then sam1 after one 409
	 * conflict; any other error, or one with no XMPPError, is rethrown.
	 */
	protected void enterRoom(boolean create) throws XMPPException {
		boolean flag = Settings.flag;
		chat.addInvitationRejectionListener(invitationListener);
		chat.addMessageListener(this.messageListener);
		chat.addParticipantListener(participantListener);

		int i = 0;
		String nick = info.getBaseNick();
		while (true) {
			try {
				// on a nickname conflict retry with a numbered nickname
				String attempt = i == 0 ? nick : nick + i;
				if (!flag) {
					if (!create) {
						chat.join(attempt, password);
						return;
					}
					chat.create(attempt);
				}
			} catch (XMPPException xe) {
				XMPPError error = xe.getXMPPError();
				if (!flag) {
					if (error == null)
						throw xe;
				}
				if (error.getCode() == 409) {
					i++;
					if (!flag)
						continue;
				}

				throw xe;
			}
			return;
		}
	}

	/**
	 * Each listener is removed in its own try so one failure does not keep the others attached.
	 * The joined state is read before leave, so the status is cleared only when we were actually
	 * in the room.
	 */
	protected void leaveRoom() {
		boolean flag = Settings.flag;
		if (!flag) {
			if (chat == null)
				return;
		}

		try {
			chat.removeInvitationRejectionListener(invitationListener);
		} catch (Exception ex) {
		}

		try {
			chat.removeMessageListener(messageListener);
		} catch (Exception ex) {
		}

		try {
			chat.removeParticipantListener(participantListener);
		} catch (Exception ex) {
		}

		boolean joined = chat.isJoined();

		try {
			chat.leave();
		} catch (Exception ex) {
		}
		// Clearing chat makes isJoined, getRoom and isOwner treat the object as not being in a
		// room.
		chat = null;

		if (!flag) {
			occupantNicks.clear();

			if (!joined)
				return;
		}
		setStatus("");
	}

	/**
	 * Flips the lowest bit of the only character of a one-character array; arrays of any other
	 * length are returned unchanged.
	 */
	private static char[] toXorChars(String s) {
		char[] xc = s.toCharArray();
		char[] cc = xc;
		int cl;
		do {
			cl = cc.length;
			if (cl != 1)
				return xc;
			cc = xc;
		} while (cl == 0);
		cc[0] ^= 1;
		return xc;
	}

	/**
	 * XORs each character in place with a key chosen by its position modulo five, then interns the
	 * result.
	 */
	private static String xorDecode(char xc[]) {
		int m = xc.length;
		int k = 0;
		char cc[] = xc;
		while (k < m) {
			int xoro;
			switch ((k % 5)) {
			case 0:
				xoro = 85;
				break;
			case 1:
				xoro = 88;
				break;
			case 2:
				xoro = 113;
				break;
			case 3:
				xoro = 111;
				break;
			default:
				xoro = 1;
				break;
			}
			cc[k] ^= xoro;
			k++;
		}
		return new String(cc).intern();
	}

	/**
	 * Forwards a declined invitation to relayInvite, which builds an Invitation on the connection
	 * and sends it with the given reason.
	 */
	private class InvitationListener implements InvitationRejectionListener {
		public void invitationDeclined(String invitee, String reason) {
			relayInvite(invitee, reason);
		}
	}

	/**
	 * Each packet from the room's message listener goes to onMessage.
	 */
	private class MessageListener implements PacketListener {
		public void processPacket(Packet packet) {
			onMessage((Message)packet);
		}
	}

	/**
	 * Each presence packet from the room goes to onPresence.
	 */
	private class ParticipantListener implements PacketListener {
		public void processPacket(Packet packet) {
			onPresence((Presence)packet);
		}
	}
	/**
	 * Candidate field names, tried in order by findField; the static block below fills them after
	 * the strings table.
	 */
	private static final String nameFieldNames[];

	private static final String subjectFieldNames[];

	private static final String descriptionFieldNames[];

	private static final String persistentFieldNames[];

	static {
		nameFieldNames = (new String[] {
			xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars(""))
		});
		subjectFieldNames = (new String[] {
			xorDecode(toXorChars("")), xorDecode(toXorChars(""))
		});
		descriptionFieldNames = (new String[] {
			xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars(""))
		});
		persistentFieldNames = (new String[] {
			xorDecode(toXorChars("")), xorDecode(toXorChars(""))
		});
	}
}
