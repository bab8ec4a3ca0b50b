package com.nokia.phone.tool.ncf.core.environment;

import com.nokia.phone.tool.ncf.core.product.data.Product;

/**
 * A connectivity library the framework loads: the bridge or the P2P environment.
 */
public interface IConnectivityLibrary {

    /**
     * Tells the library that the product is about to go down.
     */
    public void productGoingDown(Product product);

    public void shutdown();
}
