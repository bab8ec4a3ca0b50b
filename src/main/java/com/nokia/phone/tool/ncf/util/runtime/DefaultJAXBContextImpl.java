/*
 * Implements a JAXB context over one binding's grammar info. newInstance asks the grammar for the
 * implementation class and calls its no-argument constructor. Unmarshalling feeds SAX events,
 * either from an XMLReader or from a DOM node through an identity transform, into a fresh
 * UnmarshallingContext that builds the object tree. Marshalling drives a SAX TransformerHandler
 * from the element's serializeElementBody. Properties are rejected, and validation always throws.
 */
package com.nokia.phone.tool.ncf.util.runtime;

import javax.xml.bind.Element;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.MarshalException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.UnmarshallerHandler;
import javax.xml.bind.Validator;
import javax.xml.bind.helpers.AbstractMarshallerImpl;
import javax.xml.bind.helpers.AbstractUnmarshallerImpl;
import javax.xml.transform.Result;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;

import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * The JAXB context of a generated binding, over the binding's grammar info:
 * it creates the content objects, reads them from XML and writes them back.
 */
public class DefaultJAXBContextImpl extends JAXBContext {

    private final AbstractGrammarInfoImpl grammar;

    public DefaultJAXBContextImpl(AbstractGrammarInfoImpl grammar) {
        this.grammar = grammar;
    }

    /**
     * @return a new object of the implementation class of the content interface
     */
    public Object newInstance(Class javaContentInterface) throws JAXBException {
        Class implementation = grammar.getDefaultImplementation(javaContentInterface);
        // A null from the grammar means the class is not one of its content interfaces.
        if (implementation == null) {
            throw new JAXBException("Not a content interface of this context: " + javaContentInterface.getName());
        }
        try {
            // A missing or inaccessible no-argument constructor, or one that throws, ends as a
            // ReflectiveOperationException, which is rethrown as a JAXBException.
            return implementation.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JAXBException(e);
        }
    }

    /**
     * The context has no properties.
     */
    public Object getProperty(String name) throws PropertyException {
        // There are no properties: every get and set is rejected with a PropertyException.
        throw new PropertyException("Unknown property " + name);
    }

    public void setProperty(String name, Object value) throws PropertyException {
        throw new PropertyException(name, value);
    }

    public Unmarshaller createUnmarshaller() {
        return new AbstractUnmarshallerImpl() {
            public UnmarshallerHandler getUnmarshallerHandler() {
                // A new context for each call, because a context keeps the result of the first
                // root element it sees and never replaces it.
                return new UnmarshallingContext(grammar);
            }

            protected Object unmarshal(XMLReader reader, InputSource source) throws JAXBException {
                UnmarshallerHandler handler = getUnmarshallerHandler();
                reader.setContentHandler(handler);
                try {
                    // The parse calls startElement and endElement on the handler. Any failure,
                    // including a SAXException for an unexpected event, becomes an
                    // UnmarshalException carrying the same message.
                    reader.parse(source);
                } catch (Exception e) {
                    throw new UnmarshalException(e.getMessage(), e);
                }
                // The owner of the root handler, set when the first element starts, or null if the
                // input had no element.
                return handler.getResult();
            }

            public Object unmarshal(Node node) throws JAXBException {
                UnmarshallerHandler handler = getUnmarshallerHandler();
                try {
                    // An identity transform from a DOMSource to a SAXResult replays the node as
                    // SAX events, so DOM input goes through the same handlers as a parsed stream.
                    TransformerFactory.newInstance().newTransformer().transform(new DOMSource(node),
                            new SAXResult(handler));
                } catch (Exception e) {
                    throw new UnmarshalException(e.getMessage(), e);
                }
                return handler.getResult();
            }
        };
    }

    public Marshaller createMarshaller() {
        return new AbstractMarshallerImpl() {
            public void marshal(Object element, Result result) throws JAXBException {
                // Requires both types: Element marks a root element, and XMLSerializable supplies
                // serializeElementBody. Anything else is refused before any output is written.
                if (!(element instanceof Element) || !(element instanceof XMLSerializable)) {
                    throw new MarshalException("Not an element of this context: " + element);
                }
                try {
                    // The identity TransformerHandler writes the SAX events produced through
                    // XMLSerializer into the caller's Result.
                    TransformerHandler handler = ((SAXTransformerFactory) TransformerFactory.newInstance())
                            .newTransformerHandler();
                    handler.setResult(result);
                    // The document start and end events are sent around the serialized element, so
                    // the TransformerHandler receives a complete document.
                    handler.startDocument();
                    ((XMLSerializable) element).serializeElementBody(new XMLSerializer(handler));
                    handler.endDocument();
                } catch (Exception e) {
                    throw new MarshalException(e);
                }
            }
        };
    }

    /**
     * Validation needs the schema fragments of the generated objects, which are hidden.
     */
    public Validator createValidator() throws JAXBException {
        throw new JAXBException("Validation is not available: the schema fragments of the bindings are hidden");
    }
}
