/*
 * Wraps a BridgeConnection in a session. connectWithFlags sends the login and stores the reply as
 * the token that every later Datagram carries. Each outgoing operation builds a Datagram with a
 * fresh IdGenerator id and a type code from IBridgeConstants. It uses the blocking send when it
 * needs a reply and sendAsync otherwise. Incoming traffic comes through two handlers registered on
 * the connection: NotifyingDatagramHandler passes text to EventListeners, and
 * QueueingDatagramHandler fills four per-type queues, each guarded by its own lock object, which
 * receive drains by waiting on that lock. The static accessors at the end give those handlers
 * access to this private state.
 */
package com.nokia.phone.tool.ncf.bridge;

import com.nokia.phone.tool.ncf.bridge.conn.BridgeConnection;
import com.nokia.phone.tool.ncf.bridge.conn.Datagram;
import com.nokia.phone.tool.ncf.bridge.conn.DatagramListener;
import com.nokia.phone.tool.ncf.bridge.conn.IdGenerator;
import com.nokia.phone.tool.ncf.connectivity.p2p.adapterpeer.relay.PeerAdapter;

import java.util.StringTokenizer;
import java.util.Vector;

public class BridgeClient
  implements IBridgeConstants
{
  /**
   * Set when the queueing handler is first registered, so subscribe adds it to the connection at
   * most once.
   */
  private boolean receiverStarted;
  /**
   * True from startListening until stopListening, so neither sends its request twice.
   */
  private boolean listening;
  /**
   * Set by a successful connectWithFlags and cleared by disconnect; sendLevel and addListener send
   * nothing while it is false.
   */
  private boolean connected;
  /**
   * Stays true until the first send to the third destination in send, which is the only send that
   * waits before going out.
   */
  private boolean firstConnect;
  /**
   * Each typeNRequested flag is set just before its subscription datagram is sent, so receive,
   * ensureSubscribed and subscribe never request the same stream twice.
   */
  private boolean type8Requested;
  private boolean type9Requested;
  private boolean type10Requested;
  private boolean type15Requested;
  /**
   * Placed in every outgoing Datagram; connectWithFlags replaces it with the server's reply.
   */
  private String token;
  private String initialValue;
  private String cachedValue;
  /**
   * Cached by loadNames after one request and never refreshed.
   */
  private String[] names;
  private Vector listeners;
  private Vector callbacks;
  /**
   * Each typeN queue holds raw byte[] payloads in arrival order; QueueingDatagramHandler adds to
   * it and receive removes from it, both while holding the matching typeN lock.
   */
  private Vector type8Queue;
  private Vector type9Queue;
  private Vector type10Queue;
  private Vector type15Queue;
  private Object type8Lock;
  private Object type9Lock;
  private Object type10Lock;
  private Object type15Lock;
  /**
   * Last value given to setLevel; connectWithFlags sends it again when it is above zero.
   */
  private int level;
  private int retryCount;
  private DatagramListener receiver;
  private DatagramListener eventReceiver;
  private BridgeConnection connection;
  /**
   * Static and shared by all instances; several methods copy it into a local at entry and branch
   * on that copy.
   */
  public static boolean guard = false;

  /**
   * Rejects a null or empty token with IllegalArgumentException, after the no-arg constructor has
   * built the shared state.
   */
  public BridgeClient(String token)
  {
    this();
    if ((token == null) || (token.length() == 0)) {
      throw new IllegalArgumentException(decodeString("") + token);
    }
    this.token = token;
  }

  /**
   * Takes only the token from the other client; locks, queues, listeners and the connection are
   * all new.
   */
  public BridgeClient(BridgeClient connection)
  {
    this();

    String login = connection.token;
    if ((login == null) || (login.length() == 0)) {
      throw new IllegalArgumentException(decodeString("") + login);
    }
    this.token = login;
  }

  /**
   * Builds new locks, queues and a BridgeConnection without sending anything over the network.
   */
  public BridgeClient()
  {
    boolean tmpFlag = guard;

    this.initialValue = decodeString("");

    this.firstConnect = true;
    this.level = 0;
    this.retryCount = 1;
    this.type8Lock = new Object();
    this.type9Lock = new Object();
    this.type10Lock = new Object();
    this.type15Lock = new Object();

    this.listeners = new Vector();
    this.callbacks = new Vector();

    this.type9Queue = new Vector();
    this.type8Queue = new Vector();
    this.type10Queue = new Vector();
    this.type15Queue = new Vector();

    this.connection = new BridgeConnection();
    // When guard is set at construction, the static PeerAdapter.bluetoothFlag is flipped, which
    // changes that value for every reader of it.
    if (tmpFlag)
    {
      PeerAdapter.bluetoothFlag = 
        !PeerAdapter.bluetoothFlag;
    }
  }

  public int connect(String login)
  {
    // Mode 0 is MODE_DEFAULT, so no flag is sent.
    return connectWithFlags(login, 0);
  }

  /**
   * Returns 0 on success and 1 otherwise, including when this client is already connected.
   */
  public int connectWithFlags(String login, int mode)
  {
    if (!this.connected) {
      // Only MODE_ALT maps to FLAG_ALT (16); every other mode sends NO_FLAGS.
      int byteFlags = mode == MODE_ALT ? FLAG_ALT : NO_FLAGS;

      byte[] data = login.getBytes();
      Datagram request = new Datagram(IdGenerator.nextId(), byteFlags, this.token, data);

      byte[] response = null;
      // A null reply or null reply data counts as failure and leaves the token unchanged.
      Datagram reply = this.connection.send(request);
      if (reply != null) {
        response = reply.getData();
      }

      if (response != null) {
        // The reply replaces the token; an empty reply is stored but leaves connected false, so
        // the method returns 1.
        this.token = new String(response);
        if ((this.token != null) && (this.token.length() > 0)) {
          this.connected = true;

          try
          {
            // Starts listeners that were added before connecting, because addListener does not
            // start them while disconnected.
            if ((this.listeners.size() > 0) && (!this.listening))
              startListening(); 
          } catch (Exception e) {
            // Failures in these follow-up steps are printed and swallowed, so the connection still
            // returns 0.
            System.out.println(decodeString("") + 
              e.getMessage());
            e.printStackTrace();
          }

          try {
            // Resends a level set earlier, because sendLevel sends nothing while disconnected.
            if (this.level > 0)
              sendLevel();
          } catch (Exception e) {
            System.out.println(decodeString("") + 
              e.getMessage());
            e.printStackTrace();
          }

          return 0;
        }
      }
    }
    return 1;
  }

  public void disconnect()
  {
    // The disconnect notice goes out before close, and the new BridgeConnection lets this client
    // connect again with the same token.
    Datagram request = new Datagram(IdGenerator.nextId(), TYPE_DISCONNECT, this.token, this.token.getBytes());
    this.connection.sendAsync(request);
    close();
    this.connection = new BridgeConnection();
    this.connected = false;
  }

  /**
   * Returns null for a null property or a missing reply; the two local properties are answered
   * from fields without network traffic.
   */
  public String query(String property)
  {
    String value = null;

    if (property == null) {
      return null;
    }

    if (property.equals(decodeString(""))) {
      return this.token;
    }

    if (property.equals(decodeString(""))) {
      return this.initialValue;
    }

    byte[] data = property.getBytes();
    Datagram request = new Datagram(IdGenerator.nextId(), TYPE_QUERY, this.token, data);
    Datagram reply = this.connection.send(request);

    byte[] response = reply != null ? reply.getData() : null;

    if (response != null) {
      value = new String(response);
    }

    return value;
  }

  public void setLevel(int level)
  {
    // The level is stored even while disconnected, so connectWithFlags can send it later.
    this.level = level;
    sendLevel();
  }

  private void sendLevel()
  {
    if (this.connected) {
      // Sent as decimal text; for example a level of 12 becomes the bytes of "12".
      byte[] data = Integer.toString(this.level).getBytes();
      Datagram request = new Datagram(IdGenerator.nextId(), TYPE_LEVEL, this.token, data);
      this.connection.sendAsync(request);
    }
  }

  /**
   * Maps the destination name to one of four send types; an unknown name is printed and nothing is
   * sent.
   */
  public void send(String dest, byte[] data)
  {
    int typeByte = -1;

    boolean tmpFlag = guard;
    // With guard false, each match leaves the block at once; with it true, the later comparisons
    // still run, and a later match would overwrite typeByte.
    dispatch: {
      if (dest.equals(decodeString("")))
      {
        typeByte = TYPE_SEND_A;
        if (!tmpFlag) {
          break dispatch;
        }
      }

      if (dest.equals(decodeString("")))
      {
        typeByte = TYPE_SEND_B;
        if (!tmpFlag) {
          break dispatch;
        }
      }

      if (dest.equals(decodeString("")))
      {
        typeByte = TYPE_SEND_C;

        // Only the first send to this destination waits, up to 1200 ms on this object's monitor;
        // firstConnect is then cleared so later sends skip the wait.
        if (!this.firstConnect) {
          break dispatch;
        }
        try {
          synchronized (this) {
            wait(1200L);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        this.firstConnect = false;

        if (!tmpFlag) {
          break dispatch;
        }
      }

      if (dest.equals(decodeString("")))
      {
        typeByte = TYPE_SEND_F;
        if (!tmpFlag) {
          break dispatch;
        }
      }

      System.out.println(decodeString("") + dest);
      return;
    }

    Datagram request = new Datagram(IdGenerator.nextId(), typeByte, this.token, data);
    this.connection.sendAsync(request);

    // While PeerAdapter.bluetoothFlag is set, guard becomes the opposite of its value at entry,
    // which changes how later calls branch.
    if (PeerAdapter.bluetoothFlag)
      guard = !tmpFlag;
  }

  /**
   * Subscribes to the labelled stream if needed, then blocks until its queue is non-empty and
   * returns the oldest payload; an unknown label returns null at once.
   */
  public Object receive(String label)
  {
    try
    {
      if (label.equals(decodeString("")))
      {
        if (!this.type8Requested) {
          subscribe(decodeString(""));
        }
        synchronized (this.type8Lock) {
          // wait releases the lock so the handler can add and notify; the while loop checks the
          // queue again after every wakeup.
          while (this.type8Queue.size() == 0) {
            try {
              this.type8Lock.wait();
            }
            catch (InterruptedException ie) {
              // An interrupt returns null here; for the other three queues the
              // InterruptedException reaches the outer catch, is printed, and null is returned.
              return null;
            }
          }
          Object value = this.type8Queue.elementAt(0);
          this.type8Queue.remove(0);
          return value;
        }
      }

      if (label.equals(decodeString("")))
      {
        if (!this.type9Requested) {
          subscribe(decodeString(""));
        }

        synchronized (this.type9Lock) {
          while (this.type9Queue.size() == 0) {
            this.type9Lock.wait();
          }
          Object value = this.type9Queue.elementAt(0);
          this.type9Queue.remove(0);
          return value;
        }
      }

      if (label.equals(decodeString("")))
      {
        if (!this.type10Requested) {
          subscribe(decodeString(""));
        }

        synchronized (this.type10Lock) {
          while (this.type10Queue.size() == 0) {
            this.type10Lock.wait();
          }
          Object value = this.type10Queue.elementAt(0);
          this.type10Queue.remove(0);
          return value;
        }
      }

      if (label.equals(decodeString("")))
      {
        if (!this.type15Requested) {
          subscribe(decodeString(""));
        }
        synchronized (this.type15Lock) {
          while (this.type15Queue.size() == 0) {
            this.type15Lock.wait();
          }
          Object value = this.type15Queue.elementAt(0);
          this.type15Queue.remove(0);
          return value;
        }
      }

      return null;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public void addListener(EventListener listener)
  {
    // A listener already present is ignored; while disconnected, connectWithFlags starts listening
    // later instead.
    if (!this.listeners.contains(listener)) {
      this.listeners.add(listener);
      if ((!this.listening) && (this.connected))
        startListening();
    }
  }

  public void removeListener(EventListener listener)
  {
    if (this.listeners.contains(listener)) {
      this.listeners.remove(listener);
      // Removing any one listener ends the listening session even if others remain; it resumes
      // only on the next addListener or connect.
      stopListening();
    }
  }

  public void addCallback(TextListener listener)
  {
    if (!this.callbacks.contains(listener)) {
      this.callbacks.addElement(listener);
      // A new callback triggers subscriptions to every stream named in the server's list, so
      // queued payloads will fire callbacks.
      ensureSubscribed();
    }
  }

  public void removeCallback(TextListener listener)
  {
    if (this.callbacks.contains(listener))
      this.callbacks.remove(listener);
  }

  private void startListening()
  {
    if ((this.listeners.size() > 0) && (!this.listening)) {
      this.listening = true;

      // The handler is registered before the start request goes out, so a prompt reply already
      // finds it in place.
      this.eventReceiver = new NotifyingDatagramHandler(this);
      this.connection.addListener(this.eventReceiver);
      Datagram request = new Datagram(IdGenerator.nextId(), TYPE_START_LISTEN, this.token, new byte[0]);
      this.connection.sendAsync(request);
    }
  }

  private void stopListening()
  {
    if (this.listening) {
      Datagram request = new Datagram(IdGenerator.nextId(), TYPE_STOP_LISTEN, this.token, new byte[0]);
      this.connection.sendAsync(request);
      this.connection.removeListener(this.eventReceiver);
      this.listening = false;
    }
  }

  private void close()
  {
    // Both handlers are unregistered before the connection itself is closed.
    stopListening();
    stopReceiver();
    this.connection.close();
  }

  private void stopReceiver()
  {
    if (this.receiver != null)
      this.connection.removeListener(this.receiver);
  }

  private String[] loadNames()
  {
    // Fetches the list once with a blocking request; a missing reply caches an empty array, and
    // the request is never retried.
    if (this.names == null) {
      Vector v = new Vector();

      Datagram request = new Datagram(IdGenerator.nextId(), TYPE_LIST_NAMES, this.token, new byte[0]);
      Datagram reply = this.connection.send(request);
      byte[] data = reply != null ? reply.getData() : null;

      if (data != null) {
        String namelist = new String(data);
        StringTokenizer tokenizer = 
          new StringTokenizer(namelist, "");
        while (tokenizer.hasMoreElements()) {
          v.add(tokenizer.nextElement());
          // With guard set, only the first name is kept.
          if (guard) {
            break;
          }
        }
      }
      this.names = new String[v.size()];
      v.copyInto(this.names);
    }

    return this.names;
  }

  /**
   * Subscribes to each stream named in the server list that is recognized and not yet requested.
   */
  private void ensureSubscribed() {
    boolean tmpFlag = guard;

    if (this.names == null) loadNames();

    if (this.names == null) {
      return;
    }

    String cmd = null;

    int i = 0;
    // With guard false the loop runs until i reaches names.length; with it true it stops after the
    // first name.
    do {
      if (i >= this.names.length) {
        return;
      }
      cmd = this.names[i];

      check: {
        if (cmd.equals(decodeString(""))) {
          if (this.type8Requested) {
            break check;
          }
          subscribe(decodeString(""));
          if (!tmpFlag) {
            break check;
          }
        }
        if (cmd.equals(decodeString(""))) {
          if (this.type9Requested) {
            break check;
          }
          subscribe(decodeString(""));
          if (!tmpFlag) {
            break check;
          }
        }
        if (cmd.equals(decodeString(""))) {
          if (this.type10Requested) {
            break check;
          }
          subscribe(decodeString(""));
          if (!tmpFlag) {
            break check;
          }
        }
        if ((cmd.equals(decodeString(""))) && (!this.type15Requested))
        {
          subscribe(decodeString(""));
        }
      }
      i++;
    } while (!tmpFlag);
  }

  /**
   * Registers the queueing handler on first use, then sends at most one subscription request per
   * stream type.
   */
  private void subscribe(String label)
  {
    if (!this.receiverStarted) {
      this.receiverStarted = true;

      this.receiver = new QueueingDatagramHandler(this);
      this.connection.addListener(this.receiver);
    }

    if ((!this.type8Requested) && (label.equals(decodeString("")))) {
      this.type8Requested = true;
      Datagram request = new Datagram(IdGenerator.nextId(), TYPE_SUB_8, this.token, new byte[0]);
      this.connection.sendAsync(request);
    }

    if ((!this.type10Requested) && (label.equals(decodeString("")))) {
      this.type10Requested = true;
      Datagram request = new Datagram(IdGenerator.nextId(), TYPE_SUB_10, this.token, new byte[0]);
      this.connection.sendAsync(request);
    }

    if ((!this.type9Requested) && (label.equals(decodeString("")))) {
      this.type9Requested = true;
      Datagram request = new Datagram(IdGenerator.nextId(), TYPE_SUB_9, this.token, new byte[0]);
      this.connection.sendAsync(request);
    }

    if ((!this.type15Requested) && (label.equals(decodeString("")))) {
      this.type15Requested = true;
      Datagram request = new Datagram(IdGenerator.nextId(), TYPE_SUB_15, this.token, new byte[0]);
      this.connection.sendAsync(request);
    }
  }

  private void notifyListeners(String line)
  {
    boolean tmpFlag = guard;
    if (line == null) {
      return;
    }

    // A line equal to the closing label gives every listener onClosed and closes the client; any
    // other line goes to onMessage.
    boolean closing = line.equals(decodeString(""));

    int size = this.listeners.size();
    for (int i = 0; i < size; i++) {
      EventListener l = (EventListener)this.listeners.elementAt(i);
      if (closing) {
        l.onClosed();
        close();
        if (tmpFlag)
          l.onMessage(line);
      } else {
        l.onMessage(line);
      }
      // With guard set, only the first listener is handled.
      if (tmpFlag)
        return;
    }
  }

  private void notifyCallbacks(String line)
  {
    int size = this.callbacks.size();
    for (int i = 0; i < size; i++) {
      TextListener l = (TextListener)this.callbacks.elementAt(i);
      l.onMessage(line);
      // With guard set, only the first callback is called.
      if (guard) {
        break;
      }
    }
  }

  /**
   * Package-level static accessors through which the two handlers reach this client's private
   * locks, queues and notify methods.
   */
  static Object getType8Lock(BridgeClient client)
  {
    return client.type8Lock;
  }

  static Vector getType8Queue(BridgeClient client) {
    return client.type8Queue;
  }

  static void notifyCallbacksOf(BridgeClient client, String line)
  {
    client.notifyCallbacks(line); } 
  static Object getType9Lock(BridgeClient client) { return client.type9Lock; } 
  static Vector getType9Queue(BridgeClient client) {
    return client.type9Queue;
  }
  static Object getType10Lock(BridgeClient client) { return client.type10Lock; } 
  static Vector getType10Queue(BridgeClient client) {
    return client.type10Queue;
  }
  static Object getType15Lock(BridgeClient client) { return client.type15Lock; } 
  static Vector getType15Queue(BridgeClient client) {
    return client.type15Queue;
  }
  static void notifyListenersOf(BridgeClient client, String line) { client.notifyListeners(line); }

  // XORs each character with a repeating five-value key
  private static String decodeString(String expr) {
    char[] chars = expr.toCharArray();
    int len = chars.length;
    int i = 0;

    while (i < len) {
      int key;
      // The key depends on the index mod 5; for example index 7 gives 2 and key 50. Applying it
      // twice restores the input, because XOR with the same key undoes itself.
      switch (i % 5) {
        case 0:
          key = 76;
          break;
        case 1:
          key = 26;
          break;
        case 2:
          key = 50;
          break;
        case 3:
          key = 84;
          break;
        default:
          key = 32;
          break;
      }
      chars[i] = ((char)(chars[i] ^ key));
      i++;
    }
    return new String(chars);
  }
}
