/*
 * Base for running one bot action: the constructor takes the engine from the request's user's bot
 * and resolves the action class name through the request, and run hands the runner to the engine's
 * runAction instead of working directly. Subclasses supply doExecute. execute and cancel
 * coordinate on this object's lock, so a cancel before execution makes execute return null.
 * onFinish runs after execution, on cancel and on release.
 */
package com.bravirel.jbuddy.bots;

import org.w3c.dom.Document;

abstract class BotActionRunner implements Runnable {
    final BotAction action;
    final BotEngine engine;
    final BotRequest context;
    final String className;

    private Thread runThread;
    private ContentConverter helper;
    private boolean cancelled;
    
    BotActionRunner(BotAction action, BotRequest context) {
        super();
        
        this.action = action;
        this.context = context;
        this.engine = context.user.bot.engine;
        this.className = context.resolveClassName(action.actionClass);
    }

    public final void run() {
        engine.runAction(this);
    }
    
    final synchronized boolean isCancelled() {
        return cancelled;
    }
    
    /**
     * Created lazily under the lock, so one converter is shared by every caller on this runner.
     */
    final synchronized ContentConverter getHelper() {
        if (helper == null) {
            helper = new ContentConverter();
        }
        return helper;
    }
    
    /**
     * The cancel check and the recording of the running thread happen under the lock, so cancel
     * either finds the thread to interrupt or sets the flag before work starts. doExecute runs
     * outside the lock so cancel is not blocked meanwhile.
     */
    final BotResult execute() throws Exception {
        synchronized (this) {
            if (cancelled) {
                return null;
            }
            runThread = Thread.currentThread();
        }
        
        try {
            return doExecute();
        }
        finally {
            onFinish();
        }
    }

    /**
     * Interrupts only once execute has recorded a thread. Because onFinish is called here and also
     * in execute's finally block, an override may run more than once for one runner.
     */
    final synchronized void cancel() {
        if (runThread != null) {
            runThread.interrupt();
        }
        cancelled = true;
        
        onFinish();
    }
    
    final synchronized void release() {
        onFinish();
    }

    abstract BotResult doExecute() throws Exception;

    void onFinish() {
    }

    final BotResult parseDocument(Document document) throws Exception {
        return engine.buildResult(context.user, document);
    }
}
