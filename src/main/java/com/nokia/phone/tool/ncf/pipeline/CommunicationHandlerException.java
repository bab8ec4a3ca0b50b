package com.nokia.phone.tool.ncf.pipeline;

/**
 * Thrown when a communication handler cannot start, stop or pass a message on.
 */
public class CommunicationHandlerException extends Exception {

    public CommunicationHandlerException(String message) {
        super(message);
    }
}
