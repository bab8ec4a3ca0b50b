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

    protected P2PServerDataTypeImplUnmarshaller(com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.impl.P2PServerDataTypeImpl owner, UnmarshallingContext context, int startState) {
        this(owner, context);
        state = startState;
    }

    public Object owner() {
        return parent;
    }

    public void enterElement(String ___uri, String ___local, String ___qname, Attributes attrs)
        throws SAXException
    {
        // in the initial state every event is handed back to the parent handler
        int action0 = 0;
        do {
            if (state == 0) {
                action0 = 1;
            }
            if (action0 == 0) {
                super.enterElement(___uri, ___local, ___qname, attrs);
                return ;
            }
            if (action0 == 1) {
                revertToParentFromEnterElement(___uri, ___local, ___qname, attrs);
                return ;
            }
        } while (false);
    }

    public void leaveElement(String ___uri, String ___local, String ___qname)
        throws SAXException
    {
        int action1 = 0;
        do {
            if (state == 0) {
                action1 = 1;
            }
            if (action1 == 0) {
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
            if (action1 == 1) {
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return ;
            }
        } while (false);
    }

    public void enterAttribute(String ___uri, String ___local, String ___qname)
        throws SAXException
    {
        int action2 = 0;
        do {
            if (state == 0) {
                action2 = 1;
            }
            if (action2 == 0) {
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
            if (action2 == 1) {
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return ;
            }
        } while (false);
    }

    public void leaveAttribute(String ___uri, String ___local, String ___qname)
        throws SAXException
    {
        int action3 = 0;
        do {
            if (state == 0) {
                action3 = 1;
            }
            if (action3 == 0) {
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
            if (action3 == 1) {
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        } while (false);
    }

    public void handleText(String value)
        throws SAXException
    {
        try {
            int action4 = 0;
            do {
                if (state == 0) {
                    action4 = 1;
                }
                if (action4 == 1) {
                    revertToParentFromText(value);
                    return ;
                }
            } while (false);
        } catch (RuntimeException e) {
            handleUnexpectedTextException(value, e);
        }
    }

    private final com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.impl.P2PServerDataTypeImpl parent;

}
