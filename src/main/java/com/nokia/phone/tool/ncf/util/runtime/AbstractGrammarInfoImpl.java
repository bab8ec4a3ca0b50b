package com.nokia.phone.tool.ncf.util.runtime;

/**
 * What a generated binding tells its context: its implementation classes
 * and its root elements.
 */
public abstract class AbstractGrammarInfoImpl {

    /**
     * @return the implementation class of the content interface, or null
     */
    public abstract Class getDefaultImplementation(Class javaContentInterface);

    /**
     * @return a handler for the root element, or null if it is not one of this binding's
     */
    public abstract UnmarshallingEventHandler createUnmarshaller(String uri, String local, UnmarshallingContext context);
}
