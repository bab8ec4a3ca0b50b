/*
 * Represents the HandlerData XML element as the element form of HandlerDataTypeImpl. It reports
 * the local name HandlerData and wraps the inherited type content in that element when
 * serializing. For reading it creates a HandlerDataImplUnmarshaller bound to itself. Its own
 * serializeAttributes and serializeURIs write nothing, so the element's namespace declarations and
 * attributes come from the superclass versions called through super. Validation builds a document
 * declaration from a grammar deserialized once and kept in a static field.
 */
package com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.handlergenerated.impl;

/**
 * Implementation of Object content interface.
 *
 */
public class HandlerDataImpl
    extends com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.handlergenerated.impl.HandlerDataTypeImpl
    implements com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.handlergenerated.HandlerData, com.sun.xml.bind.JAXBObject , com.sun.xml.bind.RIElement , com.nokia.phone.tool.ncf.util.runtime.UnmarshallableObject , com.nokia.phone.tool.ncf.util.runtime.XMLSerializable , com.nokia.phone.tool.ncf.util.runtime.ValidatableObject
{


    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "HandlerData";
    }

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.handlergenerated.HandlerData.class;
    }

    public com.nokia.phone.tool.ncf.util.runtime.UnmarshallingEventHandler createUnmarshaller(com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext context) {
        return new HandlerDataImplUnmarshaller(this, context);
    }

    /**
     * Runs the steps in a fixed order: start tag, namespace URIs, endNamespaceDecls, attributes,
     * endAttributes, body, endElement. This matches the serializer's separate markers for the end
     * of declarations and the end of attributes.
     */
    public void serializeElementBody(com.nokia.phone.tool.ncf.util.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        context.startElement("", "HandlerData");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeElementBody(context);
        context.endElement();
    }

    /**
     * Empty because the whole element, attributes included, is written by serializeElementBody. A
     * parent asking this object for attributes gets none.
     */
    public void serializeAttributes(com.nokia.phone.tool.ncf.util.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    /**
     * Writes the same complete element, with the same calls, as serializeElementBody.
     */
    public void serializeAttributeBody(com.nokia.phone.tool.ncf.util.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        context.startElement("", "HandlerData");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeElementBody(context);
        context.endElement();
    }

    /**
     * Empty so that a parent collecting namespace URIs gets none from this element. The inherited
     * URIs are written inside serializeElementBody instead.
     */
    public void serializeURIs(com.nokia.phone.tool.ncf.util.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.handlergenerated.HandlerData.class);
    }

    /**
     * Set on first use and shared by every instance.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment = null;

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // The grammar is deserialized only on the first call; later calls reuse the cached value.
        if (HandlerDataImpl.schemaFragment == null) {
            HandlerDataImpl.schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        // A new REDocumentDeclaration is made on every call, while the grammar beneath it is
        // shared.
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(HandlerDataImpl.schemaFragment);
    }
public final static Class version = (com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.handlergenerated.impl.JAXBVersion.class);
static Class jaxbVersionClass;
static Class handlerDataClass;

    /**
     * Like the ObjectFactory version, this turns ClassNotFoundException into a
     * NoClassDefFoundError carrying the original cause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
        }
    }

}
