/*
 * Receives failure events from SearchBox's suggestion requests and does nothing with them; its
 * Happen annotation sets stopPropagation to true.
 */
package com.taobao.apad.view;

import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

class SearchBoxFailureListener implements IBusinessListener<APIEvent.FailureEvent> {
	
    final SearchBox searchBox;
    
    SearchBoxFailureListener(SearchBox searchBox) {
	this.searchBox = searchBox;
    }

    @Override
    @Happen(stopPropagation = true)
    public void onHappen(APIEvent.FailureEvent event) {
    }
}
