package com.nokia.phone.tool.ncf.util.runtime;

import java.util.Vector;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Writes generated objects as SAX events. An element is written with
 * startElement, endNamespaceDecls, endAttributes, its body and endElement.
 */
public class XMLSerializer {

    private final ContentHandler handler;
    private Vector openElements = new Vector();

    XMLSerializer(ContentHandler handler) {
        this.handler = handler;
    }

    public void startElement(String uri, String local) {
        openElements.add(new String[] { uri, local });
    }

    /**
     * Declares the namespace of the element being started as the default namespace.
     */
    public void endNamespaceDecls() throws SAXException {
        String uri = currentElement()[0];
        if (uri.length() > 0) {
            handler.startPrefixMapping("", uri);
        }
    }

    public void endAttributes() throws SAXException {
        String[] element = currentElement();
        handler.startElement(element[0], element[1], element[1], new AttributesImpl());
    }

    public void endElement() throws SAXException {
        String[] element = (String[]) openElements.remove(openElements.size() - 1);
        handler.endElement(element[0], element[1], element[1]);
        if (element[0].length() > 0) {
            handler.endPrefixMapping("");
        }
    }

    private String[] currentElement() {
        return (String[]) openElements.lastElement();
    }
}
