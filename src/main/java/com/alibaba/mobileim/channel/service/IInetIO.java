/*
 * Defines the binder interface to the channel service, with a Stub for the service side and a
 * Proxy for clients. A client turns the service IBinder into an IInetIO with Stub.asInterface.
 * From another process this gives a Proxy, which writes the arguments into a Parcel in a fixed
 * order and sends them under a transaction code. The service's Stub.onTransact reads them back in
 * the same order and calls its own implementation. Both sides must agree on the descriptor, the
 * codes 1 to 15 and each call's argument order, and every call here waits until the reply has been
 * read.
 */
package com.alibaba.mobileim.channel.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.alibaba.mobileim.channel.LoginParam;

import java.util.List;

/**
 * 通道服务 InetIOService 的调用接口：收发请求、登录登出、账号与系统事件
 */
public abstract interface IInetIO
  extends IInterface
{
  /**
   * Arguments travel in this order: account binder, serviceId, buffer, handle, timeout, anwser,
   * type, callback binder. The Stub reads them in the same order, so changing the signature means
   * changing both sides.
   */
  public abstract void asyncCall(IEgoAccount account, int serviceId, byte[] buffer, int handle, int timeout, int anwser, int type, IIChannelCallback callback)
    throws RemoteException;

  public abstract void login(IEgoAccount account, LoginParam param)
    throws RemoteException;

  public abstract void logout(IEgoAccount account, int logoutType)
    throws RemoteException;

  public abstract void logoutCurrentAccount(int type)
    throws RemoteException;

  public abstract void quit(int reason)
    throws RemoteException;

  public abstract IEgoAccount getEgoAccount(String accountId)
    throws RemoteException;

  public abstract IEgoAccount getLoginEgoAccount()
    throws RemoteException;

  public abstract void addWXSysListener(IWXSysListener listener, int type)
    throws RemoteException;

  public abstract void setImageMsgPacker(IImageMsgPacker packer)
    throws RemoteException;

  public abstract void introduceMe(String pwd)
    throws RemoteException;

  public abstract List<String> getBoundAppIds()
    throws RemoteException;

  public abstract void destryoInetIO()
    throws RemoteException;

  public abstract void setWxInBound()
    throws RemoteException;

  public abstract boolean isWxInBound()
    throws RemoteException;

  public abstract void setCurrentConversationId(String conversationId)
    throws RemoteException;

  public static abstract class Stub
    extends Binder
    implements IInetIO
  {
    /**
     * Interface token written at the start of every call and checked by enforceInterface. It must
     * be identical in the client and the service.
     */
    private static final String DESCRIPTOR = "com.alibaba.mobileim.channel.service.IInetIO";
    /**
     * These numbers identify each method on the wire. Renumbering one without updating the peer
     * sends the call to a different method.
     */
    static final int TRANSACTION_asyncCall = 1;
    static final int TRANSACTION_login = 2;
    static final int TRANSACTION_logout = 3;
    static final int TRANSACTION_logoutCurrentAccount = 4;
    static final int TRANSACTION_quit = 5;
    static final int TRANSACTION_getEgoAccount = 6;
    static final int TRANSACTION_getLoginEgoAccount = 7;
    static final int TRANSACTION_addWXSysListener = 8;
    static final int TRANSACTION_setImageMsgPacker = 9;
    static final int TRANSACTION_introduceMe = 10;
    static final int TRANSACTION_getBoundAppIds = 11;
    static final int TRANSACTION_destryoInetIO = 12;
    static final int TRANSACTION_setWxInBound = 13;
    static final int TRANSACTION_isWxInBound = 14;
    static final int TRANSACTION_setCurrentConversationId = 15;

    public Stub()
    {
      attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns null for a null binder. A binder from the same process yields the local object
     * itself, so its calls skip marshalling. Any other binder is wrapped in a Proxy.
     */
    public static IInetIO asInterface(IBinder binder)
    {
      if (binder == null) {
        return null;
      }
      IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
      if ((localInterface != null) && ((localInterface instanceof IInetIO))) {
        return (IInetIO)localInterface;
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
      // INTERFACE_TRANSACTION is the framework's request for the descriptor, and it is answered
      // before any token check.
      if (code == INTERFACE_TRANSACTION)
      {
        reply.writeString(DESCRIPTOR);
        return true;
      }
      // Codes outside 1 to 15 go to Binder's default handling. This check relies on the codes
      // running without gaps from 1 to 15.
      if (code < TRANSACTION_asyncCall || code > TRANSACTION_setCurrentConversationId) {
        return super.onTransact(code, data, reply, flags);
      }
      // Throws SecurityException when the token at the head of the parcel is not this descriptor,
      // so a parcel meant for another interface never reaches the switch.
      data.enforceInterface(DESCRIPTOR);
      switch (code)
      {
      case TRANSACTION_asyncCall:
        // Java evaluates arguments left to right, so these reads happen in the order the Proxy
        // wrote them.
        asyncCall(IEgoAccount.Stub.asInterface(data.readStrongBinder()), data.readInt(), data.createByteArray(), data.readInt(),
            data.readInt(), data.readInt(), data.readInt(), IIChannelCallback.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        break;
      case TRANSACTION_login:
        IEgoAccount account = IEgoAccount.Stub.asInterface(data.readStrongBinder());
        // A 0 flag means the client passed null. Otherwise the LoginParam fields follow directly.
        login(account, data.readInt() != 0 ? LoginParam.CREATOR.createFromParcel(data) : null);
        reply.writeNoException();
        break;
      case TRANSACTION_logout:
        logout(IEgoAccount.Stub.asInterface(data.readStrongBinder()), data.readInt());
        reply.writeNoException();
        break;
      case TRANSACTION_logoutCurrentAccount:
        logoutCurrentAccount(data.readInt());
        reply.writeNoException();
        break;
      case TRANSACTION_quit:
        quit(data.readInt());
        reply.writeNoException();
        break;
      case TRANSACTION_getEgoAccount:
        IEgoAccount ego = getEgoAccount(data.readString());
        // The exception status must come before the result, because the Proxy calls readException
        // before reading the result.
        reply.writeNoException();
        reply.writeStrongBinder(ego != null ? ego.asBinder() : null);
        break;
      case TRANSACTION_getLoginEgoAccount:
        IEgoAccount loginEgo = getLoginEgoAccount();
        reply.writeNoException();
        reply.writeStrongBinder(loginEgo != null ? loginEgo.asBinder() : null);
        break;
      case TRANSACTION_addWXSysListener:
        IWXSysListener listener = IWXSysListener.Stub.asInterface(data.readStrongBinder());
        addWXSysListener(listener, data.readInt());
        reply.writeNoException();
        break;
      case TRANSACTION_setImageMsgPacker:
        setImageMsgPacker(IImageMsgPacker.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        break;
      case TRANSACTION_introduceMe:
        introduceMe(data.readString());
        reply.writeNoException();
        break;
      case TRANSACTION_getBoundAppIds:
        List<String> appIds = getBoundAppIds();
        reply.writeNoException();
        reply.writeStringList(appIds);
        break;
      case TRANSACTION_destryoInetIO:
        destryoInetIO();
        reply.writeNoException();
        break;
      case TRANSACTION_setWxInBound:
        setWxInBound();
        reply.writeNoException();
        break;
      case TRANSACTION_isWxInBound:
        boolean inBound = isWxInBound();
        reply.writeNoException();
        // Booleans travel as 1 or 0, and the Proxy treats any non-zero value as true.
        reply.writeInt(inBound ? 1 : 0);
        break;
      case TRANSACTION_setCurrentConversationId:
        setCurrentConversationId(data.readString());
        reply.writeNoException();
        break;
      }
      // Each recognised code returns true after writing the no-exception marker. An exception
      // thrown by an implementation method leaves onTransact before that marker is written.
      return true;
    }

    /**
     * Client-side implementation for a service in another process; it holds only the remote binder
     * and keeps no other state.
     */
    static class Proxy
      implements IInetIO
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

      /**
       * Every request parcel starts with the interface token so that the Stub's enforceInterface
       * accepts it.
       */
      private Parcel begin()
      {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
      }

      /** 发出调用并读取异常；返回的 reply 由调用方读取结果后回收 */
      private Parcel call(int code, Parcel data)
        throws RemoteException
      {
        Parcel reply = Parcel.obtain();
        try
        {
          // Flags 0 make this a two-way call that blocks until the service has replied.
          this.mRemote.transact(code, data, reply, 0);
          // Rethrows an exception the service wrote into the reply, so remote failures appear here
          // as local exceptions.
          reply.readException();
        }
        catch (RemoteException | RuntimeException e)
        {
          // On failure the reply is recycled here because the caller never receives it. On success
          // the caller owns the reply.
          reply.recycle();
          throw e;
        }
        finally
        {
          // The request parcel is always recycled, so callers must not use data after calling
          // call().
          data.recycle();
        }
        return reply;
      }

      public void asyncCall(IEgoAccount account, int serviceId, byte[] buffer, int handle, int timeout, int anwser, int type, IIChannelCallback callback)
        throws RemoteException
      {
        Parcel data = begin();
        data.writeStrongBinder(account != null ? account.asBinder() : null);
        data.writeInt(serviceId);
        data.writeByteArray(buffer);
        data.writeInt(handle);
        data.writeInt(timeout);
        data.writeInt(anwser);
        data.writeInt(type);
        data.writeStrongBinder(callback != null ? callback.asBinder() : null);
        // Void methods still recycle the reply once call() has checked it for an exception.
        call(TRANSACTION_asyncCall, data).recycle();
      }

      public void login(IEgoAccount account, LoginParam param)
        throws RemoteException
      {
        Parcel data = begin();
        data.writeStrongBinder(account != null ? account.asBinder() : null);
        // A presence flag, 1 or 0, comes before the LoginParam fields so the Stub can tell null
        // apart from a parameter object.
        if (param != null)
        {
          data.writeInt(1);
          param.writeToParcel(data, 0);
        }
        else
        {
          data.writeInt(0);
        }
        call(TRANSACTION_login, data).recycle();
      }

      public void logout(IEgoAccount account, int logoutType)
        throws RemoteException
      {
        Parcel data = begin();
        data.writeStrongBinder(account != null ? account.asBinder() : null);
        data.writeInt(logoutType);
        call(TRANSACTION_logout, data).recycle();
      }

      public void logoutCurrentAccount(int type)
        throws RemoteException
      {
        Parcel data = begin();
        data.writeInt(type);
        call(TRANSACTION_logoutCurrentAccount, data).recycle();
      }

      public void quit(int reason)
        throws RemoteException
      {
        Parcel data = begin();
        data.writeInt(reason);
        call(TRANSACTION_quit, data).recycle();
      }

      public IEgoAccount getEgoAccount(String accountId)
        throws RemoteException
      {
        Parcel data = begin();
        data.writeString(accountId);
        Parcel reply = call(TRANSACTION_getEgoAccount, data);
        try
        {
          // The finally block recycles the reply only after the binder has been read out of it.
          return IEgoAccount.Stub.asInterface(reply.readStrongBinder());
        }
        finally
        {
          reply.recycle();
        }
      }

      public IEgoAccount getLoginEgoAccount()
        throws RemoteException
      {
        // Calls without arguments send a parcel that holds only the interface token.
        Parcel reply = call(TRANSACTION_getLoginEgoAccount, begin());
        try
        {
          return IEgoAccount.Stub.asInterface(reply.readStrongBinder());
        }
        finally
        {
          reply.recycle();
        }
      }

      public void addWXSysListener(IWXSysListener listener, int type)
        throws RemoteException
      {
        Parcel data = begin();
        data.writeStrongBinder(listener != null ? listener.asBinder() : null);
        data.writeInt(type);
        call(TRANSACTION_addWXSysListener, data).recycle();
      }

      public void setImageMsgPacker(IImageMsgPacker packer)
        throws RemoteException
      {
        Parcel data = begin();
        data.writeStrongBinder(packer != null ? packer.asBinder() : null);
        call(TRANSACTION_setImageMsgPacker, data).recycle();
      }

      public void introduceMe(String pwd)
        throws RemoteException
      {
        Parcel data = begin();
        data.writeString(pwd);
        call(TRANSACTION_introduceMe, data).recycle();
      }

      public List<String> getBoundAppIds()
        throws RemoteException
      {
        Parcel reply = call(TRANSACTION_getBoundAppIds, begin());
        try
        {
          // Returns null if the service wrote a null list.
          return reply.createStringArrayList();
        }
        finally
        {
          reply.recycle();
        }
      }

      public void destryoInetIO()
        throws RemoteException
      {
        call(TRANSACTION_destryoInetIO, begin()).recycle();
      }

      public void setWxInBound()
        throws RemoteException
      {
        call(TRANSACTION_setWxInBound, begin()).recycle();
      }

      public boolean isWxInBound()
        throws RemoteException
      {
        Parcel reply = call(TRANSACTION_isWxInBound, begin());
        try
        {
          // Any non-zero value reads as true, which matches the 1 or 0 written by the Stub.
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
        }
      }

      public void setCurrentConversationId(String conversationId)
        throws RemoteException
      {
        Parcel data = begin();
        data.writeString(conversationId);
        call(TRANSACTION_setCurrentConversationId, data).recycle();
      }
    }
  }
}
