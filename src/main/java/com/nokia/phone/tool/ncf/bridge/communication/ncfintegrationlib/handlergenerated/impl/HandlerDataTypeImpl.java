/*
 * Gives the HandlerDataType interface an implementation with no content: all four serialize
 * methods write nothing to the target, while an unmarshaller, the interface class and a validator
 * are supplied on request. Classes are loaded by name through classForName and cached in static
 * fields after the first lookup. The validator grammar is likewise deserialized once and kept in
 * schemaFragment.
 */
package com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.handlergenerated.impl;

import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingEventHandler;
import com.sun.msv.grammar.Grammar;

public class HandlerDataTypeImpl implements com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.handlergenerated.HandlerDataType, com.sun.xml.bind.JAXBObject, com.nokia.phone.tool.ncf.util.runtime.UnmarshallableObject, com.nokia.phone.tool.ncf.util.runtime.XMLSerializable, com.nokia.phone.tool.ncf.util.runtime.ValidatableObject
{

    /**
     * Uses the same lazy lookup as getPrimaryInterface: the first call loads HandlerDataType into
     * handlerDataTypeClass, and later calls return the stored Class.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return handlerDataTypeClass == null?(handlerDataTypeClass = classForName("com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.handlergenerated.HandlerDataType")):handlerDataTypeClass;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        // Each call builds a new handler bound to this instance and the given context.
        return new HandlerDataTypeImplUnmarshaller(this, context);
    }

    public void serializeElementBody(com.nokia.phone.tool.ncf.util.runtime.XMLSerializer target)
        throws org.xml.sax.SAXException
    {
    }

    public void serializeAttributes(com.nokia.phone.tool.ncf.util.runtime.XMLSerializer target)
        throws org.xml.sax.SAXException
    {
    }

    public void serializeAttributeBody(com.nokia.phone.tool.ncf.util.runtime.XMLSerializer target)
        throws org.xml.sax.SAXException
    {
    }

    public void serializeURIs(com.nokia.phone.tool.ncf.util.runtime.XMLSerializer target)
        throws org.xml.sax.SAXException
    {
    }

    public Class getPrimaryInterface() {
        return handlerDataTypeClass == null?(handlerDataTypeClass = classForName("com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.handlergenerated.HandlerDataType")):handlerDataTypeClass;
    }

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // The grammar is deserialized only on the first call, and every later validator is built
        // from the same static Grammar.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((
                ""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    // Loads a class by name, reporting a missing class as NoClassDefFoundError.
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // initCause keeps the ClassNotFoundException as the cause, and because
            // NoClassDefFoundError is unchecked, the getters and static fields that use this
            // helper need no throws clause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    private static Grammar schemaFragment;
    static Class jaxbVersionClass;
    static Class handlerDataTypeClass;
    /**
     * This runs during class initialization, while jaxbVersionClass is still null, so JAXBVersion
     * is loaded then; a failure there propagates the NoClassDefFoundError and this class fails to
     * initialize.
     */
    public final static Class version = (jaxbVersionClass == null?(jaxbVersionClass = classForName("com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.handlergenerated.impl.JAXBVersion")):jaxbVersionClass);

}
