package com.bravirel.ui.link;

import com.bravirel.spell.ui.BindingContext;
import com.bravirel.spell.ui.Messages;
import com.bravirel.export.html.AttributeConverter;
import com.bravirel.export.html.ElementStyle;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;

/**
 * Action that binds the editor and the button that when pushed shows a
 * dialog for inserting a link.
 */
public class LinkInsertAction
{
    private AbstractButton button;
    private BindingContext editor;
    private ButtonActionListener focusListener =
        new ButtonActionListener(this, null);

    /**
     * Create a new LinkInsertAction.
     * 
     * @param editor
     *            the editor to which to apply the action
     * @param button
     *            the button to press to activate the action
     */
    public LinkInsertAction (BindingContext editor, AbstractButton button)
    {
        this.button = button;
        this.editor = editor;
        button.addActionListener (focusListener);
    }
    
    /**
     * Return the button to press to activate the action.
     * 
     * @return the button to press to activate the action
     */
    public AbstractButton getButton()
    {
    	return this.button;
    }
    
    /**
     * Return the editor to which to apply the action.
     * 
     * @return the editor to which to apply the action
     */
    public BindingContext getEditor()
    {
    	return this.editor;
    }


    /**
     * Detach this action from the button. <p>
     * 
     * You will not be able to use the button properly after a call to this
     * method unless you first associate the button with another editor.
     */
    public void detach()
    {
        button.removeActionListener (focusListener);
    }


    /**
     * Insert or edit a link.<p>
     * 
     * Gets the URL from a simple dialog and either applies it to the link at
     * the selection or inserts new link text at the caret position.
     */
    private void insertLink() {
        MutableAttributeSet inputSet;
        Element element =
        	editor.getEditorDocument().getCharacterElement (
                editor.getSelectionStart());
        ElementStyle attrs =
            AttributeConverter.getStyle (element.getAttributes());
        boolean empty = 
        	editor.getSelectionStart() == editor.getSelectionEnd();
        String url = attrs == null ? null : attrs.getUrl();

        if (url != null || ! empty) {
        	LinkDialogPanel panel = 
        		new LinkDialogPanel (this, false);
        	
            if (url != null)
                panel.urlField.setText (url);
            
            if (! confirmDialog (panel))
                return;

            url = panel.urlField.getText();

            if (url.length() == 0 || url.equals (strings[1]))
                    return;
            
            if (attrs != null)
                    attrs.setUrl(url);

            if (editor.getSelectionStart()
                    != editor.getSelectionEnd()) {
                // set the character style for the selection
                inputSet = new SimpleAttributeSet();
                AttributeConverter.setStyle(inputSet, new ElementStyle(url));
                editor.setCharacterAttributes (
                    inputSet, false);
            }
        } else {
        	LinkDialogPanel panel = 
        		new LinkDialogPanel (this, true);
            
            if (! confirmDialog (panel))
                return;

            url = panel.urlField.getText();

            if (url.length() == 0 || url.equals (strings[1]))
                return;
            
            String text = panel.textField.getText();
            
            if (text.length() == 0)
            	text = url;

            // delete the selection
            editor.replaceSelection ("");
            
            // prepare to insert a link at the current
            // caret position.
            
            // fetch the input attribute set...
            inputSet = editor.getInputAttributes();
            
            // ...update the attribute set
            attrs = new ElementStyle(url);
            AttributeConverter.setStyle(inputSet, attrs);

            // ...insert the text with the new input attributes.
            try {
                editor.getDocument().insertString(
                    editor.getCaretPosition(), text, inputSet);
            } catch (BadLocationException e) {
                e.printStackTrace();
            }
        }
    }

    /**
	 * Shows the confirm dialog with the given panel.
	 * @param panel
	 * 		the panel to show
	 * @return
	 * 		true = user pressed OK. false = user cancelled.
	 */
	private boolean confirmDialog(LinkDialogPanel panel) {
		int value;
		
		value =
			JOptionPane.showConfirmDialog (
		        SwingUtilities.getWindowAncestor (button),
		        panel,
		        Messages.getInstance().getString (strings[0]),
		        JOptionPane.OK_CANCEL_OPTION,
		        JOptionPane.PLAIN_MESSAGE);
		
		return (value == JOptionPane.OK_OPTION);
	}

    /**
     * Lets the button listener run {@link #insertLink()}.
     */
    static void runInsertLink(LinkInsertAction action)
    {
        action.insertLink();
    }

    // decodes a string stored XOR-masked with a five-value key
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 113;
                    break;
                case 1:
                    key = 121;
                    break;
                case 2:
                    key = 122;
                    break;
                case 3:
                    key = 121;
                    break;
                default:
                    key = 117;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

	private static final String[] strings = new String[]
        { decode(""),
		  decode("")
		};
}
