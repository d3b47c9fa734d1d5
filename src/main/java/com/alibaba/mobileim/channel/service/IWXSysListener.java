/*
 * Defines a callback binder the channel service uses to push system and account events to a
 * listener in another process. Each Proxy method writes the token and its arguments and sends them
 * one-way. The sender does not wait and gets no result or exception back. The Stub reads the
 * arguments in the same order and calls the listener, and because nothing is replied it writes
 * nothing to reply.
 */
package com.alibaba.mobileim.channel.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 通道服务向调用方通知系统事件：网络类型、信号强度、服务状态、账号登录登出
 */
public abstract interface IWXSysListener
  extends IInterface
{
  public abstract void onWXSysListener(int type, int code)
    throws RemoteException;

  public abstract void onWXInfoSysListener(int type, String info)
    throws RemoteException;

  public abstract void onWXAccountChangeListener(String account, String password)
    throws RemoteException;

  public static abstract class Stub
    extends Binder
    implements IWXSysListener
  {
    /**
     * Must equal the token the Proxy writes; enforceInterface on the receiving side rejects any
     * other token.
     */
    private static final String DESCRIPTOR = "com.alibaba.mobileim.channel.service.IWXSysListener";
    static final int TRANSACTION_onWXSysListener = 1;
    static final int TRANSACTION_onWXInfoSysListener = 2;
    static final int TRANSACTION_onWXAccountChangeListener = 3;

    public Stub()
    {
      attachInterface(this, DESCRIPTOR);
    }

    /**
     * A null binder stays null, a binder from the same process is returned as is, and any other
     * binder gets a Proxy.
     */
    public static IWXSysListener asInterface(IBinder binder)
    {
      if (binder == null) {
        return null;
      }
      IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
      if ((localInterface != null) && ((localInterface instanceof IWXSysListener))) {
        return (IWXSysListener)localInterface;
      }
      return new Proxy(binder);
    }

    public IBinder asBinder()
    {
      return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      default:
        // Unrecognised codes, framework codes included, go to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
      case INTERFACE_TRANSACTION:
        reply.writeString(DESCRIPTOR);
        return true;
      case TRANSACTION_onWXSysListener:
        // The token is checked inside each case after the code has matched, so unknown codes skip
        // the check.
        data.enforceInterface(DESCRIPTOR);
        // Reads type before code, the order the Proxy writes them.
        onWXSysListener(data.readInt(), data.readInt());
        return true;
      case TRANSACTION_onWXInfoSysListener:
        data.enforceInterface(DESCRIPTOR);
        onWXInfoSysListener(data.readInt(), data.readString());
        return true;
      case TRANSACTION_onWXAccountChangeListener:
        data.enforceInterface(DESCRIPTOR);
        onWXAccountChangeListener(data.readString(), data.readString());
        return true;
      }
    }

    static class Proxy
      implements IWXSysListener
    {
      private IBinder mRemote;

      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      public IBinder asBinder()
      {
        return this.mRemote;
      }

      public void onWXSysListener(int type, int code)
        throws RemoteException
      {
        Parcel parcel = Parcel.obtain();
        try
        {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeInt(type);
          parcel.writeInt(code);
          // 单向调用，不等待返回
          this.mRemote.transact(TRANSACTION_onWXSysListener, parcel, null, IBinder.FLAG_ONEWAY);
        }
        finally
        {
          parcel.recycle();
        }
      }

      public void onWXInfoSysListener(int type, String info)
        throws RemoteException
      {
        Parcel parcel = Parcel.obtain();
        try
        {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeInt(type);
          parcel.writeString(info);
          // A one-way transaction passes a null reply parcel, so only the request parcel is
          // obtained and recycled.
          this.mRemote.transact(TRANSACTION_onWXInfoSysListener, parcel, null, IBinder.FLAG_ONEWAY);
        }
        finally
        {
          parcel.recycle();
        }
      }

      public void onWXAccountChangeListener(String account, String password)
        throws RemoteException
      {
        Parcel parcel = Parcel.obtain();
        try
        {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeString(account);
          parcel.writeString(password);
          // Account is written before password, and the Stub reads the two strings in the same
          // order.
          this.mRemote.transact(TRANSACTION_onWXAccountChangeListener, parcel, null, IBinder.FLAG_ONEWAY);
        }
        finally
        {
          parcel.recycle();
        }
      }
    }
  }
}
