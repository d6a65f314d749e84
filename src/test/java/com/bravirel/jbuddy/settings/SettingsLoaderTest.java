/*
 * Feeds each SettingsLoader method a ConfigNode tree parsed from text and reads the result back
 * through the AppContext singleton. Because that context stores into Preferences, which outlive a
 * test, every test starts by wiping the preference tree and creating a new loader, so no test sees
 * another's values. Most tests check a value set by good input and then what bad input does: some
 * loaders fall back to a default, others keep the previous value.
 */
package com.bravirel.jbuddy.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bravirel.jbuddy.ui.NodeKey;
import com.bravirel.utils.ConfigNode;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Arrays;
import java.util.prefs.Preferences;

import org.junit.Before;
import org.junit.Test;

/**
 * The settings import. The code's section and key names are hidden strings and stand
 * blank, so every section below is keyed by "" and reaches its first branch.
 */
public class SettingsLoaderTest {
	private AppContext context = AppContext.getInstance();
	private SettingsLoader loader;

	@Before
	public void clearSettings() throws Exception {
		Preferences root = context.getPreferences().getNode();
		// Child nodes are removed one by one because Preferences.clear() removes only the keys of
		// the node it is called on, not its children.
		for (String child : root.childrenNames())
			root.node(child).removeNode();
		root.clear();
		loader = new SettingsLoader();
	}

	private static ConfigNode tree(String text) throws Exception {
		// The text's entries become children of a node named root; tests pass either the root or,
		// like the shipped file test, one child section.
		ConfigNode root = new ConfigNode("root");
		root.read(new StringReader(text));
		return root;
	}

	@Test
	public void mainFindsNoFileUnderTheBlankPathAndLeavesSettingsUnloaded() throws Exception {
		// Run with no arguments; afterwards neither the loader nor the context may report settings
		// as loaded.
		SettingsLoader.main(new String[0]);
		assertFalse(loader.shouldLoad());
		assertFalse(context.isLoaded());
	}

	@Test
	public void shippedFileLoadsTheWindowBounds() throws Exception {
		ConfigNode root = new ConfigNode("root");
		// Reads config.txt from the classpath next to SettingsLoader; its window section must give
		// bounds at x 40 with zero height and width.
		root.read(new InputStreamReader(SettingsLoader.class.getResourceAsStream("config.txt"), "UTF-8"));
		loader.loadWindowBounds(root.getChild(""));
		assertEquals(new Rectangle(40, 0, 0, 0), context.getWindowSettings().getBounds());
	}

	@Test
	public void headerVisibleFallsBackToTrueOnAnUnreadableValue() throws Exception {
		loader.loadHeaderSettings(tree("\"\" = false"));
		assertFalse(context.getHeaderSettings().isVisible());
		// An unreadable value does not keep the earlier false: the header goes back to visible.
		loader.loadHeaderSettings(tree("\"\" = maybe"));
		assertTrue(context.getHeaderSettings().isVisible());
	}

	@Test
	public void columnsSetCompactMode() throws Exception {
		loader.loadColumns(tree("\"\" = true"));
		assertTrue(context.getWindowSettings().isCompact());
	}

	@Test
	public void fontsEnableTheCustomFont() throws Exception {
		loader.loadFonts(tree("\"\" = true"));
		assertTrue(context.getFontSettings().isEnabled());
	}

	@Test
	public void colorsDecodeTheForegroundAndIgnoreAnInvalidOne() throws Exception {
		loader.loadColors(tree("\"\" = #ff0000"));
		assertEquals(Color.red, context.getAppearanceSettings().getColors().getForeground());
		// Unlike the header setting, an invalid colour keeps the earlier foreground, so red stays.
		loader.loadColors(tree("\"\" = notacolor"));
		assertEquals(Color.red, context.getAppearanceSettings().getColors().getForeground());
	}

	@Test
	public void panelSettingsKeepTheDefaultSizeOnABadNumber() throws Exception {
		loader.loadPanelSettings(tree("\"\" = 320"));
		assertEquals(320, context.getPanelSettings().getSize());
		// A value that is not a number resets the size to PanelSettings.DEFAULT_SIZE instead of
		// keeping the earlier 320.
		loader.loadPanelSettings(tree("\"\" = wide"));
		assertEquals(PanelSettings.DEFAULT_SIZE, context.getPanelSettings().getSize());
	}

	@Test
	public void panelIsStoredUnderItsIdAttributeOrElseItsName() throws Exception {
		// p1 has no attribute and is stored under its own name; p2 carries an id attribute e7 and
		// is stored under e7 while its name stays p2.
		ConfigNode root = tree("p1 {\n \"\" {\n  \"\" = Hello\n }\n}\n"
				+ "p2 \"\"=e7 {\n \"\" {\n  \"\" = Bye\n }\n}\n");
		for (ConfigNode panel : root)
			loader.loadPanel(panel, context.getDefaultKey());
		PanelGroup group = context.getPanels().getGroup(context.getDefaultKey());
		assertEquals("Hello", group.getEntry("p1").getLabel());
		assertEquals("p1", group.getEntry("p1").getName());
		assertEquals("Bye", group.getEntry("e7").getLabel());
		assertEquals("p2", group.getEntry("e7").getName());
	}

	@Test
	public void profilesLoadPanelsPerKeyAndSkipBlankKeys() throws Exception {
		// The aim profile loads its panel into the group for NodeKey("aim"); the profile with a
		// blank key is skipped, so "Lost" is stored nowhere and aim is the only child node in the
		// panels' preferences.
		loader.loadProfiles(tree("aim {\n \"\" {\n  p1 {\n   \"\" {\n    \"\" = Hi\n   }\n  }\n }\n}\n"
				+ "\"\" {\n \"\" {\n  p1 {\n   \"\" {\n    \"\" = Lost\n   }\n  }\n }\n}\n"));
		assertEquals("Hi", context.getPanels().getGroup(new NodeKey("aim")).getEntry("p1").getLabel());
		assertEquals(Arrays.asList("aim"), Arrays.asList(context.getPanels().getPrefs().childrenNames()));
	}

	@Test
	public void commandsSetTheSwitchAndReadOtherNodesAsMacros() throws Exception {
		// The top-level value switches commands off, and the child node greet becomes a macro
		// whose own value sets it shared.
		loader.loadCommands(tree("\"\" = false\ngreet {\n \"\" = true\n}\n"));
		assertFalse(context.getCommandSettings().isEnabled());
		assertTrue(context.getCommandSettings().getMacro("greet").isShared());
	}

	@Test
	public void extrasCopyTheirEntries() throws Exception {
		// Entries of the first section are copied into the object settings; a section named other
		// is ignored, so size stays absent.
		loader.loadExtras(tree("\"\" {\n color = blue\n}\n"));
		assertEquals("blue", context.getObjectSettings().getPrefs().get("color", null));
		loader.loadExtras(tree("other {\n size = 2\n}\n"));
		assertNull(context.getObjectSettings().getPrefs().get("size", null));
	}
}
