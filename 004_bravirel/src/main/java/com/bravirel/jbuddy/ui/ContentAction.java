/*
 * Swing action that connects a ConnectionOwner on demand. In mode 0 the constructor builds the
 * display text from MessageFactory.labelOf plus the nickname of non-default items. actionPerformed
 * asks for a password through a PasswordDialog if none is stored and saves it. It then looks up a
 * value for the account and connects only when Validator.validate accepts the account with that
 * value.
 */
package com.bravirel.jbuddy.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.bravirel.data.DataUtil;
import com.bravirel.data.Validator;
import com.bravirel.jbuddy.config.Settings;
import com.bravirel.jbuddy.ui.widgets.PasswordDialog;

 public class ContentAction extends AbstractAction {

	public ContentAction(ConnectionOwner item) {

		this.item = item;

		int mode = Settings.mode;

		String text = MessageFactory.labelOf(item);

		String nickname = null;

		if(mode == 0) {

			if(!item.isDefault()) {
				nickname = item.getNickname();
				text += labels[1] + nickname + "";
			}

			putValue(labels[0], text);
		}

	}

	public void actionPerformed(ActionEvent event) {

		int mode = Settings.mode;

		if(mode == 0 && item.isConnected())
			return;

		// n1 starts as the stored password length. In mode 0 it is replaced by the DataUtil.lookup
		// result before validation; in other modes validation is skipped, so n1 goes unused.
		int n1 = item.getPassword().length();

		if(mode == 0) {

			if(n1 == 0) {

				PasswordDialog dialog = new PasswordDialog();
				dialog.setOwner(item);
				dialog.setVisible(true);

				char[] chars = dialog.getPassword();

				// Cancelling or entering nothing leaves the item untouched, with no password saved
				// and no connection attempted.
				if(chars == null || chars.length == 0)
					return;

				item.setPassword(new String(chars));
				item.save();
			}

			try {
				n1 = DataUtil.lookup(item.getAccount());
			} catch(Exception e) {
				return;
			}
		}

		try {
			if(mode != 0 || Validator.validate(item.getAccount(), n1, true)) {

				item.connect();
			}
		} catch(Exception e) {
			// failures while connecting are ignored
		}
	}

	protected ConnectionOwner item;

	private static final String[] labels;
	static {
		// decodes the obfuscated texts
		String[] ks = { "", "" };
		for(int k = 0; k < ks.length; k++) {
			char[] c = ks[k].toCharArray();
			for(int i = 0; i < c.length; i++) {
				int key;
				// The key cycles through five values by position, so character 7 is XORed with the
				// key for 7 % 5 = 2.
				switch(i % 5) {
				case 0: key = 35; break;
				case 1: key = 96; break;
				case 2: key = 52; break;
				case 3: key = 55; break;
				default: key = 86; break;
				}
				c[i] = (char) (c[i] ^ key);
			}
			ks[k] = new String(c).intern();
		}

		labels = ks;
	}
}
