/*
 * Composite map key that pairs a share platform with a string key, used to look up per-platform
 * custom parameters. Either field may be null, and hashCode and equals treat null the same way, so
 * a freshly built key finds a value stored under an equal one.
 */
package unnamed;

public class CustomParamKey {

    public CustomParamKey(ShareType platform, String key) {
        this.platform = platform;
        this.key = key;
    }

    private ShareType platform;
    private String    key;

    public ShareType getPlatform() {
        return this.platform;
    }

    public void setPlatform(ShareType platform) {
        this.platform = platform;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public int hashCode() {
        int platformHash = 0;
        int keyHash;
        if (this.key == null) {
            keyHash = 0;
        } else {
            keyHash = this.key.hashCode();
        }

        // Example: with key null and platform null the hash is 31 * (31 + 0) + 0 = 961.
        int result = 31 + keyHash;
        if (this.platform != null) {
            platformHash = this.platform.hashCode();
        }

        return 31 * result + platformHash;
    }

    @Override
    public boolean equals(Object other) {
        boolean equal = true;
        CustomParamKey otherKey;
        if (this == other) {
            equal = true;
        } else if (other == null) {
            equal = false;
        } else {
            if (this.getClass() != other.getClass()) {
                equal = false;
            } else {
                otherKey = (CustomParamKey) other;
                // A null key matches only another null key; otherwise String equality decides, and
                // a mismatch returns before the platform is checked.
                if (this.key == null) {
                    if (otherKey.key != null) {
                        return false;
                    }
                } else {
                    equal = this.key.equals(otherKey.key);
                    if (!equal) {
                        return equal;
                    }
                }

                // Platforms compare by reference, which agrees with hashCode because enum
                // constants are singletons.
                equal = this.platform == otherKey.platform;
            }
        }

        return equal;
    }
}
