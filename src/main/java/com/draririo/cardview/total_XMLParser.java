/*
 * Turns catalog XML text into a DOM Document and reads single tag values from its elements. It is
 * used in two steps: getDomElement parses the text, and getValue reads a tag from each element the
 * caller pulls out of the result.
 */
package com.draririo.cardview;

import android.util.Log;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads the app catalog XML.
 */
public class total_XMLParser {

    /** The parsed document, or null when the text is not well-formed XML. */
    public Document getDomElement(String xml) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            // Any failure, from a parse error to a parser configuration error, is logged and
            // turned into null. String.valueOf turns a null message into printable text.
            Log.e("Error: ", String.valueOf(e.getMessage()));
            return null;
        }
    }

    /** The text of item's first child element named tag, or "" when it has none. */
    public String getValue(Element item, String tag) {
        // getElementsByTagName matches all descendants in document order, not only direct
        // children.
        NodeList n = item.getElementsByTagName(tag);
        // getTextContent joins the text of every descendant of the first match.
        return n.getLength() > 0 ? n.item(0).getTextContent() : "";
    }
}
