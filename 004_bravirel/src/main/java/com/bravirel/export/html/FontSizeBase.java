package com.bravirel.export.html;

import java.awt.Cursor;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

import com.bravirel.utils.DefaultTextTarget;

/**
 * The editor kit of the chat documents. Its document is a {@link ScalableDocument};
 * text is read into it by the {@link RtfReader} of {@link #createEditor()} (plain
 * text with links and emoticons, or the format of a subclass's reader) and written
 * out as plain text by the {@link StyledDocumentWriter} of {@link #createRenderer()}.
 * Styled text (RichText) goes through their parseTokens and writeWithStyle. Emoticon runs are
 * drawn by {@link IconView}, link runs by {@link HyperlinkLabelView}; a
 * {@link HyperlinkMouseHandler} follows the links of a non-editable pane.
 */
public class FontSizeBase extends StyledEditorKit {
	private final HyperlinkMouseHandler linkHandler = new HyperlinkMouseHandler();

	private final ViewFactory views = new ViewFactory() {
		public View create(Element element) {
			if (AttributeConverter.getHyperlink(element.getAttributes()) != null)
				return new IconView(element);
			if (AttributeConverter.getStyle(element.getAttributes()) != null)
				return new HyperlinkLabelView(element);
			return FontSizeBase.super.getViewFactory().create(element);
		}
	};

	public RtfReader createEditor() {
		return new RtfReader();
	}

	public StyledDocumentWriter createRenderer() {
		return new StyledDocumentWriter();
	}

	public Cursor getDefaultCursor() {
		return Cursor.getDefaultCursor();
	}

	public Cursor getHandCursor() {
		return Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
	}

	public Document createDefaultDocument() {
		return new ScalableDocument();
	}

	public ViewFactory getViewFactory() {
		return views;
	}

	public void install(JEditorPane pane) {
		super.install(pane);
		linkHandler.install(pane);
	}

	public void deinstall(JEditorPane pane) {
		linkHandler.uninstall(pane);
		super.deinstall(pane);
	}

	public void read(Reader in, Document doc, int pos) throws IOException, BadLocationException {
		RtfReader reader = createEditor();
		if (reader.getParser() == null)
			reader.setParser(new DefaultTextTarget());
		reader.appendReaderAt(in, this, (ScalableDocument) doc, pos);
	}

	public void write(Writer out, Document doc, int pos, int len) throws IOException, BadLocationException {
		createRenderer().writePlainRange(out, (ScalableDocument) doc, pos, len);
	}
}
