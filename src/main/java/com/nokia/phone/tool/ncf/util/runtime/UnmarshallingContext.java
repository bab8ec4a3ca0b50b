package com.nokia.phone.tool.ncf.util.runtime;

import java.util.Vector;

import javax.xml.bind.UnmarshalException;
import javax.xml.bind.UnmarshallerHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads one XML document into generated objects: it takes the SAX events,
 * starts the handler of the root element and passes each event, with its
 * names interned, to the current handler.
 */
public class UnmarshallingContext extends DefaultHandler implements UnmarshallerHandler {

    private final AbstractGrammarInfoImpl grammar;
    private Vector handlers = new Vector();
    private Vector nextStates = new Vector();
    private Vector collectText = new Vector();
    private StringBuffer text = new StringBuffer();
    private Object result;

    UnmarshallingContext(AbstractGrammarInfoImpl grammar) {
        this.grammar = grammar;
    }

    /**
     * Called when a handler enters an element.
     *
     * @param atts the element's attributes; the generated types declare none, so they are not read
     * @param collectText true to keep whitespace in the element's content
     */
    public void pushAttributes(Attributes atts, boolean collectText) {
        this.collectText.add(Boolean.valueOf(collectText));
    }

    /**
     * Called when a handler leaves the element it entered last.
     */
    public void popAttributes() {
        collectText.removeElementAt(collectText.size() - 1);
    }

    boolean isCollectingText() {
        return collectText.size() > 0 && ((Boolean) collectText.lastElement()).booleanValue();
    }

    void pushHandler(UnmarshallingEventHandler handler, int nextState) {
        handlers.add(handler);
        nextStates.add(Integer.valueOf(nextState));
    }

    /**
     * Removes the current handler.
     *
     * @return the state its parent goes on in
     */
    int popHandler() {
        handlers.removeElementAt(handlers.size() - 1);
        return ((Integer) nextStates.remove(nextStates.size() - 1)).intValue();
    }

    UnmarshallingEventHandler getCurrentHandler() {
        return handlers.isEmpty() ? null : (UnmarshallingEventHandler) handlers.lastElement();
    }

    public void startElement(String uri, String local, String qname, Attributes atts) throws SAXException {
        flushText();
        uri = uri.intern();
        local = local.intern();
        if (result == null) {
            UnmarshallingEventHandler root = grammar.createUnmarshaller(uri, local, this);
            if (root == null) {
                throw new SAXException(new UnmarshalException("Unexpected root element " + qname));
            }
            pushHandler(root, -1);
            result = root.owner();
        }
        getCurrentHandler().enterElement(uri, local, qname, atts);
    }

    public void endElement(String uri, String local, String qname) throws SAXException {
        flushText();
        getCurrentHandler().leaveElement(uri.intern(), local.intern(), qname);
    }

    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    private void flushText() throws SAXException {
        if (text.length() > 0 && getCurrentHandler() != null) {
            String value = text.toString();
            text.setLength(0);
            getCurrentHandler().text(value);
        }
    }

    public Object getResult() {
        return result;
    }
}
