/*
 * Runs the EchoTask through ClassActionRunner under each result type and checks how the returned
 * reply element is turned into a result.
 */
package com.bravirel.jbuddy.bots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * A class action's result is converted by the action's result type.
 */
public class ClassActionRunnerTest {

    /**
     * Each run builds its own engine, bot and action, so no state carries over between result
     * types.
     */
    private static BotResult run(BotActionResultType type) throws Exception {
        BotEngine engine = new BotEngine();
        BotClient bot = new BotClient("bot", "AIM");
        bot.engine = engine;
        BotAction action = new BotAction(engine);
        action.actionClass = EchoTask.class.getName();
        action.resultType = type;
        BotRequest request = new BotRequest(new BotUser(bot, new BotClient("alice", "AIM")), "echo", "hi there", "echo hi there");
        return new ClassActionRunner(request, action).execute();
    }

    @Test
    public void resultTypes() throws Exception {
        // STRING keeps the returned text whole, element included, while XML and HTML give only the
        // text inside it, and NONE gives no result.
        assertEquals("<reply>hi there</reply>", ((BotContent) run(BotActionResultType.STRING)).content.toString());
        assertEquals("hi there", ((BotContent) run(BotActionResultType.XML)).content.toString());
        assertEquals("hi there", ((BotContent) run(BotActionResultType.HTML)).content.toString());
        assertNull(run(BotActionResultType.NONE));
    }
}
