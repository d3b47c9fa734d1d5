/*
 * Defines a Binder IPC contract through which a caller reads and writes account, login, token,
 * cloud and time values held by a service. A caller obtains an IEgoAccount from Stub.asInterface.
 * In the same process it gets the concrete Stub subclass and calls it directly; otherwise it gets
 * a Proxy wrapping the remote IBinder. Each Proxy method writes the interface token and its
 * arguments into a Parcel, sends them under a fixed transaction code, then reads an exception
 * marker and the result from the reply. Stub.onTransact decodes the same code, checks the token,
 * calls the abstract method a subclass implements, and writes the marker and result back, so codes
 * and argument order must match on both sides.
 */
package com.alibaba.mobileim.channel.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method is declared to throw RemoteException because a Proxy may relay any call across
 * processes, and a failed transaction surfaces there; an in-process Stub call runs the
 * implementation directly.
 */
public interface IEgoAccount
  extends IInterface
{
  /**
   * The int selector is passed through unchanged by both Proxy and Stub; what each value selects
   * is decided only by the implementing subclass.
   */
  public abstract String getAccount(int type)
    throws RemoteException;

  public abstract String getAuthUrl()
    throws RemoteException;

  public abstract long getCloudExpire()
    throws RemoteException;

  public abstract long getCloudGetQStatBTime()
    throws RemoteException;

  public abstract String getCloudQToken()
    throws RemoteException;

  public abstract String getCloudToken()
    throws RemoteException;

  public abstract long getCloudTokenTime()
    throws RemoteException;

  public abstract String getCloudUniqKey()
    throws RemoteException;

  /**
   * Takes the same kind of int selector as getAccount and setId, read on the serving side with
   * readInt.
   */
  public abstract String getId(int type)
    throws RemoteException;

  public abstract int getLoginState()
    throws RemoteException;

  public abstract String getLoginToken()
    throws RemoteException;

  /**
   * The online state crosses the process boundary as a single byte (writeByte/readByte), so it is
   * limited to the byte range -128 to 127.
   */
  public abstract byte getOnlineState()
    throws RemoteException;

  public abstract long getServerTime()
    throws RemoteException;

  public abstract String getWebToken()
    throws RemoteException;

  public abstract String getWebTokenNew()
    throws RemoteException;

  /**
   * Booleans are not sent as booleans: they travel as an int, 1 for true and 0 for false, and the
   * reader treats any nonzero int as true.
   */
  public abstract boolean isCloudOpened()
    throws RemoteException;

  public abstract boolean isLoginSuccess()
    throws RemoteException;

  /**
   * The String argument is written with writeString, so null is carried as null to the
   * implementation rather than rejected here.
   */
  public abstract void restoreTokenFromDB(String restore)
    throws RemoteException;

  public abstract void setClientLocalTime(long time)
    throws RemoteException;

  public abstract void setCloudExpire(long expire)
    throws RemoteException;

  public abstract void setCloudGetQStatBTime(long time)
    throws RemoteException;

  public abstract void setCloudIsOpened(boolean open)
    throws RemoteException;

  public abstract void setCloudQToken(String token)
    throws RemoteException;

  public abstract void setCloudToken(String token)
    throws RemoteException;

  public abstract void setCloudTokenTime(long time)
    throws RemoteException;

  public abstract void setCloudUniqKey(String uniqKey)
    throws RemoteException;

  /**
   * Arguments go on the wire in declaration order, id first and then type, and onTransact reads
   * them back in that same order.
   */
  public abstract void setId(String id, int type)
    throws RemoteException;

  public abstract void setOnlineState(byte state)
    throws RemoteException;

  public abstract void setServerTime(long time)
    throws RemoteException;

  public abstract void setWebTokenNew(String tokenNew)
    throws RemoteException;

  public abstract void updateTokenAfterBindPhone(String update)
    throws RemoteException;

  /**
   * Base class for the serving side: a subclass implements the IEgoAccount methods, and incoming
   * transactions are unpacked by onTransact and dispatched to them on a binder thread.
   */
  public static abstract class Stub extends Binder
    implements IEgoAccount
  {
    /**
     * The descriptor names the interface on the wire; each writeInterfaceToken, enforceInterface,
     * attachInterface and queryLocalInterface call repeats the same literal, so all occurrences
     * must stay identical.
     */
    private static final String DESCRIPTOR = "com.alibaba.mobileim.channel.service.IEgoAccount";
    /**
     * The 31 codes are exactly 1 through 31, each used once. onTransact and Proxy use the numeric
     * literals rather than these constants, so renumbering a call means changing the constant, the
     * case label and the Proxy transact call together.
     */
    static final int TRANSACTION_getAccount = 1;
    static final int TRANSACTION_getAuthUrl = 14;
    static final int TRANSACTION_getCloudExpire = 28;
    static final int TRANSACTION_getCloudGetQStatBTime = 24;
    static final int TRANSACTION_getCloudQToken = 18;
    static final int TRANSACTION_getCloudToken = 22;
    static final int TRANSACTION_getCloudTokenTime = 30;
    static final int TRANSACTION_getCloudUniqKey = 20;
    static final int TRANSACTION_getId = 2;
    static final int TRANSACTION_getLoginState = 6;
    static final int TRANSACTION_getLoginToken = 15;
    static final int TRANSACTION_getOnlineState = 4;
    static final int TRANSACTION_getServerTime = 11;
    static final int TRANSACTION_getWebToken = 9;
    static final int TRANSACTION_getWebTokenNew = 8;
    static final int TRANSACTION_isCloudOpened = 26;
    static final int TRANSACTION_isLoginSuccess = 7;
    static final int TRANSACTION_restoreTokenFromDB = 17;
    static final int TRANSACTION_setClientLocalTime = 13;
    static final int TRANSACTION_setCloudExpire = 29;
    static final int TRANSACTION_setCloudGetQStatBTime = 25;
    static final int TRANSACTION_setCloudIsOpened = 27;
    static final int TRANSACTION_setCloudQToken = 19;
    static final int TRANSACTION_setCloudToken = 23;
    static final int TRANSACTION_setCloudTokenTime = 31;
    static final int TRANSACTION_setCloudUniqKey = 21;
    static final int TRANSACTION_setId = 3;
    static final int TRANSACTION_setOnlineState = 5;
    static final int TRANSACTION_setServerTime = 12;
    static final int TRANSACTION_setWebTokenNew = 10;
    static final int TRANSACTION_updateTokenAfterBindPhone = 16;

    /**
     * Registering this object under the descriptor lets queryLocalInterface on this same binder
     * return the object itself, which is how asInterface recognises an in-process caller and
     * avoids marshalling.
     */
    public Stub()
    {
      attachInterface(this, "com.alibaba.mobileim.channel.service.IEgoAccount");
    }

    /**
     * Resolution has three outcomes: a null binder yields null; a binder whose local interface is
     * an IEgoAccount is cast and returned, so calls run directly; anything else, such as a binder
     * from another process where queryLocalInterface returns null, is wrapped in a new Proxy that
     * marshals every call.
     */
    public static IEgoAccount asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface("com.alibaba.mobileim.channel.service.IEgoAccount");
      if ((localInterface == null) || (!(localInterface instanceof IEgoAccount)))
        return new Proxy(binder);
      return (IEgoAccount)localInterface;
    }

    /**
     * The Stub is itself the Binder, so it returns itself; a Proxy instead returns the remote
     * binder it wraps.
     */
    public IBinder asBinder()
    {
      return this;
    }

    /**
     * Each handled case first checks the interface token, reads the arguments in the order the
     * matching Proxy method wrote them, calls the abstract method, writes a no-exception marker,
     * and then writes any result. Case order is irrelevant because the switch dispatches on value.
     * Returns true for every handled code; other codes defer to Binder.onTransact.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      // Stays true for all explicit cases; only the default branch replaces it with the superclass
      // result.
      boolean handled = true;
      switch (code)
      {
      // interface descriptor query
      case INTERFACE_TRANSACTION:
        // The reply is the bare descriptor, with no interface check and no exception marker, as
        // callers of getInterfaceDescriptor expect.
        reply.writeString("com.alibaba.mobileim.channel.service.IEgoAccount");
        break;
      case 1:
        // enforceInterface reads the token the Proxy wrote first and throws a SecurityException if
        // it names a different interface, so every case must do this before reading any argument.
        data.enforceInterface("com.alibaba.mobileim.channel.service.IEgoAccount");
        String account = getAccount(data.readInt());
        // The marker must be written before the result, because Proxy.getAccount calls
        // readException before readString and would otherwise misread the reply.
        reply.writeNoException();
        reply.writeString(account);
        break;
      case 2:
        data.enforceInterface("com.alibaba.mobileim.channel.service.IEgoAccount");
        // Uses the same pattern as code 1: one int argument in, one String out.
        String currentId = getId(data.readInt());
        reply.writeNoException();
        reply.writeString(currentId);
        break;
      case 3:
        data.enforceInterface("com.alibaba.mobileim.channel.service.IEgoAccount");
        // String first, then int, matching Proxy.setId, which writes id and then type; swapping
        // either side would read the string bytes as the int.
        String id = data.readString();
        int type = data.readInt();
        setId(id, type);
        reply.writeNoException();
        break;
      // Code 6 returns the login state as a plain int with no conversion.
      case 6:
        data.enforceInterface("com.alibaba.mobileim.channel.service.IEgoAccount");
        int loginState = getLoginState();
        reply.writeNoException();
        reply.writeInt(loginState);
        break;
      case 5:
        data.enforceInterface("com.alibaba.mobileim.channel.service.IEgoAccount");
        // Read with readByte to pair with writeByte in Proxy.setOnlineState.
        byte newOnlineState = data.readByte();
        setOnlineState(newOnlineState);
        reply.writeNoException();
        break;
      case 4:
        data.enforceInterface("com.alibaba.mobileim.channel.service.IEgoAccount");
        byte onlineState = getOnlineState();
        reply.writeNoException();
        // Written as one byte so Proxy.getOnlineState can read it back with readByte.
        reply.writeByte(onlineState);
        break;
      case 7:
        data.enforceInterface("com.alibaba.mobileim.channel.service.IEgoAccount");
        boolean loginSuccess = isLoginSuccess();
        reply.writeNoException();
        // The boolean is encoded as 1 or 0; the Proxy side converts any nonzero value back to
        // true.
        reply.writeInt(loginSuccess ? 1 : 0);
        break;
      case 8:
        data.enforceInterface("com.alibaba.mobileim.channel.service.IEgoAccount");
        String webTokenNew = getWebTokenNew();
        reply.writeNoException();
        reply.writeString(webTokenNew);
        break;
      case 9:
        data.enforceInterface("com.alibaba.mobileim.channel.service.IEgoAccount");
        String webToken = getWebToken();
        reply.writeNoException();
        reply.writeString(webToken);
        break;
      case 10:
        data.enforceInterface("com.alibaba.mobileim.channel.service.IEgoAccount");
        String tokenNew = data.readString();
        setWebTokenNew(tokenNew);
        reply.writeNoException();
        break;
      case 12:
        data.enforceInterface("com.alibaba.mobileim.channel.service.IEgoAccount");
        // The long is read straight from the Parcel and passed on; no range check is applied here.
        setServerTime(data.readLong());
        reply.writeNoException();
        break;
      case 11:
        data.enforceInterface("com.alibaba.mobileim.channel.service.IEgoAccount");
        long serverTime = getServerTime();
        reply.writeNoException();
        reply.writeLong(serverTime);
        break;
      case 13:
        data.enforceInterface("com.alibaba.mobileim.channel.service.IEgoAccount");
        // Same shape as setServerTime but routed to setClientLocalTime under code 13.
        setClientLocalTime(data.readLong());
        reply.writeNoException();
        break;
      case 14:
        data.enforceInterface("com.alibaba.mobileim.channel.service.IEgoAccount");
        String authUrl = getAuthUrl();
        reply.writeNoException();
        reply.writeString(authUrl);
        break;
      case 15:
        data.enforceInterface("com.alibaba.mobileim.channel.service.IEgoAccount");
        String loginToken = getLoginToken();
        reply.writeNoException();
        reply.writeString(loginToken);
        break;
      // Codes 24 and 25 form the getter and setter pair for the same long value.
      case 24:
        data.enforceInterface("com.alibaba.mobileim.channel.service.IEgoAccount");
        long cloudGetQStatBTime = getCloudGetQStatBTime();
        reply.writeNoException();
        reply.writeLong(cloudGetQStatBTime);
        break;
      case 20:
        data.enforceInterface("com.alibaba.mobileim.channel.service.IEgoAccount");
        String cloudUniqKey = getCloudUniqKey();
        reply.writeNoException();
        reply.writeString(cloudUniqKey);
        break;
      case 18:
        data.enforceInterface("com.alibaba.mobileim.channel.service.IEgoAccount");
        String cloudQToken = getCloudQToken();
        reply.writeNoException();
        reply.writeString(cloudQToken);
        break;
      case 19:
        data.enforceInterface("com.alibaba.mobileim.channel.service.IEgoAccount");
        // A null String written by the Proxy comes back as null here and is handed to the
        // implementation unchanged.
        String qToken = data.readString();
        setCloudQToken(qToken);
        reply.writeNoException();
        break;
      case 21:
        data.enforceInterface("com.alibaba.mobileim.channel.service.IEgoAccount");
        String uniqKey = data.readString();
        setCloudUniqKey(uniqKey);
        reply.writeNoException();
        break;
      case 22:
        data.enforceInterface("com.alibaba.mobileim.channel.service.IEgoAccount");
        String cloudToken = getCloudToken();
        reply.writeNoException();
        reply.writeString(cloudToken);
        break;
      case 23:
        data.enforceInterface("com.alibaba.mobileim.channel.service.IEgoAccount");
        String token = data.readString();
        setCloudToken(token);
        reply.writeNoException();
        break;
      // Setter codes 19, 21, 23, 25, 27, 29 and 31 each pair with the getter one code below them.
      case 25:
        data.enforceInterface("com.alibaba.mobileim.channel.service.IEgoAccount");
        setCloudGetQStatBTime(data.readLong());
        reply.writeNoException();
        break;
      case 29:
        data.enforceInterface("com.alibaba.mobileim.channel.service.IEgoAccount");
        setCloudExpire(data.readLong());
        reply.writeNoException();
        break;
      case 28:
        data.enforceInterface("com.alibaba.mobileim.channel.service.IEgoAccount");
        long cloudExpire = getCloudExpire();
        reply.writeNoException();
        reply.writeLong(cloudExpire);
        break;
      case 27:
        data.enforceInterface("com.alibaba.mobileim.channel.service.IEgoAccount");
        // Any nonzero int becomes true: 1 gives true, 0 gives false, and a nonzero value such as 2
        // would also give true.
        setCloudIsOpened(data.readInt() != 0);
        reply.writeNoException();
        break;
      case 26:
        data.enforceInterface("com.alibaba.mobileim.channel.service.IEgoAccount");
        boolean cloudOpened = isCloudOpened();
        reply.writeNoException();
        // Mirrors case 7: true goes out as 1 and false as 0.
        reply.writeInt(cloudOpened ? 1 : 0);
        break;
      case 31:
        data.enforceInterface("com.alibaba.mobileim.channel.service.IEgoAccount");
        setCloudTokenTime(data.readLong());
        reply.writeNoException();
        break;
      case 30:
        data.enforceInterface("com.alibaba.mobileim.channel.service.IEgoAccount");
        long cloudTokenTime = getCloudTokenTime();
        reply.writeNoException();
        reply.writeLong(cloudTokenTime);
        break;
      case 16:
        data.enforceInterface("com.alibaba.mobileim.channel.service.IEgoAccount");
        String update = data.readString();
        // The String is forwarded without any check; the implementation decides what a null or
        // empty value means.
        updateTokenAfterBindPhone(update);
        reply.writeNoException();
        break;
      case 17:
        data.enforceInterface("com.alibaba.mobileim.channel.service.IEgoAccount");
        String restore = data.readString();
        restoreTokenFromDB(restore);
        reply.writeNoException();
        break;
      default:
        // Unknown codes reach the superclass, which returns its own result; that result is passed
        // straight back to the binder framework.
        handled = super.onTransact(code, data, reply, flags);
        break;
      }
      return handled;
    }

    /**
     * Client-side implementation used when the service lives in another process; every method
     * turns one interface call into one synchronous transaction on mRemote.
     */
    static class Proxy
      implements IEgoAccount
    {
      /**
       * The remote binder every call is sent through; set once in the constructor and never
       * replaced.
       */
      private IBinder mRemote;

      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      public IBinder asBinder()
      {
        // Returns the wrapped remote binder, so passing this Proxy's binder back through
        // asInterface in the same process yields another Proxy.
        return this.mRemote;
      }

      public String getAccount(int type)
        throws RemoteException
      {
        // Both Parcels come from the platform pool and are returned in the finally block, so they
        // are recycled whether the call returns, the remote side throws, or transact fails.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IEgoAccount");
          data.writeInt(type);
          // Flag 0 makes this a two-way call: the thread blocks until the service has run
          // onTransact and filled the reply.
          this.mRemote.transact(1, data, reply, 0);
          // Rethrows any exception the service side recorded in the reply; only when the marker
          // shows none does the code go on to read the result.
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public String getAuthUrl()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IEgoAccount");
          // Methods without arguments send only the interface token, which onTransact still checks
          // before calling the implementation.
          this.mRemote.transact(14, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public long getCloudExpire()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IEgoAccount");
          this.mRemote.transact(28, data, reply, 0);
          reply.readException();
          // Reads eight bytes as a long, matching writeLong in case 28 of onTransact.
          long result = reply.readLong();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public long getCloudGetQStatBTime()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IEgoAccount");
          this.mRemote.transact(24, data, reply, 0);
          reply.readException();
          long result = reply.readLong();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public String getCloudQToken()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IEgoAccount");
          this.mRemote.transact(18, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public String getCloudToken()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IEgoAccount");
          this.mRemote.transact(22, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public long getCloudTokenTime()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IEgoAccount");
          this.mRemote.transact(30, data, reply, 0);
          reply.readException();
          long result = reply.readLong();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public String getCloudUniqKey()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IEgoAccount");
          this.mRemote.transact(20, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public String getId(int type)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IEgoAccount");
          data.writeInt(type);
          this.mRemote.transact(2, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Not declared by IEgoAccount; it returns the same descriptor literal the Stub attaches and
       * enforces.
       */
      public String getInterfaceDescriptor()
      {
        return "com.alibaba.mobileim.channel.service.IEgoAccount";
      }

      public int getLoginState()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IEgoAccount");
          this.mRemote.transact(6, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public String getLoginToken()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IEgoAccount");
          this.mRemote.transact(15, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public byte getOnlineState()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IEgoAccount");
          this.mRemote.transact(4, data, reply, 0);
          reply.readException();
          // Read with readByte to pair with writeByte in case 4 of onTransact.
          byte result = reply.readByte();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public long getServerTime()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IEgoAccount");
          this.mRemote.transact(11, data, reply, 0);
          reply.readException();
          long result = reply.readLong();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public String getWebToken()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IEgoAccount");
          this.mRemote.transact(9, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public String getWebTokenNew()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IEgoAccount");
          this.mRemote.transact(8, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean isCloudOpened()
        throws RemoteException
      {
        // Starts false and becomes true only for a nonzero int in the reply; for example a reply
        // of 1 gives true and 0 gives false.
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IEgoAccount");
          this.mRemote.transact(26, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean isLoginSuccess()
        throws RemoteException
      {
        // Same decoding as isCloudOpened: the reply int from case 7 is compared with zero.
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IEgoAccount");
          this.mRemote.transact(7, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void restoreTokenFromDB(String restore)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IEgoAccount");
          data.writeString(restore);
          this.mRemote.transact(17, data, reply, 0);
          reply.readException();
          // Even with nothing to return, the call waits for the reply and checks for an exception,
          // so a failure in the implementation is rethrown here rather than lost.
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void setClientLocalTime(long time)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IEgoAccount");
          data.writeLong(time);
          this.mRemote.transact(13, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void setCloudExpire(long expire)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IEgoAccount");
          data.writeLong(expire);
          this.mRemote.transact(29, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void setCloudGetQStatBTime(long time)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IEgoAccount");
          data.writeLong(time);
          this.mRemote.transact(25, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void setCloudIsOpened(boolean open)
        throws RemoteException
      {
        // The boolean is converted to 1 or 0 before writing, matching the readInt() != 0 test in
        // case 27 of onTransact.
        int value = 0;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IEgoAccount");
          if (open)
            value = 1;
          data.writeInt(value);
          this.mRemote.transact(27, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void setCloudQToken(String token)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IEgoAccount");
          data.writeString(token);
          this.mRemote.transact(19, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void setCloudToken(String token)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IEgoAccount");
          data.writeString(token);
          this.mRemote.transact(23, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void setCloudTokenTime(long time)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IEgoAccount");
          data.writeLong(time);
          this.mRemote.transact(31, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void setCloudUniqKey(String uniqKey)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IEgoAccount");
          data.writeString(uniqKey);
          this.mRemote.transact(21, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void setId(String id, int type)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IEgoAccount");
          // Written in the order onTransact reads them for code 3: the String id, then the int
          // type.
          data.writeString(id);
          data.writeInt(type);
          this.mRemote.transact(3, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void setOnlineState(byte state)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IEgoAccount");
          // Sent as a single byte, read back with readByte in case 5 of onTransact.
          data.writeByte(state);
          this.mRemote.transact(5, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void setServerTime(long time)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IEgoAccount");
          // The long goes out unchanged under code 12; the service side reads it with readLong.
          data.writeLong(time);
          this.mRemote.transact(12, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void setWebTokenNew(String tokenNew)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IEgoAccount");
          data.writeString(tokenNew);
          this.mRemote.transact(10, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void updateTokenAfterBindPhone(String update)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.alibaba.mobileim.channel.service.IEgoAccount");
          // The String is written as given, null included, and read back with readString in case
          // 16 of onTransact.
          data.writeString(update);
          this.mRemote.transact(16, data, reply, 0);
          reply.readException();
          return;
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
