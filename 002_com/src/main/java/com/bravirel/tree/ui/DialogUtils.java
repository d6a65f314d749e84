/*
 * Static helpers for a tree view's Swing UI: loading images and icons from the class path or file
 * system, finding the window that owns a component, and showing the confirm, input and file
 * dialogs that come before tree edits. Each prompt method finds its parent window through
 * findWindow and reads its texts from Messages using keys in labels. When the user accepts, it
 * either starts a TaskBase subclass shown through a TaskDialog on that window, or changes the
 * NameIndex or Config directly. A lazily created file chooser and a cached loader class are shared
 * statically, and the string tables are filled once in the static initializer. Most methods read
 * Config.flag on entry to pick between their branches.
 */
package com.bravirel.tree.ui;

import com.bravirel.app.registry.NameSpace;
import com.bravirel.app.registry.NameIndex;
import com.bravirel.app.registry.NamedEntry;
import com.bravirel.app.registry.ItemFilter;
import com.bravirel.app.registry.Item;
import com.bravirel.app.registry.Node2;
import com.bravirel.app.view.tree.ui.wizard.core.Wizard;
import com.bravirel.app.view.tree.ui.wizard.core.WizardModel;
import com.bravirel.ui.task.TaskDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.ImageObserver;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

public class DialogUtils {

  /**
   * String table read by position, and all 30 positions are used: 0 is the prefix of the
   * missing-resource message, 1 is the class name passed to loadClass, 2 is the wrong-thread
   * message, and the rest are keys passed to Messages.getString.
   */
  private static final String[] labels;
  /**
   * Names that promptNewEntry offers, less those the namespace already uses; getEntryNames exposes
   * them read-only.
   */
  private static final String[] entryNames;
  /**
   * Created on the first chooseFile call while Config.flag is clear and then reused, so later
   * dialogs start from the same chooser instance; null until then.
   */
  private static JFileChooser fileChooser;

  // Perceived luminance of the color, from 0 to 1.
  public static float brightness(Color color) {
    // Weighted sum of the channels scaled to 0..1, for example white (255,255,255) gives
    // (.299+.587+.114)*255/255 = 1.0 and pure red (255,0,0) gives .299.
    return ((float) color.getRed() * .299f
            + (float) color.getGreen() * .587f
            + (float) color.getBlue() * .114f)
        / 255f;
  }

  public static ImageIcon loadIcon(String name) {
    Image image = loadImage(name);

    return new ImageIcon(image);
  }

  public static Image loadImage(String name) {
    URL url = findResource(name);
    // Toolkit.getImage may return before the pixels are loaded, so prepareImage is called before
    // the image is handed out.
    Image image = Toolkit.getDefaultToolkit().getImage(url);

    prepareImage(image);

    return image;
  }

  /**
   * Cache for the class whose class loader findResource searches; null until the first
   * findResource call sets it.
   */
  static Class loaderClass;

  // Looks the name up on the class path first, then as a file.
  public static URL findResource(String name) {
    Class loader = loaderClass;

    if (loader == null) {
      // Resolved only on first use, so a bad class name in labels[1] surfaces as a
      // NoClassDefFoundError from loadClass rather than during class initialization.
      loader = loadClass(labels[1]);
      loaderClass = loader;
    }
    loader = loaderClass;

    {
      ClassLoader cl = loader.getClassLoader();
      URL url;

      url = cl.getResource(name);

      // File fallback: only an existing path is turned into a file: URL, and a
      // MalformedURLException leaves url null so the lookup fails below.
      if (url == null) {
        File file = new File(name);

        if (file.exists()) {
          try {
            url = file.toURI().toURL();
          }
          catch (MalformedURLException exception) {
          }
        }
      }
      if (url == null) {
        // Neither lookup found the name; the message is labels[0] followed by the requested name.
        String msg = labels[0] + name;

        throw new IllegalArgumentException(msg);
      }

      return url;
    }
  }

  public static void prepareImage(Image image) {
    boolean prepared;

    // checkImage with -1,-1 asks about the unscaled image; the ALLBITS flag is set only once it
    // has fully loaded, and a null observer means no callbacks are registered.
    prepared = ((Toolkit.getDefaultToolkit()
        .checkImage( image,
                     -1,
                     -1,
                     null))
        & ImageObserver.ALLBITS) != 0;

    if (!prepared) {
      // ImageIcon waits until the image is completely loaded
      Icon icon = new ImageIcon(image);
    }
  }

