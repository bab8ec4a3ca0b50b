package com.nokia.phone.tool.ncf.core.environment;

import com.nokia.phone.tool.ncf.base.monitor.Monitor;
import com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.CommunicationHandler;
import com.nokia.phone.tool.ncf.bridge.server.DeviceAdapterPeer;
import com.nokia.phone.tool.ncf.connectivity.p2p.P2PEnvironment;
import com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.P2PCommunicationHandler;
import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.core.product.instance.IProductManagement;
import com.nokia.phone.tool.ncf.core.product.instance.ProductManagement;
import com.nokia.phone.tool.ncf.pipeline.AbsComHandler;
import com.nokia.phone.tool.ncf.pipeline.CommunicationHandlerException;

import java.io.IOException;
import java.util.Hashtable;
import java.util.UUID;
import java.util.Vector;

/**
 * The framework's environment: the registered products, their communication
 * handlers and the connectivity libraries. main() starts the framework.
 */
public class EnvManagement {

    /** Content type of the handlers; the framework's content types are hidden and blank. */
    public static final String CONTENT_TYPE = "";
    /** The alias registry the product's alias from the command line belongs to. */
    public static final String ALIAS_REGISTRY_ID = "alias";

    private static EnvManagement instance = new EnvManagement();

    private ProductManagement productManagement = new ProductManagement();
    private Vector products = new Vector();
    private Hashtable handlers = new Hashtable();
    private IConnectivityLibrary[] libraries;

    private EnvManagement() {
    }

    public static EnvManagement getInstance() {
        return instance;
    }

    public IProductManagement getProductManagement() {
        return productManagement;
    }

    /**
     * Loads the connectivity libraries: the bridge and the P2P environment.
     */
    public synchronized void loadLibraries() {
        if (libraries == null) {
            libraries = new IConnectivityLibrary[] { DeviceAdapterPeer.getConnectivityInstance(),
                    P2PEnvironment.getConnectivityInstance() };
        }
    }

    /**
     * Registers a product and starts its communication handlers, the bridge's and the P2P one.
     */
    public Product startProduct(String productHome, String productId, String aliasId) {
        loadLibraries();
        Product product = new Product(UUID.randomUUID().toString(), productId, productHome);
        product.setAliasId(ALIAS_REGISTRY_ID, aliasId);
        productManagement.registerProduct(product);

        AbsComHandler[] productHandlers = { new CommunicationHandler(), new P2PCommunicationHandler() };
        for (int i = 0; i < productHandlers.length; i++) {
            productHandlers[i].setProduct(product);
            productHandlers[i].setContentType(CONTENT_TYPE);
            productHandlers[i].setAliasRegistryId(ALIAS_REGISTRY_ID);
            try {
                productHandlers[i].start();
            } catch (CommunicationHandlerException e) {
                Monitor.getInstance().writeErrorLog(aliasId, product.getInstanceId(), "System",
                        "Failed to start " + productHandlers[i].getClass().getName(), e.getMessage());
            }
        }
        synchronized (this) {
            handlers.put(product, productHandlers);
            products.add(product);
        }
        Monitor.getInstance().writeLog(Monitor.INFO, aliasId, product.getInstanceId(), "System",
                "Product started", productId + " in " + productHome);
        return product;
    }

    /**
     * Takes each product down: tells the libraries, waits the product's
     * shutdown delay and stops its handlers. Then shuts the libraries down.
     */
    public synchronized void shutdown() {
        for (int i = 0; i < products.size(); i++) {
            Product product = (Product) products.elementAt(i);
            for (int j = 0; j < libraries.length; j++) {
                libraries[j].productGoingDown(product);
            }
            try {
                Thread.sleep(product.getShutdownDelay());
            } catch (InterruptedException e) {
                // go on taking the product down
            }
            AbsComHandler[] productHandlers = (AbsComHandler[]) handlers.remove(product);
            for (int j = 0; j < productHandlers.length; j++) {
                try {
                    productHandlers[j].stop();
                } catch (CommunicationHandlerException e) {
                    Monitor.getInstance().writeErrorLog(productHandlers[j].getAliasId(), product.getInstanceId(),
                            "System", "Failed to stop " + productHandlers[j].getClass().getName(), e.getMessage());
                }
            }
            Monitor.getInstance().writeLog(Monitor.INFO, product.getAliasId(ALIAS_REGISTRY_ID), product.getInstanceId(), "System",
                    "Product down", product.getProductId());
        }
        products.removeAllElements();
        if (libraries != null) {
            for (int j = 0; j < libraries.length; j++) {
                libraries[j].shutdown();
            }
        }
    }

    /**
     * Starts the framework with the products given as triples of product
     * home, product id and alias id. The products go down on the end of
     * standard input or on Ctrl-C.
     */
    public static void main(String[] args) throws IOException {
        if (args.length == 0 || args.length % 3 != 0) {
            System.out.println("Usage: java -jar ncf.jar <product home> <product id> <alias id> [...]");
            System.exit(1);
        }
        final EnvManagement environment = getInstance();
        for (int i = 0; i < args.length; i += 3) {
            environment.startProduct(args[i], args[i + 1], args[i + 2]);
        }
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                environment.shutdown();
            }
        });
        while (System.in.read() != -1) {
            // runs until the end of standard input
        }
        System.exit(0);
    }
}
