package com.bravirel.tree.ui.editor.dialog;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.bravirel.tree.action.ObjectGroup;
import com.bravirel.tree.ui.TreeComponent;

/**
 * Edits the groups of entries a tree action moves: a box for each group (its
 * item and the number of its entries) keeps or drops it, and a field takes the
 * name of the category they are filed under.
 */
public class GroupEditor extends JPanel {
	private final TreeComponent tree;
	private final JLabel titleLabel = new JLabel();
	private final JTextField resultField = new JTextField(20);
	private final JPanel groupPanel = new JPanel(new GridLayout(0, 1));
	private final Map boxes = new LinkedHashMap();
	private boolean changed;

	public GroupEditor(TreeComponent tree) {
		super(new BorderLayout(0, 8));
		this.tree = tree;
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		add(titleLabel, BorderLayout.NORTH);
		add(new JScrollPane(groupPanel), BorderLayout.CENTER);
		add(resultField, BorderLayout.SOUTH);
		resultField.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) { changed = true; }
			public void removeUpdate(DocumentEvent e) { changed = true; }
			public void changedUpdate(DocumentEvent e) { }
		});
	}

	public TreeComponent getTree() {
		return tree;
	}

	public void setTitle(String title) {
		titleLabel.setText(title);
	}

	/** Adds a box for the group, ticked when it is to be kept. */
	public void addGroup(ObjectGroup group, boolean selected) {
		JCheckBox box = new JCheckBox(group.getKey() + " (" + group.getItems().size() + ")", selected);
		box.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				changed = true;
			}
		});
		boxes.put(group, box);
		groupPanel.add(box);
	}

	/** @return the groups whose box is ticked */
	public Collection getGroups() {
		Collection kept = new ArrayList();
		for (Iterator i = boxes.entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			if (((JCheckBox) entry.getValue()).isSelected()) {
				kept.add(entry.getKey());
			}
		}
		return kept;
	}

	/** @return the name of the category typed in */
	public String getResult() {
		return resultField.getText().trim();
	}

	public boolean isChanged() {
		return changed;
	}
}
