/*
 * Settings panel that lists path entries, edits the selected one through two check boxes and a
 * path field, and gates all of it behind a master check box. The constructor fills a list model
 * with entry.clone() for each entry in the EntryRegistry, hooks preference listeners and calls
 * load. Selection changes, focus loss and button clicks go to the handler objects, which reach the
 * private components through the static accessors. updateFields and updateEnabledState must run
 * after the selection or master state changes so the controls match the selected entry. save
 * writes the master switch and then each listed entry.
 */
package com.bravirel.jbuddy.ui.settings;

import com.bravirel.jbuddy.settings.Settings;
import com.bravirel.jbuddy.ui.EntryRegistry;
import com.bravirel.jbuddy.ui.FileChooserDialog;
import com.bravirel.jbuddy.ui.FrameStateUtil;
import com.bravirel.jbuddy.ui.PathEntry;
import com.bravirel.jbuddy.settings.AppContext;
import com.bravirel.jbuddy.settings.Preferences2;

import java.io.File;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JTextField;

/**
 * UI panel to manage path entries. Operates on PathEntry objects.
 */
public class PathListPanel extends SettingsPanel {

    /**
     * Static, so every panel instance reads and writes the same preferences object; getPreferences
     * exposes it within the package.
     */
    private static Preferences2 preferences = AppContext.getInstance().getPreferences();

    /**
     * Each handler is built with a reference to this panel so callbacks can act on it.
     */
    private ActionHandler actionListener = new ActionHandler(this);

    private FocusHandler focusListener = new FocusHandler(this);

    private SelectionHandler selectionListener = new SelectionHandler(this);

    // swing components
    private javax.swing.JButton browseButton;

    private javax.swing.JCheckBox enabledBox;

    private javax.swing.JCheckBox secondaryBox;

    private javax.swing.JPanel checkBoxPanel;

    private javax.swing.JPanel pathPanel;

    private javax.swing.JTextField pathField;

    private javax.swing.JLabel listLabel;

    private javax.swing.JCheckBox masterBox;

    private javax.swing.JLabel pathLabel;

    private javax.swing.JList entryList;

    private javax.swing.JScrollPane listScrollPane;

    private javax.swing.JPanel listPanel;

    private javax.swing.JButton clearButton;

