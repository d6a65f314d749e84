/*
 * Finds a multi-user chat service through XMPP service discovery, caches its address, and builds
 * room names and room handlers on top of the inherited chat service. findServiceName is the shared
 * source of the service address: createRoomName calls it on every attempt. Invitation listeners
 * are added and removed through MultiUserChat's static methods, using the connection from the
 * proxy manager. openChat wraps a new MultiUserChat in a RoomConversation, pairs it with a
 * ChatRoomMessage and hands both to receiveInvitation. A static initializer fills the string table
 * used for the feature check, the discovery error message and the room prefix suffix.
 */
package com.bravirel.jbuddy.data;

import java.io.IOException;
import java.util.Iterator;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.ServiceDiscoveryManager;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.packet.DiscoverInfo;
import org.jivesoftware.smackx.packet.DiscoverItems;

import com.bravirel.jbuddy.ChatRoomMessage;
import com.bravirel.jbuddy.chat.AbstractChatService;
import com.bravirel.jbuddy.chat.ChatHandler;
import com.bravirel.jbuddy.config.Settings;
import com.bravirel.jbuddy.muc.RoomConversation;
import com.bravirel.utils.NumberSpeller;

public class GroupChatService extends AbstractChatService {
    /**
     * Cached service address; it stays null until discovery finds a matching entity, and once set
     * it is never cleared here.
     */
    protected String serviceName;
    protected final ProxyManager client;

    private InvitationAdapter invitationListener = new InvitationAdapter(this, null);

    private static final String[] stringTable;

    public GroupChatService(ProxyManager m) {
        super(m);

        this.client = m;
    }

    /**
     * Synchronized so concurrent callers cannot run discovery at the same time or race on the
     * cached name.
     */
    public synchronized String findServiceName()
            throws IOException
      {
        final boolean flowFlag = Settings.flowFlag;

        // With the flag set, the cached value is returned as it stands, even null, with no
        // discovery and no exception.
        if (flowFlag)
            return this.serviceName;

        if (this.serviceName == null) {
            try {
                XMPPConnection conn = this.client.getConnection();
                ServiceDiscoveryManager manager = ServiceDiscoveryManager.getInstanceFor(conn);
                Iterator iterator = manager.discoverItems(conn.getServiceName()).getItems();

                while (iterator.hasNext()) {
                    DiscoverItems.Item item = (DiscoverItems.Item)iterator.next();
                    DiscoverInfo info = manager.discoverInfo(item.getEntityID());
                    // Every item is checked, and each match overwrites the name, so the last
                    // matching item wins rather than the first.
                    if (info.containsFeature(stringTable[2]))
                        this.serviceName = item.getEntityID();
                }
            } catch (Exception e) {
                // discovery failures leave the name unset and are reported below
            }
        }
        // Reached after a swallowed discovery exception as well as when no item matched; both
        // cases surface as the same IOException.
        if (this.serviceName == null)
            throw new IOException(stringTable[1]);
        return this.serviceName;
      }

    public String roomNamePrefix() {
           return this.client.getUserName() + stringTable[0];
      }

    /**
     * Retries until isRoomNameInUse rejects the candidate; an IOException from findServiceName
     * ends the loop.
     */
    public synchronized String createRoomName() throws IOException {
        while(true) {
            // The user name, the current milliseconds and the service address are joined directly,
            // e.g. "ann", 1000 and "conf.host" give "ann1000conf.host".
            String newName = this.client.getUserName() + System.currentTimeMillis() + "" + findServiceName();
            if (!isRoomNameInUse(newName)) {
                return newName;
            }
            // the name is taken; build another one with a newer timestamp
        }
    }

    protected void registerInvitationListener() {
        MultiUserChat.addInvitationListener(this.client.getConnection(), this.invitationListener);
    }

    protected void unregisterInvitationListener() {
        MultiUserChat.removeInvitationListener(this.client.getConnection(), this.invitationListener);
    }

    private void openChat(XMPPConnection conn, final String username, String room, String subject, final String nickname)
    {
        final boolean flowFlag = Settings.flowFlag;

        MultiUserChat multiUserChat = new MultiUserChat(this.client.getConnection(), username);
        RoomConversation roomHandler = new RoomConversation(this, multiUserChat);
        roomHandler.inviter = room;
        roomHandler.password = nickname;
        String displayedUsername;
        String displayedRoom;
        // A room value containing '@' (code 64) is split into a bare address for the user and a
        // name part for the room; without '@' both values are shown unchanged.
        if (!flowFlag) {
            if (room.indexOf(64) < 0) {
                displayedUsername = username;
                displayedRoom = room;
                if (flowFlag) {
                    displayedUsername = NumberSpeller.parseBareAddress(room);
                    displayedRoom = NumberSpeller.parseName(room);
                }
            } else {
                displayedUsername = NumberSpeller.parseBareAddress(room);
                displayedRoom = NumberSpeller.parseName(room);
            }
        } else {
            displayedUsername = room;
            displayedRoom = NumberSpeller.parseName(room);
        }
        ChatRoomMessage cRMessage = new ChatRoomMessage(this.client, displayedUsername);
        cRMessage.setSender(displayedRoom);

        receiveInvitation(roomHandler, cRMessage, subject);
    }

    public ChatHandler createHandler() {
        return new RoomConversation(this);
    }

    /**
     * Static, package-level entry point that lets other code in this package reach the private
     * openChat.
     */
    static void openChatFor(GroupChatService gcs, XMPPConnection conn, String username, String room, String subject, String nickname)
    {
        gcs.openChat(conn, username, room, subject, nickname);
    }

    static
    {
        final String[] encoded = { "", "", "" };
        final char[] mask = { 0x30, 0x7a, 88, 0x60, 39 };
        final String[] decoded = new String[3];

        for (int n = 0; n < encoded.length; ++n) {
            char[] lookupChars = encoded[n].toCharArray();
            for (int c = 0; c < lookupChars.length; ++c) {
                // Each character is XORed with the five-entry mask, which repeats every five
                // characters through c % 5.
                lookupChars[c] = (char) ( lookupChars[c] ^ mask[c % 5] );
            }
            // Interned so the decoded strings are shared with equal string constants.
            decoded[n] = (new String(lookupChars)).intern();
        }

        stringTable = decoded;
    }

}
