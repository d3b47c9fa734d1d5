/*
 * Binds a SellerVO to a seller card: shop name, a Tmall badge or seller level, three shop rating
 * rows with trend icons, a good-rate line, and links to the shop page and to chat. init inflates
 * the layout and caches the child views, so it runs from every constructor before setDataObject
 * can be used. setDataObject picks one of two layouts, depending on whether the seller has a shop
 * title and is not second-hand. It then applies later overrides in a fixed order and wires the
 * click handlers through initEvent. The static isAppleStore flag is rewritten on every bind and is
 * shared by all instances.
 */
package com.taobao.apad.goods.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.goods.model.vo.SellerVO;
import com.taobao.apad.login.ui.LoginFragment;
import com.taobao.apad.view.UserLevel;

import unnamed.ChatWindowLauncher;
import unnamed.CollectionUtils;
import unnamed.DialogRequest;
import unnamed.ItemDetailInfo.ItemData.SellerInfo.EvaluateInfo;
import unnamed.LoginCallback2;
import unnamed.NavigationRequest;
import unnamed.ShopFragment2;
import unnamed.StringUtils3;
import unnamed.UtClick;
import unnamed.UtClickListener;
import unnamed.XRouter;

public class GoodsShopInfoView extends RelativeLayout {
    
    public TextView shoptitle;
    
    /**
     * Each score text pairs with the icon of the same initial: d for the description-match entry,
     * l for shipping speed and s for service attitude, matched by evaluateInfo title in
     * setDataObject.
     */
    public TextView dscore;
    public TextView lscore;
    public TextView sscore;
    public ImageView dic;
    public ImageView lic;
    public ImageView sic;
    public UserLevel level;
    public ImageView tmall;
    public TextView shop;
    public TextView goodsrate;
    public TextView goodsratescroe;
    public TextView contanct;
    public LinearLayout shopdes;
    public LinearLayout shopservice;
    public LinearLayout shoplogistics;
    /**
     * wangwang is the chat icon in the shop layout and wangwang1 the one shown in the no-shop
     * layout; both get the same chat handler and both change image in setWangWangOnLine.
     */
    public ImageView wangwang;
    public ImageView wangwang1;
    /**
     * sline is hidden and sline1 shown in the no-shop layout; sline1 is made invisible again for
     * the isAppleStore shop.
     */
    public View sline;
    public View sline1;
    
    private Context mContext;
    
    public GoodsShopInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    public GoodsShopInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public GoodsShopInfoView(Context context) {
        this(context, null);
    }
    
    public void init(Context context) {
        mContext = context;
        
        // With attachToRoot true, inflate returns this view itself, so every lookup below searches
        // the card's own children; an id missing from the layout leaves its field null.
        View rootView = LayoutInflater.from(context).inflate(R.layout.categroy_shop_info, this, true);
        shoptitle = (TextView)rootView.findViewById(R.id.shopname);
        dscore = (TextView)rootView.findViewById(R.id.dscore);
        dic = (ImageView)rootView.findViewById(R.id.dic);
        lscore = (TextView)rootView.findViewById(R.id.lscore);
        lic = (ImageView)rootView.findViewById(R.id.lic);
        sscore = (TextView)rootView.findViewById(R.id.sscore);
        sic = (ImageView)rootView.findViewById(R.id.sic);
        
        tmall = (ImageView)rootView.findViewById(R.id.tmall);
        level = (UserLevel)rootView.findViewById(R.id.shopnvip);
        
        shop = (TextView)rootView.findViewById(R.id.shop);
        shopdes = (LinearLayout)rootView.findViewById(R.id.shop_dsr);
        shopservice = (LinearLayout)rootView.findViewById(R.id.shop_service);
        shoplogistics = (LinearLayout)rootView.findViewById(R.id.shop_log);
        wangwang = (ImageView)rootView.findViewById(R.id.extrawangwang);
        
        wangwang1 = (ImageView)rootView.findViewById(R.id.extra_s_wangwang);
        sline = rootView.findViewById(R.id.seller_item_line);
        sline1 = rootView.findViewById(R.id.divider);
        goodsrate = (TextView)rootView.findViewById(R.id.s_goodrate_lable);
        goodsratescroe = (TextView)rootView.findViewById(R.id.s_good_rate);
        contanct = (TextView)rootView.findViewById(R.id.extra_s_wangwang_lable);
        
    }
    
