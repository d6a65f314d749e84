/*
 * Models one chat room built on an AccImSession, with every session call made through the shared
 * IndexedChannel it takes from its ChatRoomManager. A room either wraps a session proposed by
 * another user and joins by accepting it, or opens a new chat session under a given or generated
 * name. The manager forwards session state changes, and these decide the room's status. Online
 * reloads the room name and current participants, then marks the room joined. Offline marks it
 * closed and reports the result as an error. Participant events keep the inherited participant
 * list and display names in step, and outgoing messages of type 0 or 2 are sent on the session.
 */
package com.bravirel.jbuddy.chat;

import com.aol.acc.AccException;
import com.aol.acc.AccImSession;
import com.aol.acc.AccParticipant;
import com.aol.acc.AccParticipantProp;
import com.aol.acc.AccResult;
import com.aol.acc.AccSecondarySessionState;
import com.bravirel.jbuddy.ChatMessage;
import com.bravirel.jbuddy.IBuddy;
import com.bravirel.jbuddy.IMessage;
import com.bravirel.jbuddy.Invitation;
import com.bravirel.jbuddy.chat.AbstractChat;
import com.bravirel.jbuddy.html.RichText;
import com.bravirel.jbuddy.html.StreamChannel;

import java.io.IOException;

public class ChatRoom extends AbstractChat{

	/**
	 * Taken from the manager, so every room shares one channel.
	 */
	IndexedChannel           connection;
	ChatRoomManager       manager;
	/**
	 * Null for a room built with only the manager until createRoom opens a session; leave, join
	 * and close do nothing while it is null.
	 */
	AccImSession          session;  
	/**
	 * Read from the session when the room is built, and read again when the session goes Online.
	 */
	String                roomName;
	/**
	 * Set in onStateChanged on the Online state and cleared by close.
	 */
	boolean               joined;
	
	/**
	 * Used for a session proposed by another user, so the room name can be read from that session
	 * at once.
	 */
	public ChatRoom(ChatRoomManager manager,AccImSession session) throws AccException{
		   this(manager);
		   this.session = session;
		   roomName     = session.getChatRoomName(); 
	}
	
	public ChatRoom(ChatRoomManager manager){
		   super(manager);
		   this.manager     = manager;
		   connection   = manager.connection;
	}

	public String getRoomName(){
		   return roomName;
	}
	
	public boolean isJoined(){
		   return joined;
	}
	
	/**
	 * Leaving is done by rejecting the session through the channel; with no session, nothing is
	 * sent.
	 */
	public void leave(String reason) throws IOException{
	  try {
	  if(session != null)
	     connection.rejectSession(session);
	  } catch (Throwable ex){
			AccUtils.handleError(ex);
	  }
	}
	
	/**
	 * The text is formatted once and sent to each recipient through inviteToChat, so every named
	 * user gets an invitation to this room carrying the message.
	 */
	public void sendMessage(String[] recipients,String text) throws IOException {
	   checkOpen();
	   try {
		   RichText richText = new RichText();
		   richText.appendText(text);
		   
		   String   message       = StreamChannel.getInstance().format(richText);
		   for(int i=0;i<recipients.length;i++){
			   String userName = recipients[i];
	           connection.inviteToChat(session, userName, message) ;
		   }
	   } catch (Throwable ex){
	        AccUtils.handleError(ex);
	   }
		
	}
	
    /**
     * notifyOpened runs only if the accept succeeds or handleError returns without throwing.
     */
    protected void join() throws IOException {
    	if(session == null)
    		return;
    	try {
            connection.acceptSession(session);
    	}catch (Throwable ex){
    		AccUtils.handleError(ex);
    	}
    	notifyOpened();
    }
    
    /**
     * A null or empty name is replaced by one the manager generates and no current chat uses.
     */
    protected void open(String name) throws IOException {
    	
    	if(name == null || name.length() == 0)
    	   name    = manager.generateName();
    	
    	createRoom(name);
    }
    
