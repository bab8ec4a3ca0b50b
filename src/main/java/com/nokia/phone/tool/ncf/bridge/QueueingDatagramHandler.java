/*
 * Puts payloads of the four subscription types into the matching client queue, then calls the
 * TextListener callbacks and wakes one thread waiting in receive on that queue's lock. Null or
 * empty payloads are dropped without any notification, and other types are ignored. With guard
 * false, the method returns after the branch for its type; otherwise the later checks run but
 * cannot match the same type.
 */
package com.nokia.phone.tool.ncf.bridge;

import com.nokia.phone.tool.ncf.bridge.conn.DatagramListener;

class QueueingDatagramHandler
  implements DatagramListener
{
  private final BridgeClient bridge;

  QueueingDatagramHandler(BridgeClient client)
  {
    this.bridge = client;
  }

  public void onMessage(int typeByte, byte[] data)
  {
    boolean tmpFlag = BridgeClient.guard;

    if (typeByte == IBridgeConstants.TYPE_SUB_8)
    {
      // The add and the notify happen under the same lock that receive waits on, so a waiter
      // cannot miss a signal between checking the size and calling wait.
      synchronized (BridgeClient.getType8Lock(this.bridge)) {
        if ((data != null) && (data.length > 0)) {
          BridgeClient.getType8Queue(this.bridge).add(data);
          // Callbacks get a fixed label rather than the payload, and they run while the lock is
          // held, so a slow callback holds up receive.
          BridgeClient.notifyCallbacksOf(this.bridge, decodeString(""));
          // notify wakes one waiter, so when several threads read the same queue each payload
          // serves only one of them.
          BridgeClient.getType8Lock(this.bridge).notify();
        }
      }
      if (!tmpFlag) {
        return;
      }
    }

    if (typeByte == IBridgeConstants.TYPE_SUB_9)
    {
      synchronized (BridgeClient.getType9Lock(this.bridge)) {
        if ((data != null) && (data.length > 0)) {
          BridgeClient.getType9Queue(this.bridge).add(data);
          BridgeClient.notifyCallbacksOf(this.bridge, decodeString(""));
          BridgeClient.getType9Lock(this.bridge).notify();
        }
      }
      if (!tmpFlag) {
        return;
      }
    }

    if (typeByte == IBridgeConstants.TYPE_SUB_10)
    {
      synchronized (BridgeClient.getType10Lock(this.bridge)) {
        if ((data != null) && (data.length > 0)) {
          BridgeClient.getType10Queue(this.bridge).add(data);
          BridgeClient.notifyCallbacksOf(this.bridge, decodeString(""));
          BridgeClient.getType10Lock(this.bridge).notify();
        }
      }
      if (!tmpFlag) {
        return;
      }
    }

    if (typeByte == IBridgeConstants.TYPE_SUB_15)
    {
      synchronized (BridgeClient.getType15Lock(this.bridge)) {
        if ((data != null) && (data.length > 0)) {
          BridgeClient.getType15Queue(this.bridge).add(data);
          BridgeClient.notifyCallbacksOf(this.bridge, decodeString(""));
          BridgeClient.getType15Lock(this.bridge).notify();
        }
      }
    }
  }

  // XORs each character with a repeating five-value key
  private static String decodeString(String expr)
  {
    char[] chars = expr.toCharArray();
    int len = chars.length;
    int i = 0;

    while (i < len) {
      int key;
      // Same scheme as the client's version with different values; for example index 3 uses key
      // 115.
      switch (i % 5) {
        case 0:
          key = 50;
          break;
        case 1:
          key = 18;
          break;
        case 2:
          key = 78;
          break;
        case 3:
          key = 115;
          break;
        default:
          key = 114;
          break;
      }
      chars[i] = ((char)(chars[i] ^ key));
      i++;
    }
    return new String(chars);
  }
}
