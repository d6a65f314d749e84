package com.bravirel.jbuddy.bots;

/**
 * Runs a Java class (a {@link BotActionTask}) or an external process, and
 * sends its result to the user, converted by the result type.
 */
class BotAction extends BotHandler {
    final BotEngine engine;
    String actionClass;
    boolean process;
    BotActionResultType resultType = BotActionResultType.STRING;
    BotHTMLTidyMode tidyMode = BotHTMLTidyMode.NO;
    String stylesheet;

    BotAction(BotEngine engine) {
        super();
        this.engine = engine;
    }

    void handle(BotRequest request) throws Exception {
        engine.executeAction(request, this);
    }
}
