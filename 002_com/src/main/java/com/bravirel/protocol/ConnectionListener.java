/*
 * Receives events for one Connection and forwards them to that connection's listener, each time in
 * a fresh Bundle built on the connection's context. A reply completes the connection only when its
 * id matches the current request's id. Status events are routed by which endpoint sent them, and
 * updates mark the endpoint as matched. The class reads and changes the connection through static
 * helpers on Connection, and Settings.alternate selects a shorter path in several handlers.
 */
package com.bravirel.protocol;

import com.bravirel.jbuddy.config.Settings;
import com.bravirel.utils.Bundle;

public class ConnectionListener extends ListenerBase {

    private static final String[] strings = new String[] {
        decodeString("".toCharArray()),
        decodeString("".toCharArray()),
    };

    /**
     * The connection whose state this listener changes; it is fixed at construction.
     */
    private final Connection owner;

    protected ConnectionListener(Connection connection) {
        owner = connection;
    }

    public void onReply(Bundle map) {
        // The reply must hold a BaseItem under strings[0]; the cast and getId run before the
        // branch, so they run on both paths.
        int connId = ((BaseItem)map.get(strings[0])).getId().getValue();

        if(Settings.alternate) {
            Connection.complete(owner);
            owner.listener.completed(new Bundle(owner.context));
        } else {
            // Only a reply to the current request counts: it is marked acknowledged before
            // complete runs and before the listener is told.
            if(connId == Connection.getRequest(owner.context).getId().getValue()) {
                Connection.setAcknowledged(owner, true);
                Connection.complete(owner);
                owner.listener.completed(new Bundle(owner.context));
            }
        }
    }

    public void onOpen(Bundle map) {
        owner.listener.opened(new Bundle(owner.context));
    }

    public void onStatus(Bundle map) {
        // The sender is compared below by identity (==), not by equals.
        Endpoint source = (Endpoint) map.getSource();

        if(Settings.alternate) {
            if(source == Connection.getAlternateEndpoint(owner)) {
                Connection.reset(owner);
                owner.listener.completed(new Bundle(owner.context));
            }
        } else {
            // From the main endpoint, only the strings[1] entry is passed on, in a new bundle.
            // From the alternate endpoint, the connection is reset and reported completed. From
            // any other source, nothing happens.
            if(source == Connection.getEndpoint(owner)) {
                Bundle statusMap = new Bundle(owner.context);
                statusMap.put(strings[1], map.get(strings[1]));
                owner.listener.statusChanged(statusMap);
            } else if(source == Connection.getAlternateEndpoint(owner)) {
                Connection.reset(owner);
                owner.listener.completed(new Bundle(owner.context));
            }
        }
    }

    public void onEnd(Bundle data) {
        owner.listener.ended(new Bundle(owner.context));
    }

    public void onUpdate(Bundle data) {

        if(Settings.alternate) {
            Connection.getEndpoint(owner).setMatched(true);
        } else {
            // Either the index or the name has to match
            if(Connection.getTarget(owner).getIndex() != Connection.getEndpoint(owner).getIndex()) {
                if(!Connection.getTarget(owner).getName().equals(Connection.getEndpoint(owner).getName())) return;
            }

            Connection.getEndpoint(owner).setMatched(true);
        }
    }

    /**
     * XORs each char in place with a five-position repeating key and returns the interned string.
     */
    private static String decodeString(char[] chars) {
        int index = 0;
        while (index < chars.length) {
            char key;

            switch(index % 5) {
                case 0: {
                    key = 22;
                    break;
                }
                case 1: {
                    key = 'E';
                    break;
                }
                case 2: {
                    key = '<';
                    break;
                }
                case 3: {
                    key = '2';
                    break;
                }
                default: {
                    key = 35;
                }
            }

            chars[index] = (char)(chars[index] ^ key);
            index++;
        }

        return new String(chars).intern();
    }
}
