package com.nokia.phone.tool.ncf.core.product.data;

import java.util.Hashtable;

/**
 * A running product (an emulated phone) registered to the framework.
 * The product has an alias in each alias registry it is known in.
 */
public class Product {

    private String instanceId;
    private String productId;
    private String productHome;
    private Hashtable aliases = new Hashtable();
    private int shutdownDelay;

    public Product(String instanceId, String productId, String productHome) {
        this.instanceId = instanceId;
        this.productId = productId;
        this.productHome = productHome;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductHome() {
        return productHome;
    }

    public String getAliasId(String aliasRegistryId) {
        return (String) aliases.get(aliasRegistryId);
    }

    public void setAliasId(String aliasRegistryId, String aliasId) {
        aliases.put(aliasRegistryId, aliasId);
    }

    public boolean hasAliasId(String aliasId) {
        return aliases.contains(aliasId);
    }

    /**
     * @return milliseconds to wait before the product goes down
     */
    public int getShutdownDelay() {
        return shutdownDelay;
    }

    public void setShutdownDelay(int shutdownDelay) {
        this.shutdownDelay = shutdownDelay;
    }
}
