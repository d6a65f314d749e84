/*
 * Runs one file transfer over a SessionHost, either outgoing from a local file or incoming from a
 * received AccFileXferSession. An outgoing transfer starts with begin, which sends the file and
 * registers it in the host's activeTransfers. An incoming one is accepted with start or refused
 * with reject. State callbacks then drive the lifecycle: Online marks the transfer started, and
 * Offline removes it from activeTransfers and reports a cancel, reject, failure or connect
 * failure. Per-file callbacks update the downloaded file and the byte counters.
 */
package com.bravirel.jbuddy.chat;

import com.aol.acc.AccException;
import com.aol.acc.AccFileXfer;
import com.aol.acc.AccFileXferSession;
import com.aol.acc.AccResult;
import com.aol.acc.AccSecondarySession;
import com.aol.acc.AccSecondarySessionState;
import com.bravirel.jbuddy.chat.session.SessionHost;
import com.bravirel.jbuddy.chat.session.SessionUtils;
import com.bravirel.jbuddy.html.RichText;
import com.bravirel.jbuddy.html.WikiFormatter;
import com.bravirel.jbuddy.transfer.AbstractFileTransfer;
import com.bravirel.util.io.FileSetInfo;

import java.io.File;
import java.io.IOException;

class FileTransfer extends AbstractFileTransfer {
    
	SessionHost         connection;
	
	/**
	 * Normalized sender name for a received session; the name as passed for one built from a local
	 * file.
	 */
	String              remoteUser;
	/**
	 * Set only by the file-based constructors; begin reads its absolute path.
	 */
	File                localFile;
	/**
	 * Set from the first update after each file starts.
	 */
	File                downloadedFile;
	
	/**
	 * Both counters change only in onTransferUpdate.
	 */
	long                bytesTransferred;
    long                totalBytes;
	
	/**
	 * Null for an outgoing transfer until begin; start, reject, pause and cancel do nothing while
	 * it is null.
	 */
	AccFileXferSession xferSession;
	
	/**
	 * Set by onTransferStart so that the next update is handled as that file's first.
	 */
	boolean          transferring;
	/**
	 * Set on Online; on Offline it chooses between fireFailed and fireConnectFailed.
	 */
	boolean          started;
	
	/**
	 * FileSetInfo supplies the total bytes and file count passed to the superclass; the session
	 * constructor passes false where these pass true.
	 */
	FileTransfer(SessionHost connection,String remoteUser,File localFile) throws IOException {
		this(connection,remoteUser,localFile,new FileSetInfo(localFile));
	}
	
	FileTransfer(SessionHost connection,String remoteUser,File localFile,FileSetInfo fileInfo) throws IOException {
		super(connection,localFile.getName(),fileInfo.getTotalBytes(),fileInfo.getFileCount(), true);
		this.connection  = connection;
		this.remoteUser  = remoteUser;
		this.localFile   = localFile; 
	}
	
	FileTransfer(SessionHost connection,AccFileXferSession session) throws AccException{
		
		super(connection,session.getName(),session.getTotalBytes(),session.getTotalNumFiles(),false);
		this.connection     = connection;
		this.remoteUser     = connection.normalizeName( session.getRemoteUserName());
		this.xferSession    = session;
	}
	
	
	public boolean isStarted(){
		   return started;
	}
	
	public File getDownloadedFile(){
		  return downloadedFile;
	}
	
	public long getBytesTransferred(){
		 return bytesTransferred;
	}
	
	public long getTotalBytes(){
		 return totalBytes;
    }
	
	public void onProgressUpdate(int totalBytes,int bytes){
		
	}
	
	public String getRemoteName(){
		 if(isOutgoing())
            return remoteUser;
		 else
            return connection.getUserName();
	}
	
	public String getLocalName(){
		 if(isOutgoing())
			return connection.getUserName();
		 else
			return remoteUser;
	}
	
