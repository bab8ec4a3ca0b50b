/*
 * Callback for BridgeClient.addCallback, called with a label text each time a subscribed payload
 * is queued.
 */
package com.nokia.phone.tool.ncf.bridge;

public interface TextListener
{
  void onMessage(String message);
}
