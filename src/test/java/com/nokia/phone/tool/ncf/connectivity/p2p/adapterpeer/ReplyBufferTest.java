/*
 * Checks that awaitReply blocks until a reply is enqueued and keeps returning the oldest reply for
 * a source until removeReply drops it. size counts the replies that are left.
 */
package com.nokia.phone.tool.ncf.connectivity.p2p.adapterpeer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ReplyBufferTest {

    @Test
    public void pairsAReplyWithItsSourceUntilRemoved() throws Exception {
        final ReplyBuffer buffer = new ReplyBuffer();
        final String[] answer = new String[1];
        Thread waiter = new Thread() {
            public void run() {
                answer[0] = buffer.awaitReply("instance1");
            }
        };
        waiter.start();
        // Lets the waiter block before the reply arrives.
        Thread.sleep(200);
        buffer.enqueue("+3581");
        waiter.join(5000);
        assertEquals("+3581", answer[0]);

        buffer.enqueue("+3582");
        // It is still the first reply, because awaiting does not consume it.
        assertEquals("+3581", buffer.awaitReply("instance1"));
        assertEquals(1, buffer.size());

        buffer.removeReply("instance1");
        assertEquals("+3582", buffer.awaitReply("instance1"));
        assertEquals(0, buffer.size());
    }
}
