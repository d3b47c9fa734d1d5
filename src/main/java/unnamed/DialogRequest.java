package unnamed;

/**
 * NavigationRequest with pageStyle 1, which ShopRouteHandler opens as a dialog window. Each constructor
 * sets the style after super, so it overrides any parent value.
 */
public class DialogRequest extends NavigationRequest {


    public DialogRequest() {
        pageStyle = 1;
    }

    public DialogRequest(Class<? extends BaseFragment> from, Class<? extends BaseFragment> to) {
        super(from, to);
        pageStyle = 1;
    }

    /**
     * The login callback is stored in listener.
     */
    public DialogRequest(Class<? extends BaseFragment> from, Class<? extends BaseFragment> to, LoginCallback2 callback) {
        super(from, to);
        pageStyle = 1;
        listener = callback;
    }


    public DialogRequest(Class<? extends BaseFragment> to) {
        super(to);
        pageStyle = 1;
    }

    public DialogRequest(Class<? extends BaseFragment> to, LoginCallback2 callback) {
        super(to);
        pageStyle = 1;
        listener = callback;
    }


    public DialogRequest(int type, String url) {
        super(type, url);
        this.pageStyle = 1;
    }
}
