/*
 * Event that carries a URL; WebViewInterceptor posts one for every request it matches.
 */
package unnamed;

public class UrlEvent  extends BaseEvent {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
