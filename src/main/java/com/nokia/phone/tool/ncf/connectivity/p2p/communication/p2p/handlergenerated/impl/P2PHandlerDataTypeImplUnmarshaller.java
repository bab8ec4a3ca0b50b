/*
 * Handles the body of a P2PHandlerData element for the object the parent handler fills. In state
 * 0, each element, attribute and text event is handed straight back to the parent, which then
 * expects the element's end tag. In any other state, element and attribute events go to the base
 * class and text is ignored. Each method wraps its switch in a one-pass do-while labelled outer,
 * so every case ends with break outer.
 */
package com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.handlergenerated.impl;

public class P2PHandlerDataTypeImplUnmarshaller
    extends com.nokia.phone.tool.ncf.util.runtime.AbstractUnmarshallingEventHandlerImpl
{

    /**
     * The object that both this handler and the parent fill. owner() returns it.
     */
    private final P2PHandlerDataTypeImpl owner;

    public P2PHandlerDataTypeImplUnmarshaller(P2PHandlerDataTypeImpl owner, com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext context) {
        super(context, "-");
        this.owner = owner;
    }

    /**
     * Starts in a given state instead of the one the base class sets.
     */
    protected P2PHandlerDataTypeImplUnmarshaller(P2PHandlerDataTypeImpl owner, com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext context, int startState) {
        this(owner, context);
        state = startState;
    }

    public java.lang.Object owner() {
        return owner;
    }

    public void enterElement(java.lang.String __uri, java.lang.String __local, java.lang.String __qname, org.xml.sax.Attributes __atts)
        throws org.xml.sax.SAXException
    {
        // The loop body runs exactly once because while(false) ends it. break outer leaves the
        // switch and the loop together.
        outer: do {
            switch (state) {
                case 0:
                    revertToParentFromEnterElement(__uri, __local, __qname, __atts);
                    break outer;
                default:
                    super.enterElement(__uri, __local, __qname, __atts);
                    break outer;
            }
        } while(false);
    }

    public void leaveElement(java.lang.String __uri, java.lang.String __local, java.lang.String __qname)
        throws org.xml.sax.SAXException
    {
        outer: do {
            switch (state) {
                case 0:
                    revertToParentFromLeaveElement(__uri, __local, __qname);
                    break outer;
                default:
                    super.leaveElement(__uri, __local, __qname);
                    break outer;
            }
        } while(false);
    }

    public void enterAttribute(java.lang.String __uri, java.lang.String __local, java.lang.String __qname)
        throws org.xml.sax.SAXException
    {
        outer: do {
            switch (state) {
                case 0:
                    revertToParentFromEnterAttribute(__uri, __local, __qname);
                    break outer;
                default:
                    super.enterAttribute(__uri, __local, __qname);
                    break outer;
            }
        } while(false);
    }

    public void leaveAttribute(java.lang.String __uri, java.lang.String __local, java.lang.String __qname)
        throws org.xml.sax.SAXException
    {
        outer: do {
            switch (state) {
                case 0:
                    revertToParentFromLeaveAttribute(__uri, __local, __qname);
                    break outer;
                default:
                    super.leaveAttribute(__uri, __local, __qname);
                    break outer;
            }
        } while(false);
    }

    /**
     * Text is handed back in state 0 and dropped in every other state.
     */
    public void handleText(java.lang.String value)
        throws org.xml.sax.SAXException
    {
        try {
            outer: do {
                switch (state) {
                    case 0:
                        revertToParentFromText(value);
                        break outer;
                    default:
                        // text in any other state is ignored
                        break outer;
                }
            } while(false);
        } catch (java.lang.RuntimeException e) {
            // A RuntimeException raised while handing back text goes to the base class's
            // handleUnexpectedTextException together with the text.
            super.handleUnexpectedTextException(value, e);
        }
    }

}
