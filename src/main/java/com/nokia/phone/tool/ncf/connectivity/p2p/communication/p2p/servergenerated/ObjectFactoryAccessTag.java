package com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated;

/**
 * Parameter type of the constructor through which ObjectFactory creates its grammar info.
 */
class ObjectFactoryAccessTag {


}
