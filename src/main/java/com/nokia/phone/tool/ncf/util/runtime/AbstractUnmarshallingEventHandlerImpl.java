/*
 * Gives the generated unmarshallers their default behaviour. Any element or attribute event a
 * subclass does not override fails with a SAXException wrapping an UnmarshalException that names
 * the event, the state and the owner's class. Subclasses move between integer states. To read a
 * child object, they push the child's handler on the context's stack with the state to resume in,
 * then replay the current event to it. When their own content ends, they pop themselves and replay
 * the event to the parent. Whitespace-only text is filtered in text() before handleText() sees it.
 */
package com.nokia.phone.tool.ncf.util.runtime;

import javax.xml.bind.UnmarshalException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Base of the generated unmarshallers: a state machine over the XML events
 * of one object. It can hand the events to the handler of a child object
 * (spawnHandlerFrom...) and give them back to its parent when its content
 * has ended (revertToParentFrom...). Events no state takes are errors.
 */
public abstract class AbstractUnmarshallingEventHandlerImpl implements UnmarshallingEventHandler {

    protected final UnmarshallingContext context;

    /** One character a state: '-' marks a state that takes no text. */
    private final String stateTextTypes;

    /**
     * Current state. text() uses it as an index into stateTextTypes, and leaveChild sets it when a
     * child handler hands control back.
     */
    public int state;

    protected AbstractUnmarshallingEventHandlerImpl(UnmarshallingContext context, String stateTextTypes) {
        this.context = context;
        this.stateTextTypes = stateTextTypes;
    }

    public void enterElement(String uri, String local, String qname, Attributes atts) throws SAXException {
        throw unexpected("element " + qname);
    }

    public void leaveElement(String uri, String local, String qname) throws SAXException {
        throw unexpected("end of element " + qname);
    }

    public void enterAttribute(String uri, String local, String qname) throws SAXException {
        throw unexpected("attribute " + qname);
    }

    public void leaveAttribute(String uri, String local, String qname) throws SAXException {
        throw unexpected("end of attribute " + qname);
    }

    /**
     * Passes text to handleText(); whitespace is dropped where the state takes no text.
     */
    public void text(String text) throws SAXException {
        // Whitespace-only text is dropped only when the state's character is '-' and the innermost
        // element did not ask pushAttributes to keep whitespace. For example, with "-t" the text
        // "\n  " is dropped in state 0 but passed on in state 1.
        if (text.trim().length() == 0 && stateTextTypes.charAt(state) == '-' && !context.isCollectingText()) {
            return;
        }
        handleText(text);
    }

    public abstract void handleText(String text) throws SAXException;

    public void leaveChild(int nextState) throws SAXException {
        state = nextState;
    }

    protected void spawnHandlerFromEnterElement(UnmarshallingEventHandler handler, int nextState, String uri,
            String local, String qname, Attributes atts) throws SAXException {
        // Push before replaying: the child must already be the context's current handler so the
        // events that follow reach it. nextState is stored so this handler can resume when the
        // child reverts.
        context.pushHandler(handler, nextState);
        handler.enterElement(uri, local, qname, atts);
    }

    protected void spawnHandlerFromLeaveElement(UnmarshallingEventHandler handler, int nextState, String uri,
            String local, String qname) throws SAXException {
        context.pushHandler(handler, nextState);
        handler.leaveElement(uri, local, qname);
    }

    protected void spawnHandlerFromEnterAttribute(UnmarshallingEventHandler handler, int nextState, String uri,
            String local, String qname) throws SAXException {
        context.pushHandler(handler, nextState);
        handler.enterAttribute(uri, local, qname);
    }

    protected void spawnHandlerFromLeaveAttribute(UnmarshallingEventHandler handler, int nextState, String uri,
            String local, String qname) throws SAXException {
        context.pushHandler(handler, nextState);
        handler.leaveAttribute(uri, local, qname);
    }

    protected void spawnHandlerFromText(UnmarshallingEventHandler handler, int nextState, String text)
            throws SAXException {
        context.pushHandler(handler, nextState);
        handler.text(text);
    }

    protected void revertToParentFromEnterElement(String uri, String local, String qname, Attributes atts)
            throws SAXException {
        // The parent receives the same event again in its resumed state, so an event that ended
        // the child can also start the parent's next step.
        revertToParent("element " + qname).enterElement(uri, local, qname, atts);
    }

    protected void revertToParentFromLeaveElement(String uri, String local, String qname) throws SAXException {
        revertToParent("end of element " + qname).leaveElement(uri, local, qname);
    }

    protected void revertToParentFromEnterAttribute(String uri, String local, String qname) throws SAXException {
        revertToParent("attribute " + qname).enterAttribute(uri, local, qname);
    }

    protected void revertToParentFromLeaveAttribute(String uri, String local, String qname) throws SAXException {
        revertToParent("end of attribute " + qname).leaveAttribute(uri, local, qname);
    }

    protected void revertToParentFromText(String text) throws SAXException {
        revertToParent("text " + text).text(text);
    }

    /**
     * Turns a RuntimeException raised while handling text into a SAXException, so the parse stops
     * and reports both the text and the cause.
     */
    protected void handleUnexpectedTextException(String text, RuntimeException e) throws SAXException {
        throw new SAXException(new UnmarshalException("Unexpected text \"" + text + "\": " + e, e));
    }

    /**
     * Ends this handler and returns its parent, moved on to the state it goes on in.
     */
    private UnmarshallingEventHandler revertToParent(String event) throws SAXException {
        int nextState = context.popHandler();
        UnmarshallingEventHandler parent = context.getCurrentHandler();
        // An empty stack after the pop means the root handler was popped and the event has no
        // handler left to take it, so it is reported as unexpected.
        if (parent == null) {
            throw unexpected(event);
        }
        parent.leaveChild(nextState);
        return parent;
    }

    private SAXException unexpected(String event) {
        // The class of owner() names the generated object that rejected the event.
        return new SAXException(new UnmarshalException("Unexpected " + event + " in state " + state + " of "
                + owner().getClass().getName()));
    }
}
