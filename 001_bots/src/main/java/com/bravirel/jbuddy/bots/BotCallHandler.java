/*
 * Adapts a call set to the handler interface by passing each request, with the callSet held at
 * call time, to the engine.
 */
package com.bravirel.jbuddy.bots;

class BotCallHandler extends BotHandler
{
    final BotEngine engine;
    BotCallSet callSet;
    
    BotCallHandler(final BotEngine engine) {
        this.engine = engine;
    }
    
    @Override
    void handle(final BotRequest request) throws Exception {
        // callSet is not set by the constructor, so it must be assigned before the first request
        // arrives.
        this.engine.executeCallSet(request, this.callSet);
    }
}
