/*
 * Hands peer names from the peer-list callback to registration threads and remembers which name
 * each source number received. enqueue appends to a FIFO list and wakes one waiter. awaitReply
 * returns the name cached for a source if there is one; otherwise it blocks until the list is
 * non-empty, takes the head and caches it under that source. removeReply drops a cache entry so
 * the next awaitReply takes a fresh name.
 */
package com.nokia.phone.tool.ncf.connectivity.p2p.adapterpeer;

import java.util.Hashtable;
import java.util.LinkedList;

public class ReplyBuffer {

    private static final int MAX_QUEUE_SIZE = 200;
    private Object lock = new Object();
    private LinkedList pending;
    private Hashtable<String, String> replies;
    public static boolean ready = false;

    public ReplyBuffer() {
        pending = new LinkedList();
        replies = new Hashtable<String, String>();
    }

    public void enqueue(String value) {
        synchronized (lock) {
            pending.add(value);
            lock.notify();
        }
    }

    public String awaitReply(String sourcePN) {
        synchronized (lock) {
            String value = findReply(sourcePN);
            if (value == null) {
                try {
                    do {
                        if (!isEmpty()) {
                            break;
                        }
                        // notify wakes a single waiter, and the loop re-checks isEmpty, so a wake
                        // with an empty list waits again while pendingCount is zero.
                        lock.wait();
                    } while (NCFBeepAdapterPeer.pendingCount == 0);
                } catch (InterruptedException e) {
                    // no reply: the interrupt is kept for the caller
                    Thread.currentThread().interrupt();
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                value = (String) pending.removeFirst();
                storeReply(sourcePN, value);
            }
            return value;
        }
    }

    public void removeReply(String sourcePN) {
        if (sourcePN != null) {
            // Runs outside the lock; Hashtable synchronizes this single call itself.
            replies.remove(sourcePN);
        }
    }

    private String findReply(String sourcePN) {
        String response = null;
        if (sourcePN != null) {
            response = replies.get(sourcePN);
        }
        return response;
    }

    private void storeReply(String sourcePN, String value) {
        if (sourcePN != null && value != null) {
            replies.put(sourcePN, value);
        }
    }

    public boolean isEmpty() {
        return pending.size() == 0;
    }

    public boolean isFull() {
        return pending.size() == MAX_QUEUE_SIZE;
    }

    public int size() {
        return pending.size();
    }

    public void clear() {
        pending.clear();
    }

}
