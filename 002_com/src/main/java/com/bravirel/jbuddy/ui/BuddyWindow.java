package com.bravirel.jbuddy.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import com.bravirel.jbuddy.IBuddy;
import com.bravirel.jbuddy.KeyedChannel;

/**
 * A conversation on a channel: a tab of the messenger's chat window with the
 * conversation's transcript (a {@link ChatTextPane}) and a field to write in.
 * What the user writes is sent to the channel's contact through the first
 * account that is online, and written into the transcript under that
 * account's name.
 */
class BuddyWindow extends TabPanel implements IBuddy, ActionListener {
	private static TabbedFrame chatFrame;

	private final KeyedChannel channel;
	private final String threadId;
	private final ChatTextPane transcript = new ChatTextPane(BuddyList.getInstance());
	private final JTextField input = new JTextField();
	private boolean open = true;

	private BuddyWindow(KeyedChannel channel, String threadId) {
		setLayout(new BorderLayout());
		this.channel = channel;
		this.threadId = threadId;
		JScrollPane scroller = new JScrollPane(transcript);
		scroller.setPreferredSize(new java.awt.Dimension(420, 240));
		add(scroller, BorderLayout.CENTER);
		add(input, BorderLayout.SOUTH);
		input.addActionListener(this);
	}

	/** Opens the conversation as a tab of the chat window, beside the owner frame. */
	static IBuddy create(JFrame owner, KeyedChannel channel, String threadId) {
		BuddyWindow panel = new BuddyWindow(channel, threadId);
		synchronized (BuddyWindow.class) {
			if (chatFrame == null || !chatFrame.isDisplayable()) {
				chatFrame = new TabbedFrame(IconProvider.getAppImage(), MainFrame.title);
			}
		}
		chatFrame.showPanel(panel);
		chatFrame.selectPanel(panel);
		if (!chatFrame.isVisible()) {
			chatFrame.setLocationRelativeTo(owner);
		}
		chatFrame.activatePanel(panel);
		panel.input.requestFocusInWindow();
		return panel;
	}

	public String getName() {
		return channel.getKey();
	}

	public String getAlias() {
		return threadId;
	}

	public String getGroup() {
		return null;
	}

	public String getFullTitle() {
		return threadId == null ? channel.getKey() : channel.getKey() + " (" + threadId + ")";
	}

	public String getTabTitle() {
		return channel.getKey();
	}

	/** No message comes in on a conversation's own, so nothing waits unseen. */
	public boolean hasAlert() {
		return false;
	}

	public void setOpen(boolean open) {
		this.open = open;
		input.setEnabled(open);
	}

	boolean isOpen() {
		return open;
	}

	JTextField getInput() {
		return input;
	}

	/** Sends the written line and puts it into the transcript. */
	public void actionPerformed(ActionEvent e) {
		String text = input.getText();
		if (text.trim().length() == 0) {
			return;
		}
		input.setText("");
		BuddyNode sender = null;
		for (Iterator it = BuddyList.getInstance().getNodes().iterator(); sender == null && it.hasNext();) {
			BuddyNode node = (BuddyNode) it.next();
			sender = node.isOnline() ? node : null;
		}
		write(sender == null ? "" : sender.toString(), text);
		if (sender != null) {
			try {
				sender.sendMessage(new Message(text), channel.getKey());
			} catch (IllegalStateException ex) {
				write("", "(not sent: " + ex.getMessage() + ")");
			}
		} else {
			write("", "(not sent: no account is online)");
		}
	}

	private void write(String name, String text) {
		try {
			new TextInserter(transcript, name, text).perform();
		} catch (Exception ex) {
			System.err.println(ex);
		}
	}

	String getTranscript() throws javax.swing.text.BadLocationException {
		return transcript.getDocument().getText(0, transcript.getDocument().getLength());
	}
}
