/*
 * Tests two ClientUtils helpers: filterRichContent, and getBuddyNickName against interfaces
 * stubbed with dynamic proxies. A proxy handler answers by method name, so each stub gives one
 * method a set value and null for every other method.
 */
package com.bravirel.jbuddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravirel.jbuddy.richcontent.RichContent;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Vector;

import org.junit.Test;

public class ClientUtilsTest {

    /** A proxy of the given type that answers the named method with a value, other methods with null. */
    private static Object stub(Class type, final String method, final Object value) {
        // The handler returns the value for every call of the named method, whatever its
        // arguments, and null otherwise.
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type },
                (proxy, m, args) -> m.getName().equals(method) ? value : null);
    }

    @Test
    public void filterRichContentDropsTheListedTokens() {
        RichContent content = new RichContent();
        content.setBold(true);
        content.append("a");
        content.setColor(0xff0000);
        content.append("b");
        // The test expects the list holding 201 to drop the bold markup while the text and the
        // colour stay.
        RichContent filtered = ClientUtils.filterRichContent(new int[] { 201 }, content);
        assertEquals("ab", filtered.toString());
        assertFalse(filtered.toXml().contains("<b>"));
        assertTrue(filtered.toXml().contains("#ff0000"));
    }

    @Test
    public void buddyNickNameFallsBackToThePermitList() {
        final IBuddy bob = (IBuddy) stub(IBuddy.class, "getAlias", "Bobby");
        // The buddy list gives an empty enumeration of groups for any buddy, so it holds no name
        // for the buddy.
        final IBuddyList buddies = (IBuddyList) stub(IBuddyList.class, "getAllGroupsForBuddy", new Vector().elements());
        // The permit list gives one group, and the buddy only for the pair of that group and that
        // name, so the nickname must come from the permit list.
        final IBuddyList permits = (IBuddyList) Proxy.newProxyInstance(IBuddyList.class.getClassLoader(),
                new Class[] { IBuddyList.class }, (proxy, m, args) -> m.getName().equals("getAllGroupsForBuddy")
                        ? Collections.enumeration(Collections.singleton("Friends"))
                        : "Friends".equals(args[0]) && "bob".equals(args[1]) ? bob : null);
        IClient client = (IClient) Proxy.newProxyInstance(IClient.class.getClassLoader(), new Class[] { IClient.class },
                (proxy, m, args) -> m.getName().equals("getBuddyList") ? buddies
                        : m.getName().equals("getPermitList") ? permits : null);
        // The name comes back as the alias that the stubbed buddy's getAlias gives.
        assertEquals("Bobby", ClientUtils.getBuddyNickName(client, "bob"));
    }
}
