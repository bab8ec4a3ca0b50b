package com.nokia.phone.tool.ncf.core.product.instance;

import com.nokia.phone.tool.ncf.core.product.data.Product;

/**
 * The registered products.
 */
public interface IProductManagement {

    /**
     * @return the product with the alias in any alias registry, or null
     */
    public Product getRegisteredProductByAliasId(String aliasId);

    /**
     * @return the product with the instance id, or null
     */
    public Product getRegisteredProductByInstanceId(String instanceId);

    /**
     * Changes the product's alias in the alias registry, if its alias there is oldAliasId.
     */
    public void changeAliasId(String instanceId, String aliasRegistryId, String oldAliasId, String newAliasId);
}
