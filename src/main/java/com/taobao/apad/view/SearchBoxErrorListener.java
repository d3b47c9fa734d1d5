/*
 * Receives error events from SearchBox's suggestion requests and does nothing with them; its
 * Happen annotation sets stopPropagation to true.
 */
package com.taobao.apad.view;

import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

class SearchBoxErrorListener implements IBusinessListener<APIEvent.ErrorEvent> {
	
    final SearchBox searchBox;
    
    SearchBoxErrorListener(SearchBox searchBox) {
	this.searchBox = searchBox;
    }


    @Override
    @Happen(stopPropagation = true)
    public void onHappen(APIEvent.ErrorEvent event) {
    }
}
