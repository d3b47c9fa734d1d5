// Stand-in for the security library's component manager (outside code, not served). The real
// static data store reads keys from an encrypted image bundled by the maker's build; none is
// bundled here, so every lookup fails with SecException as the library does for a missing key.
package unnamed;

import android.content.ContextWrapper;

import com.alibaba.wireless.security.open.SecException;

public class SecurityComponentManager {
    private static SecurityComponentManager instance;
    private final StaticDataStoreComp staticDataStore = new StaticDataStoreComp();

    /**
     * One shared instance, created on the first call. Synchronized so concurrent first calls get
     * the same object. The context argument is not used.
     */
    public static synchronized SecurityComponentManager getInstance(ContextWrapper context) {
        if (instance == null) {
            instance = new SecurityComponentManager();
        }
        return instance;
    }

    public StaticDataStoreComp getStaticDataStoreComp() {
        return staticDataStore;
    }

    public static class StaticDataStoreComp {
        private static final int ERROR_NO_DATA = 601;

        /**
         * Every lookup throws SecException with code 601, whatever the index, key or auth code, so
         * callers always take their failure path.
         */
        public String getAppKeyByIndex(int index, String authCode) throws SecException {
            throw new SecException("no static data for index " + index, ERROR_NO_DATA);
        }

        public String getExtraData(String key, String authCode) throws SecException {
            throw new SecException("no static data for key " + key, ERROR_NO_DATA);
        }

        public int getKeyType(String key, String authCode) throws SecException {
            throw new SecException("no static data for key " + key, ERROR_NO_DATA);
        }
    }
}
