package com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.handlergenerated;

import com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.handlergenerated.impl.P2PHandlerDataImpl;
import com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.handlergenerated.impl.P2PHandlerDataTypeImpl;
import com.nokia.phone.tool.ncf.util.runtime.AbstractGrammarInfoImpl;
import com.nokia.phone.tool.ncf.util.runtime.DefaultJAXBContextImpl;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingEventHandler;

import java.util.HashMap;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;

/**
 * 
 *         This class provides access to new instances of the various objects
 *         used within this XML document.
 *       
 */
public class ObjectFactory extends DefaultJAXBContextImpl {

	private static HashMap defaultImplementations = new HashMap();

	static {
		defaultImplementations
				.put(
						"com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.handlergenerated.P2PHandlerData",
						"com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.handlergenerated.impl.P2PHandlerDataImpl");
		defaultImplementations
				.put(
						"com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.handlergenerated.P2PHandlerDataType",
						"com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.handlergenerated.impl.P2PHandlerDataTypeImpl");
	}

	public static final Class version = (ObjectFactory.jaxbVersionClass == null ? (ObjectFactory.jaxbVersionClass = loadClass("com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.handlergenerated.impl.JAXBVersion"))
			: ObjectFactory.jaxbVersionClass);

	public ObjectFactory() {
		super(new GrammarInfoImpl());
	}

	public Object newInstance(Class clazz) throws JAXBException {
		return super.newInstance(clazz);
	}

	public Object getProperty(String name) throws PropertyException {
		return super.getProperty(name);
	}

	public void setProperty(String name, Object value)
			throws PropertyException {
		super.setProperty(name, value);
	}

	public P2PHandlerData createP2PHandlerData() throws JAXBException {
		return new P2PHandlerDataImpl();
	}

	public P2PHandlerDataType createP2PHandlerDataType() throws JAXBException {
		return new P2PHandlerDataTypeImpl();
	}

	private static class GrammarInfoImpl extends AbstractGrammarInfoImpl {

		public Class getDefaultImplementation(Class c) {
			Class d = null;
			try {
				d = Class.forName((String) defaultImplementations.get(c
						.getName()));
			} catch (Exception e) {
				d = null;
			}
			return d;
		}

		public UnmarshallingEventHandler createUnmarshaller(String uri,
				String local, UnmarshallingContext context) {
			if (("P2PHandlerData" == local) && ("" == uri)) {
				return new P2PHandlerDataImpl().createUnmarshaller(context);
			}

			return null;

		}

		/**
		 * ProbePoints indicates the entry points from which a fragment
		 * unmarshaller can start unmarshalling.
		 * 
		 * #getRootElement() will be called against those elements. The
		 * getRootElement() will then return the corresponding class at that
		 * probe point.
		 * 
		 * This data, combined with that method, form a map from (namespace URI,
		 * local name) to Class.
		 */
		public String[] getProbePoints() {
			return new String[] { "", "P2PHandlerData" };
		}

		public Class getRootElement(String uri, String local) {
			if (("P2PHandlerData" == local) && ("" == uri)) {
				return (p2pHandlerDataImplClass == null ? (p2pHandlerDataImplClass = loadClass("com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.handlergenerated.impl.P2PHandlerDataImpl"))
						: p2pHandlerDataImplClass);
			}
			return null;
		}

		/**
		 * returns true if the given pair of namespace URI and local name is a
		 * part of the user-specified probe points.
		 */
		public boolean recognize(String uri, String local) {
			if (("P2PHandlerData" == local) && ("" == uri)) {
				return true;

			}
			return false;
		}

	}

	static Class p2pHandlerDataImplClass;

	static Class jaxbVersionClass;

	/** loads a class by its fully qualified name. */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