    /**
     * Nine labels indexed by initComponents and browsePath: 0 secondary box, 1 enabled box, 2 list
     * label, 3 browse button, 4 master box, 5 clear button, 6 path label, 7 dialog title, 8 filter
     * description. Each passes through toXorChars and then fromXorChars, so the stored strings are
     * interned.
     */
    private static final String[] strings = { fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), };

    /**
     * Passed whole to the chooser's file filter in browsePath.
     */
    private static String[] extensions = { fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")), };

    /**
     * Construct panel UI.
     */
    public PathListPanel() {
        // Nonzero flag ends the constructor after the first registry entry, before the model is
        // attached and before load runs.
        int flag = Settings.flag;

        // Must come first, since every component field is null until it runs and the wiring below
        // dereferences them.
        initComponents();

        entryList.setCellRenderer(new PathCellRenderer(this));

        // set actions, renderers, and listeners
        browseButton.addActionListener(actionListener);
        clearButton.addActionListener(actionListener);
        enabledBox.addActionListener(actionListener);
        secondaryBox.addActionListener(actionListener);
        masterBox.addActionListener(actionListener);
        pathField.addFocusListener(focusListener);
        entryList.addListSelectionListener(selectionListener);

        // register listeners for all entries referenced by the registry
        BuddyGroup buddyGroupListener = new BuddyGroup(this);
        // The list shows clones; the registry entries themselves are only used for their ids to
        // find preference nodes.
        DefaultListModel model = new DefaultListModel();
        Iterator iterator = EntryRegistry.getInstance().getEntries().iterator();
        while (iterator.hasNext()) {
            PathEntry entry = (PathEntry) iterator.next();
            model.addElement(entry.clone());
            // One BuddyGroup instance listens on every entry's preference node, so a change on any
            // entry reaches the same listener.
            preferences.forEntry(entry.getId()).getNode().addPreferenceChangeListener(buddyGroupListener);
            if (flag != 0) {
                return;
            }
            if (flag != 0) {
                break;
            }
        }

        // add model to list
        entryList.setModel(model);
        load();

        // listen to changes of the shared preferences node
        preferences.getNode().addPreferenceChangeListener(new BuddyChannel(this));
    }

    /**
     * Saves the master switch and all entries.
     */
    public void save() {
        // With a nonzero flag only the first listed entry is saved.
        int flag = Settings.flag;
        // save master switch
        preferences.setEnabled(masterBox.isSelected());

        // save entries
        DefaultListModel model = (DefaultListModel) entryList.getModel();
        // Order follows the list model; an empty model saves only the master switch.
        for (Enumeration e = model.elements(); e.hasMoreElements();) {
            PathEntry entry = (PathEntry) e.nextElement();
            entry.save();
            if (flag != 0) {
                break;
            }
        }
    }

    /**
     * Loads the master switch and all entries.
     */
    public void load() {
        // With a nonzero flag load returns after the first entry, so no selection or field update
        // happens.
        int flag = Settings.flag;
        // load master switch
        masterBox.setSelected(preferences.isEnabled());

        // load the entries
        DefaultListModel model = (DefaultListModel) entryList.getModel();
        for (Enumeration e = model.elements(); e.hasMoreElements();) {
            PathEntry entry = (PathEntry) e.nextElement();
            entry.load();
            if (flag != 0) {
                return;
            }
            if (flag != 0) {
                break;
            }
        }

        // select the first item in the list, if any, and update UI.
        entryList.setSelectedIndex(0);
        updateFields();
    }

    /**
     * Show a browse dialog for the selected entry path. Stores a changed path and reports the change.
     */
    protected void browsePath() {
        // Assumes an entry is selected, since its path seeds the dialog.
        int flag = Settings.flag;

        PathEntry selected = (PathEntry) entryList.getSelectedValue();
        FileChooserDialog dialog = new FileChooserDialog(this);
        dialog.setTitle(strings[7]);
        dialog.setFileFilter(dialog.createFilter(strings[8], extensions));
        dialog.setSelectedFile(new File(selected.getPath()));

        // Null means the dialog was dismissed; the entry is left as it is.
        File file = dialog.chooseFile();
        if (flag == 0 && file == null) {
            return;
        }
        String path = file.getAbsolutePath();
        if (flag == 0) {
            // Choosing the current path again returns without a change notice.
            if (path.equals(selected.getPath())) {
                return;
            }
            // Entry and field are both updated so the field shows what the entry now holds.
            selected.setPath(path);
            pathField.setText(path);
        }

        notifyChanged();
    }

    /**
     * Run the currently selected entry.
     */
    protected void runSelected() {
        // Assumes a selection; with none the call on entry fails.
        PathEntry entry = (PathEntry) entryList.getSelectedValue();
        entry.run();
    }

    /**
     * Find and return the path entry that has the given id. If not found, returns null.
     * 
     * @param id -
     *            the id to search for.
     * @return PathEntry - the path entry with the given id or null.
     */
    protected PathEntry findEntry(String id) {
        // Linear scan returning the first id match; with a nonzero flag the first element is
        // returned whatever its id.
        int flag = Settings.flag;

        DefaultListModel model = (DefaultListModel) entryList.getModel();
        Enumeration elements = model.elements();
        while (elements.hasMoreElements()) {
            PathEntry entry = (PathEntry) elements.nextElement();
            if (flag != 0 || entry.getId().equals(id)) {
                return entry;
            }
            if (flag != 0) {
                break;
            }
        }
        // Reached when no id matches or the model is empty.
        return null;
    }

    /**
     * Update UI fields from the selected entry.
     */
    protected void updateFields() {
        int flag = Settings.flag;

        PathEntry entry = (PathEntry) entryList.getSelectedValue();
        // No selection clears both boxes and the path field.
        enabledBox.setSelected(((entry == null) ? false : entry.isEnabled()));
        secondaryBox.setSelected(((entry == null) ? false : entry.isSecondary()));
        pathField.setText(((entry == null) ? "" : entry.getPath()));
        updateEnabledState();
    }

    /**
     * Update UI child components to match the enabled state of the master switch.
     */
    protected void updateEnabledState() {
        int flag = Settings.flag;

        // Example: master on, entry secondary and not enabled gives an active list, secondary box,
        // enabled box and clear button, but an inactive path panel; master off disables all of
        // them.
        boolean enabled = masterBox.isSelected();
        entryList.setEnabled(enabled);
        secondaryBox.setEnabled(enabled);
        PathEntry entry = (PathEntry) entryList.getSelectedValue();
        secondaryBox.setEnabled(enabled && (entry != null));
        // From here enabled is true only with the master on and a secondary entry, which also
        // implies entry is non-null for the call below.
        enabled = enabled && ((entry == null) ? false : entry.isSecondary());
        enabledBox.setEnabled(enabled);
        clearButton.setEnabled(enabled);
        // Path field and browse button follow the entry's own enabled flag, and only when the
        // gating above allows it.
        FrameStateUtil.setEnabledRecursively(pathPanel, ((enabled) ? entry.isEnabled() : false));
    }

    /**
     * Creates and lays out the form components.
     */
    private void initComponents() {
        masterBox = new javax.swing.JCheckBox();
        listLabel = new javax.swing.JLabel();
        listPanel = new javax.swing.JPanel();
        listScrollPane = new javax.swing.JScrollPane();
        entryList = new javax.swing.JList();
        checkBoxPanel = new javax.swing.JPanel();
        enabledBox = new javax.swing.JCheckBox();
        secondaryBox = new javax.swing.JCheckBox();
        pathLabel = new javax.swing.JLabel();
        pathPanel = new javax.swing.JPanel();
        pathField = new javax.swing.JTextField();
        browseButton = new javax.swing.JButton();
        clearButton = new javax.swing.JButton();

        // Rows 0 to 5 hold master box, list label, list panel, path label, path panel and clear
        // button; 12-pixel top insets separate the groups.
        setLayout(new java.awt.GridBagLayout());

        masterBox.setText(strings[4]);
        java.awt.GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        add(masterBox, gridBagConstraints1);

        listLabel.setText(strings[2]);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(12, 0, 0, 0);
        add(listLabel, gridBagConstraints1);

        listPanel.setLayout(new java.awt.GridBagLayout());

        entryList.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Single selection keeps getSelectedValue meaningful for the one-entry editors.
        entryList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        entryList.setVisibleRowCount(5);
        listScrollPane.setViewportView(entryList);
        java.awt.GridBagConstraints gridBagConstraints2;
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        listPanel.add(listScrollPane, gridBagConstraints2);

        checkBoxPanel.setLayout(new java.awt.GridBagLayout());

        enabledBox.setText(strings[1]);
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(0, 4, 0, 0);
        checkBoxPanel.add(enabledBox, gridBagConstraints2);

        // Secondary box sits left of the enabled box in the check box row.
        secondaryBox.setText(strings[0]);
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        checkBoxPanel.add(secondaryBox, gridBagConstraints2);

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.insets = new java.awt.Insets(4, 0, 0, 0);
        listPanel.add(checkBoxPanel, gridBagConstraints2);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(4, 0, 0, 0);
        add(listPanel, gridBagConstraints1);

        pathLabel.setText(strings[6]);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(12, 0, 0, 0);
        add(pathLabel, gridBagConstraints1);

        pathPanel.setOpaque(false);
        pathPanel.setLayout(new java.awt.GridBagLayout());

        pathField.setColumns(20);
        // Default constraints put the field in the first free cell, left of the browse button.
        pathPanel.add(pathField, new java.awt.GridBagConstraints());

        browseButton.setText(strings[3]);
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.insets = new java.awt.Insets(0, 4, 0, 0);
        pathPanel.add(browseButton, gridBagConstraints2);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(4, 0, 0, 0);
        add(pathPanel, gridBagConstraints1);

        clearButton.setText(strings[5]);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(12, 0, 0, 0);
        add(clearButton, gridBagConstraints1);

    }

    /**
     * Package-level access to private components through a given panel, so classes in this package
     * can act on them.
     */
    static JButton getBrowseButton(PathListPanel panel) {
        return panel.browseButton;
    }

    static JCheckBox getEnabledBox(PathListPanel panel) {
        return panel.enabledBox;
    }

    static JList getEntryList(PathListPanel panel) {
        return panel.entryList;
    }

    static JCheckBox getSecondaryBox(PathListPanel panel) {
        return panel.secondaryBox;
    }

    static JCheckBox getMasterBox(PathListPanel panel) {
        return panel.masterBox;
    }

    static JButton getClearButton(PathListPanel panel) {
        return panel.clearButton;
    }

    static JTextField getPathField(PathListPanel panel) {
        return panel.pathField;
    }

    static Preferences2 getPreferences() {
        return preferences;
    }

    // a single-character string gets an extra XOR on its only char
    private static char[] toXorChars(String s) {
        // Arrays whose length is not one are returned as is; a one-char array has its char XORed
        // with '#'. Example: 'A' (0x41) ^ 0x23 gives 0x62.
        char[] ca = s.toCharArray();
        int length;
        do {
            length = ca.length;
            if (length != 1) {
                return ca;
            }
        } while (length == 0);
        ca[0] ^= '#';
        return ca;
    }

    // XOR every char with a repeating five-char key
    private static String fromXorChars(char ca[]) {
        int i = 0;
        while (i < ca.length) {
            char c = ca[i];
            switch (i % 5) {
            case 0:
                c ^= 'S';
                break;
            case 1:
                c ^= 'g';
                break;
            case 2:
                c ^= '\u001e';
                break;
            case 3:
                c ^= '\u001c';
                break;
            default:
                c ^= '#';
                break;
            }
            ca[i++] = c;
        }
        // Interning makes equal results the same String instance.
        return new String(ca).intern();
    }
}
