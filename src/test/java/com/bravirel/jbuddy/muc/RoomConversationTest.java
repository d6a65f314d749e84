/*
 * Runs the group chat service against a small XMPP server on a loopback socket. A thread in
 * serve() reads what the Smack connection writes: it answers the stream header, the jabber:iq:auth
 * exchange and room joins itself, and queues every other stanza in stanzas. The test pushes room
 * traffic with send() and waits on events, where a dynamic proxy records each ChatRoomListener
 * call. The server socket must exist before the connection is configured with its port, and the
 * listener must be registered before the invitation is sent, or the invited event is never
 * recorded.
 */
package com.bravirel.jbuddy.muc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bravirel.jbuddy.ChatMessage;
import com.bravirel.jbuddy.IBuddy;
import com.bravirel.jbuddy.IBuddyList;
import com.bravirel.jbuddy.IMessage;
import com.bravirel.jbuddy.IMessageFactory;
import com.bravirel.jbuddy.chat.ChatRoomListener;
import com.bravirel.jbuddy.conference.ConferenceBuddy;
import com.bravirel.jbuddy.data.GroupChatService;
import com.bravirel.jbuddy.data.ProxyManager;
import com.bravirel.jbuddy.data.Transfer;
import com.bravirel.jbuddy.filetransfer.FileSessionAdapter;
import com.bravirel.jbuddy.richcontent.RichContent;

import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.packet.DiscoverInfo;
import org.junit.After;
import org.junit.Test;

/**
 * XMPP group chat on Smack. The Jabber client is one of the clients behind
 * the licence check, so the test hands the group chat service a client of
 * its own, whose Smack connection signs on to a small XMPP server in the
 * test: the server invites the user into a room, answers the join, and
 * passes on who comes and goes and what the room and the user say.
 */
public class RoomConversationTest {
    /**
     * Incoming room traffic uses ROOM/nick as its sender; the user's own leave goes to ROOM/ plus
     * the nick that Jabber.getNick supplies, which is "me".
     */
    static final String ROOM = "talk@conference.localhost";
    /**
     * Matches one whole iq, presence or message, either self-closed ("<presence .../>") or running
     * lazily to the first closing tag of the same name ("<message ...><body>hi</body></message>");
     * DOTALL lets a stanza span lines, and a stanza whose closing tag has not arrived yet stays
     * unmatched in the buffer.
     */
    static final Pattern STANZA = Pattern.compile("<(iq|presence|message)\\b[^>]*?(/>|>.*?</\\1>)", Pattern.DOTALL);

    /**
     * Raw stanzas that serve() did not answer itself, in arrival order; filled by the server
     * thread and drained by nextStanza.
     */
    final BlockingQueue stanzas = new LinkedBlockingQueue();
    /**
     * One Object[] { method name, argument array } per listener call, filled by the proxy on
     * whichever thread the service calls it from.
     */
    final BlockingQueue events = new LinkedBlockingQueue();
    ServerSocket server;
    /**
     * Assigned by the server thread once it accepts; send() uses it, so nothing may be sent before
     * the client has connected, which login guarantees.
     */
    Writer out;
    XMPPConnection connection;

    @After
    public void tearDown() throws Exception {
        // Disconnecting closes the client end, which makes the server thread's read return end of
        // stream; the null check covers a test that failed before connecting.
        if (connection != null)
            connection.disconnect();
        server.close();
    }

