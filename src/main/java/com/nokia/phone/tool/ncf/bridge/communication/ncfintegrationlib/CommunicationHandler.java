/*
 * Connects a pipeline communication handler to the device adapter peer singleton. start registers
 * this object with the peer as a server, and stop unregisters it. A flag makes repeated start or
 * stop calls do nothing. Incoming bytes arrive through messageFromDevice, are copied into a
 * ByteBuffer and handed to the base class receive. Outgoing buffers reach send, which turns them
 * into a byte array and forwards them to the peer with the cached instance id and the content
 * type.
 */
package com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib;

import com.nokia.phone.tool.ncf.base.util.Debug;
import com.nokia.phone.tool.ncf.base.util.NCFEnvUtils;
import com.nokia.phone.tool.ncf.bridge.server.DeviceAdapterPeer;
import com.nokia.phone.tool.ncf.bridge.server.IDeviceCommunicationServer;
import com.nokia.phone.tool.ncf.pipeline.AbsComHandler;
import com.nokia.phone.tool.ncf.pipeline.CommunicationHandlerException;

import java.nio.ByteBuffer;

public class CommunicationHandler extends AbsComHandler  implements IDeviceCommunicationServer {

   /**
    * Filled from the base class getInstanceId on the first send that finds it set. After that the
    * cached value is used, so later changes in the base class are not picked up.
    */
   private String mbrInstId;
   /**
    * True between a start and the matching stop. It keeps the peer from getting a second
    * registration or an unregistration it never had.
    */
   private boolean mbrRegistered;


   public CommunicationHandler(){}
     
   public void start() throws CommunicationHandlerException {
      if(!mbrRegistered){
         DeviceAdapterPeer.getInstance().registerServer(this);
         mbrRegistered = true;
      }
   }

   public void stop() throws CommunicationHandlerException {
    if(mbrRegistered){
      DeviceAdapterPeer.getInstance().unregisterServer(this);
      mbrRegistered = false;
    }
   }   
    


   /**
    * ncfDeviceAdapter -> Bridge
    * 
    *
    * @see com.nokia.phone.tool.ncf.bridge.server.IDeviceCommunicationServer#messageFromDevice(byte[])
    */
   public void messageFromDevice(byte[] msg) {
       try{
           ByteBuffer buffer = ByteBuffer.allocate(msg.length);
           buffer.put(msg);
           
           if ( msg != null && msg.length > 0 ){
              super.receive(buffer);
           }
       } catch(CommunicationHandlerException che) {
          // The exception is printed and swallowed, so the device adapter caller never sees a
          // receive failure.
          che.printStackTrace();
       }

   }


   /**
    * Send bytebuffer to Device Adapter
    *
    * @param buffer_ buffer with data to send
    */
   protected void send(ByteBuffer buffer_) throws  CommunicationHandlerException{

      if ( mbrInstId == null ){

          mbrInstId =  super.getInstanceId();

          // A missing id raises an exception instead of dropping the message. The field stays
          // null, so the next send asks the base class again.
          if ( mbrInstId == null ){
            throw new CommunicationHandlerException("Failed to send message to device. Product instance id was not defined!"); 
          }
      }

         try{
           byte[] msg = NCFEnvUtils.getAsByteArray(buffer_);
   
           // A null or empty payload is skipped without error.
           if ( msg != null && msg.length >0){
               DeviceAdapterPeer.getInstance().sendMessageToDevice(mbrInstId, getContentType(), msg);
           }
         } catch ( Exception e ){
            e.printStackTrace();
            throw new CommunicationHandlerException("Failed to send message to "+super.getAliasId() +". " + e.toString());   
         }
   }



   /**
    * Writes a message to the debug log.
    *
    * @param logMessage_ message to write
    */
   private void writeLog(String logMessage_){
       Debug.writeLog(this, logMessage_);
   }


   
}
