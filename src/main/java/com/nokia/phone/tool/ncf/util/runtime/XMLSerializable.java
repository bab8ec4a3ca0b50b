package com.nokia.phone.tool.ncf.util.runtime;

import org.xml.sax.SAXException;

/**
 * A generated object that can be written as XML.
 */
public interface XMLSerializable {

    /**
     * Writes the object's element, or the body of its type, to the serializer.
     */
    public void serializeElementBody(XMLSerializer serializer) throws SAXException;
}
