package com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated;

/**
 * <p>このインターフェイスは、マーカー インターフェイスです - プロパティは定義されていません。</p>
 */
public interface P2PServerDataType {


}
