/*
 * Runs on a background executor and restores the two persisted DegradeRecord objects into the
 * owner. Each is kept only when its stored version matches the current one; otherwise a fresh
 * zeroed record is created and saved. Until this finishes, the owner's records stay null, so
 * recordEvent ignores events and the status checks skip their local step.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;

class CacheLoadTask implements  Runnable{
		
		final DegradeManager2 mOwner;
		
		CacheLoadTask(DegradeManager2 owner){
			mOwner=owner;
		}
		
		@Override
		public void run() {
			 Object stored=StorageUtils.readObject(mOwner.mCacheDir+"sdkobj");
			 if(stored instanceof DegradeManager2.DegradeRecord){
				 mOwner.mSdkRecord=(DegradeManager2.DegradeRecord)stored;
				 if(!TextUtils.isEmpty(mOwner.mSdkRecord.getVersion())) {
					 // A cached record from another SDK version is dropped, so an upgrade resets
					 // all crash and login counters.
					 if (!mOwner.mSdkRecord.getVersion().equals(Version.version)) {
						 mOwner.mSdkRecord = null;
					 }
				 }else{
					mOwner.mSdkRecord=null;
				 }
			 }
			 if(mOwner.mSdkRecord==null){
				 mOwner.mSdkRecord=new DegradeManager2.DegradeRecord();
				 mOwner.mSdkRecord.Init(Version.version,DegradeManager2.DegradeRecord.TYPE_SDK);
				 StorageUtils.writeObject(mOwner.mCacheDir,"sdkobj",mOwner.mSdkRecord);
			 }
			 
			 // The Wangxin record is keyed by the installed APK versionCode as text, "0" when it
			 // is not installed. A different versionCode discards the old counters.
			 String version=""+mOwner.getWangXinVersionCode(IMChannel.getApplication());
			 stored=StorageUtils.readObject(mOwner.mCacheDir+"wxobj");
			 if(stored instanceof DegradeManager2.DegradeRecord){
				 mOwner.mWxRecord=(DegradeManager2.DegradeRecord)stored;
				 if(!TextUtils.isEmpty(mOwner.mWxRecord.getVersion())) {
					 if (!mOwner.mWxRecord.getVersion().equals(version)) {
						 mOwner.mWxRecord = null;
					 }
				 }else{
					 mOwner.mWxRecord=null;
				 }
			 }
			 if(mOwner.mWxRecord==null){
				 mOwner.mWxRecord=new DegradeManager2.DegradeRecord();
				 mOwner.mWxRecord.Init(version,DegradeManager2.DegradeRecord.TYPE_WANGXINAPK);
				 StorageUtils.writeObject(mOwner.mCacheDir,"wxobj",mOwner.mWxRecord);
			 }
		}
}
