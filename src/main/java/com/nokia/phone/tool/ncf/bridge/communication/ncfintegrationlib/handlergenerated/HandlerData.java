package com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.handlergenerated;

/**
 * Object model component.
 *
 */
public interface HandlerData extends javax.xml.bind.Element, com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.handlergenerated.HandlerDataType {


}