  /**
   * Guard for code that must run on the Swing event dispatch thread; it throws
   * IllegalStateException with labels[2] when called from any other thread.
   */
  public static void checkEventThread() throws IllegalStateException {
    if (!EventQueue.isDispatchThread()) {
      throw new IllegalStateException(labels[2]);
    }
  }

  public static List getEntryNames() {
    // Arrays.asList is backed by entryNames, so the unmodifiable wrapper is what stops callers
    // from writing into the static array through the returned list.
    return Collections.unmodifiableList(Arrays.asList(entryNames));
  }

  public static Wizard createWizard(Component parent, TreeComponent tree) {
    // Convenience form that builds a fresh WizardModel around the tree for each wizard.
    return createWizard(parent, new WizardModel(tree));
  }

  public static Wizard createWizard( Component component,
                                         WizardModel model) {

    Wizard wizard = new Wizard(model);

    {
      Window window = findWindow(component);

      // The listener gets the same wizard, model and window and is added before open, so it is
      // already attached when the wizard is first shown.
      wizard.addWizardListener(new WizardListener(wizard, model, window));
      wizard.open(window, false);
    }

    return wizard;
  }

  public static void confirmDelete(Component component,
                                          TreeComponent tree,
                                          ItemEntry entry) {

    Messages messages = Messages.get();
    Window window = findWindow(component);
    // With YES_NO_OPTION, Yes returns YES_OPTION, which equals OK_OPTION (0), so the check below
    // accepts only Yes; No or closing the dialog returns without deleting.
    int r = JOptionPane.showConfirmDialog(
              window,
              messages.getString(labels[15]),
              messages.getString(labels[14]),
              JOptionPane.YES_NO_OPTION,
              JOptionPane.WARNING_MESSAGE);

    if (r != JOptionPane.OK_OPTION) {
      return;
    }

    {
      // The deletion itself is left to DeleteTask; this method only confirms and hands the work
      // off with a TaskDialog on the same window.
      TaskBase task = new DeleteTask(tree, entry);
      TaskDialog dialog = new TaskDialog(task, window);

      task.start();
    }
  }

  public static void confirmDeleteAll(Component component,
                                             TreeComponent tree,
                                             ItemEntry[] entries) {

    Messages messages = Messages.get();
    Window window = findWindow(component);
    int r = JOptionPane.showConfirmDialog(
              window,
              messages.getString(labels[19]),
              messages.getString(labels[18]),
              JOptionPane.YES_NO_OPTION,
              JOptionPane.WARNING_MESSAGE);

    if (r != JOptionPane.OK_OPTION) {
      return;
    }

    {
      // Same confirm-then-task flow as confirmDelete, but one DeleteAllTask covers the whole
      // entries array.
      TaskBase task = new DeleteAllTask(tree, entries);
      TaskDialog dialog = new TaskDialog(task, window);

      task.start();
    }
  }

