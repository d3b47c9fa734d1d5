/*
 * Builds an indexed country picker from JSON. parse turns the "country" array into a flat list of
 * items and a list of index letters. initView then binds the items to a list view and the letters
 * to a side index bar. parse must run before initView, because initView reads both lists. Taps on
 * items and on letters are handled by separate listeners, which read countries and listView from
 * this page.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.alipay.android.app.json.JSONException;
import com.alipay.android.app.ui.quickpay.widget.AUBladeView;

import java.util.ArrayList;
import java.util.List;

public class CountryListPage extends BaseInputComponent<View> {
    /**
     * Flat list in display order. Only the first item of each letter group has isFirst set and a
     * group value.
     */
    List<CountryAdapter.CountryItem> countries;
    private ArrayList<String> letters;

    private AUBladeView letterView;
    ListView listView;

    @Override
    protected int getLayoutResId() {
        return ResourceUtil.getLayoutId("mini_indexlist_layout");
    }

    @Override
    public void parse(JsonObject json) {
        super.parse(json);
        try {
            if (json.has("country")) {
                JsonArray countryList = json.getJSONArray("country");
                countries = new ArrayList<CountryAdapter.CountryItem>();
                letters = new ArrayList<String>();
                for (int i = 0, size = countryList.length(); i < size; i++) {
                    JsonObject entry = countryList.get(i);

                    // each entry maps a single index letter to its group of countries
                    String key = entry.keys().next();
                    letters.add(key);
                    JsonArray list = entry.getJSONArray(key);
                    for (int j = 0, len = list.length(); j < len; j++) {
                        CountryAdapter.CountryItem item = new CountryAdapter.CountryItem();
                        // For input {"country":[{"A":[{"n1":"c1"},{"n2":"c2"}]}]}, letters becomes
                        // ["A"] and countries gets two items. Only the first of them is marked as
                        // the start of group "A".
                        if (j == 0) {
                            item.isFirst = true;
                            item.group = key;
                        }
                        JsonObject country = list.get(j);
                        // Each country object is read as a single key, the name, whose string
                        // value is the area code.
                        String countryName = country.keys().next();
                        String areaCode = country.getString(countryName);
                        item.country = countryName;
                        item.areaCode = areaCode;
                        countries.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed entry stops parsing at that point, and items read before it stay in the
            // lists.
            LogUtils.printExceptionStackTrace(e);
        }
    }

    @Override
    protected void initView(Activity activity, View container) {
        ListView countryListView = (ListView) container.findViewById(ResourceUtil.getId("listview"));
        listView = countryListView;
        CountryAdapter adapter = new CountryAdapter(activity, countries);
        countryListView.setAdapter(adapter);
        countryListView.setOnItemClickListener(new CountryClickListener(this));


        letterView = (AUBladeView) container.findViewById(ResourceUtil.getId("letterView"));
        letterView.setLetter(letters);
        letterView.setOnItemClickListener(new LetterSelectListener(this));
    }

    @Override
    public JsonObject getSubmitValue() {
        return getParams();
    }

    @Override
    public int getRealId() {
        return 0;
    }

}
