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
     * position indexes countries directly because the adapter is built from that list. If a
     * JSONException occurs, events after the failing one are not fired.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            EventType2[] events = EventType2.getActionType(owner.getAction());
            for (int j = 0; j < events.length; j++) {
                EventType2 actionEvent = events[j];
                actionEvent.getParams().put("country", owner.countries.get(position).country);
                actionEvent.getParams().put("areaCode", owner.countries.get(position).areaCode);
                owner.fireEvent(this, actionEvent);
            }
        } catch (JSONException e) {
            return;
        }
    }
}