  public static void promptNewEntry(Component component, TreeComponent tree) {
    boolean z = Config.flag;

    Window window = findWindow(component);
    NameSpace ns = tree.getModel()
        .getNameSpace();
    // Case-insensitive ordering sorts the suggestions, and names that differ only in case collapse
    // to one.
    Set set = new TreeSet(String.CASE_INSENSITIVE_ORDER);

    set.addAll(getEntryNames());
    // Suggestions already returned by ns.getNames() are dropped, so only unused names are offered.
    set.removeAll(ns.getNames());

    String name = null;
    String[] names = (String[]) set.toArray(new String[0]);
    Messages messages = Messages.get();

    // Two or more suggestions take the default branch, an editable combo box preselecting the
    // first in sorted order; zero or one take a plain input dialog.
    switch (names.length) {
      default: {
        JComboBox combo = new JComboBox(names);

        combo.setEditable(true);
        combo.setSelectedItem(names[0]);

        int r = JOptionPane.showOptionDialog(
                  window,
                  new Object[] {messages.getString(labels[9]), combo},
                  messages.getString(labels[8]),
                  JOptionPane.OK_CANCEL_OPTION,
                  JOptionPane.PLAIN_MESSAGE,
                  null,
                  null,
                  null);

        if (r == JOptionPane.OK_OPTION) {
          // The combo is editable, so the result may be typed text rather than one of the
          // suggestions; cancel leaves name null.
          name = (String) combo.getSelectedItem();
        }
      }
        break;

      case 0:
      case 1: {
        String msg = messages.getString(labels[7]);
        String title = messages.getString(labels[6]);
        String initial;

        // With Config.flag clear, a single suggestion is prefilled, and with no suggestions the
        // field starts empty.
        if (!z) {
          if (names.length != 1) {
            initial = "";
          } else {
            initial = names[0];
          }
        } else {
          initial = names[0];
        }

        name = (String) JOptionPane.showInputDialog(
                          window,
                          msg,
                          title,
                          JOptionPane.PLAIN_MESSAGE,
                          null,
                          null,
                          initial);
      }
    }

    // With Config.flag clear, cancel returns, and surrounding spaces are trimmed, so an answer of
    // only spaces also returns before any task starts.
    if (!z) {
      if (name == null) {
        return;
      }
      name = name.trim();
    }
    if (!z) {
      if (name.length() == 0) {
        return;
      }
    }

    {
      TaskBase task = new NewEntryTask(tree, name, ns);
      TaskDialog dialog = new TaskDialog(task, window);

      task.start();
    }
  }

  public static void confirmRemove(Component component,
                                          TreeComponent tree,
                                          ItemFilter filter) {

    Messages messages = Messages.get();
    Window window = findWindow(component);
    // Same confirm-then-task flow; RemoveTask receives the single filter.
    int r = JOptionPane.showConfirmDialog(
              window,
              messages.getString(labels[17]),
              messages.getString(labels[16]),
              JOptionPane.YES_NO_OPTION,
              JOptionPane.WARNING_MESSAGE);

    if (r != JOptionPane.OK_OPTION) {
      return;
    }

    {
      TaskBase task = new RemoveTask(tree, filter);
      TaskDialog dialog = new TaskDialog(task, window);

      task.start();
    }
  }

  public static void confirmRemoveAll(Component component,
                                             TreeComponent tree,
                                             ItemFilter[] filters) {

    Messages messages = Messages.get();
    Window window = findWindow(component);
    // Here labels[24] supplies the message text and labels[25] the title.
    int r = JOptionPane.showConfirmDialog(
              window,
              messages.getString(labels[24]),
              messages.getString(labels[25]),
              JOptionPane.YES_NO_OPTION,
              JOptionPane.WARNING_MESSAGE);

    if (r != JOptionPane.OK_OPTION) {
      return;
    }

    {
      TaskBase task = new RemoveAllTask(tree, filters);
      TaskDialog dialog = new TaskDialog(task, window);

      task.start();
    }
  }

  public static void promptRename(Component component,
                                       TreeComponent tree,
                                       ItemFilter filter) {
    boolean z = Config.flag;

    Messages messages = Messages.get();
    Window window = findWindow(component);
    String name;

    do {
      // The dialog is prefilled with the filter's current name, and cancel (null) ends the method
      // without renaming.
      name = (String) JOptionPane.showInputDialog(
                        window,
                        messages.getString(labels[12]),
                        messages.getString(labels[13]),
                        JOptionPane.PLAIN_MESSAGE,
                        null,
                        null,
                        filter.getName());

      if (name == null) {
        return;
      }

      int r = name.length();

      if (!z) {
        if (r == 0) {
          return;
        }
        // With Config.flag clear, an empty answer returns, and otherwise r becomes 1 when the
        // container already holds the name, so only an unused name breaks out to the rename.
        r = filter.getContainer()
            .containsName(name) ? 1 : 0;
      }
      if (r == 0) {
        break;
      }
      int msgType = JOptionPane.ERROR_MESSAGE;

      // A taken name shows an error and, with Config.flag clear, the loop asks again; with the
      // flag set, r stays the text length and the loop ends after one pass.
      JOptionPane.showMessageDialog( window,
                                     messages.getString(labels[10]),
                                     messages.getString(labels[11]),
                                     msgType);
    }
    while (!z);

    {
      TaskBase task = new RenameTask(tree, filter, name);
      TaskDialog dialog = new TaskDialog(task, window);

      task.start();
    }
  }

