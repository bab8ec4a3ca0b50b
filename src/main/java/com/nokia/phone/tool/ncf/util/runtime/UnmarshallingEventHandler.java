package com.nokia.phone.tool.ncf.util.runtime;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Receives the XML events of one object's content while it is unmarshalled.
 * Names are interned, so they can be compared with ==.
 */
public interface UnmarshallingEventHandler {

    /**
     * @return the object being read
     */
    public Object owner();

    public void enterElement(String uri, String local, String qname, Attributes atts) throws SAXException;

    public void leaveElement(String uri, String local, String qname) throws SAXException;

    public void enterAttribute(String uri, String local, String qname) throws SAXException;

    public void leaveAttribute(String uri, String local, String qname) throws SAXException;

    public void text(String text) throws SAXException;

    /**
     * Called when the handler this handler spawned has finished.
     *
     * @param nextState the state this handler goes on in
     */
    public void leaveChild(int nextState) throws SAXException;
}
