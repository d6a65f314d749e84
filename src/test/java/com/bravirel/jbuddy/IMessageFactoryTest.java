/*
 * Tests IMessageFactory.factory against a client proxy that returns null for every call: a
 * supported type makes a message, while an unsupported type or a null client, buddy or conference
 * gives null.
 */
package com.bravirel.jbuddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bravirel.jbuddy.conference.IConference;
import com.bravirel.jbuddy.richcontent.RichContent;

import java.lang.reflect.Proxy;

import org.junit.Test;

public class IMessageFactoryTest {

    private final IClient client = (IClient) Proxy.newProxyInstance(IClient.class.getClassLoader(),
            new Class[] { IClient.class }, (proxy, method, args) -> null);

    @Test
    public void factoryMakesAMessageToABuddy() throws Exception {
        RichContent content = new RichContent();
        content.setBold(true);
        content.append("hello");
        IMessage message = IMessageFactory.factory(1, client, "bob", content);
        assertEquals(1, message.getType());
        // The message text is the content's plain text, without the bold markup.
        assertEquals("hello", message.getMessage());
    }

    @Test
    public void unsupportedTypeOrNullInputGivesNoMessage() throws Exception {
        // Type 3 is not a type the factory makes, so it gives null even with valid arguments.
        assertNull(IMessageFactory.factory(3, client, "bob", "hi"));
        assertNull(IMessageFactory.factory(0, null, "bob", "hi"));
        assertNull(IMessageFactory.factory(0, client, null, "hi"));
        assertNull(IMessageFactory.factory(0, (IConference) null, "hi"));
    }
}
