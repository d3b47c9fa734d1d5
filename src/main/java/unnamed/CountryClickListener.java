package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.alipay.android.app.json.JSONException;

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
            EventType2[] events = EventType2.getActionType(owner.getAction());
            for (int j = 0; j < events.length; j++) {
                EventType2 actionevent = events[j];
                actionevent.getParams().put("country", owner.countries.get(i).country);
                actionevent.getParams().put("areaCode", owner.countries.get(i).areaCode);
                owner.fireEvent(this, actionevent);
            }
        } catch (JSONException jsonexception) {
            return;
        }
    }
}
