/*
 * Creates the bound objects for the server data types and serves as their JAXB context. A static
 * map, filled once when the class loads, pairs each interface name with its implementation class
 * name. The package-level getter returns that same map rather than a copy. The constructor passes
 * a grammar-info object built with null to the base context, and newInstance, getProperty and
 * setProperty only forward to the base class.
 */
package com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated;

import com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.impl.P2PServerDataImpl;
import com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.impl.P2PServerDataTypeImpl;

public class ObjectFactory
    extends com.nokia.phone.tool.ncf.util.runtime.DefaultJAXBContextImpl
{

    /**
     * Keys and values are fully qualified class names held as strings, so filling the map does not
     * load those classes.
     */
    private static java.util.HashMap defaultImplementations = new java.util.HashMap();
    public final static java.lang.Class version = (com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.impl.JAXBVersion.class);

    static {
        defaultImplementations.put("com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.P2PServerData", "com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.impl.P2PServerDataImpl");
        defaultImplementations.put("com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.P2PServerDataType", "com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.impl.P2PServerDataTypeImpl");
    }

    public ObjectFactory() {
        super(new ObjectFactoryGrammarInfoImpl(null));
    }

    public Object newInstance(java.lang.Class jaxbElementClass)
        throws javax.xml.bind.JAXBException
    {
        return super.newInstance(jaxbElementClass);
    }

    public Object getProperty(java.lang.String name)
        throws javax.xml.bind.PropertyException
    {
        return super.getProperty(name);
    }

    public void setProperty(java.lang.String name, Object value)
        throws javax.xml.bind.PropertyException
    {
        super.setProperty(name, value);
    }

    /**
     * Builds the implementation directly rather than looking it up in the map, so the map entries
     * and these methods must name the same classes.
     */
    public P2PServerData createP2PServerData()
        throws javax.xml.bind.JAXBException
    {
        return new P2PServerDataImpl();
    }

    public P2PServerDataType createP2PServerDataType()
        throws javax.xml.bind.JAXBException
    {
        return new P2PServerDataTypeImpl();
    }

    static java.util.HashMap getDefaultImplementations() {
        return defaultImplementations;
    }

}
