/*
 * Seeds a saved account and the frame bounds, runs Main.main once for the whole class, and then
 * checks what that single start left behind: the main window and options tree, the applied frame
 * settings, the refused auto-login, and the About and Preferences handlers. Every test reads
 * static state from MainFrame, OptionsPanel and BuddyList, so each one depends on start having run
 * first. On a machine without a display, the assumption skips the whole class.
 */
package com.bravirel.jbuddy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.util.Collections;
import java.util.HashSet;
import java.util.prefs.Preferences;

import javax.swing.JFrame;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import com.bravirel.apps.messenger.Main;
import com.bravirel.jbuddy.settings.AppContext;
import com.bravirel.jbuddy.settings.SettingsLoader;

/**
 * The messenger's start, as a user runs it: main window, frame settings,
 * settings import, auto-login behind the licence check, Mac handlers.
 * Needs a display (Xvfb on CI).
 */
public class MessengerStartTest {
	/**
	 * These bounds go into the frame settings before start-up, and
	 * settingsImportedAndFrameSettingsApplied expects the window to end up with exactly these
	 * bounds.
	 */
	private static final Rectangle BOUNDS = new Rectangle(40, 30, 300, 420);

	@BeforeClass
	public static void start() throws Exception {
		// The class is skipped rather than failed when no display exists, because creating the
		// window needs one.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		// The account is written and flushed before Main.main runs so that start-up sees the saved
		// credentials. "test-account" is the key that autoLoginIsRefusedByTheLicenceCheck looks
		// up.
		Preferences account = AccountList.getNode().node("test-account");
		account.putInt("mode", 0);
		account.put("user", "someone");
		account.put("password", "secret");
		account.flush();
		// This has to come before Main.main so that the settings are there when the frame is
		// built.
		AppContext.getInstance().getFrameSettings().setBounds(BOUNDS);
		Main.main(new String[0]);
	}

	@AfterClass
	public static void stop() throws Exception {
		// The frame can be null here, for instance when the display assumption stopped start
		// before the window was created.
		if (MainFrame.getFrame() != null) {
			MainFrame.getFrame().dispose();
		}
		// Removes the whole account-list node under which start created test-account.
		AccountList.getNode().removeNode();
	}

	@Test
	public void startOpensMainWindow() throws Exception {
		JFrame frame = MainFrame.getFrame();
		assertTrue(frame instanceof MainWindow);
		assertTrue(frame.isVisible());
		assertNotNull(OptionsPanel.getInstance().getTreeView());
		Object events = MainFrame.getEventSource().getProxy();
		// Putting the event proxy in a hash set and finding it again checks that its hashCode and
		// equals agree.
		assertTrue(new HashSet(Collections.singleton(events)).contains(events));
	}

	@Test
	public void settingsImportedAndFrameSettingsApplied() {
		// shouldLoad returning false is taken as a sign that the import already ran during start.
		assertFalse(new SettingsLoader().shouldLoad());
		assertEquals(BOUNDS, MainFrame.getFrame().getBounds());
		assertEquals(AppContext.getInstance().getFrameSettings().isAlwaysOnTop(), MainFrame.getFrame().isAlwaysOnTop());
	}

	@Test
	public void autoLoginIsRefusedByTheLicenceCheck() {
		// The node comes from the credentials saved in start. It stays offline and unlicensed, as
		// the asserts below require.
		BuddyNode node = BuddyList.getInstance().getNode("test-account");
		assertNotNull("saved credentials start a login", node);
		assertFalse(node.isOnline());
		assertFalse(MainFrame.hasLicense());
		assertFalse(MainFrame.isLoggedIn());
		assertFalse(OptionsPanel.isRegistered());
	}

	@Test
	public void macHandlersDoWhatTheirNamesSay() throws Exception {
		final MainFrame main = MainFrame.getInstance();
		// Each handler runs on the event dispatch thread through invokeAndWait, so the dialog
		// state has settled before the test thread checks it.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				main.onAbout(null);
			}
		});
		assertTrue(main.aboutDialog.isVisible());
		assertFalse(MainFrame.getPreferencesDialog().isVisible());
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				// About is hidden first, so only the Preferences dialog is showing when the next
				// assert runs.
				main.aboutDialog.setVisible(false);
				main.onPreferences(null);
			}
		});
		assertTrue(MainFrame.getPreferencesDialog().isVisible());
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				// Disposes the dialog so it does not stay open for the other tests that share this
				// JVM.
				MainFrame.getPreferencesDialog().dispose();
			}
		});
	}
}
