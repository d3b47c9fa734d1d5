/*
 * Scrolls the country list to the first item of the letter group tapped in the side index bar.
 */
package unnamed;

import com.alipay.android.app.ui.quickpay.widget.AUBladeView;

class LetterSelectListener implements AUBladeView.a {
    final CountryListPage owner;

    LetterSelectListener(CountryListPage countryListPage) {
        owner = countryListPage;
    }

    public void onItemClick(String s) {
        int i = 0;
        // Linear scan for a matching group. If no item carries that letter, the selection stays
        // unchanged.
        for (int size = owner.countries.size(); i < size; ) {
            if (s.equals(owner.countries.get(i).group)) {
                owner.listView.setSelection(i);
                break;
            } else {
                i += 1;
            }
        }
    }
}
