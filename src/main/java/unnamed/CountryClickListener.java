package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.alipay.android.app.json.JSONException;

import java.util.List;

class CountryClickListener implements AdapterView.OnItemClickListener {
    final CountryListPage owner;

    CountryClickListener(CountryListPage countryListPage) {
        owner = countryListPage;
    }

    /**
     * i indexes countries directly because the adapter is built from that list. If a JSONException
     * occurs, events after the failing one are not fired.
     */
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        try {
            List events = ActionEvent.getActionType(owner.getAction());
            int size1 = events.size();
            for (int j = 0; j < size1; j++) {
                ActionEvent actionevent = (ActionEvent) events.get(j);
                actionevent.getParams().put("country", owner.countries.get(i).country);
                actionevent.getParams().put("areaCode", owner.countries.get(i).areaCode);
                owner.fireEvent(this, actionevent);
            }
        } catch (JSONException jsonexception) {
            return;
        }
    }
}
