package unnamed;

class NetworkTimeouts {
    private boolean debug = false;
    private String key;
     NetworkTimeouts(boolean debug, String key) {
        this.debug = debug;
        this.key = key;
    }

    /** Session timeout in ms. */
    long getSessionTimeout() {
        // Debug mode uses shorter values, e.g. a 20 000 ms session timeout instead of 300 000 ms.
        return debug ? 20 * 1000L : 5 * 60 * 1000L;
    }

    /** Time to wait for a response in ms. */
    long getAckTimeout() {
        return debug ? 20 * 1000L : 2 * 60 * 1000L;
    }

    /** Timeout between retry attempts in ms. */
    long getRetryInterval() {
        return debug ? 1 * 1000L : 2 * 1000L;
    }
    /** Link timeout in ms. */
    long getLinkTimeout() {
        // Both modes go through randomize, so the link timeout is never below 2000 ms.
        return debug ?randomize(5 * 1000L) : randomize(3 * 1000L);
    }
    /** Randomizes the given value in ms, never returning less than 2 seconds. */
    long randomize(long origin) {
        long r = RandomUtil.getRandom(origin,key);
        // Any result of 2000 ms or less, including zero or negative, becomes exactly 2000.
        return  r > 2*1000 ? r : 2*1000;
    }

    public long getConnectTimeout() {
        return debug ? 5 * 1000L : 40 * 1000L;
    }

    /**
     * Interval between heart beats in ms.
     */
    long getPingInterval() {
        return debug ? 10 * 1000L : 20 * 1000L;
    }

    /** Session expiry in ms. */
    long getSessionExpiry() {
        return debug ? 10 * 60 * 1000L : 60 * 60 * 1000L;
    }

    /** Reconnect interval in ms. */
    long getReconnectInterval() {
        return debug ? 30 * 1000L : 60 * 1000L;
    }
}
