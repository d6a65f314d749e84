package com.bravirel.utils;

import java.io.IOException;

class PeriodicUpdateThread extends Thread {

    private final UpdateManager manager;

    final String account;

    final String server;

    final String token;

    private static final String[] strings;

    static {
        String tmp[] = new String[4];

        tmp[0] = decode("");
        tmp[1] = decode("");
        tmp[2] = decode("");
        tmp[3] = decode("");
        strings = tmp;
    }

    private static String decode(final String encoded)
    {
	final char[] chars = encoded.toCharArray();
	int i = 0;
	while (i < chars.length) {
	    int key;
	    switch (i % 5) {
	    case 0:
		key = 126;
		break;
	    case 1:
		key = 82;
		break;
	    case 2:
		key = 89;
		break;
	    case 3:
		key = 48;
		break;
	    default:
		key = 57;
		break;
	    }
	    chars[i] = (char) (chars[i] ^ key);
	    i++;
	}
	return new String(chars).intern();
    }
	
    public PeriodicUpdateThread(UpdateManager manager, String account, String server, String token)
    {
	super();

	this.manager = manager;
	this.account = account;
	this.server  = server;
	this.token  = token;

	// build the thread name
	final StringBuilder name = new StringBuilder().append(account);
	name.append(strings[3]);
	setName(name.toString());
	setDaemon(true);
    }
	
    @Override
	public void run()
    {
	try {
	    // sleep for 2 mins
	    Thread.sleep(120000L);

	    // this is basically just a never-ending loop with control provided
	    // on the top loop it will try to fetch a new update
	    // on success, it will apply the update and sleep for a week
	    // on failure, it will sleep for a day and try again
	    while (true) {
		UpdateManager.getLogger(manager).info(strings[1] + account + strings[2]);
		try {
		    final UpdateResult updateResult = UpdateManager.fetchUpdate(manager, account, server, token);
		    final boolean verified = updateResult.verify(server, token);
		    UpdateManager.getStore(manager).apply(updateResult, verified);
		    // sleep week
		    Thread.sleep(7L * 24L * 60L * 60L * 1000L);
		}
		catch(final IOException xception) { // try again the next day
		    UpdateManager.getLogger(manager).error((Object) strings[0]);
		    UpdateManager.getLogger(manager).error(xception);
		    // sleep day
		    Thread.sleep(24L * 60L * 60L * 1000L);
		}
	    }
	}
        catch(final InterruptedException xception) { // stop this thread
	    return;
	}
    }
}
