package com.nokia.phone.tool.ncf.util.runtime;

/**
 * A generated object that can be read from XML.
 */
public interface UnmarshallableObject {

    /**
     * @return a handler that reads the object's XML into this object
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context);
}
