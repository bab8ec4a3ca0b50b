/*
 * Serves as the JAXB context for the HandlerData model. The constructor passes a grammar info
 * object to the runtime base class. The create methods return new HandlerDataImpl and
 * HandlerDataTypeImpl instances. newInstance, getProperty and setProperty only delegate to the
 * base class. A static map, filled once when the class loads, pairs each interface name with the
 * name of its implementation class.
 */
package com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.handlergenerated;

/**
 * Object Content factory.
 *
 */
public class ObjectFactory
    extends com.nokia.phone.tool.ncf.util.runtime.DefaultJAXBContextImpl
{


    public ObjectFactory() {
        super(new ObjectFactoryGrammarInfoImpl());
    }

    public com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.handlergenerated.HandlerData createHandlerData()
        throws javax.xml.bind.JAXBException
    {
        return new com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.handlergenerated.impl.HandlerDataImpl();
    }

    public com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.handlergenerated.HandlerDataType createHandlerDataType()
        throws javax.xml.bind.JAXBException
    {
        return new com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.handlergenerated.impl.HandlerDataTypeImpl();
    }

    public Object newInstance(Class clazz)
        throws javax.xml.bind.JAXBException
    {
        return super.newInstance(clazz);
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
/**
 * Keys and values are fully qualified class names held as strings, not Class objects.
 * getDefaultImplementations returns this same map, so a caller that changes it changes it for
 * every user.
 */
private static java.util.HashMap defaultImplementations = new java.util.HashMap();
    public final static Class version = (com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.handlergenerated.impl.JAXBVersion.class);
static Class jaxbVersionClass;
static Class handlerDataImplClass;

    static {
        defaultImplementations.put("com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.handlergenerated.HandlerData", "com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.handlergenerated.impl.HandlerDataImpl");
        defaultImplementations.put("com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.handlergenerated.HandlerDataType", "com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.handlergenerated.impl.HandlerDataTypeImpl");
    }

    /**
     * Wraps the checked ClassNotFoundException in a NoClassDefFoundError whose cause is the
     * original exception, so callers need no try block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
        }
    }

    static java.util.HashMap getDefaultImplementations() {
        return defaultImplementations;
    }

}
