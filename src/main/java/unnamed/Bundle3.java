package unnamed;

/**
 * A bundle of the framework, here with only its class loader: the engine that installs, resolves
 * and starts bundles is not rebuilt.
 */
public class Bundle3 {
    /**
     * Package-private and null until code in this package sets it.
     */
    ClassLoader classLoader;
    BundleWiring wiring;

    public ClassLoader getClassLoader() {
        return classLoader;
    }
}
