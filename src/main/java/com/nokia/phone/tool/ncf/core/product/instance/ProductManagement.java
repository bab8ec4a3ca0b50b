/*
 * Keeps registered products in registration order and finds them by instance id, or by an alias
 * held in any alias registry. Every public method is synchronized on this object, so
 * changeAliasId's lookup and update run under one lock.
 */
package com.nokia.phone.tool.ncf.core.product.instance;

import com.nokia.phone.tool.ncf.core.product.data.Product;

import java.util.Vector;

/**
 * Holds the products registered to the framework.
 */
public class ProductManagement implements IProductManagement {

    private Vector products = new Vector();

    public synchronized void registerProduct(Product product) {
        products.add(product);
    }

    /**
     * Scans in registration order, so if two products hold the same alias, the one registered
     * first is returned.
     */
    public synchronized Product getRegisteredProductByAliasId(String aliasId) {
        for (int i = 0; i < products.size(); i++) {
            Product product = (Product) products.elementAt(i);
            if (product.hasAliasId(aliasId)) {
                return product;
            }
        }
        return null;
    }

    public synchronized Product getRegisteredProductByInstanceId(String instanceId) {
        for (int i = 0; i < products.size(); i++) {
            Product product = (Product) products.elementAt(i);
            if (product.getInstanceId().equals(instanceId)) {
                return product;
            }
        }
        return null;
    }

    public synchronized void changeAliasId(String instanceId, String aliasRegistryId, String oldAliasId,
            String newAliasId) {
        Product product = getRegisteredProductByInstanceId(instanceId);
        // Works like a compare-and-set: the alias changes only when the product exists and its
        // current alias in this registry is oldAliasId. Otherwise nothing changes.
        if (product != null && oldAliasId.equals(product.getAliasId(aliasRegistryId))) {
            product.setAliasId(aliasRegistryId, newAliasId);
        }
    }
}
