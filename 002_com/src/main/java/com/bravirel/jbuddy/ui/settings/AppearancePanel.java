/*
 * Settings pane for the look and feel, the Plastic theme and window decorations. The constructor
 * fills both combo boxes with class names, calls load to show the stored AppearanceSettings, and
 * only then adds its listeners. Any later user change calls notifyChanged, and save writes the
 * three choices back. The combo boxes show classes by simple name through ClassNameRenderer.
 */
package com.bravirel.jbuddy.ui.settings;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.UIManager;

import com.jgoodies.looks.plastic.Plastic3DLookAndFeel;
import com.jgoodies.looks.plastic.PlasticLookAndFeel;
import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;
import com.bravirel.jbuddy.settings.AppContext;
import com.bravirel.jbuddy.settings.AppearanceSettings;

/**
 * The appearance that the messenger takes at its next start: look and feel,
 * its colour theme, and whether windows draw their own decorations.
 */
public class AppearancePanel extends SettingsPanel implements ActionListener {
    /**
     * Marker entry for "no theme". Save turns it into null, load turns a null theme back into it,
     * and the renderer shows it as "(none)".
     */
    private static final String NO_THEME = "";

    private final JComboBox lookAndFeelBox = new JComboBox();
    private final JComboBox themeBox = new JComboBox();
    private final JCheckBox decoratedBox = new JCheckBox("Windows draw their own title bar and border");

    public AppearancePanel() {
        setLayout(new GridBagLayout());
        DefaultComboBoxModel lafs = new DefaultComboBoxModel();
        UIManager.LookAndFeelInfo[] installed = UIManager.getInstalledLookAndFeels();
        for (int i = 0; i < installed.length; i++) {
            lafs.addElement(installed[i].getClassName());
        }
        // The three Plastic looks are appended after whatever the runtime reports as installed.
        lafs.addElement(PlasticLookAndFeel.class.getName());
        lafs.addElement(Plastic3DLookAndFeel.class.getName());
        lafs.addElement(PlasticXPLookAndFeel.class.getName());
        lookAndFeelBox.setModel(lafs);
        DefaultComboBoxModel themes = new DefaultComboBoxModel();
        themes.addElement(NO_THEME);
        List installedThemes = PlasticLookAndFeel.getInstalledThemes();
        for (int i = 0; i < installedThemes.size(); i++) {
            // Each installed theme is listed by its class name.
            themes.addElement(installedThemes.get(i).getClass().getName());
        }
        themeBox.setModel(themes);
        lookAndFeelBox.setRenderer(new ClassNameRenderer());
        themeBox.setRenderer(new ClassNameRenderer());

        GridBagConstraints c = new GridBagConstraints();
        // With gridx fixed and the default relative gridy, each added component goes on its own
        // row of one column.
        c.gridx = 0;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 1;
        c.insets = new Insets(2, 0, 2, 0);
        add(new JLabel("Look and feel:"), c);
        add(lookAndFeelBox, c);
        add(new JLabel("Theme:"), c);
        add(themeBox, c);
        // A larger top inset sets the check box apart from the two combo boxes.
        c.insets = new Insets(12, 0, 2, 0);
        add(decoratedBox, c);
        // Only the last label takes the extra height, so spare space collects at the bottom.
        c.weighty = 1;
        add(new JLabel("Changes take effect at the next start."), c);
        // Loading before the listeners are added means the selections made here fire no
        // notifyChanged.
        load();
        lookAndFeelBox.addActionListener(this);
        themeBox.addActionListener(this);
        decoratedBox.addActionListener(this);
    }

    public void load() {
        AppearanceSettings appearance = AppContext.getInstance().getAppearance();
        String laf = appearance.getLookAndFeelClassName();
        // With no stored choice, the look and feel that is running now is selected.
        if (laf == null || laf.length() == 0) {
            laf = UIManager.getLookAndFeel().getClass().getName();
        }
        // A class name that is not in the list leaves the current selection unchanged, because the
        // combo box is not editable.
        lookAndFeelBox.setSelectedItem(laf);
        String theme = appearance.getThemeClassName();
        themeBox.setSelectedItem(theme == null ? NO_THEME : theme);
        decoratedBox.setSelected(appearance.isDecorated());
    }

    public void save() {
        AppearanceSettings appearance = AppContext.getInstance().getAppearance();
        appearance.setLookAndFeelClassName((String) lookAndFeelBox.getSelectedItem());
        String theme = (String) themeBox.getSelectedItem();
        appearance.setThemeClassName(NO_THEME.equals(theme) ? null : theme);
        appearance.setDecorated(decoratedBox.isSelected());
    }

    public void actionPerformed(ActionEvent e) {
        notifyChanged();
    }

    /** Shows a class by its simple name; the empty choice as "none". */
    static class ClassNameRenderer extends DefaultListCellRenderer {
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            String name = String.valueOf(value);
            // Keeps the text after the last dot; for example,
            // com.jgoodies.looks.plastic.PlasticXPLookAndFeel shows as PlasticXPLookAndFeel. A
            // name without a dot gives lastIndexOf -1 plus 1, which is 0, so the whole name shows.
            name = name.length() == 0 ? "(none)" : name.substring(name.lastIndexOf('.') + 1);
            return super.getListCellRendererComponent(list, name, index, isSelected, cellHasFocus);
        }
    }
}
