package com.bravirel.jbuddy.ui;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;

import com.bravirel.app.core.Payload;
import com.bravirel.core.ContainerNode;
import com.bravirel.core.CountedNode;
import com.bravirel.core.Filter;
import com.bravirel.core.LeafData;
import com.bravirel.core.MenuCommand;
import com.bravirel.core.QualifiedKey;
import com.bravirel.jbuddy.IClient;
import com.bravirel.symbols.PageNode;

/**
 * Text helpers for stored menu and settings values; what the menus of the
 * document tree offer for a command (the command itself and what it leads
 * to: a container's item, an item's containers); what a buddy's menu does.
 */
public class MenuUtil {
	private static final Set blocked = new HashSet();

	/**
	 * Escapes backslashes and control characters, so that any text can be
	 * kept as a preference value.
	 */
	public static String encode(String text) {
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\\') {
				sb.append("\\\\");
			} else if (c < 0x20) {
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int j = hex.length(); j < 4; j++)
					sb.append('0');
				sb.append(hex);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Reverses {@link #encode(String)}.
	 */
	public static String decode(String text) {
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\\' && i + 1 < text.length()) {
				char n = text.charAt(++i);
				if (n == 'u' && i + 4 < text.length()) {
					sb.append((char) Integer.parseInt(text.substring(i + 1, i + 5), 16));
					i += 4;
				} else {
					sb.append(n);
				}
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/** The entries that open the command. */
	static MenuEntry[] getEntries(MenuCommand target) {
		Set entries = MessageFactory.entriesFor(new MenuCommand[] { target });
		return (MenuEntry[]) entries.toArray(new MenuEntry[entries.size()]);
	}

	/** What the command leads to, that the filter (if any) keeps: a container's item, an item's containers. */
	static MenuCommand[] getTargets(MenuCommand target, Filter filter) {
		List found = new ArrayList();
		if (target instanceof ContainerNode) {
			found.add(((ContainerNode) target).getReferencedItem());
		} else if (target instanceof CountedNode) {
			for (Iterator it = ((CountedNode) target).childIterator(); it.hasNext();) {
				found.add(it.next());
			}
		}
		for (Iterator it = found.iterator(); it.hasNext();) {
			if (filter != null && !filter.accept(it.next())) {
				it.remove();
			}
		}
		return (MenuCommand[]) found.toArray(new MenuCommand[found.size()]);
	}

	/** True when an owner shows the command, so that it can be closed there. */
	static boolean isClosable(MenuCommand target) {
		return BuddyListPanel.getInstance().ownerFor(target) != null;
	}

	/** True for an editable item. */
	static boolean isRenamable(MenuCommand target) {
		return target instanceof CountedNode && ((CountedNode) target).isEditable();
	}

	/** True for an active command that an entry opens. */
	static boolean isApplicable(MenuCommand command) {
		return command.isActive() && MessageFactory.isSupported(command);
	}

	/** The command, or the first it leads to, that the owner (any owner, if null) shows. */
	static MenuCommand findOpenable(MenuCommand target, BoundsKey owner) {
		MenuCommand[] candidates = candidates(target);
		for (int i = 0; i < candidates.length; i++) {
			if (owner == null ? BuddyListPanel.getInstance().ownerFor(candidates[i]) != null
					: candidates[i].getTarget().contains(owner.getBookPage())) {
				return candidates[i];
			}
		}
		return null;
	}

	/** The command, or the first it leads to, that an owner shows and that is active. */
	static MenuCommand findEditable(MenuCommand target, BoundsKey owner) {
		MenuCommand command = findOpenable(target, owner);
		return command != null && command.isActive() ? command : null;
	}

	/** The command, or the first it leads to, that an owner shows and that is an editable item. */
	static MenuCommand findConfigurable(MenuCommand target, BoundsKey owner) {
		MenuCommand command = findOpenable(target, owner);
		return command != null && isRenamable(command) ? command : null;
	}

	private static MenuCommand[] candidates(MenuCommand target) {
		MenuCommand[] targets = getTargets(target, null);
		MenuCommand[] all = new MenuCommand[targets.length + 1];
		all[0] = target;
		System.arraycopy(targets, 0, all, 1, targets.length);
		return all;
	}

	/** The name a command is shown by: a leaf's display name, an item's text, else its label. */
	static String getDisplayName(MenuCommand command) {
		if (command instanceof LeafData) {
			return ((LeafData) command).getDisplayName();
		}
		return command instanceof Payload ? ((Payload) command).getText() : command.getLabel();
	}

	/** The node key of a kind of owner: the kinds are the owners' node keys, in order; null for none. */
	static NodeKey getNodeKey(int kind) {
		List kinds = BuddyListPanel.getOwnerKinds();
		return kind >= 0 && kind < kinds.size() ? (NodeKey) kinds.get(kind) : null;
	}

	/** Shows the details of the contact, not to be edited. */
	static void openProfile(BuddyContact contact) {
		new ContactDialog(Session.getActiveFrame(), contact.getName(), false).setVisible(true);
	}

	/** Puts the contact's name on the clipboard. */
	static void copyName(BuddyContact contact) {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(contact.getName()), null);
	}

	/** Blocks the contact on its account (adds it to the deny list), or lets it through again. */
	static void toggleBlock(BuddyContact contact) {
		IClient client = contact.getClient();
		if (client == null) {
			return;
		}
		String key = contact.getAccount().getId() + "/" + contact.getName();
		try {
			synchronized (blocked) {
				if (blocked.contains(key)) {
					client.removeDeny(contact.getName());
					blocked.remove(key);
				} else {
					client.addDeny(contact.getName(), contact.getBuddy().getGroup());
					blocked.add(key);
				}
			}
		} catch (IOException e) {
			System.err.println(e);
			JOptionPane.showMessageDialog(Session.getActiveFrame(), e.toString(), contact.getName(),
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Opens the chat history's window of the conversation with the contact: the
	 * contact's conversations in the book of its account (the folder named by
	 * the account's id, else by its user name).
	 */
	static void showHistory(BuddyContact contact) {
		Account account = contact.getAccount().getAccount();
		PageNode book = ActionController.getInstance().getRepository().findBook(account.getId());
		if (book == null && account.getUser() != null) {
			book = ActionController.getInstance().getRepository().findBook(account.getUser());
		}
		QualifiedKey key = new QualifiedKey(book != null ? book : PageNode.valueOf(account.getId()), contact.getName());
		ActionController.getInstance().frameFor(key).setVisible(true);
	}
}
