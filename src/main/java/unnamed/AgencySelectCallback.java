/*
 * Turns the JSON that a web page reports on agency selection into delivery info marked as an
 * agency, then closes the parent dialog with it.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

class AgencySelectCallback implements AgencySelectPlugin.AgencySelectListener
{
  final FaceDialog parent;
  final WebViewFragment2 fragment;

 AgencySelectCallback(WebViewFragment2 webViewFragment, FaceDialog faceDialog)
  {
    super();
    this.fragment = webViewFragment;
    this.parent = faceDialog;
  }

  public void onAgencySelect(JSONObject jSONObject)
  {
      // A payload without deliveryAddressId closes the dialog with null. When the key is present,
      // stationType is copied as given and is null if that key is absent.
      DeliveryInfo2 deliveryInfo = null;
      if(jSONObject.containsKey("deliveryAddressId"))
      {
          deliveryInfo = new DeliveryInfo2();
          deliveryInfo.setDeliveryId(jSONObject.getString("deliveryAddressId"));
          deliveryInfo.setStationType(jSONObject.getString("stationType"));
          deliveryInfo.setIsAgency(true);
      }
      this.parent.close(deliveryInfo);
  }
}
