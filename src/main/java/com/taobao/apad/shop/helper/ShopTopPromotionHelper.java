/*
 * Builds the shop page's top promotion area. prepare inflates a container, adds it as a list
 * header for every seller except one fixed seller id, and sets up three ShopBusiness instances,
 * each with its own request and three listeners. requestTopBannerData sends only the skip-page
 * request, and the bind methods inflate banner, activity-entry and promotion views into the shared
 * bannerContainer. The hasBanner and hasPromotion flags, set by the banner and activity-entry
 * binds, decide whether an empty promotion list hides the container. prepare must run before any
 * request or bind, because the businesses, requests and inflater are all created there, and
 * onDestroy detaches the listeners.
 */
package com.taobao.apad.shop.helper;

import android.content.Context;
import android.taobao.imagebinder.ImagePoolBinder;
import android.taobao.util.TaoLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.business.ShopBusiness;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.shop.helper.ShopTopPromotionHelper$1;
import com.taobao.apad.shop.helper.ShopTopPromotionHelper$2;
import com.taobao.apad.shop.helper.ShopTopPromotionHelper$3;
import com.taobao.apad.shop.helper.ShopTopPromotionHelper$4;
import com.taobao.apad.shop.helper.ShopTopPromotionHelper$5;
import com.taobao.apad.shop.helper.ShopTopPromotionHelper$6;
import com.taobao.apad.shop.helper.ShopTopPromotionHelper$7;
import com.taobao.apad.shop.helper.ShopTopPromotionHelper$8;
import com.taobao.apad.shop.helper.ShopTopPromotionHelper$9;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import cyvolor.mtop.shop.getWapShopTopPromotion.MtopShopGetWapShopTopPromotionRequest;
import cyvolor.mtop.shop.getWapShopTopPromotion.MtopShopGetWapShopTopPromotionResponseData;
import cyvolor.mtop.taobao.pageRenderService.getModuleData.MtopTaobaoPageRenderServiceGetModuleDataRequest;
import cyvolor.mtop.taobao.pageRenderService.getModuleData.MtopTaobaoPageRenderServiceGetModuleDataResponseData;
import cyvolor.mtop.taobao.pageService.moduleData.MtopTaobaoPageServiceModuleDataRequest;
import cyvolor.mtop.taobao.pageService.moduleData.MtopTaobaoPageServiceModuleDataResponseData;

import org.json.JSONException;
import org.json.JSONObject;
import unnamed.BannerUrlClickListener;
import unnamed.DateUtils;
import unnamed.PromotionItemClickListener;
import unnamed.ResourceCleaner;
import unnamed.UtPromotionUrlClickListener;
import unnamed.PromotionItem;
import unnamed.ShopInfo;

public class ShopTopPromotionHelper
{
  /**
   * The shop being shown; prepare sets it, and bindActCenterEntries reads its mall flag.
   */
  private ShopInfo seller;
  /**
   * The seller id string from the shop; it is parsed to a long for the top promotion request and
   * copied into both JSON extras.
   */
  private String sellerId;
  private Context context;
  private LayoutInflater inflater;
  private ListView listView;
  /**
   * Container inside the inflated header layout. Every bind method appends its views here, so
   * repeated binds add views rather than replace them.
   */
  private ViewGroup bannerContainer;
  private ShopBusiness topPromotionBusiness;
  private MtopShopGetWapShopTopPromotionRequest topPromotionRequest;
  private MtopShopGetWapShopTopPromotionResponseData topPromotionResponse;
  private ShopBusiness skipPageBusiness;
  private MtopTaobaoPageRenderServiceGetModuleDataRequest skipPageRequest;
  private ShopBusiness actCenterBusiness;
  private MtopTaobaoPageServiceModuleDataRequest actCenterRequest;
  private MtopTaobaoPageServiceModuleDataResponseData actCenterResponse;
  /**
   * Image loader shared by the banner and promotion views, named after this class's simple name.
   */
  private ImagePoolBinder imageBinder = new ImagePoolBinder(getClass().getSimpleName() + ":" + "ImageBinderForBanner", APadApplication.getInstance(), 1, 2);
  /**
   * Set by bindTopBanner; true only when the banner data carries a non-blank URL.
   */
  private boolean hasBanner = false;
  /**
   * Set by bindActCenterEntries once it gets a non-mall seller and a non-null result list, even if
   * no entry passes the filters.
   */
  private boolean hasPromotion = false;

  /**
   * These static accessors and call-throughs give any caller holding a helper reference access to
   * its private requests, responses, businesses and bind methods.
   */
  public static MtopShopGetWapShopTopPromotionRequest getTopPromotionRequest(ShopTopPromotionHelper helper) {
    return helper.topPromotionRequest;
  }

