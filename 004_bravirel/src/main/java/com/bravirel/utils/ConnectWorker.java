package com.bravirel.utils;

import java.io.IOException;
import java.net.Socket;

class ConnectWorker extends Thread {
	
    private final SocketConnector owner;
	
    public ConnectWorker(final SocketConnector owner)
    {
	this.owner = owner;
    }
		
    @Override
	public void run()
    {
	try {
	    final Socket socket = SocketConnector.openerOf(owner).openSocket();
	    SocketConnector.setSocketOf(owner, socket);
	} 
	catch(IOException e) {
	    SocketConnector.setLastErrorOf(owner, e);
	}
	// if fail or success, notify the blocked thread
	// that we are done by calling notify on the owner.
	synchronized(owner) {
	    owner.notify();
	}
    }
}
