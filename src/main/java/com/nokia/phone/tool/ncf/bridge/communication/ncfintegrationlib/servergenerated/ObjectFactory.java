/*
 * Acts as the JAXB context for the ServerData schema. The constructor hands the superclass a new
 * ObjectFactoryGrammarInfoImpl, which answers root-element and implementation lookups, and the
 * property and newInstance methods pass straight through to the superclass. The create methods
 * build the implementation classes directly, while defaultImplementations lets the grammar info
 * map an interface name to its implementation by reflection. Loaded Class objects are cached in
 * static fields, and serverDataImplClass is filled by ObjectFactoryGrammarInfoImpl on its first
 * root lookup.
 */
package com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.servergenerated;

import com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.servergenerated.impl.ServerDataImpl;
import com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.servergenerated.impl.ServerDataTypeImpl;

import java.util.HashMap;

public class ObjectFactory
    extends com.nokia.phone.tool.ncf.util.runtime.DefaultJAXBContextImpl
{

    /**
     * Keys and values are fully qualified class names held as strings, filled by the static block
     * below; an interface that is not listed has no default implementation.
     */
    static HashMap defaultImplementations = new HashMap();

    public ObjectFactory() {
        super(new ObjectFactoryGrammarInfoImpl());
    }

    public Object newInstance(Class javaContentInterface)
        throws javax.xml.bind.JAXBException
    {
        return super.newInstance(javaContentInterface);
    }

    public Object getProperty(String name)
        throws javax.xml.bind.PropertyException
    {
        return super.getProperty(name);
    }

    public void setProperty(String name, Object value)
        throws javax.xml.bind.PropertyException
    {
        super.setProperty(name, value);
    }

    public ServerData createServerData()
        throws javax.xml.bind.JAXBException
    {
        // This is built with new rather than through the map, so it does not depend on
        // defaultImplementations.
        return new ServerDataImpl();
    }

    public ServerDataType createServerDataType()
        throws javax.xml.bind.JAXBException
    {
        return new ServerDataTypeImpl();
    }

    // Loads a class by name, reporting a missing class as NoClassDefFoundError.
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    static Class jaxbVersionClass;
    static Class serverDataImplClass;
    public final static Class version = (jaxbVersionClass == null?(jaxbVersionClass = classForName("com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.servergenerated.impl.JAXBVersion")):jaxbVersionClass);

    static {
        defaultImplementations.put("com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.servergenerated.ServerData", "com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.servergenerated.impl.ServerDataImpl");
        defaultImplementations.put("com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.servergenerated.ServerDataType", "com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.servergenerated.impl.ServerDataTypeImpl");
    }

}
