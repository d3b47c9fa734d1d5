/*
 * Rebuilds the address list whenever the observed bean list model fires a change. It wraps the
 * model's items in a SimpleAdapter that maps six keys to six views of the address item layout,
 * then installs that adapter on the container, which must be a ListView or the cast fails. A
 * custom binder handles the default-address flag.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.taobao.apad.R;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class AddressListChangeListener implements PropertyChangeListener{

    final AddressListRenderer owner;
    final ViewGroup container;

    AddressListChangeListener(AddressListRenderer owner, ViewGroup container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        BeanListModel beanListModel = (BeanListModel) propertyChangeEvent.getSource();

        // Keys pair with view ids by position, so "status" feeds the default-address view.
        SimpleAdapter adapter = new SimpleAdapter(
                container.getContext(),
                beanListModel.getItems(),
                R.layout.apad_address_item,
                new String[] { "addressDetail", "fullName", "province", "city", "area", "status"},
                new int[] { R.id.address, R.id.name,
                        R.id.province, R.id.city, R.id.area,
                        R.id.default_address });

        adapter.setViewBinder(new AddressStatusViewBinder(this));

        ((ListView) container).setAdapter(adapter);
    }
}
