/*
 * Contract for supplying session values as strings, including a token looked up by package name
 * and ttid.
 */
package unnamed;

public interface SessionProvider {

    String getDeviceId();

    String getOldSid();

    String getOldNick();

    String getTopToken(String packageName, String ttid);
    
    String getServiceTime();
}
