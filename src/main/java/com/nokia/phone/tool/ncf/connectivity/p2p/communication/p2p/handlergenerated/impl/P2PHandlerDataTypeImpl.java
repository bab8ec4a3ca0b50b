/*
 * Represents an XML type that carries no data: each serialize method writes nothing, so
 * marshalling this object adds no content of its own. Unmarshalling goes through a new
 * P2PHandlerDataTypeImplUnmarshaller bound to this instance and the given context. Validation goes
 * through a grammar held in a static field that every instance shares.
 */
package com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.handlergenerated.impl;

import com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.handlergenerated.P2PHandlerDataType;

public class P2PHandlerDataTypeImpl
    implements P2PHandlerDataType, com.sun.xml.bind.JAXBObject, com.nokia.phone.tool.ncf.util.runtime.UnmarshallableObject, com.nokia.phone.tool.ncf.util.runtime.XMLSerializable, com.nokia.phone.tool.ncf.util.runtime.ValidatableObject {

    public final static java.lang.Class version = (com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.handlergenerated.impl.JAXBVersion.class);
    private static com.sun.msv.grammar.Grammar schemaFragment;
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.handlergenerated.P2PHandlerDataType.class;
    }

    /**
     * Each call builds a new handler tied to this object, so one parse does not reuse the handler
     * of another.
     */
    public com.nokia.phone.tool.ncf.util.runtime.UnmarshallingEventHandler createUnmarshaller(com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext context) {
        return new P2PHandlerDataTypeImplUnmarshaller(this, context);
    }

    /**
     * Writes nothing, and neither do the three methods below, so this object contributes no body,
     * attributes or URIs to the output.
     */
    public void serializeElementBody(com.nokia.phone.tool.ncf.util.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public void serializeAttributes(com.nokia.phone.tool.ncf.util.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public void serializeAttributeBody(com.nokia.phone.tool.ncf.util.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public void serializeURIs(com.nokia.phone.tool.ncf.util.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return P2PHandlerDataTypeImpl.PRIMARY_INTERFACE_CLASS();
    }

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // The grammar is deserialized only on the first call, and later calls and other instances
        // reuse it.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

}
