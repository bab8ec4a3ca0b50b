/*
 * Forwards each SMS datagram from the relay service to the owning SmsPeer, passing the source
 * address first and the local SMS address as the channel.
 */
package com.nokia.phone.tool.ncf.connectivity.p2p.adapterpeer.sms;

import com.nokia.connect.p2p.SMSRelayService;

class SmsRelayListener implements
		SMSRelayService.SMSRelayEventListener {

	private final SmsPeer owner;

	SmsRelayListener(SmsPeer smsPeer) {
		this.owner = smsPeer;
	}

	public void receivedSMSDatagram(String localSMSAddress,
			String sourceAddress, byte[] pdu) {
		owner.deliverMessage(sourceAddress, localSMSAddress, pdu);
	}
}
