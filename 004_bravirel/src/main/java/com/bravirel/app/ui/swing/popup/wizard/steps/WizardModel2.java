/*
 * Shared state for a five-step wizard: the tree context, target node, filter, title, description,
 * help, search result and a sorted set of selected documents. The steps added in the constructor
 * read and write this state through the accessors below. The static mode field is read by the
 * steps' helpers, and its value 0 switches on the checks in createQuery, the list click handler
 * and the search thread.
 */
package com.bravirel.app.ui.swing.popup.wizard.steps;

import com.bravirel.symbols.PageNode;
import com.bravirel.core.Document2;
import com.bravirel.core.GroupItem;
import com.bravirel.core.QualifiedKey;
import com.bravirel.popup.TreeComponent;

import java.util.Set;
import java.util.TreeSet;

import org.pietschy.wizard.models.DynamicModel;

public class WizardModel2 extends DynamicModel
{
	public TreeComponent getContext()
	{
		return context;
	}

	public PageNode getTarget()
	{
		return target;
	}

	public void setTarget(PageNode target)
	{
		this.target = target;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public GroupItem getResult()
	{
		return result;
	}

	public void setResult(GroupItem result)
	{
		this.result = result;
	}

	public void addSelection(Document2 doc)
	{
		selection.add(doc);
	}

	public void removeSelection(Document2 doc)
	{
		selection.remove(doc);
	}

	/**
	 * Replaces the whole selection with one document and sets the target to that document's page,
	 * so the two stay consistent.
	 */
	public void selectOnly(Document2 doc)
	{
		selection.clear();
		selection.add(doc);
		setTarget(doc.getPage());
	}

	public void clearSelection()
	{
		selection.clear();
	}

	/**
	 * Returns the set itself, so changes made by callers alter the model directly.
	 */
	public Set getSelection()
	{
		return selection;
	}

	public String getFilter()
	{
		return filter;
	}

	public void setFilter(String filter)
	{
		this.filter = filter;
	}

	// null unless a target is set and the filter is not empty
	public QualifiedKey createQuery()
	{
		// Only mode 0 rejects a missing target; other modes can build a key with a null target. In
		// mode 0 with a target set, a filter of "abc" gives a key and an empty filter gives null.
		if (mode == 0 && target == null)
		{
			return null;
		}

		if (filter.length() != 0)
		{
			return new QualifiedKey(target, filter);
		}
		return null;
	}

	private TreeComponent context;
	private PageNode target;
	private String title = "";
	private GroupItem result;
	/**
	 * A TreeSet keeps selected documents sorted, so every document added must be comparable with
	 * the others, and documents that compare equal are kept only once.
	 */
	private Set selection = new TreeSet();
	private String filter = "";
	private String description = "";
	private String help = "";

	public WizardModel2(TreeComponent context)
	{
		this.context = context;

		setLastVisible(false);

		// The steps are registered in this order.
		add(new SearchStep());

		add(new OptionsStep());

		add(new SetupDialog());

		add(new ChoiceStep());

		add(new ResultStep());
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getHelp()
	{
		return help;
	}

	public void setHelp(String help)
	{
		this.help = help;
	}

	/**
	 * A global value shared by all instances; it starts at 0.
	 */
	public static int mode;
}
