/*
 * Base content model for ServerData. Every serialization hook is empty, so nothing is written
 * here; ServerDataImpl wraps these hooks in element start and end calls. Unmarshalling goes
 * through a ServerDataTypeImplUnmarshaller bound to this object. createRawValidator wraps a
 * grammar that is deserialized lazily and cached in a static field shared by all instances.
 */
package com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.servergenerated.impl;

import com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.servergenerated.ServerDataType;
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
import com.sun.xml.bind.validator.SchemaDeserializer;

import org.xml.sax.SAXException;

public class ServerDataTypeImpl
    implements ServerDataType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return ServerDataType.class;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ServerDataTypeImplUnmarshaller(this, context);
    }

    /**
     * Writes no content; ServerDataImpl calls it between endAttributes and endElement, so anything
     * added here becomes the element's body.
     */
    public void serializeElementBody(XMLSerializer target)
            throws SAXException
    {
    }

    /**
     * ServerDataImpl calls this between endNamespaceDecls and endAttributes, so attributes written
     * here land on the ServerData element.
     */
    public void serializeAttributes(XMLSerializer target)
            throws SAXException
    {
    }

    public void serializeAttributeBody(XMLSerializer target)
            throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer target)
            throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return ServerDataType.class;
    }

    public DocumentDeclaration createRawValidator() {
        // The first call deserializes and stores the grammar, and later calls reuse it. Because
        // the field is static, every instance sees the same cached value.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Separate from ServerDataImpl's field of the same name, since private static fields are not
     * shared with subclasses.
     */
    private static Grammar schemaFragment;
    public final static Class version;

    public ServerDataTypeImpl() {
    }

    static {
        version = JAXBVersion.class;
    }

}
