/*
 * Tells the unmarshalling runtime about the one root element this grammar knows: HandlerData with
 * an empty namespace URI. Each lookup method checks that same name pair. For a match it returns a
 * handler, an implementation class or true. For anything else it returns null or false.
 */
package com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.handlergenerated;

/**
 * Grammar information for the HandlerData element.
 *
 */

class ObjectFactoryGrammarInfoImpl
    extends com.nokia.phone.tool.ncf.util.runtime.AbstractGrammarInfoImpl
{

    public Class getDefaultImplementation(Class jClazz) {
        Class clazz = null;
        try {
            // Looks the interface name up in ObjectFactory's table of default implementations. A
            // missing entry gives forName a null name, and that failure is caught, so unknown
            // interfaces yield null.
            clazz = Class.forName(((String) ObjectFactory.getDefaultImplementations().get(jClazz.getName())));
        } catch (Exception e) {
            // no known default implementation
        }
        return clazz;
    }

    public com.nokia.phone.tool.ncf.util.runtime.UnmarshallingEventHandler createUnmarshaller(String uri, String local, com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext context) {
        if (("HandlerData" == local)&&("" == uri)) {
            return new com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.handlergenerated.impl.HandlerDataImpl().createUnmarshaller(context);
        }
        return null;
    }

    public Class getRootElement(String uri, String local) {
        if (("HandlerData" == local)&&("" == uri)) {
            // The class is loaded on the first call and kept in
            // ObjectFactory.handlerDataImplClass, so later calls reuse it.
            return (ObjectFactory.handlerDataImplClass == null)?(ObjectFactory.handlerDataImplClass = ObjectFactory.classForName("com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.handlergenerated.impl.HandlerDataImpl")):ObjectFactory.handlerDataImplClass;
        }
        return null;
    }

    public boolean recognize(String uri, String local) {
        if (("HandlerData" == local)&&("" == uri)) {
            return true;
        }
        return false;
    }

    ObjectFactoryGrammarInfoImpl() {
        super();
    }

    /**
     * Lists the empty URI and the HandlerData local name, the same pair that recognize accepts.
     */
    public String[] getProbePoints() {
        return new String[] {
            "",
            "HandlerData"
        }
        ;
    }

}
