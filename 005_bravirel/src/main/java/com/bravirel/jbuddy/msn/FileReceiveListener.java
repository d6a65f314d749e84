/*
 * Turns the start, end and failure callbacks of a receive transfer into FileSessionEvent calls on
 * the owning FileReceiveSession's begin, end and lost-connection listeners. Each callback builds a
 * fresh event around the owner and looks up its target listener through a static accessor at the
 * moment it fires.
 */
package com.bravirel.jbuddy.msn;

import com.bravirel.core.transfer.listener.TransferAdapter;
import com.bravirel.codec.attr.PropertyBag;
import com.bravirel.jbuddy.filetransfer.FileSessionEvent;

public class FileReceiveListener extends TransferAdapter {
    private final FileReceiveSession owner;

    protected FileReceiveListener(FileReceiveSession owner) {
        this.owner = owner;
    }
    
    public void transferStarted(PropertyBag session) {
        FileReceiveSession.getBeginListener(owner).beginTransfer(new FileSessionEvent(owner));
    }

    public void transferEnded(PropertyBag session) {
        FileReceiveSession.getEndListener(owner).endTransfer(new FileSessionEvent(owner));
    }
    
    public void transferFailed(PropertyBag session) {
        FileSessionEvent event = new FileSessionEvent(owner);
        // Whatever the bag holds under exceptionKey is cast to Exception before being attached, so
        // it must be an Exception or null.
        event.setException((Exception)session.get(exceptionKey));
        FileReceiveSession.getLostConnectionListener(owner).lostConnection(event);
    }


    /**
     * Assigned once, in the static block below, which runs during class initialization before any
     * callback can read it.
     */
    private static final String exceptionKey;
    // decodes the obfuscated property key constant
    static  {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 5) {
            case 0:
                chars[i] ^= 28;
                break;

            case 1:
                chars[i] ^= 60;
                break;

            case 2:
                chars[i] ^= 106;
                break;

            case 3:
                chars[i] ^= 91;
                break;

            default:
                chars[i] ^= 48;
                break;
            }
        }

        exceptionKey = (new String(chars)).intern();
    }
    
    
}
