/*
 * Reacts to an error event from saving an address by showing the server's message as a toast and
 * logging an availability error, with its Happen annotation set to stop propagation.
 */
package com.taobao.apad.mytao.ui;

import com.taobao.apad.R;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.NewAddressFace;
import unnamed.ToastHelper;
import unnamed.UtLogger;

//保存地址出错
public class AddressSaveErrorListener implements IBusinessListener<APIEvent.ErrorEvent> {

 final NewAddressFace face;

 public AddressSaveErrorListener(NewAddressFace face){
  this.face = face;
 }

 @Override
 @Happen( stopPropagation = true )
 public void onHappen(APIEvent.ErrorEvent event) {
  // A null API text skips only the toast; the availability log still runs.
  if (event.getApiText() != null) {
   ToastHelper.showTip(event.getApiText());
  }
  UtLogger.errorAvailability(R.string.ut_mytaobao, "addr_add_fail", "can't add a new address", "");
 }
 
}
