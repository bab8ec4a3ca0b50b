package com.nokia.phone.tool.ncf.pipeline;

import com.nokia.phone.tool.ncf.base.util.NCFEnvUtils;

import java.nio.ByteBuffer;

/**
 * Stand-in for the running product, an emulated phone, which this project
 * does not hold. It prints each message that reaches the product and sends
 * it back through the handler it came from.
 */
public class ProductEmulator {

    static void receive(AbsComHandler handler, ByteBuffer message) throws CommunicationHandlerException {
        byte[] bytes = NCFEnvUtils.getAsByteArray(message);
        System.out.println("[product " + handler.getInstanceId() + "] received " + bytes.length
                + " bytes: " + new String(bytes));
        handler.send(message);
    }
}
