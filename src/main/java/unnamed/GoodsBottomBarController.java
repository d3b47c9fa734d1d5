/*
 * Controls the bottom action bar with the buy and add-to-cart buttons. setDataObject stores the
 * model, sets the button patterns and texts from it, then attaches BuyClickListener and
 * AddToCartClickListener, which forward message codes 0 and 1 through eventHandler. For seckill
 * goods a SafeHandler and CountdownRunnable re-check every 10 seconds until the start is within 15
 * minutes. transform hides the whole bar in display type 2.
 */
package unnamed;

import android.os.Handler;
import android.taobao.util.SafeHandler;
import android.view.View;

import com.taobao.apad.goods.container.GoodsBottomBarContainer;
import com.taobao.apad.goods.ui.GoodsFragment;
import com.taobao.apad.goods.ui.view.ChameleonButton.DisplayPattern;

/**
 * 详情容器控制组件，处理底部购买行为按钮
 * 
 */
public class GoodsBottomBarController extends DataViewHolder<SkuGoodsModel> {

    /**
     * Package-private so the click listeners can read it; it is null after destory, which makes
     * them skip sending.
     */
    Handler eventHandler;
    private GoodsBottomBarContainer bottomBar;
    private SkuGoodsModel data;
    private SafeHandler seckillHandler;

    @Override
    public void bindView(View view) {
        if (view != null) {
            bottomBar = (GoodsBottomBarContainer) view;
        }
    }

    public GoodsBottomBarController(GoodsFragment fragment) {
        eventHandler = fragment.getEventHandler();
    }

    @Override
    public void setDataObject(SkuGoodsModel data) {
        // There is no null check here: refreshButtonState returns early without a bar or a model,
        // and initEvents still attaches listeners whenever the bar is bound.
        this.data = data;
        refreshButtonState();
        initEvents();
    }

    /**
     * 处理左中右不同大小显示下的展现
     */
    public void transform(int displayType) {
        if (bottomBar != null) {
            if (2 == displayType) {
                bottomBar.setVisibility(View.GONE);
            } else {
                bottomBar.setVisibility(View.VISIBLE);
            }
        }
    }

    private void refreshButtonState() {
        if (bottomBar == null || data == null) {
            return;
        }
        // buynow enabled/disabled
        if (!data.isBuySupport() && !data.isH5Buy()) {
            bottomBar.buyNowButton.setPattern(DisplayPattern.BUY_NOT_SUPPORTED);
        } else {
            bottomBar.buyNowButton.setPattern(DisplayPattern.BUY_DEFAULT);
        }
        // add cart enabled/disabled
        if (!data.isCartSupport() || data.isH5Buy()) {
            bottomBar.addCartButton.setPattern(DisplayPattern.CART_NOT_SUPPORTED);
        } else {
            bottomBar.addCartButton.setPattern(DisplayPattern.CART_DEFAULT);
        }

        if (data.isSecKillGoods()) {
            //秒杀状态下,不显示加入购物车按钮
            if (data.getSeckillTime() > 0) {
                seckillHandler = new SafeHandler();
                if (data.getItemVO().quantity > 0) {
                    startSeckillCountdown(data.getSeckillTime());
                }
                bottomBar.addCartButton.setVisibility(View.INVISIBLE);
            }
        }

        // 非秒杀时修改购买按钮文字，加入购物车按钮文字有则修改
        if (!data.isSecKillGoods()) {
            if (StringUtils3.isNotEmpty(data.getBuyText())) {
                bottomBar.buyNowButton.setText(data.getBuyText());
            }
        }

        if (StringUtils3.isNotEmpty(data.getCartText())) {
            bottomBar.addCartButton.setText(data.getCartText());
        }

    }

    public void initEvents() {
        if (bottomBar != null) {
            // New listener objects replace any that an earlier setDataObject call attached.
            bottomBar.buyNowButton.setOnClickListener(new BuyClickListener(this));

            bottomBar.addCartButton.setOnClickListener(new AddToCartClickListener(this));
        }
    }

    /**
     * 用于秒杀倒计时用
     * 
     * @param seckillTime 秒杀开始时间
     */
    final void startSeckillCountdown(long seckillTime) {
        // Same rule as the info panel: more than 900000 ms before the start, buying is disabled
        // with the coming-soon text and CountdownRunnable reruns this check after 10 seconds;
        // otherwise buying is enabled and polling stops.
        if ((seckillTime - ServerTimeSync.instance().getCurrentTimeStamp()) > 15 * 60 * 1000) {
            bottomBar.buyNowButton.setText("即将开始");
            bottomBar.buyNowButton.setPattern(DisplayPattern.BUY_NOT_SUPPORTED);

            seckillHandler.postDelayed(new CountdownRunnable(this, seckillTime), 10 * 1000);
        } else {
            bottomBar.buyNowButton.setText("刷新抢宝");
            bottomBar.buyNowButton.setPattern(DisplayPattern.BUY_DEFAULT);
            return;
        }
    }

    /**
     * 支持某些事件导致的UI变化
     */
    public void notifyUIInvalidate(int NOTIFY_UI_EVENT) {
        // Codes 0 and 1 both end the seckill on the bar's buy button; other codes are ignored.
        switch (NOTIFY_UI_EVENT) {
            case 0:
            case 1:
                bottomBar.buyNowButton.setPattern(DisplayPattern.BUY_NOT_SUPPORTED);
                bottomBar.buyNowButton.setText("秒杀结束");
                ToastHelper.showTip("秒杀结束");
                break;
        }
    }

    @Override
    public void destory() {
        if (bottomBar != null) {
            bottomBar.removeAllViews();
            bottomBar = null;
        }
        if (seckillHandler != null) {
            seckillHandler.destroy();
            seckillHandler = null;
        }
        data = null;
        eventHandler = null;
    }

}
