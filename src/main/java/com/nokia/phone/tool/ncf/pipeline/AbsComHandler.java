package com.nokia.phone.tool.ncf.pipeline;

import com.nokia.phone.tool.ncf.core.product.data.Product;

import java.nio.ByteBuffer;

/**
 * Base class of the communication handlers: the end of a product's pipeline
 * that connects the product to one connectivity library. A message from the
 * library is handed to the product with receive(); a message from the
 * product leaves through send(). Buffers are filled with put(): a message
 * is the bytes before the buffer's position.
 */
public abstract class AbsComHandler {

    private Product product;
    private String contentType;
    private String aliasRegistryId;

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setAliasRegistryId(String aliasRegistryId) {
        this.aliasRegistryId = aliasRegistryId;
    }

    /**
     * @return the product's instance id, or null before the handler has a product
     */
    public String getInstanceId() {
        return product != null ? product.getInstanceId() : null;
    }

    /**
     * The product's alias in this handler's alias registry.
     */
    public String getAliasId() {
        return product.getAliasId(aliasRegistryId);
    }

    public String getContentType() {
        return contentType;
    }

    public String getProductHome() {
        return product.getProductHome();
    }

    public String getAliasRegistryId() {
        return aliasRegistryId;
    }

    /**
     * Hands a message to the product end of the pipeline.
     */
    protected void receive(ByteBuffer message) throws CommunicationHandlerException {
        ProductEmulator.receive(this, message);
    }

    /**
     * Sends a message of the product to this handler's destination.
     */
    protected abstract void send(ByteBuffer message) throws CommunicationHandlerException;

    public abstract void start() throws CommunicationHandlerException;

    public abstract void stop() throws CommunicationHandlerException;
}