    public void setDataObject(final SellerVO vo) {
        // A null vo returns early and leaves every view as the previous bind set it.
        if (vo == null) {
            return;
        }
        
        // The comparison is against one fixed shop id, and the result goes into the static flag,
        // so every instance sees the value from the most recent bind.
        if ("107922698".equals(vo.shopId)) {
            isAppleStore = true;
        } else {
            isAppleStore = false;
        }
        
        // Falls back to the seller nick when the shop title is empty.
        shoptitle.setText(StringUtils3.isNotEmpty(vo.shopTitle) ? vo.shopTitle : vo.nick);
        
        // Tmall sellers show the badge and no level; non-Tmall sellers with level 0 or less show
        // neither.
        if (vo.isTmall) {
            tmall.setVisibility(View.VISIBLE);
            level.setVisibility(View.GONE);
        } else if (vo.level > 0) {
            // Splits the level into a tier and a step from 1 to 5. Level 12 gives stat (12-1)/5 =
            // 2 and nvip 12%5 = 2. Level 10 gives stat 1 and nvip 0, which is mapped to 5. Levels
            // 1 to 5 all give stat 0.
            int stat = ((vo.level - 1) / 5);
            int nvip = vo.level % 5;
            level.setLevel(1, stat, (nvip == 0 ? 5 : nvip));
        } else {
            level.setVisibility(View.GONE);
        }
        
        // Only shop sellers that are not second-hand keep the rating rows. An empty shop title or
        // a second-hand seller switches to the nick plus good-rate layout and the alternate chat
        // icon.
        if (StringUtils3.isNotEmpty(vo.shopTitle) && !vo.isSecondHand) {
            if (CollectionUtils.isNotEmptyList(vo.evaluateInfo)) {// 二手没店铺评分
                // Titles that match none of the three known texts are skipped, and a title seen
                // twice overwrites the earlier score; a row with no matching entry keeps its
                // layout text.
                for (EvaluateInfo ei : vo.evaluateInfo) {
                    if (ei.title.equals("卖家发货的速度")) {
                        lscore.setText(ei.score);
                        lic.setImageResource(getGapResId(ei.highGap));
                    } else if (ei.title.equals("卖家的服务态度")) {
                        sscore.setText(ei.score);
                        sic.setImageResource(getGapResId(ei.highGap));
                    } else if (ei.title.equals("宝贝与描述相符")) {
                        dscore.setText(ei.score);
                        dic.setImageResource(getGapResId(ei.highGap));
                    }
                }
            }
            
        } else {
            // Uses the nick even when shopTitle is set, because second-hand sellers with a title
            // also land in this branch.
            shoptitle.setText(vo.nick);
            shopdes.setVisibility(View.GONE);
            shoplogistics.setVisibility(View.GONE);
            shopservice.setVisibility(View.GONE);
            wangwang.setVisibility(View.GONE);
            sline.setVisibility(View.GONE);
            shop.setVisibility(View.GONE);
            goodsratescroe.setText(vo.goodRatePercentage);
            goodsratescroe.setVisibility(View.VISIBLE);
            goodsrate.setVisibility(View.VISIBLE);
            sline1.setVisibility(View.VISIBLE);
            wangwang1.setVisibility(View.VISIBLE);
            contanct.setVisibility(View.VISIBLE);
        }
        
        // Runs after both layout branches, so for this shop the rating rows and the good-rate line
        // are hidden whichever branch ran. INVISIBLE keeps the good-rate space in the layout,
        // while GONE removes the rating rows.
        if (isAppleStore) {
            shopdes.setVisibility(View.GONE);
            shoplogistics.setVisibility(View.GONE);
            shopservice.setVisibility(View.GONE);
            
            goodsratescroe.setVisibility(View.INVISIBLE);
            goodsrate.setVisibility(View.INVISIBLE);
            sline1.setVisibility(View.INVISIBLE);
            
        }
        
        // Listeners are reattached on each bind so the click handlers capture the current vo.
        initEvent(vo);
        
        // Applied last so it wins over everything above: hide removes the whole card, while
        // hideDsr removes only the three rating rows.
        if (vo.hide) {
            setVisibility(View.GONE);
        } else if (vo.hideDsr) {
            shopdes.setVisibility(View.GONE);
            shopservice.setVisibility(View.GONE);
            shoplogistics.setVisibility(View.GONE);
        }
        
    }
    
