/*
 * Bridge client whose instance id selects the device capsule that routes its messages.
 */
package com.nokia.phone.tool.ncf.bridge.server;

public interface IBridgeClient {
	public String getInstanceId();
}
