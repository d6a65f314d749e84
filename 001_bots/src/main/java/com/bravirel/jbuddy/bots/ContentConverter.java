/*
 * Converts values handed to bot actions into strings, temporary files, DOM documents, SAX input
 * sources or RichContent. Accepted inputs include byte and char arrays, strings, rich content,
 * files, streams, readers, URLs, input sources, DOM nodes and XSLT sources. Each conversion is a
 * chain of instanceof checks that either handles a type directly or rewrites it into a type
 * another branch handles, ending in toString. Byte and text conversions use the instance encoding,
 * DOM serialization goes through one static Transformer under a lock, and parsing builds a fresh
 * DocumentBuilder from a shared namespace-aware factory. Temporary files come from IoUtils
 * according to the result type.
 */
package com.bravirel.jbuddy.bots;

import com.bravirel.jbuddy.richcontent.RichContent;
import com.bravirel.jbuddy.richcontent.RichContentDomParser;
import com.bravirel.jbuddy.richcontent.RichContentTextParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.CharArrayReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.tidy.Tidy;
import org.xml.sax.InputSource;

/**
 * Instances hold only an encoding and a result type, while the XML factory, the transformer and
 * the string table are static and shared by every instance.
 */
class ContentConverter {

  /**
   * Shared by all instances; parse synchronizes on it only while creating a builder.
   */
  private static final DocumentBuilderFactory documentBuilderFactory;

  /**
   * Shared across all conversions; transformWithEncoding resets its output encoding on every call,
   * so no call inherits another caller's setting.
   */
  private static final Transformer transformer;

  /**
   * Null until setEncoding is called, in which case getEncoding falls back to table entry 0;
   * tidyToDocument passes it to Tidy only when it was set explicitly.
   */
  private String encoding;

  /**
   * When unset, getResultType reports FILE; the save helpers hand this field to
   * IoUtils.createTempFile.
   */
  private BotActionResultType resultType;

  /**
   * Filled once in the static block; entry 0 is the default encoding, 1 an exception message, 2
   * and 4 output encodings, and 3 the output property name given to the transformer.
   */
  private static final String[] strings;

