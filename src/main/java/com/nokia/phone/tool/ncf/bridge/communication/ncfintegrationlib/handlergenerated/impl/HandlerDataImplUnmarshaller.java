/*
 * Reads a HandlerData element into a HandlerDataImpl, one SAX event at a time, as a state machine
 * over the field state. State 0 waits for the start tag. State 1 is inside the element and hands
 * the first body event to a HandlerDataTypeImplUnmarshaller built on the same object. State 2
 * waits for the end tag. State 3 is done, and every event is handed back to the parent handler.
 * Element and attribute events that fit no state go to the base class.
 */
package com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.handlergenerated.impl;

/**
 * Unmarshaller implementation.
 *
 */
public class HandlerDataImplUnmarshaller
    extends com.nokia.phone.tool.ncf.util.runtime.AbstractUnmarshallingEventHandlerImpl
{
    /**
     * The object being filled. The body handler gets this same instance as its owner, so both
     * handlers write into one object.
     */
    private final HandlerDataImpl handlerData;

    public HandlerDataImplUnmarshaller(HandlerDataImpl handlerData, com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext context) {
        super(context, "----");
        this.handlerData = handlerData;
    }

    /**
     * Lets a handler resume partway through the element by starting in a given state.
     */
    protected HandlerDataImplUnmarshaller(HandlerDataImpl handlerData, com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext context, int startState) {
        this(handlerData, context);
        state = startState;
    }

    public Object owner() {
        return handlerData;
    }

    public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes attrs)
        throws org.xml.sax.SAXException
    {
        switch (state) {
            case  0 : 
                // Names are compared with ==, so this matches only String instances identical to
                // the literals, such as interned names.
                if (("HandlerData" == ___local)&&("" == ___uri)) {
                    // The attributes pushed here are popped at the matching end tag, which keeps
                    // the two calls paired on the shared context.
                    context.pushAttributes(attrs, false);
                    state = 1;
                    return ;
                }
                break;
            case  1 : 
                // Any first body event starts the type handler. The 2 is the state this handler
                // takes once that handler hands control back.
                spawnHandlerFromEnterElement(new HandlerDataTypeImplUnmarshaller(handlerData, context), 2, ___uri, ___local, ___qname, attrs);
                return ;
            case  3 : 
                revertToParentFromEnterElement(___uri, ___local, ___qname, attrs);
                return ;
        }
        super.enterElement(___uri, ___local, ___qname, attrs);
    }

    public void leaveElement(String ___uri, String ___local, String ___qname)
        throws org.xml.sax.SAXException
    {
        switch (state) {
            case  1 : 
                // An end tag in state 1 means the body is empty. The type handler still receives
                // it and hands it straight back from its state 0, and the tag then matches in
                // state 2.
                spawnHandlerFromLeaveElement(new HandlerDataTypeImplUnmarshaller(handlerData, context), 2, ___uri, ___local, ___qname);
                return ;
            case  2 : 
                if (("HandlerData" == ___local)&&("" == ___uri)) {
                    context.popAttributes();
                    state = 3;
                    return ;
                }
                break;
            case  3 : 
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return ;
        }
        super.leaveElement(___uri, ___local, ___qname);
    }

    public void enterAttribute(String ___uri, String ___local, String ___qname)
        throws org.xml.sax.SAXException
    {
        switch (state) {
            case  1 : 
                spawnHandlerFromEnterAttribute(new HandlerDataTypeImplUnmarshaller(handlerData, context), 2, ___uri, ___local, ___qname);
                return ;
            case  3 : 
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return ;
        }
        super.enterAttribute(___uri, ___local, ___qname);
    }

    public void leaveAttribute(String ___uri, String ___local, String ___qname)
        throws org.xml.sax.SAXException
    {
        switch (state) {
            case  1 : 
                spawnHandlerFromLeaveAttribute(new HandlerDataTypeImplUnmarshaller(handlerData, context), 2, ___uri, ___local, ___qname);
                return ;
            case  3 : 
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return ;
        }
        super.leaveAttribute(___uri, ___local, ___qname);
    }

    /**
     * Text in states 0 and 2 is dropped without any base class call.
     */
    public void handleText(String value)
        throws org.xml.sax.SAXException
    {
        try {
            switch (state) {
                case  1 : 
                    spawnHandlerFromText(new HandlerDataTypeImplUnmarshaller(handlerData, context), 2, value);
                    break;
                case  3 : 
                    revertToParentFromText(value);
                    break;
            }
        } catch (RuntimeException e) {
            // A RuntimeException raised while handling text is reported through
            // handleUnexpectedTextException together with the text.
            handleUnexpectedTextException(value, e);
        }
    }

}
