/*
 * Parses a P2PServerData element as a small state machine driven by SAX-style events. State 0
 * expects the P2PServerData start tag; on a match it pushes the tag's attributes and moves to
 * state 1. In state 1 the first content event spawns a P2PServerDataTypeImplUnmarshaller for the
 * inherited type. Then, in state 2, the matching end tag pops the attributes and moves to state 3.
 * In state 3 every event is handed back to the parent handler. Element and attribute events that
 * fit no state go to the base class, and unmatched text is dropped.
 */
package com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.impl;

import com.nokia.phone.tool.ncf.util.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Its position is kept in the state field inherited from AbstractUnmarshallingEventHandlerImpl,
 * which the protected constructor can preset.
 */
public class P2PServerDataImplUnmarshaller
    extends AbstractUnmarshallingEventHandlerImpl
{


    public P2PServerDataImplUnmarshaller(com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.impl.P2PServerDataImpl owner, UnmarshallingContext context) {
        super(context, "----");
        parent = owner;
    }

    /**
     * Sets state after the main constructor has run, so the machine begins at startState.
     */
    protected P2PServerDataImplUnmarshaller(com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.impl.P2PServerDataImpl owner, UnmarshallingContext context, int startState) {
        this(owner, context);
        state = startState;
    }

    /**
     * Returns the P2PServerDataImpl being filled, which is the same instance passed to the
     * constructor.
     */
    public Object owner() {
        return parent;
    }

    public void enterElement(String ___uri, String ___local, String ___qname, Attributes attrs)
        throws SAXException
    {
        // map the current state to the action to take for this event
        int action = 5;
        // State 1 spawns the content handler and state 3 hands back to the parent. State 0 checks
        // the start tag, and state 2 or any other state goes to the base class.
        L1 : do {
            switch (state) {
                case  1 :
                    action = 1;
                    break L1;
                case  3 :
                    action = 3;
                    break L1;
                case  0 :
                    action = 0;
                    break L1;
                default:
                    action = 2;
                    break L1;
            }
        } while (false);
        do {
            if (action == 0) {
                int match;
                do {
                    // Only a start tag whose local name and namespace equal the element's own name
                    // leads to action 5. Any other tag in state 0 goes to the base class.
                    if ("P2PServerData" == ___local) {
                        if ("" == ___uri) {
                            match = 1;
                            break ;
                        }
                    }
                    match = 5;
                } while (false);
                do {
                    if (match == 1) {
                        action = 5;
                        break ;
                    }
                    action = 2;
                    break;
                } while (false);
            }
            if (action == 1) {
                // A child element inside the tag begins the inherited type's content, so that
                // handler takes this event. The 2 passed here matches the state that leaveElement
                // checks for the end tag.
                spawnHandlerFromEnterElement(new com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.impl.P2PServerDataTypeImplUnmarshaller(parent, context), 2, ___uri, ___local, ___qname, attrs);
                return ;
            }
            if (action == 2) {
                super.enterElement(___uri, ___local, ___qname, attrs);
                return ;
            }
            if (action == 3) {
                revertToParentFromEnterElement(___uri, ___local, ___qname, attrs);
                return ;
            }
            if (action == 5) {
                // Attributes are pushed here and popped in leaveElement when the matching end tag
                // arrives, which keeps the context's attribute stack balanced.
                context.pushAttributes(attrs, false);
                state = 1;
                return ;
            }
        } while (false);
    }

    public void leaveElement(String ___uri, String ___local, String ___qname)
        throws SAXException
    {
        int action = 5;
        // In state 1 the element closed with no content, so the type handler is still spawned.
        // State 2 checks the end tag, state 3 reverts, and state 0 and any others go to the base
        // class.
        L1 : do {
            switch (state) {
                case  1 :
                    action = 3;
                    break L1;
                case  0 :
                    action = 0;
                    break L1;
                case  2 :
                    action = 1;
                    break L1;
                case  3 :
                    action = 4;
                    break L1;
                default:
                    action = 2;
                    break L1;
            }
        } while (false);
        do {
            if (action == 0) {
                action = 2;
            }
            if (action == 1) {
                int match;
                do {
                    // Example: after <P2PServerData> and its content, state is 2. An end tag with
                    // the same name and namespace pops the attributes and sets state 3, while a
                    // differently named end tag goes to the base class.
                    if ("P2PServerData" == ___local) {
                        if ("" == ___uri) {
                            match = 1;
                            break ;
                        }
                    }
                    match = 5;
                } while (false);
                do {
                    if (match == 1) {
                        action = 5;
                        break ;
                    }
                    action = 2;
                    break;
                } while (false);
            }
            if (action == 2) {
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
            if (action == 3) {
                // For an empty element such as <P2PServerData/>, the end tag arrives in state 1,
                // so the type handler is created here and given this event. That handler reverts
                // every event while it is in its state 0.
                spawnHandlerFromLeaveElement(new com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.impl.P2PServerDataTypeImplUnmarshaller(parent, context), 2, ___uri, ___local, ___qname);
                return ;
            }
            if (action == 4) {
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return ;
            }
            if (action == 5) {
                context.popAttributes();
                state = 3;
                return ;
            }
        } while (false);
    }

    public void enterAttribute(String ___uri, String ___local, String ___qname)
        throws SAXException
    {
        // In state 1 an attribute belongs to the element's content and goes to the type handler.
        // In state 3 it goes to the parent, and in any other state to the base class.
        int action = 2;
        do {
            if (state == 1) {
                action = 0;
            } else {
                if (state == 3) {
                    action = 1;
                }
            }
            if (action == 0) {
                spawnHandlerFromEnterAttribute(new com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.impl.P2PServerDataTypeImplUnmarshaller(parent, context), 2, ___uri, ___local, ___qname);
                return ;
            }
            if (action == 1) {
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return ;
            }
        } while (false);
        super.enterAttribute(___uri, ___local, ___qname);
    }

    public void leaveAttribute(String ___uri, String ___local, String ___qname)
        throws SAXException
    {
        // Uses the same state rules as enterAttribute, so the start and end of an attribute are
        // routed alike.
        int action = 2;
        do {
            if (state == 1) {
                action = 0;
            } else {
                if (state == 3) {
                    action = 1;
                }
            }
            if (action == 0) {
                spawnHandlerFromLeaveAttribute(new com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.impl.P2PServerDataTypeImplUnmarshaller(parent, context), 2, ___uri, ___local, ___qname);
                return ;
            }
            if (action == 1) {
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        } while (false);
        super.leaveAttribute(___uri, ___local, ___qname);
    }

    public void handleText(String value)
        throws SAXException
    {
        try {
            // In state 1 text goes to the type handler and in state 3 to the parent. In states 0
            // and 2 it is dropped without any call.
            int action = 2;
            do {
                if (state == 1) {
                    action = 0;
                } else {
                    if (state == 3) {
                        action = 1;
                    }
                }
                if (action == 0) {
                    spawnHandlerFromText(new com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.impl.P2PServerDataTypeImplUnmarshaller(parent, context), 2, value);
                    return ;
                }
                if (action == 1) {
                    revertToParentFromText(value);
                    return ;
                }
            } while (false);
        } catch (RuntimeException e) {
            // A RuntimeException raised while routing the text is passed to
            // handleUnexpectedTextException together with the text, instead of propagating.
            handleUnexpectedTextException(value, e);
        }
    }

    /**
     * The object being populated. It is fixed at construction and handed to each spawned type
     * handler, so both handlers fill the same instance.
     */
    private final com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.impl.P2PServerDataImpl parent;

}
