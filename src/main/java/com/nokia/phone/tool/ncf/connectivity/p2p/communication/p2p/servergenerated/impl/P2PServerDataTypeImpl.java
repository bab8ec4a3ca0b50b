/*
 * Represents P2PServerDataType, a type with no attributes, namespace URIs or content of its own,
 * so each of its serialize methods writes nothing. P2PServerDataImpl extends it and calls these
 * methods to add the type's parts inside its element tags. Parsing goes through
 * P2PServerDataTypeImplUnmarshaller. The validator grammar and the interface Class are loaded on
 * first use and cached in static fields.
 */
package com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.impl;

import com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.P2PServerDataType;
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

public class P2PServerDataTypeImpl
    implements P2PServerDataType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    public final static Class version = (com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.impl.JAXBVersion.class);

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.impl.P2PServerDataTypeImplUnmarshaller(this, context);
    }

    /**
     * Writes nothing. P2PServerDataImpl calls it between its start and end tags, so whatever it
     * writes becomes the element's content.
     */
    public void serializeElementBody(XMLSerializer ___xmlSerializer)
        throws SAXException
    {
    }

    public void serializeAttributes(XMLSerializer ___xmlSerializer)
        throws SAXException
    {
    }

    public void serializeAttributeBody(XMLSerializer ___xmlSerializer)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer ___xmlSerializer)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.impl.P2PServerDataTypeImpl.PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Uses the same lazy caching as P2PServerDataImpl but keeps its own static schemaFragment, so
     * each class deserializes its grammar separately.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize((""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    private static Grammar schemaFragment;

    private static Class p2pServerDataTypeClass;

    /**
     * Resolves the P2PServerDataType interface by name on the first call and reuses the cached
     * Class afterwards.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        if (p2pServerDataTypeClass == null) {
            p2pServerDataTypeClass = (loadClass(("com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.P2PServerDataType")));
        }
        return p2pServerDataTypeClass;
    }

    /**
     * Converts ClassNotFoundException to a NoClassDefFoundError that keeps the cause, so a missing
     * interface fails as a linkage error.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

}