  public static MtopShopGetWapShopTopPromotionResponseData setTopPromotionResponse(ShopTopPromotionHelper helper, MtopShopGetWapShopTopPromotionResponseData response) {
    helper.topPromotionResponse = response;
    return response;
  }

  public static MtopTaobaoPageServiceModuleDataResponseData setActCenterResponse(ShopTopPromotionHelper helper, MtopTaobaoPageServiceModuleDataResponseData response) {
    helper.actCenterResponse = response;
    return response;
  }

  public static void callBindActCenterEntries(ShopTopPromotionHelper helper, MtopTaobaoPageRenderServiceGetModuleDataResponseData data) {
    helper.bindActCenterEntries(data);
  }

  public static ShopBusiness getTopPromotionBusiness(ShopTopPromotionHelper helper) {
    return helper.topPromotionBusiness;
  }

  public static void callBindPromotionList(ShopTopPromotionHelper helper, MtopShopGetWapShopTopPromotionResponseData data) {
    helper.bindPromotionList(data);
  }

  public static void callBindTopBanner(ShopTopPromotionHelper helper, MtopTaobaoPageServiceModuleDataResponseData data) {
    helper.bindTopBanner(data);
  }

  public static MtopTaobaoPageServiceModuleDataResponseData getActCenterResponse(ShopTopPromotionHelper helper) {
    return helper.actCenterResponse;
  }

  public static MtopTaobaoPageServiceModuleDataRequest getActCenterRequest(ShopTopPromotionHelper helper) {
    return helper.actCenterRequest;
  }

  public static ShopBusiness getActCenterBusiness(ShopTopPromotionHelper helper) {
    return helper.actCenterBusiness;
  }

  public static MtopShopGetWapShopTopPromotionResponseData getTopPromotionResponse(ShopTopPromotionHelper helper) {
    return helper.topPromotionResponse;
  }

  public static String getSellerId(ShopTopPromotionHelper helper) {
    return helper.sellerId;
  }

  /**
   * Only stores the context; no view or request exists until prepare is called.
   */
  public ShopTopPromotionHelper(Context context)
  {
    this.context = context;
  }

  /**
   * Returns the last response stored through setTopPromotionResponse, or null before that and
   * after onDestroy.
   */
  public MtopShopGetWapShopTopPromotionResponseData getmMtopShopGetWapShopTopPromotionResponseData() {
    return this.topPromotionResponse;
  }

  /**
   * Sends only the skip-page module request, whose listeners were attached in prepare. Calling
   * this before prepare fails on a null business.
   */
  public void requestTopBannerData()
  {
    TaoLog.Logi("ShopTopPromotionHelper", "Do GetShopTopPromotion!");

    this.skipPageBusiness.getSkipPageModuleData(this.skipPageRequest);
  }

  public void prepare(ShopInfo shopInfo, ListView lv)
  {
    this.seller = shopInfo;
    this.sellerId = this.seller.getSellerId();
    // Throws NumberFormatException when the seller id is not a decimal long, before any view or
    // request is set up.
    long uid = Long.parseLong(this.sellerId);
    this.listView = lv;
    this.inflater = LayoutInflater.from(this.context);
    // Inflated with the list as parent for layout params but not attached; attaching happens only
    // through addHeaderView.
    View bannerRoot = this.inflater.inflate(R.layout.shop_top_promotion, this.listView, false);
    this.bannerContainer = ((ViewGroup)bannerRoot.findViewById(R.id.shop_top_promotion_container));

    // For this one fixed seller id the header is never added, so views bound later stay off screen
    // even though binding still proceeds.
    if (!"1917047079".equals(shopInfo.getSellerId())) {
      this.listView.addHeaderView(bannerRoot);
    }

    this.topPromotionBusiness = new ShopBusiness();
    this.topPromotionRequest = new MtopShopGetWapShopTopPromotionRequest();
    this.topPromotionRequest.setSellerId(uid);
    this.topPromotionRequest.setCount(4L);
    addListenersForShopTopPromotionBusiness();

    this.skipPageBusiness = new ShopBusiness();
    this.skipPageRequest = new MtopTaobaoPageRenderServiceGetModuleDataRequest();
    this.skipPageRequest.setCompId(4981L);

    // Extra parameters travel as a JSON string. A JSONException only logs, leaving a partly filled
    // object, and the request is still configured with it.
    JSONObject params = new JSONObject();
    try
    {
      params.put("userId", this.sellerId);
      params.put("client", "pc");
      params.put("type", "1212");
    } catch (JSONException e) {
      TaoLog.Loge("ShopTopPromotionHelper", e.getMessage());
    }

    String para = params.toString();
    this.skipPageRequest.setExtra(para);
    addListenersForSkipPageBusiness();

    // The activity-centre request carries the seller id and a fixed method name in its JSON extra.
    this.actCenterBusiness = new ShopBusiness();
    this.actCenterRequest = new MtopTaobaoPageServiceModuleDataRequest();
    this.actCenterRequest.setCompId(25180L);

    JSONObject actCenterJson = new JSONObject();
    try {
      actCenterJson.put("sellerId", this.sellerId);
      actCenterJson.put("method", "activityEntrance");
    } catch (JSONException e) {
      TaoLog.Loge("ShopTopPromotionHelper", e.getMessage());
    }
    String actCenterPara = actCenterJson.toString();
    this.actCenterRequest.setExtra(actCenterPara);
    addListenersForActCenterPageBusiness();
  }

