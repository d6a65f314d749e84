package com.bravirel.jbuddy;

import com.bravirel.jbuddy.filetransfer.FileSessionAdapter;

import java.io.File;
import java.io.IOException;

/**
 * An IM connection made by {@link IClientFactory#factory}.
 */
public interface IClient {

    int getProtocol();

    IBuddyList getBuddyList();

    IBuddyList getPermitList();

    /** Throws when the client has no conference service. */
    Object getConferenceService() throws Exception;

    /** Pushes the buddy, permit and deny lists to the IM server. */
    void sendConfigToServer() throws IOException;

    boolean addBuddy(String buddy, String group) throws IOException;

    boolean addDeny(String denied, String group) throws IOException;

    boolean addPermit(String permitted, String group) throws IOException;

    boolean removeBuddy(String buddy) throws IOException;

    boolean removeDeny(String denied) throws IOException;

    boolean removePermit(String permitted) throws IOException;

    void sendMessage(IMessage message) throws IOException;

    void setPermitMode(int mode) throws IOException;

    void sendFile(String buddy, File file, FileSessionAdapter listener) throws IOException;
}
