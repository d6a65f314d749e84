/*
 * Drives FileTransfer through ACC session events played by hand, with ChatRoomSessionTest.Host
 * recording the calls the transfer makes. Recorder turns each listener callback into a string in
 * events, so a test can check which callbacks fired and in what order. One test receives a file
 * and ends in a user cancel. The other sends a file that is first rejected and then goes offline
 * with a success result.
 */
package com.bravirel.jbuddy.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aol.acc.AccFileXfer;
import com.aol.acc.AccFileXferSession;
import com.aol.acc.AccResult;
import com.aol.acc.AccSecondarySessionState;
import com.bravirel.jbuddy.chat.session.ChatRoomSessionTest;
import com.bravirel.jbuddy.filetransfer.FileSessionAdapter;
import com.bravirel.jbuddy.filetransfer.FileSessionEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * AIM file transfers through the ACC stand-in, behind the licence check: the
 * AIM client's session host is the test's own, and the test plays the ACC
 * events of the transfer as the client would.
 */
public class FileTransferTest {
    final ChatRoomSessionTest.Host host = new ChatRoomSessionTest.Host();
    final List events = new ArrayList();

    class Recorder extends FileSessionAdapter {
        public void beginTransfer(FileSessionEvent e) { events.add("begin"); }
        public void endTransfer(FileSessionEvent e) { events.add("end"); }
        public void canceled(FileSessionEvent e) { events.add("canceled"); }
        public void declined(FileSessionEvent e) { events.add("declined"); }
        /**
         * The exception message records which result code the transfer reported.
         */
        public void couldNotConnect(FileSessionEvent e) { events.add("couldNotConnect " + e.getException().getMessage()); }
        public void lostConnection(FileSessionEvent e) { events.add("lost " + e.getException().getMessage()); }
    }

    @Test
    public void receivedFilesAreSavedAndReportedUntilCanceled() throws Exception {
        // The incoming session's user "Bob Jones" becomes the local name "bobjones", as the next
        // assertion checks.
        FileTransfer transfer = new FileTransfer(host, new AccFileXferSession("Bob Jones", "photos", 300, 2));
        transfer.setListener(new Recorder());
        assertEquals("bobjones", transfer.getLocalName());
        // Starting an incoming transfer only opens the session on the host. The Online state comes
        // from the test afterwards.
        transfer.start();
        assertEquals("[open]", host.calls.toString());
        transfer.onStateChanged(AccSecondarySessionState.Online, AccResult.ACC_S_OK);
        assertTrue(transfer.isStarted());
        transfer.onTransferStart(new AccFileXfer("/tmp/a.jpg", 100, 0));
        transfer.onTransferUpdate(new AccFileXfer("/tmp/a.jpg", 100, 40));
        // The counters follow the last update, 90 of 100 bytes, and the downloaded file is the
        // path named in the events.
        transfer.onTransferUpdate(new AccFileXfer("/tmp/a.jpg", 100, 90));
        assertEquals(new File("/tmp/a.jpg"), transfer.getDownloadedFile());
        assertEquals(90, transfer.getBytesTransferred());
        assertEquals(100, transfer.getTotalBytes());
        transfer.onTransferEnd(new AccFileXfer("/tmp/a.jpg", 100, 100), AccResult.ACC_S_OK);
        // Going offline with ACC_E_USER_CANCELLED after the file ended is reported as canceled.
        transfer.onStateChanged(AccSecondarySessionState.Offline, AccResult.ACC_E_USER_CANCELLED);
        assertEquals("[begin, end, canceled]", events.toString());
    }

    @Test
    public void sentFileThatIsRejectedOrNeverConnects() throws Exception {
        File file = File.createTempFile("transfer", ".txt");
        file.deleteOnExit();
        FileTransfer transfer = new FileTransfer(host, "carol", file);
        transfer.setListener(new Recorder());
        // begin prepares the host and sends the file, which leaves one entry in
        // host.activeTransfers. A rejection removes that entry and reports declined.
        transfer.begin();
        assertEquals("[prepare, sendFile carol " + file.getName() + "]", host.calls.toString());
        assertEquals(1, host.activeTransfers.size());
        transfer.onStateChanged(AccSecondarySessionState.Offline, AccResult.ACC_E_USER_REJECTED);
        assertEquals(0, host.activeTransfers.size());

        transfer.begin();
        // Going offline with ACC_S_OK after a second begin is reported as couldNotConnect, with
        // the result name as the message.
        transfer.onStateChanged(AccSecondarySessionState.Offline, AccResult.ACC_S_OK);
        assertEquals("[declined, couldNotConnect ACC_S_OK]", events.toString());
    }
}
