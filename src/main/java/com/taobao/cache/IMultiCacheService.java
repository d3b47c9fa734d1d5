/*
 * Defines a cache service that can be called across processes through Android Binder, covering
 * named caches with read, write, remove, clear, size, close, uninstall and callback registration.
 * Stub is the service side: a subclass supplies the cache methods, and onTransact decodes each
 * incoming Parcel by transaction code and calls them. Proxy2 is the client side, writing the
 * interface token and then the arguments into a Parcel and sending them to the remote binder. The
 * two sides stay in step only because each method writes and reads the same fields, in the same
 * order, under the same code. asInterface chooses between the local object and a proxy.
 */
package com.taobao.cache;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.taobao.cache.service.ICacheStatisticsCallBack;

public interface IMultiCacheService extends IInterface {

	public void setSdcardFactor(String sCacheName, float fSize)
			throws RemoteException;

	public void setCacheDri(String sdirPath) throws RemoteException;

	public void setAppCacheFactor(String sCacheName, float fSize)
			throws RemoteException;

	/**
	 * CacheObject comes back through its Parcelable CREATOR, so it must write and read its fields
	 * symmetrically; a null result is carried as a flag, not as an object.
	 */
	public ChocolateCache.CacheObject read(String sCacheName, String sKey,
			int type) throws RemoteException;

	public int[] hasCategorys(String sCacheName, String sKey)
			throws RemoteException;

	public boolean remove(String sCacheName, String sKey, int type, int tag)
			throws RemoteException;

	/**
	 * Key and value travel as byte arrays here, while read, remove and hasCategorys take the key
	 * as a String.
	 */
	public boolean write(String sCacheName, String category, int type,
			byte[] sKey, byte[] sValue, int ttl) throws RemoteException;

	public boolean clear(String sCacheName) throws RemoteException;

	public boolean clearAll() throws RemoteException;

	public long getCacheSize(String sCacheName) throws RemoteException;

	public long getAllCacheSize() throws RemoteException;

	public void close(String sCacheName) throws RemoteException;

	public void closeAll() throws RemoteException;

	public void registerCallBack(ICacheStatisticsCallBack cb)
			throws RemoteException;

	public boolean uninstall(String sCacheName) throws RemoteException;

	public boolean uninstallAll() throws RemoteException;

/**
 * Abstract because the cache methods are left to a subclass. The class itself only provides the
 * Binder plumbing that routes transactions to them.
 */
abstract public static class Stub extends Binder implements IMultiCacheService {
    /**
     * Every proxy call writes this token first, and onTransact checks it with enforceInterface
     * before reading any argument, so both sides must carry the identical string.
     */
    private static final String descriptor = "com.taobao.cache.IMultiCacheService";

    static class Proxy2 implements IMultiCacheService
    {
        /**
         * The only state kept: the binder of the remote service, which receives every transact
         * call.
         */
        private IBinder remote;
        Proxy2(IBinder iRemote)
        {
            remote = iRemote;
        }

        public IBinder asBinder() {
            return remote;
        }

        /**
         * Returns the same literal as Stub.descriptor; if the two strings ever differ,
         * enforceInterface on the service side rejects every call.
         */
        public String getInterfaceDescriptor()
        {
            return "com.taobao.cache.IMultiCacheService";
        }

        /**
         * Every proxy method follows this pattern: obtain two pooled parcels, write the token and
         * then the arguments, transact, rethrow any remote exception, and recycle both parcels.
         */
        public void setSdcardFactor(String sCacheName, float fSize)
                throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
                _data.writeInterfaceToken(getInterfaceDescriptor());
                _data.writeString(sCacheName);
                _data.writeFloat(fSize);

                // Flags 0 makes this a two-way call, so it waits for the service's reply before
                // continuing.
                remote.transact(Stub.TRANSACTION_setSdcardFactor, _data, _reply, 0);
                // Rethrows an exception the service wrote into the reply; on success it consumes
                // the no-exception marker, which must be read before any result.
                _reply.readException();
            } finally {
                // Runs in finally so both parcels go back to the pool even when transact or
                // readException throws.
                _reply.recycle();
                _data.recycle();
            }     	
        }

