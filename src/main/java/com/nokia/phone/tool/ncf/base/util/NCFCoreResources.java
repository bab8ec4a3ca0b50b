package com.nokia.phone.tool.ncf.base.util;

import com.nokia.phone.tool.ncf.core.environment.EnvManagement;
import com.nokia.phone.tool.ncf.core.product.instance.IProductManagement;

import java.io.File;

public class NCFCoreResources {

    public static IProductManagement getProductManagement() {
        return EnvManagement.getInstance().getProductManagement();
    }

    /**
     * The folder the framework's peer programs are started from: bin under
     * the folder the framework runs in.
     */
    public static String getNCFBinDirName() {
        return new File("bin").getAbsolutePath();
    }

    public static String getDirSeparator() {
        return File.separator;
    }
}
