package com.nokia.phone.tool.ncf.bridge;

import com.nokia.phone.tool.ncf.bridge.conn.DatagramListener;

class NotifyingDatagramHandler
  implements DatagramListener
{
  private final BridgeClient bridge;

  NotifyingDatagramHandler(BridgeClient client)
  {
    this.bridge = client;
  }

  public void onMessage(int typeByte, byte[] data)
  {
    byte[] value = null;

    if (typeByte == IBridgeConstants.TYPE_START_LISTEN) {
      value = data;
      String line = new String(value);
      BridgeClient.notifyListenersOf(this.bridge, line);
    }
  }
}
