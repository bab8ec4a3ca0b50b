/*
 * Reads a P2PHandlerData element into a P2PHandlerDataImpl, one SAX event at a time. State 0 waits
 * for the start tag. State 1 passes the first body event to a P2PHandlerDataTypeImplUnmarshaller
 * built on the same object. State 2 waits for the end tag, and state 3 hands every event back to
 * the parent handler. Attributes are pushed on the context at the start tag and popped at the end
 * tag, and element and attribute events that fit no state go to the base class.
 */
package com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.handlergenerated.impl;

import com.nokia.phone.tool.ncf.util.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class P2PHandlerDataImplUnmarshaller extends
		AbstractUnmarshallingEventHandlerImpl {

	public P2PHandlerDataImplUnmarshaller(P2PHandlerDataImpl owner,
			UnmarshallingContext context) {
		super(context, "----");
		this.dataImpl = owner;
	}

	protected P2PHandlerDataImplUnmarshaller(P2PHandlerDataImpl owner,
			UnmarshallingContext context, int startState) {
		this(owner, context);
		// Sets the starting state after the other constructor has run, so a handler can resume
		// partway through the element.
		this.state = startState;
	}

	public Object owner() {
		return dataImpl;
	}

	public void enterElement(String ___uri, String ___local, String ___qname,
			Attributes __atts) throws SAXException {
		switch (state) {
		case 0:
			// The names are compared with ==, so only names that are the very String instances of
			// these literals, such as interned ones, match.
			if (("P2PHandlerData" == ___local) && ("" == ___uri)) {
				context.pushAttributes(__atts, false);
				state = 1;
				return;
			}
			break;
		case 1:
			// The 2 is the state this handler takes once the type handler hands control back.
			spawnHandlerFromEnterElement((new P2PHandlerDataTypeImplUnmarshaller(
					dataImpl, context)), 2, ___uri, ___local, ___qname, __atts);
			return;
		case 3:
			revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
			return;
		}
		super.enterElement(___uri, ___local, ___qname, __atts);
	}

	public void leaveElement(String ___uri, String ___local, String ___qname)
			throws SAXException {
		switch (state) {
		case 1:
			// An end tag here means the body is empty. The type handler hands it back at once, and
			// the tag then matches in state 2.
			spawnHandlerFromLeaveElement((new P2PHandlerDataTypeImplUnmarshaller(
					dataImpl, context)), 2, ___uri, ___local, ___qname);
			return;
		case 2:
			if (("P2PHandlerData" == ___local) && ("" == ___uri)) {
				context.popAttributes();
				state = 3;
				return;
			}
			break;
		case 3:
			revertToParentFromLeaveElement(___uri, ___local, ___qname);
			return;
		}
		super.leaveElement(___uri, ___local, ___qname);
	}

	public void enterAttribute(String ___uri, String ___local, String ___qname)
			throws SAXException {
		switch (state) {
		case 1:
			spawnHandlerFromEnterAttribute((new P2PHandlerDataTypeImplUnmarshaller(
					dataImpl, context)), 2, ___uri, ___local, ___qname);
			return;
		case 3:
			revertToParentFromEnterAttribute(___uri, ___local, ___qname);
			return;
		}
		super.enterAttribute(___uri, ___local, ___qname);
	}

	public void leaveAttribute(String ___uri, String ___local, String ___qname)
			throws SAXException {
		switch (state) {
		case 1:
			spawnHandlerFromLeaveAttribute((new P2PHandlerDataTypeImplUnmarshaller(
					dataImpl, context)), 2, ___uri, ___local, ___qname);
			return;
		case 3:
			revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
			return;
		}
		super.leaveAttribute(___uri, ___local, ___qname);
	}

	/**
	 * Text in states 0 and 2 is ignored.
	 */
	public void handleText(java.lang.String value) throws SAXException {
		try {
			switch (state) {
			case 1:
				spawnHandlerFromText((new P2PHandlerDataTypeImplUnmarshaller(
						dataImpl, context)), 2, value);
				return;
			case 3:
				revertToParentFromText(value);
				return;
			}
		} catch (RuntimeException e) {
			// A RuntimeException from either branch is passed to handleUnexpectedTextException
			// together with the text.
			handleUnexpectedTextException(value, e);
		}
	}

	/**
	 * Assigned in the constructor and returned by owner().
	 */
	private final P2PHandlerDataImpl dataImpl;

}
