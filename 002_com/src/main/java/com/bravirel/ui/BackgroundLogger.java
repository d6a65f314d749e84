/*
 * Tracks the running and closed state of a background task and forwards its messages to a
 * MessageSink. start creates and starts a WorkerThread on this object and marks it running.
 * postMessage, postError and postException check that it is running, then wrap the text or
 * throwable in a Message2 for the sink. The sink is taken once in the constructor from
 * serviceHolder, a ListenerList built for a class loaded by name; addSink and removeSink change
 * that list, not the field. Subclasses report progress through notifyStarted, notifyCancelled and
 * notifyFinished.
 */
package com.bravirel.ui;

import com.bravirel.ui.event.Message2;
import com.bravirel.ui.event.MessageSink;
import com.bravirel.utils.ListenerList;

public class BackgroundLogger implements Runnable
{
    private boolean running;
    private boolean closed;
    private Thread worker;
    /**
     * The class for the ListenerList is loaded by name on the first construction and cached in
     * loggerClass; a failed lookup surfaces as NoClassDefFoundError from loadClass.
     */
    private ListenerList serviceHolder = new ListenerList(loggerClass != null ? loggerClass : (loggerClass = loadClass(strings[1])));
    private MessageSink sink;
    private static final String[] strings; 
    static Class loggerClass;

    /**
     * Each entry of strings is built from a char array XORed with the repeating five-character
     * key.
     */
    static 
	{ 
		String str0;
		String str1;
		char[] string0 = "".toCharArray();
		char key0;
		int len0 = string0.length;
for (int i = 0; i < len0; i++)
{
	key0 = "\017\023IQ:".charAt(i % "\017\023IQ:".length());
	string0[i] ^= key0;
}
str0 = new String(string0).intern();
char[] string1 = "".toCharArray();
		char key1;
		int len1 = string1.length;
for (int i = 0; i < len1; i++)
{
	key1 = "\017\023IQ:".charAt(i % "\017\023IQ:".length());
	string1[i] ^= key1;
}
str1 = new String(string1).intern();
strings = new String[]{ str0,str1}; };


    public synchronized boolean isRunning() { return running; }

    public synchronized void ensureRunning() 
    { 
        if(!running)
            throw new RuntimeException(strings[0]);
    }

    public boolean isClosed() 
    { 
        return closed;
    }

    public synchronized void ensureOpen()
        throws ClosedException
    { 
        if(closed)
            throw new ClosedException();
    }

    public void addSink(MessageSink s) 
    { 
        serviceHolder.add(s);
    }

    public void removeSink(MessageSink s) 
    { 
        serviceHolder.remove(s);
    }
            
    public synchronized void start()
    {
        // A second start while running does nothing, so only one worker exists per run. Once
        // notifyCancelled or notifyFinished clears running, start creates a fresh thread.
        if(running)
            return;

        worker = new WorkerThread(this);
        worker.start();

        running = true;
    }

    public synchronized void postMessage(String text)
    {
        ensureRunning();
        sink.onMessage(new Message2(this, text));
    }

    public synchronized void postError(String text)
    {
        ensureRunning();
        sink.onError(new Message2(this, new Exception(text)));
    }

    public synchronized void postException(Throwable e)
    {
        ensureRunning();
        sink.onError(new Message2(this, e));
    }

    /**
     * Only sets the closed flag, and does so only while running; it does not stop the worker or
     * clear running.
     */
    public synchronized void close()
    {
        if(!running) 
            return;
            
        closed = true;
    }

    public void run()
    {
        // Override this method.
    }
            
    protected void notifyStarted()
    { 
        sink.onStarted(new Message2(this));
    }
            
    /**
     * Clearing both flags returns the logger to its state before start, so start can run again.
     */
    protected void notifyCancelled()
    { 
        running = false;
        closed = false;
        sink.onCancelled(new Message2(this));
    }
            
    protected void notifyFinished()
    { 
        running = false;
        closed = false;
        sink.onFinished(new Message2(this));
    }

    public BackgroundLogger()
    {
        sink = (MessageSink)serviceHolder.get();
    }
            
    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that keeps
     * the same message.
     */
    static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException cnfe)
        {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