    private void initEvent(final SellerVO vo) {
        // Both chat icons below get identical handlers. The seller id reaches the chat only when
        // the seller has a shop title; otherwise null is passed along with the nick and item id.
        shop.setOnClickListener(new UtClickListener() {
            
            @Override
            @UtClick(page = R.string.ut_detail, view = "Shop")
            public void onUTClick(View v) {
                // With an empty userNumId the click does nothing; otherwise the id is passed to
                // the shop page under "seller_id".
                if (StringUtils3.isNotEmpty(vo.userNumId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("seller_id", vo.userNumId);
                    XRouter.forwardPage(new NavigationRequest(ShopFragment2.class).setArgs(bundle));
                }
            }
        });
        
        wangwang.setOnClickListener(new UtClickListener() {
            
            @Override
            @UtClick(page = R.string.ut_detail, view = "AliWangWang")
            public void onUTClick(View v) {
                
                // When not logged in, a login dialog opens and the chat starts from onLoginSuccess
                // with the same arguments; cancelling does nothing, and the return stops the chat
                // from opening now.
                if (!AuthBusiness.me().isLogin()) {
                    
                    XRouter.forwardPage(new DialogRequest(LoginFragment.class, new LoginCallback2() {
                        @Override
                        public void onLoginSuccess() {
                            if (StringUtils3.isNotEmpty(vo.shopTitle)) {
                                ChatWindowLauncher.openWangwangChatWindow(vo.nick, vo.userNumId, vo.itemId);
                            } else {
                                ChatWindowLauncher.openWangwangChatWindow(vo.nick, null, vo.itemId);
                            }
                        }
                        
                        @Override
                        public void onLoginCancel() {
                        }
                    }));
                    return;
                    
                }
                if (StringUtils3.isNotEmpty(vo.shopTitle)) {
                    ChatWindowLauncher.openWangwangChatWindow(vo.nick, vo.userNumId, vo.itemId);
                } else {
                    ChatWindowLauncher.openWangwangChatWindow(vo.nick, null, vo.itemId);
                }
            }
        });
        wangwang1.setOnClickListener(new UtClickListener() {
            
            @Override
            @UtClick(page = R.string.ut_detail, view = "AliWangWang")
            public void onUTClick(View v) {
                
                if (!AuthBusiness.me().isLogin()) {
                    XRouter.forwardPage(new DialogRequest(LoginFragment.class, new LoginCallback2() {
                        @Override
                        public void onLoginSuccess() {
                            if (StringUtils3.isNotEmpty(vo.shopTitle)) {
                                ChatWindowLauncher.openWangwangChatWindow(vo.nick, vo.userNumId, vo.itemId);
                            } else {
                                ChatWindowLauncher.openWangwangChatWindow(vo.nick, null, vo.itemId);
                            }
                        }
                        
                        @Override
                        public void onLoginCancel() {
                        }
                    }));
                    return;
                    
                }
                if (StringUtils3.isNotEmpty(vo.shopTitle)) {
                    ChatWindowLauncher.openWangwangChatWindow(vo.nick, vo.userNumId, vo.itemId);
                } else {
                    ChatWindowLauncher.openWangwangChatWindow(vo.nick, null, vo.itemId);
                }
            }
        });
    }
    
    /**
     * Switches both chat icons to the wangwang drawable; nothing in this class switches them back.
     */
    public void setWangWangOnLine() {
        wangwang.setImageResource(R.drawable.wangwang);
        wangwang1.setImageResource(R.drawable.wangwang);
    }
    
    /**
     * Maps a rating gap string to a trend icon. A lone "-" gives 0, meaning no icon is chosen.
     * Otherwise a parsed value inside (-0.5, 0.5) gives the neutral icon, -0.5 or lower the down
     * icon, and 0.5 or higher the up icon. For example "0.3" gives grade_icon, "-1.2" gives
     * grade_down and "2.0" gives grade_up. Text that Double.valueOf cannot parse throws
     * NumberFormatException.
     */
    private int getGapResId(String highGap) {
        int i = 0;
        if (highGap.toCharArray().length == 1 && highGap.contains("-")) {
            return i;
        } else {
            double d = Double.valueOf(highGap);
            if (d > -0.5 && d < 0.5) {
                i = R.drawable.grade_icon;
            } else if (d < 0) {
                i = R.drawable.grade_down;
            } else if (d > 0) {
                i = R.drawable.grade_up;
            }
        }
        return i;
    }
    
    /**
     * Because it is static, the flag is shared by all instances and readable by other classes;
     * each setDataObject call overwrites it with the latest seller's result.
     */
    public static boolean isAppleStore = false;
}
