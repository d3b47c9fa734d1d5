/*
 * Second step of UriBuilder.scheme: it sets the authority on the wrapped builder and returns that
 * same UriBuilder for further chaining.
 */
package unnamed;

final class UriHostStep implements UriBuilder.HostStep {
    final UriBuilder builder;

    UriHostStep(UriBuilder uriBuilder) {
        this.builder = uriBuilder;
    }

    @Override
    public UriBuilder host(String host) {
        builder.builder.authority(host);
        return builder;
    }
}