    /** Reads what the client sends; signs it on and answers its joins. */
    void serve() throws Exception {
        // Accepts exactly one client; this server serves only the test's single connection.
        Socket socket = server.accept();
        out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
        Reader in = new InputStreamReader(socket.getInputStream(), "UTF-8");
        // Holds text read but not yet consumed, because a stanza can be split across reads or
        // several can arrive in one read.
        StringBuffer buffer = new StringBuffer();
        char[] chars = new char[4096];
        for (int n; (n = in.read(chars)) > 0;) {
            buffer.append(chars, 0, n);
            // The opening stream header is never closed in the stream, so STANZA cannot match it;
            // it is found by its own text, and everything up to and including its first '>' is cut
            // off before the server's header is sent back.
            if (buffer.indexOf("<stream:stream") >= 0 && buffer.indexOf(">", buffer.indexOf("<stream:stream")) > 0) {
                buffer.delete(0, buffer.indexOf(">", buffer.indexOf("<stream:stream")) + 1);
                // The reply carries no features element; with TLS, SASL and compression switched
                // off in the test's configuration, login goes through jabber:iq:auth, which the
                // loop below answers.
                send("<?xml version='1.0'?><stream:stream xmlns='jabber:client'"
                        + " xmlns:stream='http://etherx.jabber.org/streams' id='s1' from='localhost'>");
            }
            Matcher m;
            // The matcher is rebuilt after each deletion so every match starts at the new buffer
            // start; the loop consumes all complete stanzas from this read.
            while ((m = STANZA.matcher(buffer)).find()) {
                String stanza = m.group();
                buffer.delete(0, m.end());
                // The checks below look for double-quoted attributes such as type="get", so they
                // match only stanzas written with double quotes.
                String id = attribute(stanza, "id");
                // An auth get is answered with the username, password and resource fields; the
                // client's following auth set is an iq set and gets an empty result, which
                // completes login. A presence whose text contains muc" is a room join, echoed back
                // from the joined ROOM/nick address as a participant so the join completes; a
                // presence without it, such as the leave, is queued.
                if (stanza.indexOf("jabber:iq:auth") > 0 && stanza.indexOf("type=\"get\"") > 0)
                    send("<iq type='result' id='" + id + "'><query xmlns='jabber:iq:auth'>"
                            + "<username/><password/><resource/></query></iq>");
                else if (stanza.startsWith("<iq") && stanza.indexOf("type=\"set\"") > 0)
                    send("<iq type='result' id='" + id + "'/>");
                else if (stanza.startsWith("<presence") && stanza.indexOf("muc\"") > 0)
                    send("<presence from='" + attribute(stanza, "to") + "'><x xmlns='http://jabber.org/protocol/muc#user'>"
                            + "<item affiliation='member' role='participant'/></x></presence>");
                else
                    stanzas.add(stanza);
            }
        }
    }

    static String attribute(String stanza, String name) {
        // The pattern needs a space before the name and double quotes around the value; for "<iq
        // type=\"set\" id=\"a1\">" and "id" it yields "a1", and it returns null when the attribute
        // is absent.
        Matcher m = Pattern.compile(" " + name + "=\"([^\"]*)\"").matcher(stanza);
        return m.find() ? m.group(1) : null;
    }

    /**
     * Synchronized because the test thread and the server thread both write to the same stream;
     * flushing sends each piece at once instead of leaving it buffered.
     */
    synchronized void send(String xml) throws Exception {
        out.write(xml);
        out.flush();
    }

    String nextStanza(String start) throws Exception {
        for (;;) {
            // Stanzas not starting with the prefix are dropped, so a queued presence cannot hide
            // the message being waited for; each poll waits up to 10 seconds and a timeout returns
            // null.
            String stanza = (String) stanzas.poll(10, TimeUnit.SECONDS);
            if (stanza == null || stanza.startsWith(start))
                return stanza;
        }
    }

    /** The arguments of the next event of the name. */
    Object[] next(String name) throws Exception {
        for (;;) {
            // Events with other names are discarded; if none arrives within 10 seconds the poll
            // returns null and reading event[0] throws, failing the test.
            Object[] event = (Object[]) events.poll(10, TimeUnit.SECONDS);
            if (event[0].equals(name))
                return (Object[]) event[1];
        }
    }

    /** The Jabber client: the Smack connection and the user's names. */
    class Jabber extends ProxyManager {
        /**
         * The service talks over the test's logged-in connection; ensureConnected does nothing, so
         * the service never opens a connection of its own. The user name, resource and nick match
         * the login and the to address the server writes, and the remaining members return empty
         * values or do nothing.
         */
        public XMPPConnection getConnection() { return connection; }
        public void ensureConnected() { }
        public String getUserName() { return "me"; }
        public String getName() { return "me@localhost"; }
        public String getResourceName() { return "desk"; }
        public String getNick() { return "me"; }
        public Transfer findTransfer(String id) { return null; }
        public Transfer removeTransfer(String id) { return null; }
        protected void discoverInfoReceived(DiscoverInfo info) { }
        protected void socketAccepted(Socket socket) { }
        public int getProtocol() { return 50; }
        public IBuddyList getBuddyList() { return null; }
        public IBuddyList getPermitList() { return null; }
        public Object getConferenceService() { return null; }
        public void sendConfigToServer() { }
        public boolean addBuddy(String buddy, String group) { return false; }
        public boolean addDeny(String denied, String group) { return false; }
        public boolean addPermit(String permitted, String group) { return false; }
        public boolean removeBuddy(String buddy) { return false; }
        public boolean removeDeny(String denied) { return false; }
        public boolean removePermit(String permitted) { return false; }
        public void sendMessage(IMessage message) { }
        public void setPermitMode(int mode) { }
        public void sendFile(String buddy, File file, FileSessionAdapter listener) { }
    }

