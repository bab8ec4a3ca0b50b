/*
 * Stand-in for the P2P library, which is outside code that no registry
 * serves: a small in-process replacement written from its callers in
 * com.nokia.phone.tool.ncf.connectivity.p2p.
 */
package com.nokia.connect.p2p;

import java.util.Hashtable;

/**
 * The values that identify a peer, by key.
 */
public class PeerIdentityService {

    private Hashtable values = new Hashtable();

    public TextValue createTextValue(String key, String text) {
        return new TextValue(key, text);
    }

    public void addValue(TextValue value) {
        values.put(value.key, value);
    }

    /**
     * @return the value under the key, or null
     */
    public TextValue getValue(String key) {
        return (TextValue) values.get(key);
    }

    public static class TextValue {

        private final String key;
        private final String text;

        TextValue(String key, String text) {
            this.key = key;
            this.text = text;
        }

        public String getTextValue() {
            return text;
        }
    }
}
