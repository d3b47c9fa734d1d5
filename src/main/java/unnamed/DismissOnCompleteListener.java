/*
 * Closes the category popup when its view reports completion; the map passed in is ignored.
 */
package unnamed;

import java.util.HashMap;

class DismissOnCompleteListener implements CompleteCallback{

    final ShopCategoryPopup shopCategoryPopup;

    DismissOnCompleteListener(ShopCategoryPopup popup){
        this.shopCategoryPopup = popup;
    }
	@Override
	public void onComplete(HashMap<String, String> map) {
		shopCategoryPopup.dismiss();

	}

}
