/*
 * Mouse handler for the history table that opens the entry behind a row on a left double-click. It
 * reads the row's section, finds the history frame for the section's owning page file and selects
 * its first tab. It then sets the entry panel's date picker to the record's date and shows the
 * entry there before making the frame visible.
 */
package com.bravirel.jbuddy.ui.panels;

import com.bravirel.jbuddy.config.Settings;
import com.bravirel.jbuddy.cache.Section;
import com.bravirel.jbuddy.history.HistoryEntry;
import com.bravirel.jbuddy.ui.ActionController;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;

import javax.swing.SwingUtilities;

class TableRowOpener extends MouseAdapter {

    private final HistoryTable table;

    private TableRowOpener(HistoryTable table) {
        this.table = table;
    }

    public void mousePressed(MouseEvent event) {
        boolean flag = Settings.controlFlag;
        int value = SwingUtilities.isLeftMouseButton(event) ? 1 : 0;
        if (!flag) {
            // With the flag false, anything other than a left press with click count 2 returns
            // early, and the row is taken from the press point.
            if (value == 0) {
                return;
            }

            value = event.getClickCount();
            if (value != 2) {
                return;
            }

            value = this.table.rowAtPoint(event.getPoint());
        }

        int row = value;
        // -1 means the press fell outside every row.
        if (row == -1) {
            return;
        }

        // Column 4 holds the section backing the row.
        Section section = (Section) this.table.getRowModel().getValueAt(row, 4);
        HistoryEntry record = section.getRecord();
        PageFile file = (PageFile) section.getOwner();
        HistoryFrame frame = ActionController.getInstance().getHistoryFrame(file.getId());
        frame.tabs.setSelectedIndex(0);
        EntryPanel panel = frame.entryPanel;

        // A veto of the date change is ignored, so the entry is still shown.
        try {
            panel.datePicker.setDate(record.getDate());
        } catch (PropertyVetoException e) {
            ;
        }

        // Failures while showing the entry are ignored and the frame still becomes visible.
        try {
            panel.showEntry(file, record, section.getDetail(), true);
        } catch (Exception e) {
            ;
        }

        frame.setVisible(true);
    }

    /**
     * The second argument is ignored; this only delegates to the private constructor.
     */
    TableRowOpener(HistoryTable table, ComponentDescriptorBase access) {
        this(table);
    }
}
