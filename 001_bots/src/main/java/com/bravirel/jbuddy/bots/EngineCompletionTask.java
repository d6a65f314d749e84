/*
 * Runnable that completes a job, so the call can be handed to an executor or thread.
 */
package com.bravirel.jbuddy.bots;

class EngineCompletionTask implements Runnable
{
    private final com.bravirel.jobs.Job job;
    private final BotEngine engine;
    
    EngineCompletionTask(final BotEngine engine, final com.bravirel.jobs.Job job) {
        this.engine = engine;
        this.job = job;
    }
    
    @Override
    public void run() {
        try {
            this.job.complete();
        }
        catch (Exception ex) {
            this.engine.errorHandler.handleException(ex);
        }
    }
}
