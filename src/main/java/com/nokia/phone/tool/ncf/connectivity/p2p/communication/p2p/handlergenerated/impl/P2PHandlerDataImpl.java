/*
 * XML binding for the P2PHandlerData element in the empty namespace. It reports its element name
 * and creates an unmarshaller tied to itself and a context. It serializes itself by wrapping the
 * inherited type's namespace declarations, attributes and body in a P2PHandlerData start and end
 * element. It builds validators from a schema grammar that is deserialized on first use and
 * cached. Class objects for its interface and version class are loaded by name once and kept in
 * static fields.
 */
package com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.handlergenerated.impl;

import com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.handlergenerated.P2PHandlerData;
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

public class P2PHandlerDataImpl extends P2PHandlerDataTypeImpl implements
		P2PHandlerData, JAXBObject, RIElement, UnmarshallableObject,
		XMLSerializable, ValidatableObject {

	/** Class holding the version number of the JAXB RI that produced this code. */
	public static final Class version = (P2PHandlerDataImpl.jaxbVersionClass == null ? (P2PHandlerDataImpl.jaxbVersionClass = loadClass("com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.handlergenerated.impl.JAXBVersion"))
			: P2PHandlerDataImpl.jaxbVersionClass);

	/**
	 * Together with the local name below, this gives the qualified name that ObjectFactory's
	 * grammar recognizes as a root element.
	 */
	public java.lang.String ____jaxb_ri____getNamespaceURI() {
		return "";
	}

	public java.lang.String ____jaxb_ri____getLocalName() {
		return "P2PHandlerData";
	}

	public UnmarshallingEventHandler createUnmarshaller(
			UnmarshallingContext context) {
		return new P2PHandlerDataImplUnmarshaller(this, context);
	}

	/**
	 * The order is required by the serializer: namespace declarations end, then attributes end,
	 * and only then is body content written.
	 */
	public void serializeElementBody(XMLSerializer target)
			throws SAXException {
		target.startElement("", "P2PHandlerData");
		super.serializeURIs(target);
		target.endNamespaceDecls();
		super.serializeAttributes(target);
		target.endAttributes();
		super.serializeElementBody(target);
		target.endElement();
	}

	/**
	 * Left empty because the type's attributes are written through super.serializeAttributes
	 * inside the element body methods.
	 */
	public void serializeAttributes(XMLSerializer target)
			throws SAXException {

	}

	/**
	 * Follows the same sequence as serializeElementBody, writing the complete element.
	 */
	public void serializeAttributeBody(XMLSerializer target)
			throws SAXException {
		target.startElement("", "P2PHandlerData");
		super.serializeURIs(target);
		target.endNamespaceDecls();
		super.serializeAttributes(target);
		target.endAttributes();
		super.serializeElementBody(target);
		target.endElement();

	}

	/**
	 * Left empty because namespace declarations come from super.serializeURIs inside the element.
	 */
	public void serializeURIs(XMLSerializer target) throws SAXException {

	}

	/**
	 * Loads the interface class on the first call and returns the cached Class on later calls.
	 */
	public Class getPrimaryInterface() {
		return (p2pHandlerDataClass == null ? (p2pHandlerDataClass = loadClass("com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.handlergenerated.P2PHandlerData"))
				: p2pHandlerDataClass);
	}

	private static final Class PRIMARY_INTERFACE_CLASS() {
		return (p2pHandlerDataClass == null ? (p2pHandlerDataClass = loadClass("com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.handlergenerated.P2PHandlerData"))
				: p2pHandlerDataClass);
	}

	/**
	 * The grammar is deserialized only on the first call; each call returns a new declaration that
	 * wraps the shared grammar.
	 */
	public DocumentDeclaration createRawValidator() {
		if (schemaFragment == null) {
			schemaFragment = SchemaDeserializer
					.deserialize(SCHEMA_FRAGMENT
							.intern());
		}
		return new REDocumentDeclaration(schemaFragment);
	}

	private final static java.lang.String SCHEMA_FRAGMENT = "";

	private static Grammar schemaFragment;

	static Class p2pHandlerDataClass;

	static Class jaxbVersionClass;

	/** loads a class by its fully qualified name. */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A missing class becomes an unchecked NoClassDefFoundError that keeps the original
			// exception as its cause, so the version field's initializer fails instead of leaving
			// it null.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

}
