/*
 * Background search that runs the processor over each document in the context tree whose page
 * belongs to the model's target node, collecting matches into one listing. It takes the target,
 * filter and context from the owner dialog's model. In mode 0 it stores the listing in the model
 * and hands the end of the busy state to the event thread. It shows an error dialog and stays on
 * the current step when nothing matched, otherwise it advances.
 */
package com.bravirel.app.ui.swing.popup.wizard.steps;

import com.bravirel.symbols.PageNode;
import com.bravirel.core.Document2;
import com.bravirel.core.GroupItem;
import com.bravirel.core.NodeHolder;
import com.bravirel.app.core.Payload;
import com.bravirel.core.QualifiedKey;
import com.bravirel.popup.Processor;
import com.bravirel.app.ui.swing.popup.wizard.Messages;

import java.awt.EventQueue;
import java.util.Iterator;

import javax.swing.JOptionPane;

class SearchThread extends Thread
{
	private final SetupDialog owner;
	/**
	 * Read once after the document scan; if it is false by then, a mode-0 search returns without
	 * storing results or advancing.
	 */
	boolean running;

	private SearchThread(SetupDialog owner)
	{
		this.owner = owner;
		running = true;
	}

	/**
	 * Delegates to the private constructor, so a new thread starts with running set to true.
	 */
	SearchThread(SetupDialog owner, FocusRunnable marker)
	{
		this(owner);
	}

	/**
	 * Holds the lookup key and two message keys used by run, filled once by the static
	 * initializer.
	 */
	private static final String strings[];

	// XOR-decodes the string table
	static
	{
		String[] encoded = { "", "", "" };
		int[] keys =
		{ 103, 84, 96, 84, 97 };
		char[][] data = new char[][]
		{ "".toCharArray(), "".toCharArray(), "".toCharArray() };
		for (int x = 0, length = keys.length; x < data.length; x++)
		{
			for (int y = 0, length2 = data[x].length; y < length2; y++)
			{
				data[x][y] = (char) (data[x][y] ^ keys[y % length]);
			}
			encoded[x] = new String(data[x]).intern();
		}
		strings = encoded;
	}

	@Override
	public void run()
	{
		int mode = WizardModel2.mode;

		PageNode node = owner.model.getTarget();

		GroupItem listing = new NodeHolder().lookup(strings[0]);

		Processor processor = owner.model.getContext().getProcessor();

		QualifiedKey query = new QualifiedKey(node, owner.model.getFilter());

		Iterator iterator = owner.model.getContext().getTree().getRoot()
				.documentIterator();

		int result;

		// In mode 0 the continue keeps scanning until the iterator is exhausted; in other modes
		// the loop leaves at once. On exit, result records whether running is still set.
		while (true)
		{
			if (iterator.hasNext())
			{
				Document2 doc = (Document2) iterator.next();

				if (mode == 0)
				{
					result = doc.getPage().belongsTo(node) ? 1 : 0;

					if (result != 0)
					{
						// A failure on one document is printed and skipped, so the remaining
						// documents are still processed.
						try
						{
							processor.process(doc, query, listing);
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
						}
					}

					continue;
				}
			}

			result = running ? 1 : 0;
			break;
		}

		if (mode == 0)
		{
			if (result == 0)
				return;

			owner.model.setResult(listing);

			// The busy state is ended through EventQueue.invokeLater because this code runs off
			// the Swing event thread.
			EventQueue.invokeLater(new BusyCancelRunnable(this));

			result = listing.getCount();

			if (result == 0)
			{
				Messages messages = Messages.getInstance();

				JOptionPane.showMessageDialog(owner, messages
						.getString(strings[2]), messages
						.getString(strings[1]),
						JOptionPane.ERROR_MESSAGE);

				return;
			}
		}

		// In mode 0, result now holds the match count. A count of 1 copies the single item's value
		// into the filter and its text into help before advancing, while a count of 3 advances
		// with both unchanged.
		if (result == 1)
		{
			Payload item = (Payload) listing.getItems().next();

			owner.model.setFilter(item.getValue());
			owner.model.setHelp(item.getText());
		}

		owner.model.nextStep();
	}

	/**
	 * Gives the helper runnables access to the private owner.
	 */
	static SetupDialog getOwner(SearchThread thread)
	{
		return thread.owner;
	}
}
