package com.bravirel.app.view.tree.ui.wizard.core;

import java.util.Collections;
import java.util.Set;

import org.pietschy.wizard.models.DynamicModel;

import com.bravirel.registry.RegistryEntry;
import com.bravirel.registry.model.HiddenMarker;
import com.bravirel.tree.ui.TreeComponent;

/**
 * The model of the search wizard of a tree: the markers to look for, the access
 * asked for (the text looked for in the entries' names), or the entry it is
 * opened on. Its steps: the text to look for, then the entries found, which
 * finishing selects on the tree.
 */
public class WizardModel extends DynamicModel {
	private final TreeComponent tree;
	private Set markers = Collections.EMPTY_SET;
	private String access;
	private RegistryEntry entry;

	public WizardModel(TreeComponent tree) {
		this.tree = tree;
		add(new SearchStep());
		add(new ResultStep());
	}

	public TreeComponent getTree() {
		return tree;
	}

	public Set getMarkers() {
		return markers;
	}

	public void setMarker(HiddenMarker marker) {
		markers = Collections.singleton(marker);
	}

	public String getAccess() {
		return access;
	}

	public void setAccess(String access) {
		this.access = access;
	}

	public RegistryEntry getEntry() {
		return entry;
	}

	public void setEntry(RegistryEntry entry) {
		this.entry = entry;
	}
}
