/*
 * Abstract share panel: subclasses implement makeView, and a listener field is kept for channel
 * selections.
 */
package unnamed;

import java.util.List;

/**
 * 分享面板的基类：按分享渠道列表生成面板，点击渠道交给 mShareListener
 */
public abstract class BaseShareView {
    protected ShareListener mShareListener;

    public abstract void makeView(String title, List<ShareApp> shareApps);
}