        public void setCacheDri(String sdirPath)
                throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
                _data.writeInterfaceToken(getInterfaceDescriptor());
                _data.writeString(sdirPath);
                // The directory path is one string, which the service reads with readString into
                // its sCacheName local.
                remote.transact(Stub.TRANSACTION_setCacheDri, _data, _reply, 0);
                _reply.readException();
            } finally {
                _reply.recycle();
                _data.recycle();
            }     	
        }

        public void setAppCacheFactor(String sCacheName, float fSize)
                throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
                _data.writeInterfaceToken(getInterfaceDescriptor());
                _data.writeString(sCacheName);
                _data.writeFloat(fSize);
                // Same layout as setSdcardFactor under a different code; writeFloat on this side
                // must meet readFloat on the other.
                remote.transact(Stub.TRANSACTION_setAppCacheFactor, _data, _reply, 0);
                _reply.readException();
            } finally {
                _reply.recycle();
                _data.recycle();
            }     	
        }

    	 public ChocolateCache.CacheObject read(String sCacheName,String sKey,int type)  throws RemoteException
        {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            ChocolateCache.CacheObject _result = null;
            try {
                _data.writeInterfaceToken(getInterfaceDescriptor());
                _data.writeString(sCacheName);
                _data.writeString(sKey);
                _data.writeInt(type);
                remote.transact(Stub.TRANSACTION_read, _data, _reply, 0);
                _reply.readException();
                // The service writes 1 before a present object and 0 for null. A 0 means nothing
                // else follows, so the CREATOR is not called.
                if ((0 != _reply.readInt())) {
                    // The CREATOR consumes the object's fields from the reply's current position,
                    // right after the flag.
                    _result = ChocolateCache.CacheObject.CREATOR.createFromParcel(_reply);
                } else {
                    _result = null;
                }
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;
        }
        
        public int[] hasCategorys(String sCacheName,String sKey)  throws RemoteException
        {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            int[] _result = null;
            try {
                _data.writeInterfaceToken(getInterfaceDescriptor());
                _data.writeString(sCacheName);
                _data.writeString(sKey);
                remote.transact(Stub.TRANSACTION_hasCategorys, _data, _reply, 0);
                _reply.readException();
                // Parcel sends an array as its length followed by the elements, with length -1
                // standing for null, so _result is null when the service returned null.
                _result = _reply.createIntArray();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;        
        }

        public boolean remove(String sCacheName,String sKey,int type,int tag)  throws RemoteException
        {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            boolean _result = false;
            try {
                _data.writeInterfaceToken(getInterfaceDescriptor());
                _data.writeString(sCacheName);
                _data.writeString(sKey);
                _data.writeInt(type);
                // On the service side this fourth int is read into a local named ttl and passed as
                // the tag argument; only its position in the parcel ties the two sides together.
                _data.writeInt(tag);
                
                remote.transact(Stub.TRANSACTION_remove, _data, _reply, 0);
                _reply.readException();
                // Booleans cross as ints: the service writes 1 for true and 0 for false, and any
                // nonzero value reads as true.
                _result = (0 != _reply.readInt());
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;        
        }

        public boolean write(String sCacheName,String category, int type,byte[] sKey,byte[] sValue,int ttl)  throws RemoteException
        {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            boolean _result = false;
            try {
                _data.writeInterfaceToken(getInterfaceDescriptor());
                _data.writeString(sCacheName);
                _data.writeString(category);
                _data.writeInt(type);
                // Each byte array is sent with its length in front, so the key and value stay
                // separate and either may be null.
                _data.writeByteArray(sKey);
                _data.writeByteArray(sValue);
                // ttl is written last, matching the order in which onTransact reads the write
                // arguments: name, category, type, key, value, ttl.
                _data.writeInt(ttl);              
                remote.transact(Stub.TRANSACTION_write, _data, _reply, 0);
                _reply.readException();
                _result = (0 != _reply.readInt());
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;              
        }

        /**
         * Clears one named cache and reports the service's boolean result, carried as 0 or 1.
         */
        public boolean clear(String sCacheName)  throws RemoteException
        {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            boolean _result = false;
            try {
                _data.writeInterfaceToken(getInterfaceDescriptor());
                _data.writeString(sCacheName);               
                remote.transact(Stub.TRANSACTION_clear, _data, _reply, 0);
                _reply.readException();
                _result = (0 != _reply.readInt());
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;                
        }

        /**
         * Carries no arguments beyond the interface token; the reply holds the exception marker
         * and one int.
         */
        public boolean clearAll()  throws RemoteException
        {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            boolean _result = false;
            try {
                _data.writeInterfaceToken(getInterfaceDescriptor());                           
                remote.transact(Stub.TRANSACTION_clearAll, _data, _reply, 0);
                _reply.readException();
                _result = (0 != _reply.readInt());
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;                            
        }

        public long getCacheSize(String sCacheName)  throws RemoteException
        {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            long _result = 0;
            try {
                _data.writeInterfaceToken(getInterfaceDescriptor());
                _data.writeString(sCacheName);               
                remote.transact(Stub.TRANSACTION_getCacheSize, _data, _reply, 0);
                _reply.readException();
                // The size travels as a 64-bit long and must be read with readLong to match the
                // service's writeLong.
                _result = _reply.readLong();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;
        }

        public long getAllCacheSize()throws RemoteException
        {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            long _result = 0;
            try {
                _data.writeInterfaceToken(getInterfaceDescriptor());   
                remote.transact(Stub.TRANSACTION_getAllCacheSize, _data, _reply, 0);
                _reply.readException();
                // Same encoding as getCacheSize but covering every cache, with no name sent.
                _result = _reply.readLong();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;            
        }

        /**
         * Returns nothing, so the reply holds only the exception marker that readException checks.
         */
        public void close(String sCacheName)  throws RemoteException
        {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
                _data.writeInterfaceToken(getInterfaceDescriptor());
                _data.writeString(sCacheName);
                remote.transact(Stub.TRANSACTION_close, _data, _reply, 0);
                _reply.readException();
            } finally {
                _reply.recycle();
                _data.recycle();
            }     	
        }

        /**
         * Closes every cache with no arguments; it still waits for the reply, so remote exceptions
         * reach the caller.
         */
        public void closeAll()  throws RemoteException
        {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
                _data.writeInterfaceToken(getInterfaceDescriptor());
                remote.transact(Stub.TRANSACTION_closeAll, _data, _reply, 0);
                _reply.readException();
            } finally {
                _reply.recycle();
                _data.recycle();
            }     	
        }

        public void registerCallBack(ICacheStatisticsCallBack cb)  throws RemoteException 
        {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
                _data.writeInterfaceToken(getInterfaceDescriptor());
                // A null callback is sent as a null binder instead of calling asBinder on null.
                // The service decodes the binder back into a callback interface.
                _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                remote.transact(Stub.TRANSACTION_registerCallBack, _data, _reply, 0);
                _reply.readException();
            } finally {
                _reply.recycle();
                _data.recycle();
            }     	
        }

        /**
         * Same shape as clear: one name in and one boolean, carried as an int, back.
         */
        public boolean uninstall(String sCacheName) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            boolean _result = false;
            try {
                _data.writeInterfaceToken(getInterfaceDescriptor());
                _data.writeString(sCacheName); 
                remote.transact(Stub.TRANSACTION_uninstall, _data, _reply, 0);
                _reply.readException();
                _result = (0 != _reply.readInt());
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;
        }

        /**
         * Sends only the token and reads back a single 0 or 1 result.
         */
        public boolean uninstallAll() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            boolean _result = false;
            try {
                _data.writeInterfaceToken(getInterfaceDescriptor()); 
                remote.transact(Stub.TRANSACTION_uninstallAll, _data, _reply, 0);
                _reply.readException();
                _result = (0 != _reply.readInt());
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;
        }
    }  
	
	

	/**
	 * Attaching under the descriptor lets queryLocalInterface return this object to callers in the
	 * same process.
	 */
	public Stub()
	{
	    attachInterface(this, descriptor);
	}
	
	/**
	 * Returns null for a null binder. It returns the local object when the binder belongs to this
	 * process, and otherwise wraps the binder in a Proxy2.
	 */
	static public IMultiCacheService asInterface(IBinder obj)
	{
        if ((obj == null)) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(descriptor);
        // The instanceof check keeps a local interface of another type under the same descriptor
        // from being cast wrongly, so such a binder falls through to a proxy.
        if (((iin != null) && (iin instanceof IMultiCacheService))) {
            return ((IMultiCacheService)iin);
        }
        return (new Proxy2(obj));
	}
	
	public IBinder asBinder()
	{
	    return this;
    }
    /**
     * For each known code it checks the token, reads the arguments in the order Proxy2 wrote them,
     * and calls the subclass method. It then writes the no-exception marker followed by any
     * result, and returns true. Codes it does not know go to Binder.onTransact, whose return value
     * is passed back.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        boolean handled = false;
        // Shared by several cases so each case can assign them without declaring its own.
        String sCacheName = null;
        String key = null;    
        switch (code){      
        case TRANSACTION_setSdcardFactor:
            data.enforceInterface(descriptor);
            sCacheName = data.readString();
            float sdcardFactor = data.readFloat();
            setSdcardFactor(sCacheName, sdcardFactor);
            reply.writeNoException();
            handled = true;
            break;    
        case TRANSACTION_setCacheDri:
            data.enforceInterface(descriptor);
            sCacheName = data.readString();
            // The value read here is the directory path sent by setCacheDri, held in the shared
            // sCacheName variable.
            setCacheDri(sCacheName);           
            reply.writeNoException();
            handled = true;
            break;    
        case TRANSACTION_setAppCacheFactor:
            data.enforceInterface(descriptor);
            sCacheName = data.readString();
            float factor = data.readFloat();
            setAppCacheFactor(sCacheName, factor);
            reply.writeNoException();
            handled = true;
            break;    
        case TRANSACTION_read:
        {
            data.enforceInterface(descriptor);
            sCacheName = data.readString();
            key = data.readString();
            int type = data.readInt();
            ChocolateCache.CacheObject _result = read(sCacheName, key, type);
            reply.writeNoException();
            if (_result != null) {
                // 1 marks a non-null object, matching the flag Proxy2.read checks.
                reply.writeInt(1);
                // PARCELABLE_WRITE_RETURN_VALUE tells writeToParcel that the object is being
                // written as a return value.
                _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
                reply.writeInt(0);
            }
            handled = true;
            break;
        }  
        case TRANSACTION_hasCategorys:
        {
            data.enforceInterface(descriptor);
            sCacheName = data.readString();
            key = data.readString();
            int[] _result = hasCategorys(sCacheName, key);
            reply.writeNoException();
            // A null array is written as length -1, which createIntArray on the proxy side turns
            // back into null.
            reply.writeIntArray(_result);
            handled = true;
            break;
        }
        case TRANSACTION_remove:
        {
            data.enforceInterface(descriptor);
            sCacheName = data.readString();
            key = data.readString();
            int type = data.readInt();
            // This is the tag that Proxy2.remove wrote as its fourth int.
            int ttl = data.readInt();       
            boolean _result = remove(sCacheName, key, type, ttl);
            reply.writeNoException();
            reply.writeInt(_result?1:0);
            handled = true;
            break;
        }     
        case TRANSACTION_write:
        {
            data.enforceInterface(descriptor);
            sCacheName = data.readString();
            String category = data.readString();
            int type = data.readInt();
            // createByteArray reads the length prefix and allocates the array, giving null when
            // the sender wrote a null array.
            byte[] bKey = data.createByteArray();
            byte[] bValue = data.createByteArray();
            int ttl = data.readInt();
            boolean _result = write(sCacheName, category, type, bKey, bValue, ttl);
            reply.writeNoException();
            reply.writeInt(_result?1:0);
            handled = true;
            break;
        }
        case TRANSACTION_clear:
        {
            data.enforceInterface(descriptor);
            sCacheName = data.readString();
            boolean _result = clear(sCacheName);
            reply.writeNoException();
            reply.writeInt(_result?1:0);
            handled = true;
            break;
        } 
        case TRANSACTION_clearAll:
        {
            data.enforceInterface(descriptor);
            boolean _result = clearAll();
            reply.writeNoException();
            reply.writeInt(_result?1:0);
            handled = true;
            break;
        }      
        case TRANSACTION_getCacheSize:
        {
            data.enforceInterface(descriptor);
            sCacheName = data.readString();
            long size = getCacheSize(sCacheName);         
            reply.writeNoException();
            // Written as a long to match readLong in Proxy2.getCacheSize.
            reply.writeLong(size);
            handled = true;
            break;
        } 
        case TRANSACTION_getAllCacheSize:
        {
            data.enforceInterface(descriptor);
            long size = getAllCacheSize();
            reply.writeNoException();
            reply.writeLong(size);
            handled = true;
            break;
        }         
        case TRANSACTION_close:
            data.enforceInterface(descriptor);
            sCacheName = data.readString();
            close(sCacheName);
            reply.writeNoException();
            handled = true;
            break;  
        case TRANSACTION_closeAll:
            data.enforceInterface(descriptor);
            closeAll();
            reply.writeNoException();
            handled = true;
            break;     
        case TRANSACTION_registerCallBack:
            data.enforceInterface(descriptor);
            // Wraps the binder sent by the client so the service can call back into it.
            ICacheStatisticsCallBack cb = ICacheStatisticsCallBack.Stub.asInterface(data.readStrongBinder());          
            registerCallBack(cb);
            reply.writeNoException();
            handled = true;
            break; 
        case TRANSACTION_uninstall:
        {
            data.enforceInterface(descriptor);
            sCacheName = data.readString();
            boolean _result = uninstall(sCacheName);
            reply.writeNoException();
            reply.writeInt(_result?1:0);
            handled = true;
            break;
        }         
        case TRANSACTION_uninstallAll:
        {
            data.enforceInterface(descriptor);
            boolean _result = uninstallAll();
            reply.writeNoException();
            reply.writeInt(_result?1:0);
            handled = true;
            break;
        } 
        // Binder's built-in query for an object's interface name. It answers with the descriptor
        // and reads no token, since the caller sends none.
        case INTERFACE_TRANSACTION:
        {
            reply.writeString(descriptor);
            handled = true;
            break;
        }                    
        default:
            // Lets Binder handle its own system codes, and returns false for codes nobody knows.
            handled = super.onTransact(code, data, reply, flags);
            break;
        }
        
        return handled;
    }
	
    /**
     * Each code is FIRST_CALL_TRANSACTION plus a fixed offset, and Proxy2 and onTransact must use
     * the same table. Inserting a method in the middle would shift every later code, so a peer
     * built with the earlier table would call the wrong method.
     */
    static final int TRANSACTION_setSdcardFactor = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_setCacheDri = (IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_setAppCacheFactor = (IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_read = (IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_hasCategorys = (IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_remove = (IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_write = (IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_clear = (IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_clearAll = (IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_getCacheSize = (IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_getAllCacheSize = (IBinder.FIRST_CALL_TRANSACTION + 10);
    static final int TRANSACTION_close = (IBinder.FIRST_CALL_TRANSACTION + 11);
    static final int TRANSACTION_closeAll = (IBinder.FIRST_CALL_TRANSACTION + 12);
    static final int TRANSACTION_registerCallBack = (IBinder.FIRST_CALL_TRANSACTION + 13);
    static final int TRANSACTION_uninstall = (IBinder.FIRST_CALL_TRANSACTION + 14);
    static final int TRANSACTION_uninstallAll = (IBinder.FIRST_CALL_TRANSACTION + 15);

}
}
