package com.bravirel.jbuddy.html;

import java.io.IOException;
import java.util.Locale;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A parser for formatted text that passes event notifications
 * to a {@link RichText} target upon receiving XML messages.
 */
public class XmlLocaleParser extends AbstractTextParser {

    /**
     * The manager object.
     */
    private static XmlLocaleParser instance;

    /**
     * StateHolder for parser state.
     */
    private XmlParseState localeInfo;

    /**
     * Whitespace collapsing flag.
     */
    private boolean validating = true;

    /**
     * A shared parser error handler
     */
    private static final DefaultHandler errorHandler =
            new ConnectionOwner(null);

    /**
     * The DOM document builder.
     */
    private DocumentBuilder builder;


    /**
     * Gets the shared instance of this class.
     *
     * @return the shared instance
     */
    public static synchronized XmlLocaleParser getInstance() {
        if (instance == null) {
            instance = new XmlLocaleParser();
        }
        return instance;
    }

    /**
     * Gets the locale for the current parser state.
     *
     * @return the locale or <code>null</code> if the
     * locale was unavailable
     */
    public synchronized Locale getLocale() {
        if (localeInfo == null) {
            return null;
        }
        return localeInfo.getLocale();
    }

    /**
     * Tests whether whitespace is collapsed before elements
     * are processed.
     *
     * @return <code>true</code> if whitespace collapsing is enabled
     */
    public synchronized boolean isValidating() {
        return validating;
    }

    /**
     * Sets whether whitespace is collapsed before elements
     * are processed.
     *
     * @param validating <code>true</code> if whitespace collapsing
     *                    is enabled
     */
    public synchronized void setValidating(final boolean validating) {
        this.validating = validating;
    }

    /**
     * Parses a DOM document of a message for the given
     * target.
     *
     * @param target the target text for events fired from
     *               this parser
     * @param document the DOM document
     *
     * @exception IOException if an I/O error occurs
     */
    public synchronized void parse(final RichText target,
                                   final Document document)
            throws IOException {
        parse(target, document.getDocumentElement());
    }

    /**
     * Parses a DOM element tree of a message for the given
     * target.
     *
     * @param target the target text for events fired from
     *               this parser
     * @param element the DOM element for the message
     *
     * @exception IOException if an I/O error occurs
     */
    public synchronized void parse(final RichText target,
                                   final Element element)
            throws IOException {
        this.target = target;
        reset();
        handleElement(element);
    }

    /**
     * Parses an XML document from an input source.
     *
     * @param target the target text for events fired from
     *               this parser
     * @param source the input source from which to read
     *               the message
     *
     * @exception IOException if an I/O error occurs
     */
    public synchronized void parse(final RichText target,
                                   final InputSource source)
            throws IOException {
        this.target = target;
        reset();
        parseSource(source);
    }

    /**
     * Resets the parser and this instance to their initial
     * states.
     */
    protected void reset() {
        super.reset();

        //  create local copy of root info
        localeInfo = new XmlParseState(target);
    }

    /**
     * {@inheritDoc}
     */
    protected void readAll() throws IOException {
        InputSource source = new InputSource(input);
        parseSource(source);
    }

    /**
     * Parses the input source into a DOM document and passes
     * the document element for processing.
     *
     * @param source the XML input source
     *
     * @exception IOException if an I/O error occurs
     */
    private void parseSource(final InputSource source)
            throws IOException {
        try {
            if (builder == null) {
                DocumentBuilderFactory factory =
                        DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                factory.setValidating(true);
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
                builder = factory.newDocumentBuilder();
                builder.setErrorHandler(errorHandler);
            }
            Document document = builder.parse(source);
            handleElement(document.getDocumentElement());
        } catch (ParserConfigurationException pce) {

            //  JAXP configuration error
            throw new IOException(pce + "");
        } catch (SAXException se) {

            //  thrown when not well formed or valid
            throw new IOException(se + "");
        }
    }

    /**
     * Prepares an XML element for processing by collapsing
     * whitespace (when enabled) and then processes the element.
     *
     * @param element the XML element
     */
    private void handleElement(Element element) {
        if (validating) {
            HtmlUtils.collapseWhitespace(element);
        }
        processElement(element);
    }

    /**
     * Processes XML events for the given element and it's
     * children.
     *
     * @param element the target element
     */
    private void processElement(Element element) {

        //  get the element name
        String name = element.getLocalName();

        //  begin state and pass control to processChildren
        localeInfo.startElement(name, new ElementAttributes(element));
        processChildren(element);

        //  end state
        localeInfo.endElement(name);
    }

    /**
     * Processes the XML child text runs and elements of
     * an XML element.
     *
     * @param element the element whose child
     *                nodes should be processed
     */
    private void processChildren(Element element) {
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node node = children.item(i);

            //  process child elements
            if (node instanceof Element) {

                //  process child elements recursively
                processElement((Element) node);

            } else if (node instanceof Text) {

                //  emit character data
                Text text = (Text) node;
                String cdata = text.getNodeValue();
                localeInfo.characters(cdata);
            }
        }
    }
}
