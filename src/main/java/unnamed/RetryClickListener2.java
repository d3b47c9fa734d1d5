package unnamed;

import android.view.View;

/**
 * Runs on the network error page's retry button and reissues the id-based item request.
 */
class RetryClickListener2 implements View.OnClickListener{
    final ShopActivityFragment owner;

    RetryClickListener2(ShopActivityFragment shopActivityFragment){
        this.owner  =shopActivityFragment;
    }

	@Override
	public void onClick(View v) {
		owner.loadItemsByIds();
	}

}
