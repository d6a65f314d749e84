/*
 * Converts the start, end and failure callbacks of a send transfer into FileSessionEvent calls on
 * the begin, end and lost-connection listeners that FileSendSession exposes for the owner. Each
 * callback builds a new event and fetches its listener when it fires; nothing is cached here.
 */
package com.bravirel.jbuddy.msn;

import com.bravirel.core.transfer.listener.TransferAdapter;
import com.bravirel.codec.attr.PropertyBag;
import com.bravirel.jbuddy.filetransfer.FileSessionEvent;

public class FileSendListener extends TransferAdapter {
    private final FileSendSession owner;

    protected FileSendListener(FileSendSession owner) {
        this.owner = owner;
    }
    
    public void transferStarted(PropertyBag session) {
        FileSendSession.getBeginListener(owner).beginTransfer(new FileSessionEvent(owner));
    }

    public void transferEnded(PropertyBag session) {
        FileSendSession.getEndListener(owner).endTransfer(new FileSessionEvent(owner));
    }
    
    public void transferFailed(PropertyBag session) {
        FileSessionEvent event = new FileSessionEvent(owner);
        // The value stored under exceptionKey is cast to Exception, so the transfer layer must put
        // an Exception or null there.
        event.setException((Exception)session.get(exceptionKey));
        FileSendSession.getLostConnectionListener(owner).lostConnection(event);
    }

    /**
     * Set once, during class initialization, so it already holds its value when transferFailed
     * first runs.
     */
    private static final String exceptionKey;
    
    // decodes the obfuscated property key constant
    static  {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 5) {
            case 0:
                chars[i] ^= 1;
                break;

            case 1:
                chars[i] ^= 83;
                break;

            case 2:
                chars[i] ^= 32;
                break;

            case 3:
                chars[i] ^= 106;
                break;

            default:
                chars[i] ^= 29;
                break;
            }
        }

        exceptionKey = (new String(chars)).intern();
    }
    
}
