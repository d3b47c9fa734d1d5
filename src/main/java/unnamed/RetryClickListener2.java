/*
 * Retry button for the list footer's network error; it reruns loadItemsByIds, which shows loading
 * in the footer again.
 */
package unnamed;

import android.view.View;
import com.taobao.apad.shop.ui.ShopActivityFragment;

public class RetryClickListener2 implements View.OnClickListener{
    final ShopActivityFragment owner;

    public RetryClickListener2(ShopActivityFragment shopActivityFragment){
        this.owner  =shopActivityFragment;
    }

	@Override
	public void onClick(View v) {
		owner.loadItemsByIds();
	}

}
