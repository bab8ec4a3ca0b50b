package com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated;

class ObjectFactory$1 {


}
