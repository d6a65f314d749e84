/*
 * Searches log files of the chat history for the typed text and lists each hit in the table. The
 * scope box picks one of three scanners, and each file that scanner yields is searched by a query
 * built from the text and the stored dates. The query calls resultFound for every match, which
 * adds a row. The date range is kept in this panel between searches and changes only when the
 * dates dialog is confirmed.
 */
package com.bravirel.jbuddy.ui.panels;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Iterator;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.bravirel.core.QualifiedKey;
import com.bravirel.jbuddy.cache.DateIndex;
import com.bravirel.jbuddy.cache.Section;
import com.bravirel.jbuddy.history.HistoryFilter;
import com.bravirel.jbuddy.history.SearchQuery;
import com.bravirel.jbuddy.history.SearchResult;
import com.bravirel.jbuddy.history.TokenParser;

/**
 * The search of a chat-history window: the text to look for, where (the
 * window's contact on every account, the window's account, or all the
 * history) and, if chosen, the days. The entries found are listed; a double
 * click on one shows it in its conversation's window.
 */
class ListPanel extends JPanel implements ActionListener, HistoryFilter {
    final HistoryTable content = new HistoryTable();
    private final JTextField field = new JTextField(16);
    private final JComboBox scope = new JComboBox(new String[] { "This contact", "This account", "All" });
    /**
     * Indexed in the same order as the scope box's items: contact, account, all. Reordering either
     * one breaks the match between them.
     */
    private final ScannerBase[] scopes;
    private final JButton dates = new JButton("Dates...");
    private final JButton search = new JButton("Search");
    private final JLabel status = new JLabel(" ");
    private Date fromDate;
    private Date toDate;

    ListPanel(QualifiedKey key) {
        super(new BorderLayout());
        scopes = new ScannerBase[] { new ItemNode(key.getName()), new ServerNode(key.getDomain().getName()),
                new PageFileScanner() };
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(field);
        top.add(scope);
        top.add(dates);
        top.add(search);
        add(top, BorderLayout.NORTH);
        add(new SizedScrollPane(this, content), BorderLayout.CENTER);
        add(status, BorderLayout.SOUTH);
        // Enter in the field and the Search button both run the search, while the Dates button
        // opens the dialog instead.
        field.addActionListener(this);
        dates.addActionListener(this);
        search.addActionListener(this);
    }

    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == dates) {
            DateRangeDialog dialog = new DateRangeDialog(this, fromDate, toDate);
            // The dialog is modal, so this returns only after it closes, and Cancel keeps the
            // previous dates.
            dialog.setVisible(true);
            if (dialog.isConfirmed()) {
                fromDate = dialog.getFromDate();
                toDate = dialog.getToDate();
            }
            return;
        }
        search();
    }

    /** Lists the entries of the chosen part of the history that hold the text. */
    void search() {
        content.clear();
        // A blank or all-space query ends with an empty table and leaves the status text as it
        // was.
        if (field.getText().trim().length() == 0) {
            return;
        }
        try {
            SearchQuery query = new SearchQuery();
            query.setPattern(Pattern.compile(TokenParser.toRegex(field.getText()), Pattern.CASE_INSENSITIVE));
            // Dates that are still null, because no dialog has been confirmed yet, are passed
            // through as they are.
            query.setDateRange(fromDate, toDate);
            query.addListener(this);
            for (Iterator it = scopes[scope.getSelectedIndex()].scan().iterator(); it.hasNext();) {
                PageFile file = (PageFile) it.next();
                query.searchWith(new DateIndex(file.getFile()), file);
            }
            // resultFound added the rows during the loop, so the row count is the hit count; for
            // example, three hits show as "3 found".
            status.setText(content.getRowCount() + " found");
        } catch (Exception e) {
            // Any exception or linkage error stops the loop and its text is shown in the status.
            // Rows that were already added stay listed.
            status.setText(String.valueOf(e));
        } catch (LinkageError e) {
            status.setText(String.valueOf(e));
        }
    }

    public void resultFound(SearchResult result) {
        content.addSection(new Section(result.getContext(), result.getEntry(), result.getRanges()));
    }
}
