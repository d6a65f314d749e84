package com.bravirel.jbuddy.ui.widgets;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

import com.bravirel.jbuddy.chat.ChatHandler;
import com.bravirel.jbuddy.ui.BuddyEntry;
import com.bravirel.jbuddy.ui.MainFrame;
import com.bravirel.jbuddy.ui.Message;
import com.bravirel.jbuddy.ui.Messenger;
import com.bravirel.jbuddy.ui.Session;

/**
 * A chat with one buddy of the buddy list: the buddy's name on top, the
 * transcript, the line to type in and a status line below. What the user
 * types is sent through the messenger's accounts. The transcript's popup menu
 * closes the window, either taking the buddy off the list or opening the chat
 * anew. A job of the window (a {@link com.bravirel.jbuddy.core.Reader2} that a
 * {@link com.bravirel.jbuddy.ui.RefreshOwner} follows) shows in a progress bar.
 */
public class ChatWindow extends JDialog implements ChatHandler {
  final JLabel topView = new JLabel();
  final JTextField bottomView = new JTextField();
  final JLabel sideView = new JLabel();
  final JPopupMenu popupView = new JPopupMenu();
  final JLabel statusView = new JLabel(" ");
  private final JTextArea view = new JTextArea(12, 32);
  private final JProgressBar progressView = new JProgressBar();
  private final BuddyEntry entry;
  private final Messenger messenger;
  private boolean addToList = true;
  private boolean reopen;
  private final UiThemeChangeListener themeListener;

  public ChatWindow(Frame owner, BuddyEntry entry) {
    super(owner, entry.getDisplayName());
    this.entry = entry;
    messenger = new Messenger(null, entry.getBuddy().getName(), statusView);
    topView.setText(entry.getDisplayName());
    sideView.setText(entry.getBuddy().getGroup());
    view.setEditable(false);
    view.setLineWrap(true);
    bottomView.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        send();
      }
    });
    JMenuItem remove = new JMenuItem(UIManager.getString("InternalFrameTitlePane.closeButtonText"));
    remove.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addToList = false;
        dispose();
      }
    });
    JMenuItem again = new JMenuItem(UIManager.getString("InternalFrameTitlePane.restoreButtonText"));
    again.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        reopen = true;
        dispose();
      }
    });
    popupView.add(remove);
    popupView.add(again);
    view.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        mouseReleased(e);
      }

      public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger()) {
          popupView.show(view, e.getX(), e.getY());
        }
      }
    });
    JPanel top = new JPanel(new BorderLayout());
    top.add(topView, BorderLayout.CENTER);
    top.add(sideView, BorderLayout.EAST);
    JPanel bottom = new JPanel(new BorderLayout());
    bottom.add(bottomView, BorderLayout.CENTER);
    bottom.add(statusView, BorderLayout.SOUTH);
    bottom.add(progressView, BorderLayout.EAST);
    progressView.setVisible(false);
    getContentPane().add(top, BorderLayout.NORTH);
    getContentPane().add(new JScrollPane(view), BorderLayout.CENTER);
    getContentPane().add(bottom, BorderLayout.SOUTH);
    addWindowListener(new WindowActivationAdapter(this));
    themeListener = new UiThemeChangeListener(this);
    MainFrame.getEventSource().addListener(themeListener);
    pack();
    setLocationRelativeTo(owner);
  }

  public void dispose() {
    MainFrame.getEventSource().removeListener(themeListener);
    super.dispose();
  }

  private void send() {
    String text = bottomView.getText();
    if (text.length() == 0) {
      return;
    }
    view.append(text + "\n");
    bottomView.setText("");
    messenger.select(new Message(text));
  }

  public BuddyEntry getEntry() {
    return entry;
  }

  public String getBuddyName() {
    return entry.getBuddy().getName();
  }

  /** True unless the user took the buddy off the list. */
  public boolean shouldAddToList() {
    return addToList;
  }

  /** True when the user closed the window to open the chat anew. */
  public boolean shouldReopen() {
    return reopen;
  }

  public boolean isClosed() {
    return !isDisplayable();
  }

  /** Shows a message in the status line; an inactive window asks for the user's attention. */
  public void showMessage(String message) {
    statusView.setText(message);
    if (!isActive()) {
      Session.setAlert(this, true);
    }
  }

  /** Shows the buddy's current name, and that a job of the window runs. */
  public static void refresh(ChatWindow window) {
    window.setTitle(window.entry.getDisplayName());
    window.topView.setText(window.entry.getDisplayName());
    setBusy(window, true);
  }

  public static void setBusy(ChatWindow window, boolean busy) {
    window.progressView.setIndeterminate(busy);
    if (busy) {
      window.progressView.setVisible(true);
      window.validate();
    }
  }

  public static void endJob(ChatWindow window) {
    window.progressView.setIndeterminate(false);
    window.progressView.setVisible(false);
    window.validate();
  }

  /** Clears the status line and takes the progress bar away. */
  public static void reset(ChatWindow window) {
    window.statusView.setText(" ");
    endJob(window);
  }

  public static ChatWindow getStatus(ChatWindow window) {
    return window;
  }

  public static JTextArea getView(ChatWindow window) {
    return window.view;
  }
}