    /**
     * The connection is ensured first so openChatSession runs on a live link; storing the session
     * lets the manager's findRoom match later events to this room.
     */
    protected void createRoom(String name) throws IOException {
    	
    	   connection.ensureConnected();
    	   
    	   try {
      	   session = connection.openChatSession(name);
 		   }catch (Throwable ex){
 			   AccUtils.handleError(ex);
 		   }
    	   notifyOpened();
    }
    
    /**
     * Errors from closing are ignored, so joined is cleared even when the close call fails.
     */
    protected void close(){
    	
    	if(session == null)
    		return;
    	try {
    		   connection.closeSession(session);
		   }catch (Throwable ex){
		   }
		   joined   = false;		   
    }
    
    protected void handleMessage(IMessage message) throws IOException {
   	    
    	// only message types 0 and 2 are sent to the room
    	switch (message.getType()){
    	       case 0:
    	       case 2:
    	    	    deliverMessage(message);
    	    	    break;
    	    	
    	}
    	
    }  
	
	
	/**
	 * A decline is fired only for a non-OK result. The Invitation id is the normalized name and
	 * the display name is the raw one, so a failed invite to "Bob Smith" fires a decline showing
	 * "Bob Smith".
	 */
	void reportError(String userName,int error,AccResult ar) throws AccException {
    	
	    if(ar != AccResult.ACC_S_OK){
	    	String        id     = normalizeName(userName);
	    	Invitation buddy  = new Invitation(client,id);
	    	buddy.setDisplayName(userName);
	        fireDeclined(buddy,"");
	    }
	    
    }    
    
    /**
     * The participant is looked up by user2's name; user1 and property are not read, and the
     * result is cast to Invitation.
     */
    void onParticipantChanged(AccParticipant user1,AccParticipant user2,AccParticipantProp property) throws AccException {
    	Invitation buddy   = (Invitation) getParticipant(user2.getName());
    	applyParticipantName(buddy, user2);
    	fireParticipantUpdated((IBuddy) buddy);
    }
    
	/**
	 * Called for live join events and also from onStateChanged for each participant already in the
	 * session when it goes Online.
	 */
	void onParticipantJoined(AccParticipant user) throws AccException {
	   Invitation buddy   = addParticipant(user.getName());
	   applyParticipantName(buddy, user);
	   fireParticipantUpdated((IBuddy) buddy);
    }

	/**
	 * Only the participant's name is used to drop them from the list.
	 */
	void onParticipantRemoved(AccParticipant user,AccResult ar,  String action,String actioner ) throws AccException {
	  removeParticipant(user.getName());
    }
	
	/**
	 * Online replays the current participants before setting joined, then fires joined before
	 * ready, so listeners see a full participant list.
	 */
	void onStateChanged(AccSecondarySessionState state,AccResult ar) throws AccException {
		
		 if(state == AccSecondarySessionState.Offline){ 
			markClosed();
			fireError(new Exception(AccUtils.errorMessage(ar)));
		 } else if(state == AccSecondarySessionState.Online) {
			
			roomName     = session.getChatRoomName();
			 
			AccParticipant[] list = session.getParticipants();
			for(int i=0;i<list.length;i++)
			   onParticipantJoined(list[i]);
			
			joined    = true;
			fireJoined();
			 
			 fireReady();
			 
		 }
		 
	}
	
    
	/**
	 * Rich text is rendered to the stream format before the message text is sent on the session.
	 */
	private void deliverMessage(IMessage message) throws IOException {
		try {
			RichText text = message.getRichText();
			if(text != null)
				   ((ChatMessage)message).render(StreamChannel.getInstance());
			
			connection.sendChatMessage(session,message.getText(),false);
		}catch (Throwable ex){
			AccUtils.handleError(ex);
		}
	}
	
	/**
	 * The display name is the participant's name exactly as the session reports it.
	 */
	private void applyParticipantName(Invitation buddy,AccParticipant user) throws AccException {
		buddy.setDisplayName(user.getName());
	}

}