  public static void promptRenameEntry( Component component,
                                            NamedEntry entry) {
    boolean z = Config.flag;

    Messages messages = Messages.get();

    Window window = findWindow(component);
    NameIndex ns = entry.getNameIndex();
    String name;

    while (true) {
      // Same ask-and-retry loop as promptRename, but names are checked against and renamed in the
      // entry's NameIndex.
      name = (String) JOptionPane.showInputDialog(
                        window,
                        messages.getString(labels[26]),
                        messages.getString(labels[27]),
                        JOptionPane.PLAIN_MESSAGE,
                        null,
                        null,
                        entry.getName());

      if (name == null) {
        return;
      }

      int n = name.length();

      if (!z) {
        if (n == 0) {
          return;
        }
        n = ns.hasName(name) ? 1 : 0;
      }
      if (n != 0) {
        int msgType = JOptionPane.ERROR_MESSAGE;

        JOptionPane.showMessageDialog( window,
                                       messages.getString(labels[28]),
                                       messages.getString(labels[29]),
                                       msgType);
        if (!z) {
          continue;
        }
      }
      break;
    }

    String oldName = entry.getName();

    // The rename is applied directly on the calling thread rather than through a TaskBase and
    // TaskDialog; the old name is read again just before the call.
    ns.rename(oldName, name);
  }

  public static void promptEdit( Component component,
                                     Config config,
                                     Node2 node) {
    boolean z = Config.flag;

    Item item = node.getItem();
    IconSource icon = config.findIconSource(item);
    String selection;

    // Prefill with the icon source's text when one exists, otherwise with the node's label.
    if (!z) {
      if (icon == null) {
        selection = node.getLabel();
      } else {
        selection = icon.getText();
      }
    } else {
      selection = icon.getText();
    }

    Window window = findWindow(component);
    Messages messages = Messages.get();
    String name;

    {
      int messageType = JOptionPane.PLAIN_MESSAGE;

      name = (String) JOptionPane.showInputDialog(
                            window,
                            messages.getString(labels[22]),
                            messages.getString(labels[21]),
                            messageType,
                            null,
                            null,
                            selection);
    }
    if (name == null) {
      return;
    }
    // Cancel has already returned, so an icon source is obtained only when the user confirmed, and
    // the text is stored even if it is empty.
    if (!z) {
      if (icon == null) {
        icon = config.getIconSource(item);
      }
    }

    icon.setText(name);

    int r = name.length();

    // With Config.flag clear, an empty text ends here after being stored, and enabled text display
    // also ends here; only a non-empty text with display disabled reaches the question below.
    if (!z) {
      if (r == 0) {
        return;
      }
      r = config.isTextEnabled() ? 1 : 0;
    }

    if (!z) {
      if (r != 0) {
        return;
      }

      {
        String message = messages.getString(labels[20]);
        String title = messages.getString(labels[23]);
        int optionType = JOptionPane.YES_NO_OPTION;

        r = JOptionPane.showOptionDialog(window,
                                         message,
                                         title,
                                         optionType,
                                         JOptionPane.WARNING_MESSAGE,
                                         null,
                                         null,
                                         null);
      }
    }
    // The YES_NO dialog returns YES_OPTION, equal to OK_OPTION, for Yes, and only then is text
    // display switched on.
    if (r == JOptionPane.OK_OPTION) {
      config.setTextEnabled(true);
    }
  }

