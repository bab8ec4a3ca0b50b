/*
 * Exercises the four generated binding packages through their ObjectFactory classes, which are
 * DefaultJAXBContextImpl instances. The parallel arrays share one index: factories[i] produces
 * roots[i], whose content interface is elements[i] and whose class is implementations[i]. The
 * tests create objects and unmarshal from streams and DOM nodes. They check that unknown, nested
 * or foreign roots are refused, marshal objects and read them back, and check that properties and
 * validation are refused.
 */
package com.nokia.phone.tool.ncf.util.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.handlergenerated.HandlerData;
import com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.handlergenerated.HandlerDataType;
import com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.handlergenerated.impl.HandlerDataImpl;
import com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.servergenerated.ServerData;
import com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.servergenerated.impl.ServerDataImpl;
import com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.handlergenerated.P2PHandlerData;
import com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.handlergenerated.impl.P2PHandlerDataImpl;
import com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.P2PServerData;
import com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.impl.P2PServerDataImpl;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;
import javax.xml.bind.UnmarshalException;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.xml.sax.InputSource;

public class BindingsTest {

    /**
     * The order matters: each index must line up with roots, elements and implementations.
     */
    private final DefaultJAXBContextImpl[] factories = {
        new com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.handlergenerated.ObjectFactory(),
        new com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.servergenerated.ObjectFactory(),
        new com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.handlergenerated.ObjectFactory(),
        new com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.ObjectFactory() };
    private final String[] roots = { "HandlerData", "ServerData", "P2PHandlerData", "P2PServerData" };
    private final Class[] elements = { HandlerData.class, ServerData.class, P2PHandlerData.class, P2PServerData.class };
    private final Class[] implementations = { HandlerDataImpl.class, ServerDataImpl.class, P2PHandlerDataImpl.class,
        P2PServerDataImpl.class };

    /**
     * getBytes uses the default charset, which is enough here because every test document is plain
     * ASCII.
     */
    private Object unmarshal(int i, String xml) throws JAXBException {
        return factories[i].createUnmarshaller().unmarshal(new ByteArrayInputStream(xml.getBytes()));
    }

    @Test
    public void factoriesCreateTheGeneratedObjects() throws Exception {
        com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.handlergenerated.ObjectFactory handlerFactory =
            (com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.handlergenerated.ObjectFactory) factories[0];
        // The element factory method returns the Impl class. newInstance also accepts a type
        // interface that is not a root element.
        assertTrue(handlerFactory.createHandlerData() instanceof HandlerDataImpl);
        assertTrue(handlerFactory.newInstance(HandlerDataType.class) instanceof HandlerDataType);
        for (int i = 0; i < factories.length; i++) {
            Object created = factories[i].newInstance(elements[i]);
            // Exact class equality: newInstance on a content interface returns that interface's
            // Impl class.
            assertEquals(implementations[i], created.getClass());
        }
        try {
            // A class that is not a content interface of this factory is refused with a
            // JAXBException.
            handlerFactory.newInstance(String.class);
            fail("not a content interface");
        } catch (JAXBException expected) {
        }
    }

    @Test
    public void readsEachRootFromStreamAndNode() throws Exception {
        for (int i = 0; i < factories.length; i++) {
            assertEquals(implementations[i], unmarshal(i, "<" + roots[i] + "/>").getClass());
            // Whitespace-only content is accepted just like an empty element.
            assertEquals(implementations[i], unmarshal(i, "<" + roots[i] + ">\n  </" + roots[i] + ">").getClass());
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Namespace awareness gives DOM nodes local names. Without it, DOM localName is null.
            dbf.setNamespaceAware(true);
            Object fromNode = factories[i].createUnmarshaller().unmarshal(dbf.newDocumentBuilder()
                .parse(new InputSource(new StringReader("<" + roots[i] + "/>"))));
            assertEquals(implementations[i], fromNode.getClass());
        }
    }

    @Test
    public void unknownOrMisplacedElementsAreRefused() throws Exception {
        for (int i = 0; i < factories.length; i++) {
            // Three refusals per factory: an unknown name, the root nested in itself, and the next
            // package's root. (i + 1) % 4 wraps, so index 3 tries HandlerData.
            String[] wrong = { "<Unknown/>", "<" + roots[i] + "><" + roots[i] + "/></" + roots[i] + ">",
                "<" + roots[(i + 1) % roots.length] + "/>" };
            for (int j = 0; j < wrong.length; j++) {
                try {
                    unmarshal(i, wrong[j]);
                    fail("accepted " + wrong[j]);
                } catch (UnmarshalException expected) {
                }
            }
        }
    }

    @Test
    public void writesElementsThatReadAgain() throws Exception {
        for (int i = 0; i < factories.length; i++) {
            StringWriter xml = new StringWriter();
            // newInstance gives an empty object, so the output holds only the root element.
            factories[i].createMarshaller().marshal(factories[i].newInstance(elements[i]), xml);
            // endsWith allows an XML declaration in front. The empty root is written as a
            // self-closing tag with no xmlns attribute. The string is the failure message, so a
            // mismatch shows the actual output.
            assertTrue(xml.toString(), xml.toString().endsWith("<" + roots[i] + "/>"));
            // Reading the written document gives back the same Impl class.
            assertEquals(implementations[i], unmarshal(i, xml.toString()).getClass());
        }
    }

    @Test
    public void propertiesAreRefusedAndValidationIsBlocked() throws Exception {
        com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.ObjectFactory factory =
            (com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.ObjectFactory) factories[3];
        try {
            // Any property name is refused, for both get and set.
            factory.getProperty("any");
            fail("getProperty");
        } catch (PropertyException expected) {
        }
        try {
            factory.setProperty("any", "value");
            fail("setProperty");
        } catch (PropertyException expected) {
        }
        try {
            // No validator is made, and the JAXBException message names the schema fragments.
            factory.createValidator();
            fail("validation without the schema fragments");
        } catch (JAXBException expected) {
            assertTrue(expected.getMessage().contains("schema fragments"));
        }
    }
}
