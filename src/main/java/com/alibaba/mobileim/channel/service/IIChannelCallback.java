/*
 * Delivers the outcome of a numbered request across processes: success carries the request id and
 * a byte payload, and failure adds an error code. The receiving side extends Stub and implements
 * the two methods, and Stub.onTransact unpacks each incoming parcel by transaction code and calls
 * the matching method. The sending side calls asInterface, which returns the local object when the
 * binder lives in the same process. Otherwise it returns a Proxy that writes the interface token
 * and arguments in the order Stub reads them and sends a one-way transaction.
 */
package com.alibaba.mobileim.channel.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface IIChannelCallback
  extends IInterface
{
  public abstract void ResponseFail(int requestId, int errorCode, byte[] payload)
    throws RemoteException;
  
  public abstract void ResponseSuccess(int requestId, byte[] payload)
    throws RemoteException;
  
  public static abstract class Stub
    extends Binder
    implements IIChannelCallback
  {
    private static final String DESCRIPTOR = "com.alibaba.mobileim.channel.service.IIChannelCallback";
    /**
     * Stub.onTransact and Proxy must use the same codes, ResponseSuccess 1 and ResponseFail 2.
     * Changing one side alone would route calls to the wrong method or to the default branch.
     */
    static final int TRANSACTION_ResponseFail = 2;
    static final int TRANSACTION_ResponseSuccess = 1;
    
    public Stub()
    {
      // Registering this object under the descriptor makes queryLocalInterface on this binder
      // return it, so asInterface can skip the Proxy within one process.
      attachInterface(this, "com.alibaba.mobileim.channel.service.IIChannelCallback");
    }
    
    public static IIChannelCallback asInterface(android.os.IBinder binder)
    {
      if (binder == null) {
        return null;
      }
      // A non-null result means the binder is an in-process Stub, and its methods are then called
      // directly with no parcelling.
      android.os.IInterface localInterface = binder.queryLocalInterface("com.alibaba.mobileim.channel.service.IIChannelCallback");
      if ((localInterface != null) && ((localInterface instanceof IIChannelCallback))) {
        return (IIChannelCallback)localInterface;
      }
      return new Proxy(binder);
    }
    
    public android.os.IBinder asBinder()
    {
      return this;
    }
    
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      default: 
        return super.onTransact(code, data, reply, flags);
      // INTERFACE_TRANSACTION is the framework's descriptor query, answered with the same
      // descriptor string the Proxy writes as its token.
      case INTERFACE_TRANSACTION: 
        reply.writeString("com.alibaba.mobileim.channel.service.IIChannelCallback");
        return true;
      case TRANSACTION_ResponseSuccess: 
        // Checks the token written by writeInterfaceToken and throws on a mismatch instead of
        // reading arguments from a parcel meant for another interface.
        data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelCallback");
        // Reads requestId then payload, the order ResponseSuccess in Proxy writes them. Nothing
        // goes into reply because the Proxy sends these calls one-way without a reply parcel.
        ResponseSuccess(data.readInt(), data.createByteArray());
        return true;
      case TRANSACTION_ResponseFail: 
        data.enforceInterface("com.alibaba.mobileim.channel.service.IIChannelCallback");
        // Reads requestId, errorCode, then payload; swapping the two int writes in
        // Proxy.ResponseFail would silently exchange id and error code.
        ResponseFail(data.readInt(), data.readInt(), data.createByteArray());
        return true;
      }
    }
    
    static class Proxy
      implements IIChannelCallback
    {
      private android.os.IBinder mRemote;
      
      Proxy(android.os.IBinder remote)
      {
        this.mRemote = remote;
      }
      
      public android.os.IBinder asBinder()
      {
        return this.mRemote;
      }
      
      public String getInterfaceDescriptor()
      {
        return "com.alibaba.mobileim.channel.service.IIChannelCallback";
      }
      
      public void ResponseFail(int requestId, int errorCode, byte[] payload)
        throws RemoteException
      {
        // The pooled parcel is recycled in finally, so it goes back to the pool even when transact
        // throws.
        Parcel parcel = Parcel.obtain();
        try
        {
          parcel.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelCallback");
          parcel.writeInt(requestId);
          parcel.writeInt(errorCode);
          // A null payload is written as a length marker, and createByteArray on the Stub side
          // turns it back into null.
          parcel.writeByteArray(payload);
          // FLAG_ONEWAY makes this call one-way, so no reply parcel is passed and none is read.
          this.mRemote.transact(Stub.TRANSACTION_ResponseFail, parcel, null, IBinder.FLAG_ONEWAY);
          return;
        }
        finally
        {
          parcel.recycle();
        }
      }
      
      public void ResponseSuccess(int requestId, byte[] payload)
        throws RemoteException
      {
        Parcel parcel = Parcel.obtain();
        try
        {
          parcel.writeInterfaceToken("com.alibaba.mobileim.channel.service.IIChannelCallback");
          parcel.writeInt(requestId);
          parcel.writeByteArray(payload);
          this.mRemote.transact(Stub.TRANSACTION_ResponseSuccess, parcel, null, IBinder.FLAG_ONEWAY);
          return;
        }
        finally
        {
          parcel.recycle();
        }
      }
    }
  }
}
