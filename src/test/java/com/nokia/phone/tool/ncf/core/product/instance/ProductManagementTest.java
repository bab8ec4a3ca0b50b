/*
 * Checks ProductManagement lookups: a product is found by any alias in any of its registries, or
 * by its instance id. changeAliasId replaces an alias only when the instance id, registry and old
 * alias all match. The change is visible through a CommunicationHandler bound to that product and
 * registry.
 */
package com.nokia.phone.tool.ncf.core.product.instance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.CommunicationHandler;
import com.nokia.phone.tool.ncf.core.product.data.Product;

import org.junit.Test;

public class ProductManagementTest {

    @Test
    public void findsProductsByAliasInAnyRegistryAndByInstanceId() {
        ProductManagement registry = new ProductManagement();
        Product first = new Product("i1", "RM-1", "/homes/one");
        first.setAliasId("phone", "+3581");
        first.setAliasId("bluetooth", "00:11");
        Product second = new Product("i2", "RM-2", "/homes/two");
        second.setAliasId("phone", "+3582");
        registry.registerProduct(first);
        registry.registerProduct(second);

        // The alias comes from the second registry of the first product, so the lookup searches
        // every registry.
        assertSame(first, registry.getRegisteredProductByAliasId("00:11"));
        assertSame(second, registry.getRegisteredProductByAliasId("+3582"));
        assertSame(second, registry.getRegisteredProductByInstanceId("i2"));
        // Unknown keys give null rather than an exception.
        assertNull(registry.getRegisteredProductByAliasId("+3589"));
        assertNull(registry.getRegisteredProductByInstanceId("i3"));
    }

    @Test
    public void changeAliasIdShowsThroughTheHandlersOnlyWithTheRightOldAlias() {
        ProductManagement registry = new ProductManagement();
        Product product = new Product("i1", "RM-1", "/homes/one");
        product.setAliasId("phone", "+3581");
        product.setAliasId("bluetooth", "00:11");
        registry.registerProduct(product);
        CommunicationHandler handler = new CommunicationHandler();
        handler.setProduct(product);
        handler.setAliasRegistryId("phone");

        // The old alias is wrong, so nothing changes.
        registry.changeAliasId("i1", "phone", "+3589", "+3587");
        // The old alias belongs to another registry of the same product, so nothing changes there
        // either.
        registry.changeAliasId("i1", "bluetooth", "+3581", "+3587");
        // An unknown instance id is ignored without an exception.
        registry.changeAliasId("i9", "phone", "+3581", "+3587");
        // The handler still answers the original alias after the three refused changes.
        assertEquals("+3581", handler.getAliasId());
        assertEquals("00:11", product.getAliasId("bluetooth"));

        registry.changeAliasId("i1", "phone", "+3581", "+3587");
        // The handler answers the new value without being told, because it reads through the
        // product and its registry.
        assertEquals("+3587", handler.getAliasId());
        assertSame(product, registry.getRegisteredProductByAliasId("+3587"));
        // The old alias is no longer indexed after the change.
        assertNull(registry.getRegisteredProductByAliasId("+3581"));
    }
}
