/*
 * Shows a seller's Wangwang online state on an icon. The constructor makes the icon open a chat
 * when clicked and registers three listeners on a WWBusiness, and initWangwangStatus sends a batch
 * status query for one nick. parseWangxinStatus, reached through the static handleStatusSuccess,
 * switches the icon to the online drawable when the first returned status is "1".
 */
package unnamed;

import android.taobao.util.TaoLog;
import android.view.View;
import android.widget.ImageView;

import com.taobao.apad.R;
import com.taobao.apad.business.WWBusiness;
import com.taobao.apad.shop.helper.WangxinHandler$2;
import com.taobao.apad.shop.helper.WangxinHandler$3;
import com.taobao.apad.shop.helper.WangxinHandler$4;
import com.veltara.framework.event.APIEvent;

import java.util.List;

import cyvolor.mtop.ww.wwstatusbatch.MtopWwWwstatusbatchRequest;
import cyvolor.mtop.ww.wwstatusbatch.MtopWwWwstatusbatchResponse;

public class WangxinStatusHandler
{
  public static String TAG = "Shop_WangxinHanlder";
  ImageView wangxinIcon;
  private ShopInfo seller;
  private WWBusiness wwBusiness;
  private MtopWwWwstatusbatchRequest statusRequest;

  /**
   * These static accessors let code outside the instance read the seller and pass success events
   * into parsing.
   */
  public static ShopInfo getSeller(WangxinStatusHandler w)
  {
    return w.seller;
  }

  public static void handleStatusSuccess(WangxinStatusHandler w, APIEvent.SuccessEvent event)
  {
    w.parseWangxinStatus(event);
  }

  public WangxinStatusHandler(ImageView wangxinIcon)
  {
    this.wangxinIcon = wangxinIcon;
    this.statusRequest = new MtopWwWwstatusbatchRequest();
    this.wwBusiness = new WWBusiness();
    // init runs last so that the business listeners are attached only after the business exists.
    init();
  }

  private void init() {
    TaoLog.Logd(TAG, "icon.setOnClickListener(new OnUTClickListener()");
    this.wangxinIcon.setOnClickListener(new WangxinClickListener(this));
    addBusinessListeners();
  }

  /**
   * A null seller hides the icon and sends nothing. Otherwise a fresh request carries a JSON array
   * holding the single nick, so a nick abc gives ["abc"].
   */
  public void initWangwangStatus(ShopInfo outerSeller)
  {
    if (outerSeller == null) {
      this.wangxinIcon.setVisibility(View.GONE);
      return;
    }
    this.wangxinIcon.setVisibility(View.VISIBLE);
    this.seller = outerSeller;
    this.statusRequest = new MtopWwWwstatusbatchRequest();

    this.statusRequest.setWwList("[\"" + this.seller.getNick() + "\"]");
    this.wwBusiness.getWWStatusbatch(this.statusRequest);
  }

  /**
   * Returns silently on a missing response, data or list. Only the first list entry is read, and
   * any status other than "1" leaves the current icon unchanged, so an icon already set to online
   * is not reset here.
   */
  private void parseWangxinStatus(APIEvent.SuccessEvent event) {
    MtopWwWwstatusbatchResponse json = event.getResponse(MtopWwWwstatusbatchResponse.class);
    if (json == null)
      return;
    WwStatusData wwstatusData = json.getData();
    if ((wwstatusData == null) || (wwstatusData.getWwList() == null))
      return;
    List wangxinList = wwstatusData.getWwList();
    if ((wangxinList.size() > 0) && (((WwStatus)wangxinList.get(0)).getStatus() != null))
    {
      if ("1".equals(((WwStatus)wangxinList.get(0)).getStatus()))
        this.wangxinIcon.setImageResource(R.drawable.wangxin_online_icon);
      TaoLog.Logi(TAG, "Wangxin, Num:" + String.valueOf(wangxinList.size()) + " " + "ID:" + ((WwStatus)wangxinList.get(0)).getWw() + ":" + ((WwStatus)wangxinList.get(0)).getStatus());
    }
  }

  private void addBusinessListeners()
  {
    this.wwBusiness.addListener(new WangxinHandler$2(this));
    this.wwBusiness.addListener(new WangxinHandler$3(this));
    this.wwBusiness.addListener(new WangxinHandler$4(this));
  }
}
