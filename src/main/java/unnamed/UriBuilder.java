/*
 * Fluent wrapper around Uri.Builder; the private constructor means instances come only from the
 * static factories. scheme returns a HostStep, so a host must be given before any path or query
 * call, while host fixes the scheme to http. Each method changes the shared builder and returns
 * this, and build produces the Uri.
 */
package unnamed;

import android.net.Uri;

public class UriBuilder {
    /**
     * Protected so UriHostStep in the same package can set the authority.
     */
    protected Uri.Builder builder = new Uri.Builder();

    public static HostStep scheme(String scheme) {
        UriBuilder uriBuilder = new UriBuilder();
        uriBuilder.builder.scheme(scheme);
        return new UriHostStep(uriBuilder);
    }

    public static UriBuilder host(String host) {
        UriBuilder uriBuilder = new UriBuilder();
        uriBuilder.builder.scheme("http").authority(host);
        return uriBuilder;
    }

    /**
     * path replaces any path set so far, while segment appends to it.
     */
    public UriBuilder path(String path) {
        builder.path(path);
        return this;
    }

    public UriBuilder segment(String segment) {
        // The segment is appended as already encoded and is not escaped, so callers must encode
        // it.
        builder.appendEncodedPath(segment);
        return this;
    }

    public UriBuilder segment(long segment) {
        builder.appendEncodedPath(String.valueOf(segment));
        return this;
    }


    public UriBuilder segment(int segment) {
        builder.appendEncodedPath(String.valueOf(segment));
        return this;
    }

    public UriBuilder param(String key, String value) {
        // appendQueryParameter encodes both key and value, and repeating a key adds another pair
        // instead of replacing the first.
        builder.appendQueryParameter(key, value);
        return this;
    }

    public UriBuilder param(String key, long value) {
        builder.appendQueryParameter(key, String.valueOf(value));
        return this;
    }

    public UriBuilder param(String key, int value) {
        builder.appendQueryParameter(key, String.valueOf(value));
        return this;
    }

    public UriBuilder fragment(String fragment) {
        builder.fragment(fragment);
        return this;
    }

    public Uri build() {
        return builder.build();
    }

    public interface HostStep {
        UriBuilder host(String host);
    }

    private UriBuilder() {
    }

}