	/**
	 * Opening a received session accepts it; progress is then reported through the state and
	 * transfer callbacks.
	 */
	public void start() throws IOException {
		try {
			if(xferSession != null)
		      connection.openSession((AccSecondarySession) xferSession);
		} catch (Throwable ex){
				SessionUtils.handleError(ex);
		}
	}
	
	public void reject(String reason) throws IOException {
		try {
			if(xferSession != null)
		      connection.leaveSession(xferSession);
		} catch (Throwable ex){
				SessionUtils.handleError(ex);
		}
	}
	
	/**
	 * prepare runs before sending, and the transfer joins activeTransfers only after sendFile
	 * returns a session.
	 */
	public void begin() throws IOException {
		   
		   connection.prepare();
		   
		   try {
		   String path   = localFile.getAbsolutePath();
		   RichText text = new RichText();
		   text.appendText(getDescription());
		   
		   String desc    = WikiFormatter.getInstance().format(text);
	       xferSession    = connection.sendFile(remoteUser, path,  desc);
	       connection.activeTransfers.add(this);
		   }catch (Throwable ex){
		       SessionUtils.handleError(ex);
		   }
	}
	
	public void pause() throws IOException {
		   try{
		   if(xferSession != null)
		      connection.pauseTransfer(xferSession);
		   } catch (Throwable ex){
			   SessionUtils.handleError(ex);
		   }
	}
	
	/**
	 * Close errors are ignored so the transfer is still removed and started is cleared.
	 */
	public void cancel(){
		       if(xferSession == null)
		           return;
		       try {
		           connection.closeSession(xferSession);
		       }catch (Throwable ex){
		       }
		       connection.activeTransfers.remove(this);
		       started      = false; 
	}

  
  //////////////////////  Event notifications
  
 
   void onTransferStart(AccFileXfer fileInfo) throws AccException {
	    
	    transferring      = true;
   }
   
   /**
    * Example: after a start event, an update showing 1000 of 5000 bytes records the local file and
    * both counts and fires fileStarted once; later updates refresh only bytesTransferred.
    */
   void onTransferUpdate(AccFileXfer fileInfo) throws AccException {
	    if(transferring == true){
	        transferring         = false;
	        downloadedFile       = new File(fileInfo.getLocalPath());
	        totalBytes           = fileInfo.getBytes();
	        bytesTransferred     = fileInfo.getBytesXferred();
	 	    fireFileStarted();
	    }else{ 
	       bytesTransferred      = fileInfo.getBytesXferred();
	    }
   }
   
   /**
    * fileFinished is fired whatever the result is.
    */
   void onTransferEnd(AccFileXfer fileInfo,AccResult ar) throws AccException {
	   transferring   = false;
	   fireFileFinished();  
   }

  /**
   * On Offline, cancel and reject each fire their own event and return. Any other result goes to
   * fireFailed through cancel if the transfer had started, or to fireConnectFailed if it had not.
   * On Online, an incoming transfer gets its download directory set before started becomes true.
   */
  void onStateChanged(AccSecondarySessionState state,AccResult ar) throws AccException {
	          
	           if(state == AccSecondarySessionState.Offline){ 
	        	  
	        	connection.activeTransfers.remove(this);
	                    
				if((ar == AccResult.ACC_E_USER_CANCELLED)){
					fireCancelled("");
					return;
				}
				if((ar == AccResult.ACC_E_USER_REJECTED)){
					fireRejected("");
					return;
				}
				
				Exception ex = new Exception(SessionUtils.describeResult(ar));
				if(started){
					cancel();
				    fireFailed(ex);
				}else
				   fireConnectFailed(ex);
				
			 } else if(state == AccSecondarySessionState.Online) {
				 if(isOutgoing())
				    fireAccepted();
				 else
				    xferSession.setDownloadDirPath(getDownloadDirectory().getAbsolutePath());
				 started = true;
				 fireConnected();
		    }
   }

}
