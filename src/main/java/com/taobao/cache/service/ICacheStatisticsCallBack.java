/*
 * Defines a Binder callback through which a cache service reports write cost and size, read cost,
 * and whether a lookup hit. Stub is the receiving side: asInterface returns a local object
 * directly or wraps a remote IBinder in Proxy, and onTransact unpacks each call. Proxy packs
 * arguments into a Parcel in the order Stub reads them, so both sides must keep transaction codes
 * and argument order in step.
 */
package com.taobao.cache.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 缓存服务把读写耗时与命中情况回调给客户端进程
 */
public interface ICacheStatisticsCallBack extends IInterface {

	public void writePerformace(long costTime, long dataSize) throws RemoteException;

	public void readPerformace(long costTime) throws RemoteException;

	public void hitProportion(boolean isHit) throws RemoteException;

	abstract public static class Stub extends Binder implements ICacheStatisticsCallBack {
		private static final String descriptor = "com.taobao.cache.service.ICacheStatisticsCallBack";
		/**
		 * The codes count up from FIRST_CALL_TRANSACTION: writePerformace is 0 steps above it,
		 * readPerformace 1 and hitProportion 2.
		 */
		static final int TRANSACTION_writePerformace = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_readPerformace = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_hitProportion = (IBinder.FIRST_CALL_TRANSACTION + 2);

		public Stub() {
			attachInterface(this, descriptor);
		}

		static public ICacheStatisticsCallBack asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// Callers in the same process get the object itself and skip Parcel marshalling.
			IInterface iin = obj.queryLocalInterface(descriptor);
			if (iin instanceof ICacheStatisticsCallBack) {
				return (ICacheStatisticsCallBack) iin;
			}
			return new Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case TRANSACTION_writePerformace:
				// enforceInterface checks the interface token written by Proxy.obtain before any
				// argument is read.
				data.enforceInterface(descriptor);
				writePerformace(data.readLong(), data.readLong());
				break;
			case TRANSACTION_readPerformace:
				data.enforceInterface(descriptor);
				readPerformace(data.readLong());
				break;
			case TRANSACTION_hitProportion:
				data.enforceInterface(descriptor);
				// The boolean arrives as an int, and any non-zero value means a hit.
				hitProportion(data.readInt() != 0);
				break;
			case INTERFACE_TRANSACTION:
				reply.writeString(descriptor);
				return true;
			default:
				return super.onTransact(code, data, reply, flags);
			}
			// Reached only by the three call codes; the reply tells the caller that no exception
			// occurred.
			reply.writeNoException();
			return true;
		}

		static class Proxy implements ICacheStatisticsCallBack {
			private IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			public IBinder asBinder() {
				return remote;
			}

			private void call(int code, Parcel data) throws RemoteException {
				Parcel reply = Parcel.obtain();
				try {
					// Flag 0 makes the call wait for the reply, and readException rethrows an
					// exception reported by the other side.
					remote.transact(code, data, reply, 0);
					reply.readException();
				} finally {
					// Both parcels are recycled even on failure, so callers must not touch data
					// after call returns.
					reply.recycle();
					data.recycle();
				}
			}

			private Parcel obtain() {
				Parcel data = Parcel.obtain();
				data.writeInterfaceToken(descriptor);
				return data;
			}

			public void writePerformace(long costTime, long dataSize) throws RemoteException {
				Parcel data = obtain();
				data.writeLong(costTime);
				data.writeLong(dataSize);
				call(TRANSACTION_writePerformace, data);
			}

			public void readPerformace(long costTime) throws RemoteException {
				Parcel data = obtain();
				data.writeLong(costTime);
				call(TRANSACTION_readPerformace, data);
			}

			public void hitProportion(boolean isHit) throws RemoteException {
				Parcel data = obtain();
				data.writeInt(isHit ? 1 : 0);
				call(TRANSACTION_hitProportion, data);
			}
		}
	}
}
