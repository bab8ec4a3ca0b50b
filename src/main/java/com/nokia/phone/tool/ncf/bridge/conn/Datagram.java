package com.nokia.phone.tool.ncf.bridge.conn;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Datagram class.
 */
public class Datagram implements Serializable {
    
    transient int id;
    transient int operation = 0;
    transient String aliasId;
    transient byte[] data;
    
    private boolean locked;
    
    /**
     * Constructor of Datagram object.
     * @param id int.
     * @param operation int.
     * @param aliasId String.
     * @param data byte buffer.
     */
    public Datagram(
        int id,
        int operation,
        String aliasId,
        byte[] data) {
        
        this.id = id;
        this.operation = operation;
        this.aliasId = aliasId;
        this.data = data;
    }
    
    /**
     * Gets the id.
     * @return int.
     */
    public int getID() {
        return id;
    }
    
    /**
     * Gets is datagram locked.
     * @return boolean
     */
    public boolean isLocked() {
        return locked;
    }
    
    /**
     * Sets is datagram locked.
     * @param value boolean.
     */
    public void setLocked(boolean value) {
        locked = value;
    }
    
    /**
     * Gets the operation.
     * @return int.
     */
    public int getOperation() {
        return operation;
    }
    /**
     * Gets alias id.
     * @return String.
     */
    public String getAliasId() {
        return aliasId;
    }
        
    /**
     * Gets byte buffer.
     * @return byte[] buffer.
     */
    public byte[] getData() {
        return data;
    }
    
    /**
     * Sets data.
     * @param b byte[].
     */
    public void setData(byte[] b) {
        data = b;
    }
    
    /************************************************************************
     * OBJECT METHODS
     ************************************************************************/
    
    /**
     * Writes object.
     * @param out ObjectOutputStream.
     * @throws IOException Exception.
     */
    private void writeObject(
        ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeInt(this.id);
        out.writeInt(this.operation);
        if (aliasId != null) {
            out.writeUTF(aliasId);
        } else {
            out.writeUTF("");
        }
        
        if (data != null) {
            out.writeInt(data.length);
            out.write(data, 0, data.length);
        } else {
            out.writeInt(0);
            out.write(new byte[0], 0, 0);
        }
    }
    
    /**
     * Reads object.
     * @param in ObjectInputStream.
     * @throws IOException Exception.
     * @throws ClassNotFoundException Exception.
     */
    private void readObject(
        ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        this.id = in.readInt();
        this.operation = in.readInt();
        this.aliasId = in.readUTF();
        this.data = new byte[in.readInt()];
        in.readFully(this.data);
    }    
}
