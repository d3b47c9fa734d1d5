/*
 * On a successful address save, records the success, shows a confirmation toast built from the
 * main activity's resources, hides the soft keyboard and calls back() on the NewAddressFace to
 * leave the form; unlike the error and failure listeners it sets no stopPropagation.
 */
package com.taobao.apad.mytao.ui;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.KeyboardUtils;
import unnamed.NewAddressFace;
import unnamed.ToastHelper;
import unnamed.UtLogger;

public class AddressSaveSuccessListener implements IBusinessListener<APIEvent.SuccessEvent> {

 final NewAddressFace face;

 public AddressSaveSuccessListener(NewAddressFace face){
  this.face = face;
 }
 
 @Override
 public void onHappen(APIEvent.SuccessEvent event) {
   UtLogger.commitSuccess("DeliveryAddress",  "AddDeliveryAddress"); 
   ToastHelper.showTip( MainActivity.getInstance().getResources().getString(   R.string.mytao_save_addresss_success_feedback));
   KeyboardUtils.hideKeyboard();
   this.face.back();
 }

}