  /**
   * Each of the three add-listeners methods attaches three listener objects to its own business,
   * so each needs its business created first, as prepare does.
   */
  public void addListenersForActCenterPageBusiness()
  {
    TaoLog.Logi("ShopTopPromotionHelper", "addListenerForGetWapShopTopPromotion");
    this.actCenterBusiness.addListener(new ShopTopPromotionHelper$1(this));
    this.actCenterBusiness.addListener(new ShopTopPromotionHelper$2(this));
    this.actCenterBusiness.addListener(new ShopTopPromotionHelper$3(this));
  }

  public void addListenersForSkipPageBusiness()
  {
    TaoLog.Logi("ShopTopPromotionHelper", "addListenerForGetWapShopTopPromotion");

    this.skipPageBusiness.addListener(new ShopTopPromotionHelper$4(this));
    this.skipPageBusiness.addListener(new ShopTopPromotionHelper$5(this));
    this.skipPageBusiness.addListener(new ShopTopPromotionHelper$6(this));
  }

  public void addListenersForShopTopPromotionBusiness()
  {
    TaoLog.Logi("ShopTopPromotionHelper", "addListenerForGetWapShopTopPromotion");
    this.topPromotionBusiness.addListener(new ShopTopPromotionHelper$7(this));
    this.topPromotionBusiness.addListener(new ShopTopPromotionHelper$8(this));
    this.topPromotionBusiness.addListener(new ShopTopPromotionHelper$9(this));
  }

  private void bindPromotionClick(View promotionView, PromotionItem pi) {
    promotionView.setOnClickListener(new PromotionItemClickListener(this, pi));
  }

  /**
   * Adds one clickable entry for each result whose time window contains the server's current time,
   * as judged by DateUtils.between, or whose current, start or dead time fails to parse. For
   * example, if curTime parses to null, every entry with a non-empty path is shown. Mall sellers
   * and a null result add nothing and leave hasPromotion unchanged.
   */
  private void bindActCenterEntries(MtopTaobaoPageRenderServiceGetModuleDataResponseData data)
  {
    if ((this.seller.isIsMall()) || (data.getResult() == null)) {
      return;
    }
    // The flag is set before filtering, so bindPromotionList will not hide the container even when
    // every entry is skipped.
    this.hasPromotion = true;
    Date curTime = DateUtils.parse(data.getCurrentTime());
    List list = data.getResult();
    if (list != null) {
      int count = list.size();
      for (int i = 0; i < count; i++) {
        MtopTaobaoPageRenderServiceGetModuleDataResponseData.a result = (MtopTaobaoPageRenderServiceGetModuleDataResponseData.a)list.get(i);
        String startTime = result.getStartTime();
        String endTime = result.getDeadTime();
        Date startDate = DateUtils.parse(startTime);
        Date endDate = DateUtils.parse(endTime);
        if ((curTime == null) || (startDate == null) || (endDate == null) || (DateUtils.between(curTime, startDate, endDate))) {
          String skipUrl = result.getPathInfo();
          // Entries with a null or empty path get no view, since that path is the click target.
          if ((skipUrl == null) || (skipUrl.equals(""))) {
            continue;
          }
          View promotionView = this.inflater.inflate(R.layout.shop_activity_promotion_item, this.bannerContainer, false);
          ImageView image = (ImageView)promotionView.findViewById(R.id.shop_activity_promotion_image);
          // Only the image takes the click, which opens the path in a web page after a UT click
          // log.
          image.setOnClickListener(new UtPromotionUrlClickListener(this, skipUrl));
          this.bannerContainer.addView(promotionView);
        }
      }
    }
  }

