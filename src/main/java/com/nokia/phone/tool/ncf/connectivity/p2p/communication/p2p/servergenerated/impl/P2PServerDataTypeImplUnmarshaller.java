/*
 * Parses the content of a P2PServerDataType, which has nothing of its own to read, so the handler
 * only routes events elsewhere. In state 0 it reverts element, attribute and text events to the
 * parent handler. This lets P2PServerDataImplUnmarshaller spawn it on the first content event and
 * give that event straight back. In any other state, element and attribute events go to the base
 * class and text is dropped.
 */
package com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.impl;

import com.nokia.phone.tool.ncf.util.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class P2PServerDataTypeImplUnmarshaller
    extends AbstractUnmarshallingEventHandlerImpl
{


    public P2PServerDataTypeImplUnmarshaller(com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.impl.P2PServerDataTypeImpl owner, UnmarshallingContext context) {
        super(context, "-");
        parent = owner;
    }

    /**
     * Presets state after normal construction, for callers that resume at a given step.
     */
    protected P2PServerDataTypeImplUnmarshaller(com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.impl.P2PServerDataTypeImpl owner, UnmarshallingContext context, int startState) {
        this(owner, context);
        state = startState;
    }

    /**
     * Returns the instance passed in, which during P2PServerData parsing is the P2PServerDataImpl
     * itself.
     */
    public Object owner() {
        return parent;
    }

    public void enterElement(String ___uri, String ___local, String ___qname, Attributes attrs)
        throws SAXException
    {
        // in the initial state every event is handed back to the parent handler
        int action = 0;
        do {
            if (state == 0) {
                action = 1;
            }
            if (action == 0) {
                super.enterElement(___uri, ___local, ___qname, attrs);
                return ;
            }
            if (action == 1) {
                revertToParentFromEnterElement(___uri, ___local, ___qname, attrs);
                return ;
            }
        } while (false);
    }

    public void leaveElement(String ___uri, String ___local, String ___qname)
        throws SAXException
    {
        // Routes like enterElement: an end tag in state 0 means the type's empty content has
        // ended, so the tag is reverted to the parent.
        int action = 0;
        do {
            if (state == 0) {
                action = 1;
            }
            if (action == 0) {
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
            if (action == 1) {
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return ;
            }
        } while (false);
    }

    public void enterAttribute(String ___uri, String ___local, String ___qname)
        throws SAXException
    {
        // Attribute events follow the same state 0 rule, which leaves any attribute for the parent
        // element to handle.
        int action = 0;
        do {
            if (state == 0) {
                action = 1;
            }
            if (action == 0) {
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
            if (action == 1) {
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return ;
            }
        } while (false);
    }

    public void leaveAttribute(String ___uri, String ___local, String ___qname)
        throws SAXException
    {
        int action = 0;
        do {
            if (state == 0) {
                action = 1;
            }
            if (action == 0) {
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
            if (action == 1) {
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        } while (false);
    }

    public void handleText(String value)
        throws SAXException
    {
        try {
            // Unlike the other events, text outside state 0 reaches no handler at all, because
            // there is no fallback super call.
            int action = 0;
            do {
                if (state == 0) {
                    action = 1;
                }
                if (action == 1) {
                    revertToParentFromText(value);
                    return ;
                }
            } while (false);
        } catch (RuntimeException e) {
            // A runtime failure while reverting the text is reported through
            // handleUnexpectedTextException rather than thrown.
            handleUnexpectedTextException(value, e);
        }
    }

    /**
     * The object this handler fills. It is typed as the base type, so a P2PServerDataImpl can be
     * passed in.
     */
    private final com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.impl.P2PServerDataTypeImpl parent;

}
