/*
 * Flattens a list of arbitrary objects into a list of string-keyed maps, reading each requested
 * field by reflection and passing its value through every registered converter in the order they
 * were added. update builds one map per source element, appends it to the shared items list, and
 * then fires a single change event to the listeners in changeSupport unless isReset is true. clear
 * drops both the listeners and the items, so anything bound to this model must register again
 * afterwards.
 */
package unnamed;

import android.taobao.util.TaoLog;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 将业务对象列表按指定字段拷贝为Map列表，View只需要知道每行显示什么，
 * 不需要知道具体的类型。拷贝时字段值会经过已添加的valueconverter转换。
 */

public class BeanListModel implements Bindable{

	/**
	 * Listeners are added without a property name, so every event fired here reaches all of them.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addAnyChangeListener(PropertyChangeListener listener){
		changeSupport.addPropertyChangeListener(listener);
	}
	
	public void removeAnyChangeListener(PropertyChangeListener listener){
		changeSupport.removePropertyChangeListener(listener);
	}
	
	public void clearListeners(){
		// Removing from a snapshot array means the loop never changes the collection it is
		// iterating.
		PropertyChangeListener[] listeners = changeSupport.getPropertyChangeListeners();
		if(listeners != null){
			for(PropertyChangeListener listener : listeners){
				changeSupport.removePropertyChangeListener(listener);
			}
		}
	}
	
	private List<Map<String,Object>> items = new ArrayList<Map<String,Object>>();


	public void discardItem(int index){
		if(items != null)
			items.remove(index);
	}
	
	public void discardItems(){
		if(items != null)
			items.clear();
	}
	
	public List<Map<String,Object>> getItems(){
		return items == null ? null : items;
	}
	
	public <T> T getItem(int index){
		return items == null ? null : (T)items.get(index);
	}
	
	@SuppressWarnings("unchecked")
	public Class<? extends Object> getItemType(int index){
		return items == null ? null : items.get(index).getClass();
	}
	
	/**
	 * Same as the three-argument form with isReset false, so listeners are notified.
	 */
	public void update(List<?> src, String[] fields){
		update(src, fields, false);
	}	
	
	/**
	 * New maps are appended to the existing items rather than replacing them. A null or empty src,
	 * or null fields, leaves items unchanged and fires nothing. The event has no property name or
	 * old value, and src is its new value.
	 */
	public void update(List<?> src, String[] fields, boolean isReset){
		if(src!= null && !src.isEmpty() && fields != null){
			for(int i = 0; i < src.size(); i++){
				Map<String,Object> map = new HashMap<String,Object>();
				for(String field :fields ){
					copyField(src.get(i), field, map);
				}
				items.add(map);
			}
			if(!isReset)
				changeSupport.firePropertyChange(new PropertyChangeEvent(this, null, null, src));
		}
	}

	private void copyField(Object object, String fieldName, Map<String,Object> bindeds){
		try{
			// getDeclaredField finds only fields declared on the object's own class. A field
			// inherited from a superclass throws, the error is logged, and that key is simply
			// absent from the row map.
			Field field = object.getClass().getDeclaredField(fieldName);
			field.setAccessible(true);
			bindeds.put(fieldName, convertValue(fieldName, field.get(object)));
		}catch(Exception e){
			TaoLog.Loge("MVC", e.getMessage());
		}
	}
	
	@Override
	public void clear() {
		clearListeners();
		discardItems();
	}
	
	List<ValueConverter> valueConverters = null;
	
	public void addValueConverter(ValueConverter converter){
		if(converter != null){
			if(valueConverters == null){
				valueConverters = new ArrayList<ValueConverter>();
			}
			valueConverters.add(converter);
		}
	}
	
	/**
	 * Converters are chained, each receiving the previous one's output: with converters A then B
	 * the stored value is B(A(raw)). With none registered the raw value is stored.
	 */
	private Object convertValue(String property, Object value){
		Object newValue = value;
		if(valueConverters != null){
			for(ValueConverter converter : valueConverters){
				newValue = converter.convert(property,newValue);
			}
		}
		return newValue;
	}

}
