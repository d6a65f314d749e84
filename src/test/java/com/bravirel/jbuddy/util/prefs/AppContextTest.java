/*
 * Writes tool-bar settings through the shared AppContext and flushes them. It then reads them back
 * through a freshly fetched tool-bar preferences object and finally removes the node it wrote.
 */
package com.bravirel.jbuddy.util.prefs;

import static org.junit.Assert.assertEquals;

import java.awt.BorderLayout;

import org.junit.Test;

public class AppContextTest {

    /** Tool bar positions and texts with line breaks are read back as stored. */
    @Test
    public void storesToolBarPositionAndText() throws Exception {
        OpenOwner toolBar = AppContext.getInstance().getToolBarPreferences();
        toolBar.setMainToolBarPosition(BorderLayout.WEST);
        // The value holds a backslash and a newline, and both must come back unchanged.
        toolBar.saveString("note", "a\\b\nc");
        AppContext.getInstance().flush();

        OpenOwner again = AppContext.getInstance().getToolBarPreferences();
        assertEquals(BorderLayout.WEST, again.getMainToolBarPosition());
        // The secondary position was never set, so NORTH is expected as its default.
        assertEquals(BorderLayout.NORTH, again.getSecondaryToolBarPosition());
        assertEquals("a\\b\nc", again.loadString("note", null));
        // A key that was never stored returns the default passed in.
        assertEquals("none", again.loadString("missing", "none"));
        // Removing the node lets the next run start from the defaults again.
        again.getPreferences().removeNode();
    }
}
