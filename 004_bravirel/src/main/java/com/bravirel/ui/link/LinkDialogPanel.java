/*
 * Builds the link dialog's content panel: a URL label and field, plus an optional link text label
 * and field, stacked in one column. The fields are package-private so LinkInsertAction can preset
 * and read them after the dialog closes, and ownerWindow and windowListener are managed by
 * DialogHierarchyListener once the panel sits in a window.
 */
package com.bravirel.ui.link;

import com.bravirel.spell.ui.Messages;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class LinkDialogPanel extends JPanel 
{
	JTextField textField;
	JTextField urlField;
    
	Window ownerWindow;
    FocusOnOpenListener windowListener;
    
	private final LinkInsertAction owner;
    
	/**
	 * When text is false, textField stays null, so callers must read it only on panels built with
	 * text true.
	 */
	LinkDialogPanel (LinkInsertAction owner, boolean text)
	{
		JLabel urlLabel;
		
        this.owner = owner;
        windowListener = new FocusOnOpenListener(this, null);
        
        // The URL field starts with strings[0]; strings[1] and strings[2] go to Messages to
        // configure the two labels.
        this.urlField = new JTextField (strings[0]);
        
        urlLabel = new JLabel();
        Messages.getInstance().configureLabel (urlLabel, strings[1]);
        urlLabel.setLabelFor (this.urlField);

        setLayout (new GridBagLayout());
        
        // add the fields and labels to this panel
        final GridBagConstraints constraints = new GridBagConstraints();
        // Each component takes its own row in column 0 and stretches horizontally; with text true
        // the rows are 0 URL label, 1 URL field, 2 text label, 3 text field.
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1.0;
        add (urlLabel, constraints);
        constraints.gridy++;
        constraints.insets = new Insets (2, 0, 0, 0); // a gap between rows
        add (this.urlField, constraints);

        if (text) {
            JLabel textLabel;

            this.textField = new JTextField();
            textLabel = new JLabel();
            Messages.getInstance().configureLabel (textLabel, strings[2]);
            textLabel.setLabelFor (this.textField);
            
            constraints.gridy++;
            // A wider 5-pixel gap separates the text label from the URL field above it.
            constraints.insets = new Insets (5, 0, 0, 0);
            add (textLabel, constraints);
            constraints.gridy++;
            constraints.insets = new Insets (2, 0, 0, 0);
            add (this.textField, constraints);
        }
        // add a hierarchy listener that attaches the window listener
        // to the window the panel is shown in
        addHierarchyListener (new DialogHierarchyListener (this, owner));
    }

    // decodes a string stored XOR-masked with a five-value key
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 106;
                    break;
                case 1:
                    key = 69;
                    break;
                case 2:
                    key = 26;
                    break;
                case 3:
                    key = 46;
                    break;
                default:
                    key = 63;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
	
	private static final String[] strings = new String[]
      { decode(""),
		decode(""),
		decode("")
	  };
}
