// Stand-in for the bundled SPDY client library (an HTTP client fork, outside code, not served):
// the stream window size that the client's pools are sized by.
package unnamed;

public class SpdyWindowConfig {

    private static int windowSize = 64;

    public static int getWindowSize() {
        return windowSize;
    }
}
