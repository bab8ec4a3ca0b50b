/*
 * Contract for BridgeClient.addListener: onMessage receives each text line, and onClosed is called
 * when the closing line arrives.
 */
package com.nokia.phone.tool.ncf.bridge;

public interface EventListener
{
  public static final String LABEL_A = "";
  public static final String LABEL_B = "";
  public static final String LABEL_C = "";

  public abstract void onMessage(String message);

  public abstract void onClosed();
}
