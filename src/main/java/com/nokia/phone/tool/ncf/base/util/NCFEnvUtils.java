package com.nokia.phone.tool.ncf.base.util;

import java.nio.ByteBuffer;

public class NCFEnvUtils {

    /**
     * Returns the bytes a message buffer holds: a message is put() into the
     * buffer, so it is the bytes before the buffer's position.
     */
    public static byte[] getAsByteArray(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.position()];
        buffer.duplicate().flip().get(bytes);
        return bytes;
    }
}
