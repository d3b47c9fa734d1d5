package unnamed;

/**
 * NavigationRequest with pageStyle 2, opened as a slide window. The style is set after super.
 */
public class SlideRequest extends NavigationRequest {


    public SlideRequest() {
        pageStyle = 2;
    }

    public SlideRequest(Class<? extends BaseFragment> from, Class<? extends BaseFragment> to) {
        super(from, to);
        pageStyle = 2;
    }


    public SlideRequest(Class<? extends BaseFragment> to) {
        super(to);
        pageStyle = 2;
    }


    public SlideRequest(int type, String url) {
        super(type, url);
        this.pageStyle = 2;
    }
}