  static {
    strings = new String[] {
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode("")
    };
    // Any failure here is rethrown unchecked, so class initialization fails and every later use of
    // the class fails with it.
    try {
      documentBuilderFactory = DocumentBuilderFactory.newInstance();
      documentBuilderFactory.setNamespaceAware(true);
      transformer = TransformerFactory.newInstance().newTransformer();

    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  // Decodes an entry of the obfuscated string table.
  private static String decode(String text) {
    // Each character is XORed with a mask chosen by its index modulo 5, so the masks repeat every
    // five characters; for example, index 7 gives 7 % 5 = 2 and uses mask 125.
    char[] chars = text.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 5) {
        case 0:
          mask = 126;
          break;
        case 1:
          mask = 120;
          break;
        case 2:
          mask = 125;
          break;
        case 3:
          mask = 60;
          break;
        default:
          mask = 87;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }

  static String transformToString(Source source) throws Exception {
    // Uses table entry 2 as the output encoding.
    return transformToStringWithEncoding(source, strings[2]);
  }

  static String transformToStringWithEncoding(Source source, String encoding) throws Exception {
    StringWriter result = new StringWriter();
    transformWithEncoding(source, new StreamResult(result), encoding);
    return result.toString();
  }

  static void transform(Source source, StreamResult result) throws Exception {
    transformWithEncoding(source, result, strings[2]);
  }

  static void transformWithEncoding(Source source, StreamResult result, String encoding) throws Exception {
    // The shared transformer is not thread-safe.
    synchronized (transformer) {
      // Setting the property and transforming happen under the same lock, so a concurrent call
      // cannot change the encoding between the two steps.
      transformer.setOutputProperty(strings[3], encoding);
      transformer.transform(source, result);
    }
  }

  /**
   * A new builder is made per call because a DocumentBuilder may not be used by several threads at
   * once; the parse itself runs outside the lock. The finally hands the source to
   * IoUtils.closeSource even when parsing throws.
   */
  static Document parse(InputSource source) throws Exception {
    try {
      DocumentBuilder documentBuilder;
      synchronized (documentBuilderFactory) {
        documentBuilder = documentBuilderFactory.newDocumentBuilder();
      }
      return documentBuilder.parse(source);
    } finally {
      IoUtils.closeSource(source);
    }
  }

  String getEncoding() {
    return (encoding != null) ? encoding : strings[0];
  }

  void setEncoding(String encoding) {
    this.encoding = encoding;
  }

  BotActionResultType getResultType() {
    return (resultType != null) ? resultType : BotActionResultType.FILE;
  }

  void setResultType(BotActionResultType convertOut) {
    this.resultType = convertOut;
  }

  /**
   * Branch order matters: Node is tested before Source, and the InputSource branch parses and then
   * recurses through the Node branch into the Source branch. A null argument matches no branch and
   * throws NullPointerException at the final toString.
   */
  String asString(Object object) throws Exception {
    // Processing all the supported types.
    if (object instanceof byte[]) {
      byte[] bytes = (byte[]) object;
      return new String(bytes, getEncoding());
    }
    if (object instanceof char[]) {
      char[] chars = (char[]) object;
      return new String(chars);
    }
    if (object instanceof String) {
      return (String) object;
    }
    if (object instanceof RichContent) {
      return object.toString();
    }
    if (object instanceof File) {
      File file = (File) object;
      return readStream(new FileInputStream(file));
    }
    if (object instanceof InputStream) {
      return readStream((InputStream) object);
    }
    if (object instanceof Reader) {
      return readReader((Reader) object);
    }
    if (object instanceof URL) {
      return readStream(openUrlStream((URL) object));
    }
    // The input is parsed and serialized again, so the result is the transformer's output rather
    // than the original text.
    if (object instanceof InputSource) {
      Document document = toDocument((InputSource) object);
      return asString(document);
    }
    if (object instanceof Node) {
      Node node = (Node) object;
      return asString(new DOMSource(node));
    }
    if (object instanceof Source) {
      return transformToString((Source) object);
    }

    // Default case returning the String representation of the object.
    return object.toString();
  }

  /**
   * The text is appended as-is, without parsing any markup; parseRichContent is the method that
   * interprets XML.
   */
  RichContent toRichContent(Object object) throws Exception {
    // Wrapping the String representation of the object.
    String text = asString(object);
    RichContent richContent = new RichContent();
    richContent.append(text);
    return richContent;
  }

  /**
   * A File argument is returned without copying. Char arrays and unmatched objects are routed
   * through the String branch and encoded with getEncoding.
   */
  File toFile(Object object) throws Exception {
    // Processing all the supported types.
    if (object instanceof byte[]) {
      return saveBytes((byte[]) object);
    }
    if (object instanceof char[]) {
      char[] chars = (char[]) object;
      return toFile(new String(chars));
    }
    if (object instanceof String) {
      String string = (String) object;
      return saveBytes(string.getBytes(getEncoding()));
    }
    if (object instanceof File) {
      return (File) object;
    }
    if (object instanceof InputStream) {
      return saveStream((InputStream) object);
    }
    if (object instanceof Reader) {
      return saveReader((Reader) object);
    }
    if (object instanceof URL) {
      return saveStream(openUrlStream((URL) object));
    }
    if (object instanceof InputSource) {
      InputSource source = (InputSource) object;
      // A byte stream is preferred over a character stream; a source that has neither, such as one
      // with only a system ID, raises an exception with table entry 1.
      InputStream stream = source.getByteStream();
      if (stream != null) {
        return saveStream(stream);
      }
      Reader reader = source.getCharacterStream();
      if (reader != null) {
        return saveReader(reader);
      }
      throw new Exception(strings[1]);
    }
    if (object instanceof Node) {
      Node node = (Node) object;
      return saveSource(new DOMSource(node));
    }
    if (object instanceof Source) {
      return saveSource((Source) object);
    }

    // Default case saving the String representation of the object.
    return toFile(object.toString());
  }

  /**
   * Checking Document first avoids serializing and reparsing an existing tree through
   * toInputSource's Node branch.
   */
  Document toDocument(Object object) throws Exception {
    // If it is already a document then dont do anything return as-is.
    if (object instanceof Document) {
      return (Document) object;
    }

    // Parsing the XML content represented by the Object.
    return parse(toInputSource(object));
  }

  /**
   * Uses the caller's transformer rather than the shared one, and without the lock; a DOMResult
   * with no node makes the transformer create a new Document.
   */
  Document toDocumentWithTransformer(Object object, Transformer transformer) throws Exception {
    Document document = toDocument(object);
    DOMResult result = new DOMResult();
    transformer.transform(new DOMSource(document), result);
    return (Document) result.getNode();
  }

  /**
   * Streams opened here for files and URLs stay open. Closing is left to consumers such as parse
   * and tidyToDocument, which pass the source to IoUtils.closeSource.
   */
  InputSource toInputSource(Object object) throws Exception {
    // Processing all the supported types.
    if (object instanceof byte[]) {
      ByteArrayInputStream stream = new ByteArrayInputStream((byte[]) object);
      return new InputSource(stream);
    }
    if (object instanceof char[]) {
      CharArrayReader reader = new CharArrayReader((char[]) object);
      return new InputSource(reader);
    }
    if (object instanceof String) {
      String xml = (String) object;
      StringReader reader = new StringReader(xml);
      return new InputSource(reader);
    }
    if (object instanceof RichContent) {
      RichContent richContent = (RichContent) object;
      // Goes through toXml so the rich content's markup is kept, then through the String branch.
      return toInputSource(richContent.toXml());
    }
    if (object instanceof File) {
      File file = (File) object;
      FileInputStream stream = new FileInputStream(file);
      return new InputSource(stream);
    }
    if (object instanceof InputStream) {
      InputStream stream = (InputStream) object;
      return new InputSource(stream);
    }
    if (object instanceof Reader) {
      Reader reader = (Reader) object;
      return new InputSource(reader);
    }
    if (object instanceof URL) {
      InputStream stream = openUrlStream((URL) object);
      return new InputSource(stream);
    }
    if (object instanceof InputSource) {
      return (InputSource) object;
    }
    if (object instanceof Node) {
      Node node = (Node) object;
      return toInputSource(new DOMSource(node));
    }
    // Any object that is not a Source is stringified and treated as XML text.
    if (!(object instanceof Source)) {
      return toInputSource(object.toString());
    }

    // Converting the XML representation of the object to an input source.
    Source source = (Source) object;
    // The whole serialized source is buffered in memory with the entry 2 encoding before it is
    // offered as a byte stream.
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    transform(source, new StreamResult(stream));
    ByteArrayInputStream input = new ByteArrayInputStream(stream.toByteArray());
    return new InputSource(input);
  }

  /**
   * Works on serialized XML text with the text parser, whereas documentToRichContent walks a
   * parsed DOM.
   */
  RichContent parseRichContent(Object object) throws Exception {
    // If it is already a richContent instance then return as-is.
    if (object instanceof RichContent) {
      return (RichContent) object;
    }

    // Parsing the XML content represented by the Object.
    String xml = toXmlString(object);
    RichContent richContent = new RichContent();
    RichContentTextParser richContentTextParser = RichContentTextParser.getInstance();
    richContentTextParser.parse(richContent, xml);
    return richContent;
  }

  /**
   * An InputSource becomes a Document, then a Node, then a DOMSource, and ends as a transform with
   * table entry 4, whereas asString serializes with entry 2; non-XML types fall through to
   * asString.
   */
  String toXmlString(Object object) throws Exception {
    // Processing all the supported types.
    if (object instanceof InputSource) {
      return toXmlString(toDocument(object));
    }
    if (object instanceof Node) {
      Node node = (Node) object;
      return toXmlString(new DOMSource(node));
    }
    if (!(object instanceof Source)) {
      return asString(object);
    }

    // Serializing the XML source.
    return transformToStringWithEncoding((Source) object, strings[4]);
  }

  /**
   * Runs JTidy over possibly malformed markup to get a DOM, with its messages silenced and XML
   * output enabled.
   */
  Document tidyToDocument(Object object) throws Exception {
    // If it is already a document instance then return as-is.
    if (object instanceof Document) {
      return (Document) object;
    }

    // Tidying the document represented in the InputSource.
    InputSource source = toInputSource(object);
    try {
      Tidy tidy = new Tidy();
      tidy.setQuiet(true);
      tidy.setShowErrors(0);
      tidy.setShowWarnings(false);
      tidy.setXmlOut(true);
      if (encoding != null) {
        tidy.setInputEncoding(encoding);
      }
      InputStream stream = source.getByteStream();
      if (stream != null) {
        // Passing a null output makes Tidy build only the parse tree; the byte and reader cases
        // are wrapped in different document classes that both keep this converter.
        org.w3c.tidy.Node node = tidy.parse(stream, (OutputStream) null);
        return new TidyByteDocument(this, node);
      }
      Reader reader = source.getCharacterStream();
      if (reader != null) {
        org.w3c.tidy.Node node = tidy.parse(reader, (Writer) null);
        return new TidyReaderDocument(this, node);
      }
      throw new Exception(strings[1]);
    } finally {
      // The source is closed even after a successful parse, because the tree has already been
      // built by then.
      IoUtils.closeSource(source);
    }
  }

  /**
   * Unlike parseRichContent, this builds a DOM first and feeds it to the DOM parser.
   */
  RichContent documentToRichContent(Object object) throws Exception {
    // If it is already a richContent instance
    // then return as-is.
    if (object instanceof RichContent) {
      return (RichContent) object;
    }

    // Parsing the XML content represented by the Object.
    Document document = toDocument(object);
    RichContent richContent = new RichContent();
    RichContentDomParser richContentDomParser = RichContentDomParser.getInstance();
    richContentDomParser.parse(richContent, document);
    return richContent;
  }

  // =========================================================================
  // Private auxiliary methods.
  // =========================================================================
  private File saveBytes(byte[] bytes) throws Exception {
    // The output stream is closed in the finally whether or not the write succeeds.
    File resultFile = IoUtils.createTempFile(resultType);
    FileOutputStream resultOutput = new FileOutputStream(resultFile);
    try {
      resultOutput.write(bytes);
      resultOutput.flush();
      return resultFile;
    } finally {
      resultOutput.close();
    }
  }

  /**
   * The input is closed whatever happens, and close errors are swallowed so they do not replace
   * the result or the original exception.
   */
  private File saveStream(InputStream stream) throws Exception {
    try {
      File resultFile = IoUtils.createTempFile(resultType);
      IoUtils.copyToFile(stream, resultFile);
      return resultFile;
    } finally {
      try {
        stream.close();
      } catch (Exception ec) {
        // Ignoring exceptions while closing.
      }
    }
  }

  private File saveReader(Reader reader) throws Exception {
    try {
      File resultFile = IoUtils.createTempFile(resultType);
      FileOutputStream resultOutput = new FileOutputStream(resultFile);
      try {
        // Text is decoded in chunks of 1024 chars and each chunk is re-encoded with getEncoding;
        // for example, 2500 chars are written as 1024, 1024 and 452.
        char[] buffer = new char[1024];
        int read;
        while ((read = reader.read(buffer)) != -1) {
          // Skips zero-length reads so no empty writes are made.
          if (read > 0) {
            String text = new String(buffer, 0, read);
            resultOutput.write(text.getBytes(getEncoding()));
          }
        }
        return resultFile;
      } finally {
        resultOutput.close();
      }
    } finally {
      try {
        reader.close();
      } catch (Exception ec) {
        // Ignoring exceptions while closing.
      }
    }
  }

  private File saveSource(Source source) throws Exception {
    File resultFile = IoUtils.createTempFile(resultType);
    FileOutputStream resultOutput = new FileOutputStream(resultFile);
    try {
      // Uses the same table entry 2 encoding as transform.
      transformWithEncoding(source, new StreamResult(resultOutput), strings[2]);
      return resultFile;
    } finally {
      resultOutput.close();
    }
  }

  private InputStream openUrlStream(URL url) throws Exception {
    URLConnection urlConnection = url.openConnection();
    // The connection is opened explicitly before the stream is taken; the caller owns the returned
    // stream.
    urlConnection.connect();
    return urlConnection.getInputStream();
  }

  private String readStream(InputStream stream) throws Exception {
    try {
      // Decodes with getEncoding; readReader closes the wrapping reader, and the finally also
      // closes the underlying stream.
      Reader reader = new InputStreamReader(stream, getEncoding());
      return readReader(reader);
    } finally {
      try {
        stream.close();
      } catch (Exception ec) {
        // Ignoring exceptions while closing.
      }
    }
  }

  private String readReader(Reader reader) throws Exception {
    try {
      // The reader is closed after reading whether or not reading fails, and close errors are
      // ignored.
      return IoUtils.readString(reader);
    } finally {
      try {
        reader.close();
      } catch (Exception ec) {
        // Ignoring exceptions while closing.
      }
    }
  }

}
