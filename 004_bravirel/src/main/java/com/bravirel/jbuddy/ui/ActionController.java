package com.bravirel.jbuddy.ui;

import java.util.HashMap;
import java.util.Map;

import com.bravirel.core.NodeHolder;
import com.bravirel.core.QualifiedKey;
import com.bravirel.jbuddy.history.HistoryStore;
import com.bravirel.jbuddy.ui.panels.HistoryFrame;

/**
 * The chat-history viewer's controller: the history store it shows (the one
 * of the options panel), and a window for each conversation, made when
 * first asked for.
 */
public class ActionController {
	private static ActionController instance;

	private final Map frames = new HashMap();

	public static synchronized ActionController getInstance() {
		if (instance == null) {
			instance = new ActionController();
		}
		return instance;
	}

	public HistoryStore getRepository() {
		return OptionsPanel.getInstance().getHistory();
	}

	/** @return the groups of the history's conversations, one for each book */
	public NodeHolder getGroupDirectory() {
		return getRepository().getGroupDirectory();
	}

	/** @return the window of the conversation with the given key */
	public synchronized HistoryFrame getHistoryFrame(QualifiedKey id) {
		HistoryFrame frame = (HistoryFrame) frames.get(id);
		if (frame == null || !frame.isDisplayable()) {
			frame = new HistoryFrame(id);
			frames.put(id, frame);
		}
		return frame;
	}

	public HistoryFrame frameFor(QualifiedKey key) {
		return getHistoryFrame(key);
	}
}
