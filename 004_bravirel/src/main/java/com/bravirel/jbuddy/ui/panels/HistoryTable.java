package com.bravirel.jbuddy.ui.panels;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import com.bravirel.jbuddy.cache.Section;

/**
 * The entries a search of the chat history found: the time, account, contact
 * and text of each. The fifth column, not shown, holds the hit itself. A
 * double click shows the entry in its conversation's window.
 */
class HistoryTable extends JTable {
    private final DefaultTableModel rows = new DefaultTableModel(
            new Object[] { "Time", "Account", "Contact", "Text", "" }, 0);

    HistoryTable() {
        setModel(rows);
        removeColumn(getColumnModel().getColumn(4));
        addMouseListener(new TableRowOpener(this, null));
    }

    TableModel getRowModel() {
        return rows;
    }

    public boolean isCellEditable(int row, int column) {
        return false;
    }

    void clear() {
        rows.setRowCount(0);
    }

    void addSection(Section section) {
        PageFile file = (PageFile) section.getOwner();
        rows.addRow(new Object[] { section.getRecord().getDate(), file.getPageKey().getDomain().getName(),
                file.getPageKey().getName(), section.getRecord().getBody(), section });
    }
}
