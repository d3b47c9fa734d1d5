/*
 * Answers image sizing questions across processes: the original image size, a preview size derived
 * from a caller-supplied Rect, and a default image format string. Stub.onTransact reads each call
 * by code, calls the implementation and writes a reply that starts with writeNoException. Proxy
 * does the reverse with blocking transactions and calls readException before reading results, so
 * an exception reported by the remote side is rethrown in the caller. A Rect that may be null
 * travels behind an int marker, 1 followed by its fields or 0 alone, so null survives the trip in
 * both directions. asInterface hands back the local implementation in the same process and a Proxy
 * otherwise.
 */
package com.alibaba.mobileim.channel.service;

import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract interface IImageMsgPacker
  extends IInterface
{
  public abstract String getDefaultImageFormat()
    throws RemoteException;
  
  public abstract Rect getOriImageSize()
    throws RemoteException;
  
  public abstract Rect getPreImageSize(Rect rect)
    throws RemoteException;
  
  public static abstract class Stub
    extends Binder
    implements IImageMsgPacker
  {
    private static final String DESCRIPTOR = "com.alibaba.mobileim.channel.service.IImageMsgPacker";
    /**
     * Stub and Proxy must agree on these codes; each Proxy method sends the code that selects its
     * own case in onTransact.
     */
    static final int TRANSACTION_getDefaultImageFormat = 3;
    static final int TRANSACTION_getOriImageSize = 1;
    static final int TRANSACTION_getPreImageSize = 2;
    
    public Stub()
    {
      attachInterface(this, "com.alibaba.mobileim.channel.service.IImageMsgPacker");
    }
    
    public static IImageMsgPacker asInterface(android.os.IBinder binder)
    {
      if (binder == null) {
        return null;
      }
      // A non-null result means the binder is an in-process Stub, which is returned as is so its
      // methods run with no parcelling.
      android.os.IInterface localInterface = binder.queryLocalInterface("com.alibaba.mobileim.channel.service.IImageMsgPacker");
      if ((localInterface != null) && ((localInterface instanceof IImageMsgPacker))) {
        return (IImageMsgPacker)localInterface;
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
      case INTERFACE_TRANSACTION: 
        reply.writeString("com.alibaba.mobileim.channel.service.IImageMsgPacker");
        return true;
      case TRANSACTION_getOriImageSize: 
        data.enforceInterface("com.alibaba.mobileim.channel.service.IImageMsgPacker");
        Rect oriImageSize = getOriImageSize();
        // The status must come before the marker, because Proxy calls readException first and only
        // then reads the int that follows.
        reply.writeNoException();
        // For a returned Rect(0, 0, 100, 50) the reply holds the status, then 1, then left 0, top
        // 0, right 100, bottom 50. For null it holds the status and a single 0.
        if (oriImageSize != null)
        {
          reply.writeInt(1);
          // PARCELABLE_WRITE_RETURN_VALUE marks the Rect as a return value.
          oriImageSize.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          return true;
        }
        reply.writeInt(0);
        return true;
      case TRANSACTION_getPreImageSize: 
        data.enforceInterface("com.alibaba.mobileim.channel.service.IImageMsgPacker");
        // Reads the marker written by Proxy.getPreImageSize; a 0 hands null to the implementation
        // without reading any Rect fields.
        Rect requestRect = data.readInt() != 0 ? Rect.CREATOR.createFromParcel(data) : null;
        Rect preImageSize = getPreImageSize(requestRect);
        reply.writeNoException();
        if (preImageSize != null)
        {
          reply.writeInt(1);
          preImageSize.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          return true;
        }
        reply.writeInt(0);
        return true;
      case TRANSACTION_getDefaultImageFormat: 
        data.enforceInterface("com.alibaba.mobileim.channel.service.IImageMsgPacker");
        String defaultImageFormat = getDefaultImageFormat();
        reply.writeNoException();
        // writeString accepts null, and Proxy's readString then yields null for it.
        reply.writeString(defaultImageFormat);
        return true;
      }
    }
    
    static class Proxy
      implements IImageMsgPacker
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
      
      public String getDefaultImageFormat()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IImageMsgPacker");
          // Flag 0 makes this a two-way call, so the calling thread waits until the remote side
          // has filled reply.
          this.mRemote.transact(Stub.TRANSACTION_getDefaultImageFormat, data, reply, 0);
          // Rethrows an exception recorded by the remote side; on success it consumes the status
          // written by writeNoException so the string read next lines up.
          reply.readException();
          String format = reply.readString();
          return format;
        }
        finally
        {
          // Both parcels are recycled in finally, so they return to the pool on the exception path
          // as well.
          reply.recycle();
          data.recycle();
        }
      }
      
      public String getInterfaceDescriptor()
      {
        return "com.alibaba.mobileim.channel.service.IImageMsgPacker";
      }
      
      public Rect getOriImageSize()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IImageMsgPacker");
          this.mRemote.transact(Stub.TRANSACTION_getOriImageSize, data, reply, 0);
          reply.readException();
          // A 0 marker means the implementation returned null, and no Rect fields follow it.
          if (reply.readInt() != 0)
          {
            Rect size = Rect.CREATOR.createFromParcel(reply);
            return size;
          }
          return null;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public Rect getPreImageSize(Rect rect)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IImageMsgPacker");
          // The marker is written ahead of the Rect so the Stub side can tell a null argument from
          // a real one before reading fields.
          if (rect != null)
          {
            data.writeInt(1);
            // Flag 0 is used here because the Rect is an argument and not a return value.
            rect.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(Stub.TRANSACTION_getPreImageSize, data, reply, 0);
          reply.readException();
          // Same marker scheme as getOriImageSize: 1 then four ints rebuild the Rect, and 0 alone
          // returns null.
          if (reply.readInt() != 0)
          {
            Rect size = Rect.CREATOR.createFromParcel(reply);
            return size;
          }
          return null;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
