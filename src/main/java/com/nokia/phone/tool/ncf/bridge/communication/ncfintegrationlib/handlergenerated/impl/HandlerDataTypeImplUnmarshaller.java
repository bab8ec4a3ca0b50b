/*
 * Handles the body of a HandlerData element, which holds nothing this handler reads. In its start
 * state 0 it hands every element, attribute and text event straight back to the parent handler.
 * The parent then moves on towards its end-tag state. In any other state, element and attribute
 * events go to the base class and text is dropped.
 */
package com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.handlergenerated.impl;

import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;

public class HandlerDataTypeImplUnmarshaller
    extends com.nokia.phone.tool.ncf.util.runtime.AbstractUnmarshallingEventHandlerImpl
{


    /**
     * The owner is the object the parent handler fills, so owner() reports that same instance.
     */
    public HandlerDataTypeImplUnmarshaller(HandlerDataTypeImpl owner, UnmarshallingContext context) {
        super(context, "-");
        this.owner = owner;
    }

    protected HandlerDataTypeImplUnmarshaller(HandlerDataTypeImpl owner, UnmarshallingContext context, int startState) {
        this(owner, context);
        state = startState;
    }

    public Object owner() {
        return owner;
    }

    public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
        throws org.xml.sax.SAXException
    {
        switch (state) {
            case  0 :
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                return ;
        }
        super.enterElement(___uri, ___local, ___qname, __atts);
    }

    public void leaveElement(String ___uri, String ___local, String ___qname)
        throws org.xml.sax.SAXException
    {
        switch (state) {
            case  0 :
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return ;
        }
        super.leaveElement(___uri, ___local, ___qname);
    }

    public void enterAttribute(String ___uri, String ___local, String ___qname)
        throws org.xml.sax.SAXException
    {
        switch (state) {
            case  0 :
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return ;
        }
        super.enterAttribute(___uri, ___local, ___qname);
    }

    public void leaveAttribute(String ___uri, String ___local, String ___qname)
        throws org.xml.sax.SAXException
    {
        switch (state) {
            case  0 :
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return ;
        }
        super.leaveAttribute(___uri, ___local, ___qname);
    }

    public void handleText(String value)
        throws org.xml.sax.SAXException
    {
        try {
            switch (state) {
                case  0 :
                    // Hands the text back unread.
                    revertToParentFromText(value);
                    break;
                // Text outside state 0 is ignored rather than reported.
                default:
                    return ;
            }
        } catch (RuntimeException e) {
            // A RuntimeException raised while handing text back goes to
            // handleUnexpectedTextException together with the text.
            handleUnexpectedTextException(value, e);
        }
    }

    /**
     * Set once in the constructor and returned by owner().
     */
    private final HandlerDataTypeImpl owner;

}
