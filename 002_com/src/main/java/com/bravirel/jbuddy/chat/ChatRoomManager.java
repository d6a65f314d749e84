/*
 * Creates and tracks ChatRoom objects over one IndexedChannel and routes chat session events to
 * them. A ReceivedProposal event builds a new room around the proposed session. It then fires an
 * invitation carrying the inviting user and the invitation text, parsed from HTML. Every other
 * state goes to the room whose session matches, found by scanning the managed chats. The manager
 * also supplies room names: generated ones unique among current chats, and sanitized ones made
 * from user input.
 */
package com.bravirel.jbuddy.chat;

import com.aol.acc.AccException;
import com.aol.acc.AccImSession;
import com.aol.acc.AccResult;
import com.aol.acc.AccSecondarySessionState;
import com.bravirel.jbuddy.Invitation;
import com.bravirel.jbuddy.chat.AbstractChatManager;
import com.bravirel.jbuddy.chat.Chat;
import com.bravirel.jbuddy.html.HtmlTextParser2;
import com.bravirel.jbuddy.html.RichText;

class ChatRoomManager extends AbstractChatManager {
	
	IndexedChannel connection;
	
	public ChatRoomManager(IndexedChannel connection){
		   super(connection);
		   this.connection = connection;
	}
	
	public Chat createChatRoom(){
		   return new ChatRoom(this);
	}
    
	public String normalize(String name){
		return ScreenNames.normalize(name);
	}
    
	/**
	 * Keeps letters, lowercased, and digits, and drops everything else. If the result is empty or
	 * starts with a digit, prefix is put in front. Example: "My Room-1" gives "myroom1", while "42
	 * go" gives "42go" with prefix prepended.
	 */
	public String sanitizeName(String name){
		
		int   l = name.length();
		StringBuffer buf = new StringBuffer(l);
		for(int i=0;i<l;i++){
		  char   ch  = name.charAt(i); 
		  if((Character.isLetter(ch)))
			  buf.append(Character.toLowerCase(ch));
		  else if (Character.isDigit(ch))
		      buf.append(ch);
		}
		
		name = buf.toString();
		
		if(!name.isEmpty()){
		  boolean b  = Character.isLetter(name.charAt(0));
		  if(!b)
			 name = (prefix + name);
		}else{
	     name = (prefix + name);
		}
		
		return name;
	}
	
	/**
	 * Retries until AccUtils yields a name that no current chat holds; the loop exits only through
	 * that return.
	 */
	synchronized String generateName(){
		   do { 
			   String text = AccUtils.generateRoomName();
			   if(!hasChat(text))
				   return text;
		   } while (true);
	}
	
	/**
	 * Every managed chat is cast to ChatRoom, and null is returned when no session matches.
	 */
	synchronized  ChatRoom findRoom(AccImSession session) {
		 
		 Chat[] list = getChats();
		 for(int i=0;i<list.length;i++){
		    ChatRoom room = (ChatRoom) list[i];
		    if(AccUtils.sameSession(session,room.session))
		    	return room;
		 }
		 return null;
	}
       
	void onSessionEvent(AccImSession session,AccSecondarySessionState  state,AccResult ar) throws AccException{
		      if(state == AccSecondarySessionState.ReceivedProposal){
		    	  
		    	 ChatRoom     room    = new ChatRoom(this,session);
		    	 String       uid     = session.getRemoteUserName();
		    	 String       nuid    = ScreenNames.normalize(uid);
		    	 
		    	 Invitation   buddy   = new Invitation(connection,nuid);
		    	 buddy.setDisplayName(uid);
		    	 
		    	 RichText message = new RichText();
		    	 
		    	 try {
		    	    // If parsing fails, the message stays empty and the invitation is still fired.
		    	    HtmlTextParser2.getInstance().parse(message, session.getInvitation());
		    	 }catch (Exception ex){
		    	 }
		    	 fireInvitation(room,buddy,message.toString());
		      }else {
		    	 // Events for sessions that match no room are dropped.
		    	 ChatRoom room = findRoom(session);
		    	 if(room != null)
		    	    room.onStateChanged(state,ar); 
		      }
	}
	
	
	/**
	 * Prepended by sanitizeName to names that do not start with a letter.
	 */
	private static  final String  prefix;

	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 28;
					break;
				case 1:
					key = 60;
					break;
				case 2:
					key = 89;
					break;
				case 3:
					key = 58;
					break;
				default:
					key = 66;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		prefix = new String(chars).intern();
	}
}
