/*
 * Handles the body of a ServerData element on behalf of ServerDataImplUnmarshaller, which starts
 * it on the first event inside the start tag. Each of the five event methods chooses action 0 only
 * in state 0. Action 0 returns control to the parent together with the same event, so the parent
 * can carry on with it. Outside state 0, element and attribute events reach the base class and
 * text is dropped.
 */
package com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.servergenerated.impl;

import com.nokia.phone.tool.ncf.util.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The type has no content, so in state 0 every event is handed back to the parent handler.
 */
public class ServerDataTypeImplUnmarshaller
    extends AbstractUnmarshallingEventHandlerImpl
{

    /**
     * The object the parent handler fills. owner() returns this same instance.
     */
    private final ServerDataTypeImpl _this;

    public ServerDataTypeImplUnmarshaller(ServerDataTypeImpl owner, UnmarshallingContext context) {
        super(context, "-");
        _this = owner;
    }

    /**
     * Lets a handler resume partway by starting in a given state.
     */
    protected ServerDataTypeImplUnmarshaller(ServerDataTypeImpl owner, UnmarshallingContext context, int startState) {
        this(owner, context);
        state = startState;
    }

    public Object owner() {
        return _this;
    }

    public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
        throws SAXException
    {
        // An action of -1 marks that no action was chosen. In any state other than 0, the event
        // then goes on to the base class.
        int action = -1;
        switch (state) {
            case  0 :
                action = 0;
                break;
        }
        switch (action) {
            case  0 :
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
            case  0 :
                action = 0;
                break;
        }
        switch (action) {
            case  0 :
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
            case  0 :
                action = 0;
                break;
        }
        switch (action) {
            case  0 :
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
            case  0 :
                action = 0;
                break;
        }
        switch (action) {
            case  0 :
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return ;
        }
        super.leaveAttribute(___uri, ___local, ___qname);
    }

    public void handleText(String value)
        throws SAXException
    {
        // Only state 0 gives action 0. In any other state the action stays -1 and the text is
        // dropped with no base class call.
        int action = -1;
        try {
            switch (state) {
                case  0 :
                    action = 0;
                    break;
            }
            switch (action) {
                case  0 :
                    revertToParentFromText(value);
                    return ;
            }
        } catch (RuntimeException e) {
            // A RuntimeException raised while handing the text back is reported through
            // handleUnexpectedTextException together with the text.
            handleUnexpectedTextException(value, e);
        }
    }

}
