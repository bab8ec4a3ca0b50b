/*
 * Represents the P2PServerData element, whose content is the inherited P2PServerDataType, and adds
 * the element's own name and namespace on top of it. On output, serializeElementBody wraps the
 * superclass's URI, attribute and body output in a start tag and an end tag. The serializer's
 * steps run in a fixed order: start element, namespace declarations, attributes, then content. On
 * input, createUnmarshaller hands parsing to a P2PServerDataImplUnmarshaller bound to this
 * instance. The validator grammar and the interface Class are loaded on first use and cached in
 * static fields that all instances share.
 */
package com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.impl;

import com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.P2PServerData;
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

public class P2PServerDataImpl
    extends P2PServerDataTypeImpl
    implements P2PServerData, JAXBObject, RIElement, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    public final static Class version = (com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.impl.JAXBVersion.class);

    /**
     * Together with ____jaxb_ri____getLocalName, this gives the qualified name that the
     * unmarshaller matches and that serializeElementBody writes.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "P2PServerData";
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.impl.P2PServerDataImplUnmarshaller(this, context);
    }

    /**
     * The super calls supply the inherited type's namespace URIs, attributes and content in turn,
     * and each phase is closed by its end call before the next one begins.
     */
    public void serializeElementBody(XMLSerializer ___xmlSerializer)
        throws SAXException
    {
        ___xmlSerializer.startElement("", "P2PServerData");
        super.serializeURIs(___xmlSerializer);
        ___xmlSerializer.endNamespaceDecls();
        super.serializeAttributes(___xmlSerializer);
        ___xmlSerializer.endAttributes();
        super.serializeElementBody(___xmlSerializer);
        ___xmlSerializer.endElement();
    }

    /**
     * This and serializeURIs are left empty, so the element's attributes and URIs are written only
     * inside serializeElementBody, through the super calls there.
     */
    public void serializeAttributes(XMLSerializer ___xmlSerializer)
        throws SAXException
    {
    }

    /**
     * Writes the same start tag, inherited parts and end tag as serializeElementBody.
     */
    public void serializeAttributeBody(XMLSerializer ___xmlSerializer)
        throws SAXException
    {
        ___xmlSerializer.startElement("", "P2PServerData");
        super.serializeURIs(___xmlSerializer);
        ___xmlSerializer.endNamespaceDecls();
        super.serializeAttributes(___xmlSerializer);
        ___xmlSerializer.endAttributes();
        super.serializeElementBody(___xmlSerializer);
        ___xmlSerializer.endElement();
    }

    public void serializeURIs(XMLSerializer ___xmlSerializer)
        throws SAXException
    {
    }

    /**
     * Returns the P2PServerData interface Class, which is loaded by name on the first call.
     */
    public Class getPrimaryInterface() {
        return com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.impl.P2PServerDataImpl.PRIMARY_INTERFACE_CLASS();
    }

    /**
     * The schema grammar is deserialized only once and cached in the static schemaFragment, but
     * each call still wraps it in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize((""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    private static Grammar schemaFragment;

    private static Class p2pServerDataClass;

    /**
     * Resolves the interface through loadClass on the first call, and later calls reuse the cached
     * Class.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        if (p2pServerDataClass == null) {
            p2pServerDataClass = (loadClass(("com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.P2PServerData")));
        }
        return p2pServerDataClass;
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError that keeps the original
     * as its cause, so callers need not catch it.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

}
