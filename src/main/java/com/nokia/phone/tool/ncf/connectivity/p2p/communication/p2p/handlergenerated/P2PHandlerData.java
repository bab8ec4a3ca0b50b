package com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.handlergenerated;

import javax.xml.bind.Element;

/**
 * 
 *         This interface captures the intent of the element in the schema. Thus
 *         it doesn't necessarily map to the schema type.
 *        
 * <p>
 * This interface corresponds to the following schema fragment.
 * <p>
 * 
 * <pre>
 * &lt;xs:schema targetNamespace="">......&lt;xs:element name="P2PHandlerData"&gt;
 * 	&lt;xs:complexType&gt;
 * 		&lt;xs:complexContent&gt;
 * 			&lt;xs:extension base="P2PHandlerDataType"/&gt;
 * 		&lt;/xs:complexContent&gt;
 * 	&lt;/xs:complexType&gt;
 * &lt;/xs:element&gt;...
 * </pre>
 * 
 * @see com.nokia.phone.tool.ncf.util.runtime.DefaultJAXBContextImpl
 * @see com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.handlergenerated.impl.P2PHandlerDataImpl
 */
public abstract interface P2PHandlerData extends Element,
		P2PHandlerDataType {

}