  /**
   * Inflates one banner into the container when the data has a non-blank URL, loading optional
   * background and gradient images, the title, the subtitle and the first activity's icon. A blank
   * URL only logs the status and clears hasBanner.
   */
  private void bindTopBanner(MtopTaobaoPageServiceModuleDataResponseData data) {
    TaoLog.Logw("ShopTopPromotionHelper", "bindView!, result counts:" + data.getTitle());

    if ((data.getUrl() == null) || (data.getUrl().trim().equals(""))) {
      TaoLog.Logw("ShopTopPromotionHelper", "Status:" + data.getStatus());
      this.hasBanner = false;
      return;
    }

    this.hasBanner = true;

    View bannerView = this.inflater.inflate(R.layout.shop_top_banner, this.bannerContainer, false);
    ImageView bgIv = (ImageView)bannerView.findViewById(R.id.shop_banner_bg);
    ImageView gradientIv = (ImageView)bannerView.findViewById(R.id.shop_banner_gradient);
    ImageView leftIconIv = (ImageView)bannerView.findViewById(R.id.shop_banner_left_icon);
    TextView titleTv = (TextView)bannerView.findViewById(R.id.shop_banner_title);
    TextView subTitleTv = (TextView)bannerView.findViewById(R.id.shop_banner_subtitle);
    if ((data.getUrl() == null) || (data.getUrl().trim().equals(""))) {
      return;
    }

    // Background and gradient are loaded only when non-blank; otherwise those image views keep
    // their layout defaults.
    if ((data.getBackground() != null) && (!data.getBackground().trim().equals("")))
      this.imageBinder.setImageDrawable(data.getBackground(), bgIv);
    if ((data.getGradientBack() != null) && (!data.getGradientBack().trim().equals(""))) {
      this.imageBinder.setImageDrawable(data.getGradientBack(), gradientIv);
    }
    titleTv.setText(data.getTitle());
    subTitleTv.setText(data.getSubTitle());
    // Reads element 0 of the activity list, so the list must hold at least one entry whenever the
    // URL is non-blank.
    this.imageBinder.setImageDrawable(data.getAcList().get(0).getIcon(), leftIconIv);
    String url = data.getUrl();
    bannerView.setOnClickListener(new BannerUrlClickListener(this, url));
    this.bannerContainer.addView(bannerView);
  }

  /**
   * Adds one view per promotion item, each opening the promotion page when clicked. With a null or
   * empty list it hides the container, but only if neither a banner nor an activity entry was
   * bound before this call, so the order of the binds matters.
   */
  private void bindPromotionList(MtopShopGetWapShopTopPromotionResponseData data) {
    List resultList = data.getResultList();
    if ((resultList != null) && (!resultList.isEmpty()))
    {
      Iterator iterator = resultList.iterator();
      while (iterator.hasNext()) {
        PromotionItem pi = (PromotionItem)iterator.next();
        View promotionView = this.inflater.inflate(R.layout.shop_promotion_item, this.bannerContainer, false);
        ImageView image = (ImageView)promotionView.findViewById(R.id.shop_promotion_image);
        TextView tv = (TextView)promotionView.findViewById(R.id.shop_promotion_text);
        // Falls back to the bundled default image when the picture URL is null or blank, or when
        // the image binder reports that it could not set the drawable.
        if ((pi.getPicUrl() == null) || ("".equals(pi.getPicUrl().trim())) || (!this.imageBinder.setImageDrawable(pi.getPicUrl(), image)))
        {
          image.setImageResource(R.drawable.shop_promotion_default);
        }
        tv.setText(pi.getTitle());
        bindPromotionClick(promotionView, pi);
        this.bannerContainer.addView(promotionView);
        TaoLog.Logw("ShopTopPromotionHelper", "promotion title: " + pi.getTitle());
      }
    }
    else if ((!this.hasBanner) && (!this.hasPromotion))
      this.bannerContainer.setVisibility(View.GONE);
  }

  /**
   * Detaches listeners from all three businesses and drops the context, list, inflater and top
   * promotion request and response. Binds that inflate views after this would fail on the null
   * inflater.
   */
  public void onDestroy()
  {
    ResourceCleaner.removeListener(this.topPromotionBusiness);
    ResourceCleaner.removeListener(this.skipPageBusiness);
    ResourceCleaner.removeListener(this.actCenterBusiness);
    this.context = null;
    this.listView = null;
    this.inflater = null;
    this.topPromotionRequest = null;
    this.topPromotionResponse = null;
  }
}
