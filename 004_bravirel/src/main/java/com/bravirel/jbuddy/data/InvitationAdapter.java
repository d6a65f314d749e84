/*
 * Passes each invitation that the connection reports to GroupChatService.openChatFor, together
 * with the owning service; the Message itself is not passed on.
 */
package com.bravirel.jbuddy.data;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.InvitationListener;

/** Hands the group chat invitations of the connection to the service. */
class InvitationAdapter implements InvitationListener {
    private final GroupChatService owner;

    /**
     * The second argument is not kept.
     */
    InvitationAdapter(GroupChatService owner, Object unused) {
        this.owner = owner;
    }

    public void invitationReceived(XMPPConnection conn, String room, String inviter, String reason,
            String password, Message message) {
        GroupChatService.openChatFor(owner, conn, room, inviter, reason, password);
    }
}
