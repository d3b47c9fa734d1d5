/*
 * Runnable that starts the two-step connectivity probe by requesting the first site, which
 * BaiduProbeCallback handles.
 */
package unnamed;

/**
	 * 探测任务
	 */
	class LoginTimeoutProbe implements Runnable {
        final DegradeManager2 mOwner;

        LoginTimeoutProbe(DegradeManager2 owner){
        	mOwner=owner;
        }

		@Override
		public void run() {
		    String tmp = "http://www.baidu.com";
			ResultCallback2 callback=new BaiduProbeCallback(this);
			WxApiClient.getInstance().asyncGetRequest(tmp, callback);
		}

	}