    @Test
    public void invitationAcceptedThenPeopleAndMessagesBothWays() throws Exception {
        // Port 0 lets the system pick a free port, read back when configuring the connection.
        server = new ServerSocket(0);
        // The server runs on its own thread because connect and login block until it answers.
        new Thread() {
            public void run() {
                try {
                    serve();
                } catch (Exception e) {
                    // the test closes the server
                }
            }
        }.start();
        ConnectionConfiguration config = new ConnectionConfiguration("localhost", server.getLocalPort());
        // TLS, SASL, compression, reconnection, roster loading and initial presence are all off,
        // so logging in needs only the stream header and the two auth iqs that serve() answers.
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        config.setSASLAuthenticationEnabled(false);
        config.setCompressionEnabled(false);
        config.setReconnectionAllowed(false);
        config.setRosterLoadedAtLogin(false);
        config.setSendPresence(false);
        connection = new XMPPConnection(config);
        connection.connect();
        // Logs in as me@localhost with resource desk, the full address the server uses as to in
        // every stanza below.
        connection.login("me", "secret", "desk");

        GroupChatService service = new GroupChatService(new Jabber());
        // Recording calls through a proxy means the test waits on listener calls by method name
        // without implementing every method of the interface.
        service.addChatRoomListener((ChatRoomListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { ChatRoomListener.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        events.add(new Object[] { method.getName(), args });
                        return null;
                    }
                }));
        // An invitation from the room on behalf of alice, with a reason and a password; the
        // service is expected to report it as invited with the room, the inviter and the reason.
        send("<message from='" + ROOM + "' to='me@localhost/desk'><x xmlns='http://jabber.org/protocol/muc#user'>"
                + "<invite from='alice@localhost/home'><reason>Our plans</reason></invite><password>pw</password>"
                + "</x></message>");
        Object[] invitation = next("invited");
        ConferenceBuddy room = (ConferenceBuddy) invitation[0];
        // The inviter arrives as alice@localhost/home; the buddy's name drops the resource and its
        // alias is the part before the at sign.
        assertEquals("alice@localhost", ((IBuddy) invitation[1]).getName());
        assertEquals("alice", ((IBuddy) invitation[1]).getAlias());
        assertEquals("Our plans", invitation[2]);

        // Accepting sends the join presence, which the server echoes, so the room is online
        // afterwards under its bare address.
        room.accept();
        assertTrue(room.isOnline());
        assertEquals(ROOM, room.getName());

        // Bob's nick presence carries his real address, bob@localhost/work, which the room should
        // use for his buddy from then on.
        send("<presence from='" + ROOM + "/bob' to='me@localhost/desk'><x xmlns='http://jabber.org/protocol/muc#user'>"
                + "<item affiliation='member' role='participant' jid='bob@localhost/work'/></x></presence>");
        IBuddy bob;
        // buddyJoined events for any other occupant are skipped until the one for bob's real
        // address arrives.
        do
            bob = (IBuddy) next("buddyJoined")[1];
        while (!bob.getName().equals("bob@localhost/work"));
        assertEquals("bob", bob.getAlias());
        // The room finds bob by his real address, not by his nick.
        assertEquals(bob, room.getBuddy("bob@localhost/work"));

        // A groupchat message from the nick ROOM/bob must come out with bob's real address as its
        // client name, using the nick-to-address mapping from his join.
        send("<message from='" + ROOM + "/bob' to='me@localhost/desk' type='groupchat'><body>Hello all</body></message>");
        ChatMessage message = (ChatMessage) next("received")[1];
        assertEquals("Hello all", message.getMessage());
        assertEquals("bob@localhost/work", message.getClientName());
        // An unavailable presence from the same nick must report the same buddy as having left.
        send("<presence from='" + ROOM + "/bob' to='me@localhost/desk' type='unavailable'/>");
        assertEquals(bob, next("buddyLeft")[1]);

        // Bold text with an ampersand checks that the outgoing message escapes it both in the
        // plain body and in the XHTML-IM part.
        RichContent text = new RichContent();
        text.setBold(true);
        text.append("Hi Bob & co");
        room.send(IMessageFactory.factory(0, room, text));
        // Goes by the first queued message, after skipping any stanza that is not a message.
        String sent = nextStanza("<message");
        assertEquals(ROOM, attribute(sent, "to"));
        assertEquals("groupchat", attribute(sent, "type"));
        assertTrue(sent, sent.indexOf("<body>Hi Bob &amp; co</body>") > 0);
        assertTrue(sent, sent.matches("(?s).*xhtml-im.*Hi Bob &amp; co.*"));

        // Closing the room sends an unavailable presence to ROOM/me; it has no muc namespace, so
        // the server queues it instead of answering.
        room.close();
        String left = nextStanza("<presence");
        assertEquals(ROOM + "/me", attribute(left, "to"));
        assertEquals("unavailable", attribute(left, "type"));
    }
}
