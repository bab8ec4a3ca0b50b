/*
 * Codes shared by the bridge classes. MODE values choose the connect mode, and FLAG_ALT is what
 * MODE_ALT sends. TYPE values are datagram type codes. Subscription codes 8, 9, 10 and 15 both
 * request a stream and tag its incoming payloads, and TYPE_START_LISTEN likewise tags listener
 * text.
 */
package com.nokia.phone.tool.ncf.bridge;

public interface IBridgeConstants
{
  public static final int MODE_DEFAULT = 0;
  public static final int MODE_ALT = 1;
  public static final String TEXT_E = "";
  public static final String TEXT_F = "";
  public static final String TEXT_G = "";
  public static final String TEXT_H = "";
  public static final String TEXT_I = "";
  public static final String TEXT_J = "";
  public static final String TEXT_K = "";
  public static final String TEXT_L = "";
  public static final String TEXT_M = "";
  public static final String TEXT_N = "";
  public static final String TEXT_O = "";
  public static final int FLAG_OFF = 0;
  public static final int FLAG_ON = 1;
  public static final int NO_FLAGS = 0;
  public static final int FLAG_ALT = 16;
  public static final int TYPE_DISCONNECT = 1;
  public static final int TYPE_QUERY = 2;
  public static final int TYPE_START_LISTEN = 3;
  public static final int TYPE_STOP_LISTEN = 4;
  public static final int TYPE_SEND_A = 5;
  public static final int TYPE_SEND_B = 6;
  public static final int TYPE_SEND_C = 7;
  public static final int TYPE_SEND_F = 14;
  public static final int TYPE_SUB_8 = 8;
  public static final int TYPE_SUB_9 = 9;
  public static final int TYPE_SUB_10 = 10;
  public static final int TYPE_SUB_15 = 15;
  public static final int TYPE_LEVEL = 11;
  public static final int TYPE_GET_E = 12;
  public static final int TYPE_LIST_NAMES = 13;
}
