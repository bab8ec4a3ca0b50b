/*
 * Reads a ServerData element into a ServerDataImpl, stepping through four states as SAX events
 * arrive. ServerDataTypeImplUnmarshaller takes over the body. Each event method first maps the
 * current state to an action, 0 to start the body handler or 1 to hand the event to the parent,
 * and then carries that action out. The start and end tags themselves are handled inline. The
 * shared context gets one attribute push at the start tag and one pop at the end tag.
 */
package com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.servergenerated.impl;

import com.nokia.phone.tool.ncf.util.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * States: 0 before the ServerData start tag, 1 inside it (the body is handed to a
 * ServerDataType handler), 2 after the body, 3 after the end tag.
 */
public class ServerDataImplUnmarshaller
    extends AbstractUnmarshallingEventHandlerImpl
{

    /**
     * The object being filled. It is also passed as the owner of the body handler, so both
     * handlers fill one instance.
     */
    private final ServerDataImpl _this;

    public ServerDataImplUnmarshaller(ServerDataImpl owner, UnmarshallingContext context) {
        super(context, "----");
        _this = owner;
    }

    protected ServerDataImplUnmarshaller(ServerDataImpl owner, UnmarshallingContext context, int startState) {
        this(owner, context);
        state = startState;
    }

    public Object owner() {
        return _this;
    }

    public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
        throws SAXException
    {
        // An action of -1 means no action was chosen, which leads to the base class call at the
        // end.
        int action = -1;
        switch (state) {
            case  1 :
                action = 0;
                break;
            case  0 :
                // The pair is compared with ==, so it matches only when the parser passes the same
                // String instances as these literals, for example interned ones.
                if ((("ServerData" == ___local)&&("" == ___uri))) {
                    context.pushAttributes(__atts, false);
                    state = 1;
                    return ;
                }
                break;
            case  3 :
                action = 1;
                break;
        }
        switch (action) {
            case  0 :
                // Any element inside ServerData starts the body handler, which receives this same
                // event. The 2 is the state to resume in when that handler hands control back.
                spawnHandlerFromEnterElement(new ServerDataTypeImplUnmarshaller(_this, context), 2, ___uri, ___local, ___qname, __atts);
                return ;
            case  1 :
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                return ;
        }
        super.enterElement(___uri, ___local, ___qname, __atts);
    }

    public void leaveElement(String ___uri, String ___local, String ___qname)
        throws SAXException
    {
        int action = -1;
        switch (state) {
            case  1 :
                action = 0;
                break;
            case  2 :
                // Only the ServerData end tag moves to state 3. Any other end tag in state 2 falls
                // through to the base class.
                if ((("ServerData" == ___local)&&("" == ___uri))) {
                    context.popAttributes();
                    state = 3;
                    return ;
                }
                break;
            case  3 :
                action = 1;
                break;
        }
        switch (action) {
            case  0 :
                // An end tag in state 1 means ServerData is empty. The body handler receives it
                // and hands it back from its state 0, and the tag then matches in state 2.
                spawnHandlerFromLeaveElement(new ServerDataTypeImplUnmarshaller(_this, context), 2, ___uri, ___local, ___qname);
                return ;
            case  1 :
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return ;
        }
        super.leaveElement(___uri, ___local, ___qname);
    }

    public void enterAttribute(String ___uri, String ___local, String ___qname)
        throws SAXException
    {
        int action = -1;
        switch (state) {
            case  1 :
                action = 0;
                break;
            case  3 :
                action = 1;
                break;
        }
        switch (action) {
            case  0 :
                spawnHandlerFromEnterAttribute(new ServerDataTypeImplUnmarshaller(_this, context), 2, ___uri, ___local, ___qname);
                return ;
            case  1 :
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return ;
        }
        super.enterAttribute(___uri, ___local, ___qname);
    }

    public void leaveAttribute(String ___uri, String ___local, String ___qname)
        throws SAXException
    {
        int action = -1;
        switch (state) {
            case  1 :
                action = 0;
                break;
            case  3 :
                action = 1;
                break;
        }
        switch (action) {
            case  0 :
                spawnHandlerFromLeaveAttribute(new ServerDataTypeImplUnmarshaller(_this, context), 2, ___uri, ___local, ___qname);
                return ;
            case  1 :
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return ;
        }
        super.leaveAttribute(___uri, ___local, ___qname);
    }

    public void handleText(String value)
        throws SAXException
    {
        // Text in states 0 and 2 leaves the action at -1 and is ignored, with no base class call.
        int action = -1;
        try {
            switch (state) {
                case  1 :
                    action = 0;
                    break;
                case  3 :
                    action = 1;
                    break;
            }
            switch (action) {
                case  0 :
                    spawnHandlerFromText(new ServerDataTypeImplUnmarshaller(_this, context), 2, value);
                    return ;
                case  1 :
                    revertToParentFromText(value);
                    return ;
            }
        } catch (RuntimeException e) {
            // A RuntimeException from either action is handed to handleUnexpectedTextException
            // together with the text.
            handleUnexpectedTextException(value, e);
        }
    }

}