  public static void chooseFile( Component component,
                                     Config config,
                                     Item[] items) {
    boolean z = Config.flag;

    String selection = "";

    // A preselected file is offered only when exactly one item is edited and it already has an
    // icon source; several items start with no selection.
    if (items.length == 1) {
      IconSource icon = config.findIconSource(items[0]);

      if (!z) {
        if (icon != null) {
          selection = icon.getIconPath();
        }
      } else {
        selection = icon.getIconPath();
      }
    }

    if (!z) {
      // The chooser is created and titled once, and the same instance serves later calls.
      if (fileChooser == null) {
        fileChooser = new JFileChooser();

        {
        JFileChooser fc = fileChooser;
        Messages messages = Messages.get();
        String dialogTitle = messages.getString(labels[4]);

        fc.setDialogTitle(dialogTitle);
        }
      }
    } else {

      {
      JFileChooser fc = fileChooser;
      Messages messages = Messages.get();
      String dialogTitle = messages.getString(labels[4]);

      fc.setDialogTitle(dialogTitle);
      }
    }

    // An empty selection leaves the chooser's previous state as it was.
    if (selection.length() != 0) {
      File file = new File(selection);

      fileChooser.setSelectedFile(file);
    }

    Window window = findWindow(component);

    // Any result other than APPROVE_OPTION, such as cancel or error, returns before any item is
    // changed.
    if (fileChooser.showOpenDialog(window)
          != JFileChooser.APPROVE_OPTION) {

      return;
    }

    {
      File selectedFile = fileChooser.getSelectedFile();

      selection = selectedFile.getAbsolutePath();

      for (int i = 0; i < items.length; i++) {
        // Each item gets the same absolute path through config.getIconSource, so an empty items
        // array changes nothing but still reaches the check below.
        IconSource customIcon = config.getIconSource(items[i]);

        customIcon.setIconPath(selection);
        if (z) {
          return;
        }
      }

      // Offer to turn on icon display only when it is off; Yes returns OK_OPTION and enables it.
      if (!config.isIconEnabled()) {

      Messages messages = Messages.get();
        String message = messages.getString(labels[3]);

      String title = messages.getString(labels[5]);
      int optionType = JOptionPane.YES_NO_OPTION;

      int r = JOptionPane
          .showOptionDialog( window,
                             message,
                             title,
                             optionType,
                             JOptionPane.WARNING_MESSAGE,
                             null,
                             null,
                             null);

      if (r == JOptionPane.OK_OPTION) {
        config.setIconEnabled(true);
      }
      }
    }
  }

  static public JFileChooser getFileChooser() {
    // Returns null until chooseFile has created the chooser.
    return fileChooser;
  }

  private static Window findWindow(Component component) {
    boolean z = Config.flag;

    // Walks up the containment chain; a null result makes JOptionPane fall back to its default
    // frame.
    while (component != null) {

      if (!z) {
        if (component instanceof Window) {

        return (Window) component;
        }
      }

      if (!z) {
        if (component instanceof JPopupMenu) {
          // a popup menu continues with the component that opened it
          component = ( (JPopupMenu) component).getInvoker();

          continue;
        }
      }

      // With Config.flag clear, the walk goes on up the parents until a Window is found or the
      // chain ends.
      component = component.getParent();

      if (!z) {
        continue;
      }
      break;
    }

    return null;
  }

  static Class loadClass(String s) {
    try {
      // The checked ClassNotFoundException becomes an unchecked NoClassDefFoundError, so callers
      // such as findResource need no catch.
      return Class.forName(s);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  // First step of the string table decoding: single characters are flipped.
  private static char[] decodeChars(String s) {
    // Only a one-character string is changed, by XOR with 'B'; empty and longer strings pass
    // through with their characters untouched.
    char cs[] = s.toCharArray();

    if (cs.length < 2) {
      if (cs.length != 0) {
        cs[0] ^= 'B';
      }
    }
    return cs;
  }

  // Second step of the string table decoding: each character is xored with a cycling key.
  private static String decodeString(char[] cs) {
    for (int i = 0; i < cs.length; i++) {
      // The key repeats every five characters, so index 0 uses 35, index 7 uses 7 % 5 = 2 and so
      // 120, and index 9 falls to the default 66.
      int sz = switch (i % 5) {
        case 0 -> 35;
        case 1 -> 52;
        case 2 -> 120;
        case 3 -> 58;
        default -> 66;
      };
      cs[i] ^= sz;
    }

    // Interning makes equal results share one String instance.
    return new String(cs).intern();
  }

  static {
    // Built once at class load, each entry passing through decodeChars and then decodeString;
    // entries are read by position, so their order must match the indices used above.
    labels = new String[] {
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars(""))};

    entryNames = new String[] {
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars(""))};
  }
}
