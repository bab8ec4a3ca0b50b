/*
 * Tells the runtime which root element this schema accepts and which class backs it. Only the one
 * URI and local-name pair tested here, with local name ServerData, is recognized, and all three
 * element methods test it. Default implementations come from ObjectFactory.defaultImplementations.
 */
package com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.servergenerated;

import com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.servergenerated.impl.ServerDataImpl;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingEventHandler;

class ObjectFactoryGrammarInfoImpl
    extends com.nokia.phone.tool.ncf.util.runtime.AbstractGrammarInfoImpl
{


    public UnmarshallingEventHandler createUnmarshaller(String ___uri, String ___local, UnmarshallingContext context) {
        // Both strings are compared with ==, by reference, so a match needs callers to pass the
        // same String instances as these literals, such as interned names.
        if (("ServerData" == ___local)&&("" == ___uri)) {
            return new ServerDataImpl().createUnmarshaller(context);
        }
        return null;
    }

    public Class getDefaultImplementation(Class javaContentInterface) {
        Class ___rc;
        try {
            // An interface missing from the map yields a null name, so Class.forName throws, and
            // the catch turns that, like any load failure, into a null result.
            ___rc = Class.forName(((String) ObjectFactory.defaultImplementations.get(javaContentInterface.getName())));
        } catch (Exception _e) {
            ___rc = null;
        }
        return ___rc;
    }

    public Class getRootElement(String ___uri, String ___local) {
        if (("ServerData" == ___local)&&("" == ___uri)) {
            return ObjectFactory.serverDataImplClass == null?(ObjectFactory.serverDataImplClass = ObjectFactory.classForName("com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.servergenerated.impl.ServerDataImpl")):ObjectFactory.serverDataImplClass;
        }
        return null;
    }

    public boolean recognize(String ___uri, String ___local) {
        if (("ServerData" == ___local)&&("" == ___uri)) {
            return true;
        }
        return false;
    }

    public String[] getProbePoints() {
        return new String[] {
            "",
            "ServerData"
        }
        ;
    }

}
