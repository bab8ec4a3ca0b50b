/*
 * Describes to the unmarshalling runtime the one root element this grammar accepts: P2PServerData
 * with an empty namespace URI. Each lookup method tests that name pair. For a match it returns a
 * handler on a new P2PServerDataImpl, the P2PServerDataImpl class or true. For anything else it
 * returns null or false.
 */
package com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated;

import com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.impl.P2PServerDataImpl;

class ObjectFactoryGrammarInfoImpl
    extends com.nokia.phone.tool.ncf.util.runtime.AbstractGrammarInfoImpl
{

    /**
     * The constructor is private, so other classes build this object through the constructor that
     * takes an ObjectFactoryAccessTag.
     */
    private ObjectFactoryGrammarInfoImpl() {
    }

    ObjectFactoryGrammarInfoImpl(ObjectFactoryAccessTag unused) {
        this();
    }

    public java.lang.Class getDefaultImplementation(java.lang.Class jaxbInterface) {
        java.lang.Class implClass = null;
        try {
            // A name missing from the table makes forName fail, and any exception here yields
            // null.
            implClass = java.lang.Class.forName(((java.lang.String) ObjectFactory.getDefaultImplementations().get(jaxbInterface.getName())));
        } catch (java.lang.Exception e) {
            return null;
        }
        return implClass;
    }

    public com.nokia.phone.tool.ncf.util.runtime.UnmarshallingEventHandler createUnmarshaller(java.lang.String uri, java.lang.String local, com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext context) {
        if (("P2PServerData" == local)&&("" == uri)) {
            // A new, empty P2PServerDataImpl is created for each matching element and builds its
            // own unmarshaller on the given context.
            return new P2PServerDataImpl().createUnmarshaller(context);
        }
        return null;
    }

    public java.lang.Class getRootElement(java.lang.String uri, java.lang.String local) {
        if (("P2PServerData" == local)&&("" == uri)) {
            return P2PServerDataImpl.class;
        }
        return null;
    }

    public boolean recognize(java.lang.String uri, java.lang.String local) {
        if (("P2PServerData" == local)&&("" == uri)) {
            return true;
        }
        return false;
    }

    /**
     * Lists the empty URI and the P2PServerData local name, the same pair that recognize accepts.
     */
    public java.lang.String[] getProbePoints() {
        return new String[] { "", "P2PServerData" };
    }

}
