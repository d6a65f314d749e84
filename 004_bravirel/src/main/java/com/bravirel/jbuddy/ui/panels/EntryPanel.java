package com.bravirel.jbuddy.ui.panels;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.DefaultHighlighter;

import com.bravirel.core.QualifiedKey;
import com.bravirel.jbuddy.history.HistoryEntry;
import com.bravirel.jbuddy.history.HistoryParser;
import com.bravirel.jbuddy.history.MatchRange;
import com.michaelbaranov.microba.calendar.CalendarPane;

/**
 * The entries of a conversation of the chat history, a day at a time. The day
 * is picked in the date picker or on the month's calendar, which marks the
 * days that hold entries. Each entry shows its time and its text; below, what
 * kept a log from being read.
 */
class EntryPanel extends JPanel implements PropertyChangeListener {
    final CustomDatePicker datePicker = new CustomDatePicker();
    private final CalendarPaneView calendar;
    private final EntryDays days = new EntryDays(this);
    private final JTextArea text = new JTextArea();
    private final JLabel status = new JLabel(" ");
    private final QualifiedKey key;
    private final Map positions = new HashMap();

    EntryPanel(QualifiedKey key) {
        super(new BorderLayout());
        this.key = key;
        calendar = new CalendarPaneView(this);
        text.setEditable(false);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(datePicker);
        add(top, BorderLayout.NORTH);
        add(calendar, BorderLayout.WEST);
        add(new JScrollPane(text), BorderLayout.CENTER);
        add(status, BorderLayout.SOUTH);
        try {
            refreshCalendar(this);
        } catch (PropertyVetoException e) {
            // the calendar takes any day
        }
        days.reload();
        showDay(datePicker.getDate());
        datePicker.addPropertyChangeListener(CalendarPane.PROPERTY_NAME_DATE, this);
        calendar.addPropertyChangeListener(CalendarPane.PROPERTY_NAME_DATE, this);
    }

    /** Lets the calendars mark the days with entries, and shows the picked day on the month's calendar. */
    static void refreshCalendar(EntryPanel panel) throws PropertyVetoException {
        panel.datePicker.setHolidayPolicy(panel.days);
        panel.calendar.setHolidayPolicy(panel.days);
        panel.calendar.setDate(panel.datePicker.getDate());
    }

    static EntryDays getCalendarModel(EntryPanel panel) {
        return panel.days;
    }

    /** A day picked on either calendar is shown, and picked on the other. */
    public void propertyChange(PropertyChangeEvent event) {
        Date date = (Date) event.getNewValue();
        try {
            if (event.getSource() == calendar) {
                datePicker.setDate(date);
                return;
            }
            calendar.setDate(date);
        } catch (PropertyVetoException e) {
            // the calendars take any day
        }
        showDay(date);
    }

    /** @return the log files of the conversation */
    List getFiles() {
        List files = new ItemNode(key.getName()).scan();
        for (Iterator it = files.iterator(); it.hasNext();) {
            if (!key.equals(((PageFile) it.next()).getPageKey())) {
                it.remove();
            }
        }
        return files;
    }

    /** @return the entries of a log file, in their order */
    static List readEntries(PageFile file) throws IOException {
        List entries = new ArrayList();
        HistoryParser parser = new HistoryParser(file.getFile());
        try {
            for (HistoryEntry entry = parser.readEntry(); entry != null; entry = parser.readEntry()) {
                entries.add(entry);
            }
        } finally {
            parser.close();
        }
        return entries;
    }

    /** @return the day of a time, to compare days by */
    static Integer dayOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return Integer.valueOf(calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR));
    }

    /** Shows the conversation's entries of a day (none for no day). */
    void showDay(Date day) {
        text.setText("");
        positions.clear();
        status.setText(" ");
        if (day == null) {
            return;
        }
        DateFormat format = DateFormat.getTimeInstance(DateFormat.MEDIUM);
        for (Iterator files = getFiles().iterator(); files.hasNext();) {
            PageFile file = (PageFile) files.next();
            try {
                for (Iterator it = readEntries(file).iterator(); it.hasNext();) {
                    HistoryEntry entry = (HistoryEntry) it.next();
                    if (dayOf(entry.getDate()).equals(dayOf(day))) {
                        text.append(format.format(entry.getDate()) + "  ");
                        positions.put(file.getFile().getPath() + "#" + entry.getOffset(),
                                Integer.valueOf(text.getDocument().getLength()));
                        text.append(entry.getBody() + "\n");
                    }
                }
            } catch (IOException e) {
                status.setText(file.getFile().getName() + ": " + e);
            }
        }
        text.setCaretPosition(0);
    }

    /**
     * Shows an entry of the day on show: the text scrolls to it, and with
     * <code>select</code> the ranges that a search matched are marked.
     */
    void showEntry(PageFile file, HistoryEntry record, MatchRange[] detail, boolean select) throws Exception {
        Integer at = (Integer) positions.get(file.getFile().getPath() + "#" + record.getOffset());
        if (at == null) {
            showDay(record.getDate());
            at = (Integer) positions.get(file.getFile().getPath() + "#" + record.getOffset());
        }
        text.getHighlighter().removeAllHighlights();
        if (at == null) {
            return;
        }
        for (int i = 0; select && detail != null && i < detail.length; i++) {
            text.getHighlighter().addHighlight(at.intValue() + detail[i].getStart(),
                    at.intValue() + detail[i].getEnd(), DefaultHighlighter.DefaultPainter);
        }
        text.setCaretPosition(at.intValue());
    }
}
