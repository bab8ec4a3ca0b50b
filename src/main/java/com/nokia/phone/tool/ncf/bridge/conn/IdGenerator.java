package com.nokia.phone.tool.ncf.bridge.conn;

/**
 * Id generator.
 */
public class IdGenerator {

    private static IdGenerator instance;
    private static int counter = 0;
    public static int flag;

    private IdGenerator() {
    }

    /**
     * Returns the next id, restarting from 1 after Integer.MAX_VALUE.
     * @return int.
     */
    public static synchronized int nextId() {
        if (counter == Integer.MAX_VALUE) {
            counter = 0;
        }

        counter++;
        return counter;
    }
}
