/*
 * Adapts a menu to the handler interface by passing each request, with the menu held at that
 * moment, to the engine.
 */
package com.bravirel.jbuddy.bots;

class BotMenuHandler extends BotHandler
{
    private final BotEngine engine;
    BotMenu menu;
    
    BotMenuHandler(final BotEngine engine) {
        this.engine = engine;
    }
    
    @Override
    void handle(final BotRequest request) throws Exception {
        this.engine.executeMenu(request, this.menu);
    }
}
