/*
 * Spell checker built on the Jazzy SpellChecker that checks a text pane. spellCheck saves the
 * caret selection, creates a fresh popup, runs checkSpelling over the pane's document and restores
 * the selection afterward. Each misspelling is handled in onSpellError, which selects the word,
 * scrolls it into view and places the popup beside it. fireAndHandleEvent adds replacement words
 * to the dictionary when the popup's add-word box is ticked. Panes added with registerPane are
 * kept in editors and handed to the auto-spell handler, and only those panes get the follow-up
 * popup and scroll tasks.
 */
package com.bravirel.spell.ui;

import com.swabunga.spell.engine.SpellDictionary;
import com.swabunga.spell.event.SpellCheckEvent;
import com.swabunga.spell.event.SpellChecker;
import com.swabunga.spell.event.WordTokenizer;
import com.swabunga.spell.swing.autospell.AutoSpellCheckHandler;
import com.bravirel.export.html.ScalableDocument;

import java.awt.EventQueue;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Position;

public class SpellCheckManager
  extends SpellChecker
{
  /**
   * Panes added through registerPane; spellCheck and onSpellError check membership here before
   * queuing their follow-up tasks.
   */
  protected Set editors = new HashSet();
  protected AutoSpellCheckHandler spellHandler;
  /**
   * Replaced on every spellCheck call; onSpellError and fireAndHandleEvent read it, so they depend
   * on spellCheck having run first.
   */
  protected PopupController popup;
  /**
   * Pane being checked, set at the start of spellCheck and used by onSpellError for selection,
   * scrolling and popup placement.
   */
  protected BindingContext currentPane;
  /**
   * Filled by the static initializer; isCorrect reads index 0 and the dialog in spellCheck reads
   * indexes 1 and 2.
   */
  private static final String[] strings;
  
  /**
   * Returns the union of the view rectangles at start and end in the pane's coordinates, or null
   * when either offset has no valid view position.
   */
  protected static Rectangle getWordBounds(BindingContext pane, int start, int end)
  {
    Rectangle r = null;
    try
    {
      r = pane.modelToView(start);
      // union writes its result into the third argument, so r is enlarged in place to cover both
      // rectangles.
      Rectangle.union(r, pane.modelToView(end), r);
    }
    catch (BadLocationException ex)
    {
      return null;
    }
    return r;
  }
  
  /**
   * Same bounds as getWordBounds, shifted by the pane's screen location; a word at (40, 100) in a
   * pane placed at (200, 300) on screen gives (240, 400).
   */
  protected static Rectangle getScreenWordBounds(BindingContext pane, int start, int end)
  {
    Rectangle r = null;
    try
    {
      r = pane.modelToView(start);
      Rectangle.union(r, pane.modelToView(end), r);
      Point screenLocation = pane.getLocationOnScreen();
      r.x += screenLocation.x;
      r.y += screenLocation.y;
    }
    catch (BadLocationException ex)
    {
      return null;
    }
    return r;
  }
  
  public SpellCheckManager()
  {
    init();
  }
  
  public SpellCheckManager(SpellDictionary sd)
  {
    super(sd);
    init();
  }
  
  /**
   * Shared by both constructors: wraps this checker in the auto-spell handler and registers the
   * listener for spell events.
   */
  private void init()
  {
    this.spellHandler = new AutoSpellCheckHandler(this);
    addSpellCheckListener(new SpellEventListener(this, null));
  }
  
  /**
   * Accepts a word the dictionary knows, any word containing at least one digit, or a word ending
   * in strings[0] that the dictionary knows once its last two characters are cut.
   */
  public boolean isCorrect(String word)
  {
    boolean correct = super.isCorrect(word);
    if (!correct)
    {
      // The loop stops at the first digit; a word like abc1 passes on this rule alone.
      for (int i = 0; i < word.length(); i++)
      {
        correct = Character.isDigit(word.charAt(i));
        if (correct) {
          break;
        }
      }
      if (!correct)
      {
        if (word.endsWith(strings[0]))
        {
          word = word.substring(0, word.length() - 2);
          correct = super.isCorrect(word);
        }
      }
    }
    return correct;
  }
  
  /**
   * Returns checkSpelling's result; -1 shows a message dialog, while any other result queues the
   * popup task for registered panes only. reset runs after every check, and focus goes back to the
   * pane at the end.
   */
  public int spellCheck(BindingContext textComp)
  {
    this.currentPane = textComp;
    
    this.popup = new PopupController(this.currentPane);
    
    ScalableDocument resizableDocument = textComp.getScalableDocument();
    Position savedStart;
    Position savedEnd;
    try
    {
      Caret caret = textComp.getCaret();
      // Positions move with inserts and removals, so the restored selection still covers the same
      // text after replacements change the document.
      savedStart = resizableDocument.createPosition(caret.getDot());
      savedEnd = resizableDocument.createPosition(caret.getMark());
    }
    catch (BadLocationException ble)
    {
      // An offset outside the document is rethrown as an unchecked exception.
      throw new RuntimeException(ble);
    }
    Writer2 writer = new Writer2(resizableDocument);
    int totalErrors = checkSpelling(writer);
    if (totalErrors == -1)
    {
      // Message and title come from strings[1] and strings[2]; message type 1 is JOptionPane's
      // information message.
      JOptionPane.showMessageDialog(SwingUtilities.getWindowAncestor(textComp), strings[1], strings[2], 1);
    }
    else
    {
      boolean showSuggestions = this.editors.contains(textComp);
      if (showSuggestions) {
        EventQueue.invokeLater(new PopupTask(this, textComp));
      }
    }
    reset();
    
    // Setting the caret to the saved mark and then moving it to the saved dot rebuilds the
    // original selection, including its direction.
    textComp.setCaretPosition(savedEnd.getOffset());
    textComp.moveCaretPosition(savedStart.getOffset());
    textComp.grabFocus();
    return totalErrors;
  }
  
  /**
   * Adds a pane only once, so repeated calls do nothing. After the pane is handed to the
   * auto-spell handler, the handler is removed as a mouse listener of that pane and gets none of
   * its mouse events.
   */
  public synchronized void registerPane(BindingContext pane)
  {
    if (!this.editors.contains(pane))
    {
      this.editors.add(pane);
      this.spellHandler.addJEditorPane(pane);
      pane.removeMouseListener(this.spellHandler);
    }
  }
  
  /**
   * Removes the pane from both the set and the handler, with no membership check first.
   */
  public synchronized void unregisterPane(BindingContext pane)
  {
    this.editors.remove(pane);
    this.spellHandler.removeJEditorPane(pane);
  }
  
  /**
   * The word runs from the event's context position to that position plus the invalid word's
   * length; it is selected so the user sees which text the popup refers to.
   */
  protected void onSpellError(SpellCheckEvent event)
  {
    int wordPosition = event.getWordContextPosition();
    int start = wordPosition;
    int end = start + event.getInvalidWord().length();
    this.currentPane.requestFocus();
    
    this.currentPane.setCaretPosition(start);
    this.currentPane.moveCaretPosition(end);
    // Null bounds mean the word has no view position, so the popup is centered on the pane's
    // window instead.
    Rectangle wordBounds = getWordBounds(this.currentPane, start, end);
    if (wordBounds != null)
    {
      // Scrolling comes first so that the screen bounds taken next match where the word now
      // appears.
      this.currentPane.scrollRectToVisible(wordBounds);
      wordBounds = getScreenWordBounds(this.currentPane, start, end);
      Rectangle screenBounds = wordBounds;
      GraphicsConfiguration gc = this.currentPane.getGraphicsConfiguration();
      Rectangle ds = gc.getBounds();
      Toolkit tk = this.currentPane.getToolkit();
      Insets i = tk.getScreenInsets(gc);
      // Shrinks the screen bounds by the screen insets, such as a taskbar, to get the usable area.
      ds.x += i.left;
      ds.y += i.top;
      ds.width -= i.left + i.right;
      ds.height -= i.top + i.bottom;
      // Center the dialog under the word, kept inside the usable screen area
      int x = screenBounds.x - (this.popup.getWidth() - screenBounds.width) / 2;
      int y;
      // Example: a 100-wide word at x 500 and a 300-wide popup give x = 500 - 100 = 400; a value
      // left of the usable area snaps to its left edge, and a popup crossing the right edge is
      // pulled back to end there.
      if (x < ds.x)
      {
        x = ds.x;
      }
      else
      {
        int right = ds.x + ds.width;
        if (x + this.popup.getWidth() > right) {
          x = right - this.popup.getWidth();
        }
      }
      // 10 pixels below the word, or 10 pixels above it when the popup would pass the bottom of
      // the usable area.
      y = screenBounds.y + screenBounds.height + 10;
      if (y + this.popup.getHeight() > ds.y + ds.height) {
        y = screenBounds.y - 10 - this.popup.getHeight();
      }
      this.popup.setLocation(x, y);
    }
    else
    {
      this.popup.setLocationRelativeTo(SwingUtilities.getWindowAncestor(this.currentPane));
    }
    this.popup.displayError(event);
    if (this.editors.contains(this.currentPane)) {
      // Registered panes also get a scroll task for the word's start offset, queued on the event
      // thread.
      EventQueue.invokeLater(new ScrollTask(this, start));
    }
  }
  
  /**
   * SpellChecker handles the event first; only when checking continues and the action code is 2 or
   * 3 does the add-word check run.
   */
  protected boolean fireAndHandleEvent(WordTokenizer wtokenizer, SpellCheckEvent event)
  {
    boolean stop = super.fireAndHandleEvent(wtokenizer, event);
    if (!stop)
    {
      short action = event.getAction();
      if ((action == 2) || (action == 3))
      {
        boolean addWord = this.popup.panel.addWordCheckBox.isSelected();
        if (addWord)
        {
          String replaceWord = event.getReplaceWord();
          // This isCorrect includes the digit and suffix rules, so a replacement containing a
          // digit is never added to the dictionary.
          boolean known = isCorrect(replaceWord);
          if (!known) {
            addToDictionary(replaceWord);
          }
        }
      }
    }
    return stop;
  }
  
  // Strings are stored XOR-encoded and decoded once at class load
  static
  {
    String[] encoded = { "", "", "" };
    String[] decoded = new String[encoded.length];
    for (int n = 0; n < encoded.length; n++)
    {
      char[] chars = encoded[n].toCharArray();
      for (int j = 0; j < chars.length; j++)
      {
        int ch = chars[j];
        // The XOR constant depends on the position modulo 5, so the key repeats every five
        // characters; position 7, for example, uses the case-2 constant.
        switch (j % 5)
        {
        case 0: 
          ch ^= 0xD;
          break;
        case 1: 
          ch ^= 0x19;
          break;
        case 2: 
          ch ^= 0x61;
          break;
        case 3: 
          ch ^= 0x3D;
          break;
        default: 
          ch ^= 0x5E;
        }
        chars[j] = ((char)ch);
      }
      decoded[n] = new String(chars).intern();
    }
    strings = decoded;
  }
}
