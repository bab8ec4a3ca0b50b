/*
 * Converts TYPE_START_LISTEN payloads to text with the default charset and passes them to the
 * client's EventListeners; every other type is ignored.
 */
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
    if (typeByte == IBridgeConstants.TYPE_START_LISTEN) {
      String line = new String(data);
      BridgeClient.notifyListenersOf(this.bridge, line);
    }
  }
}
