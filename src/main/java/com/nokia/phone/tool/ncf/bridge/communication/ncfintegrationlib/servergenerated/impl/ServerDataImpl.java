/*
 * Represents the ServerData element by adding element-level XML writing, unmarshalling and
 * validation on top of the ServerDataTypeImpl content model. Serialization opens the element. It
 * then asks the superclass for namespace URIs, attributes and body, in that order, closing each
 * step with the matching serializer call before ending the element. Unmarshalling is handed to a
 * ServerDataImplUnmarshaller bound to this instance. Validation builds a fresh declaration over a
 * schema grammar cached in a static field.
 */
package com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.servergenerated.impl;

import com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.servergenerated.ServerData;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallableObject;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingEventHandler;
import com.nokia.phone.tool.ncf.util.runtime.ValidatableObject;
import com.nokia.phone.tool.ncf.util.runtime.XMLSerializable;
import com.nokia.phone.tool.ncf.util.runtime.XMLSerializer;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.validator.SchemaDeserializer;

import org.xml.sax.SAXException;

public class ServerDataImpl
    extends ServerDataTypeImpl
    implements ServerData, JAXBObject, RIElement, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "ServerData";
    }

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return ServerData.class;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ServerDataImplUnmarshaller(this, context);
    }

    public void serializeElementBody(XMLSerializer target)
            throws SAXException
    {
        // The serializer expects namespace declarations, then attributes, then content. Calling
        // the super methods reaches ServerDataTypeImpl's hooks rather than this class's empty
        // overrides.
        target.startElement("", "ServerData");
        super.serializeURIs(target);
        target.endNamespaceDecls();
        super.serializeAttributes(target);
        target.endAttributes();
        super.serializeElementBody(target);
        target.endElement();
    }

    /**
     * Left empty so that, when this element is nested, nothing is written onto the enclosing
     * element; this element's own attributes are written inside serializeElementBody instead.
     */
    public void serializeAttributes(XMLSerializer target)
            throws SAXException
    {
    }

    public void serializeAttributeBody(XMLSerializer target)
            throws SAXException
    {
        target.startElement("", "ServerData");
        super.serializeURIs(target);
        target.endNamespaceDecls();
        super.serializeAttributes(target);
        target.endAttributes();
        super.serializeElementBody(target);
        target.endElement();
    }

    public void serializeURIs(XMLSerializer target)
            throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return ServerData.class;
    }

    public DocumentDeclaration createRawValidator() {
        // The grammar is deserialized on first use and shared by all instances; each call still
        // returns a new declaration wrapping it.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    private static Grammar schemaFragment;
    public final static Class version;

    public ServerDataImpl() {
    }

    static {
        // Points to JAXBVersion, tying this class to the shared version constant.
        version = JAXBVersion.class;
    }

}
