/*
 * On Complete, takes the adapter's selected filter values and adds or removes the trimmed start
 * and end prices. It saves selections and prices, passes the map to the window's callback, and
 * puts focus back on the button.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;
import java.util.HashMap;

class FilterCompleteClickListener extends UtClickListener {
    final FilterWindow owner;

    FilterCompleteClickListener(FilterWindow owner) {
        this.owner = owner;
    }

    @Override
    @UtClick(view="Complete", page=R.string.ut_searchitemlist)
    public void onUTClick(View view) {
        HashMap<String, String> params = owner.adapter.getSelectedData();

        String startPrice = owner.lowPriceEdit.getText().toString();
        String endPrice = owner.highPriceEdit.getText().toString();
        // Blank or all-space text counts as no price. For example, "  " removes start_price, while
        // " 50 " stores "50".
        if(startPrice != null && !startPrice.trim().isEmpty())
        {
            params.put("start_price", startPrice.trim());
            owner.adapter.addSelectedData("start_price", startPrice.trim());
        } else
        {
            params.remove("start_price");
        }
        if(endPrice != null && !endPrice.trim().isEmpty())
        {
            params.put("end_price", endPrice.trim());
        } else
        {
            params.remove("end_price");
        }
        // Saves the selections and then the raw, untrimmed text of both price fields.
        owner.saveSelectedDatas();
        owner.savePriceDatas(startPrice, endPrice);
        if(owner.listener != null)
            owner.listener.onComplete(params);
        // Focus moves back to the button, away from the price fields.
        owner.completeButton.requestFocus();
    }
}
