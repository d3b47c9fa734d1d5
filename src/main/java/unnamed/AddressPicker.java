/*
 * Three-level province/city/district picker shown in a PopupWindow. Callers construct it, then
 * call createView to inflate the three WheelViews and register their listeners, bindView to store
 * a starting address and request provinces, chooseAddress to show the popup, and destroy to
 * release the three DivisionBusiness objects. Each load call sends a request through a lazily made
 * DivisionBusiness and raises pending. The business result listeners and the separate wheel
 * listener classes reach the private lists and wheels through the static accessors. The scroll
 * flags and pending decide whether a wheel change cascades and whether confirm reads the wheels.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.taobao.apad.R;
import com.taobao.apad.business.DivisionBusiness;
import com.taobao.apad.mytao.helper.AddressPickerHelper$10;
import com.taobao.apad.mytao.helper.AddressPickerHelper$8;
import com.taobao.apad.mytao.helper.AddressPickerHelper$9;
import com.taobao.apad.mytao.view.WheelView;

import java.util.ArrayList;
import java.util.List;

import cyvolor.com.taobao.mtop.deliver.getDivisionChild.ComTaobaoMtopDeliverGetDivisionChildRequest;
import cyvolor.com.taobao.mtop.deliver.getProvince.ComTaobaoMtopDeliverGetProvinceRequest;

/**
 * 三级省市地址联动选择控件<br>
 * 用法：
 * <ul>
 * <li>调用{@link #createView()}创建选择框;
 * <li>调用{@link #bindView}设置当前地址;
 * <li>点击调用{@link #chooseAddress}显示省市地址选择框；
 * <li>当不需要此控件的时候一定需要调用{@link #destroy()}以释放相关的业务对象
 * </ul>
 *
 */
public class AddressPicker {
	// 服务相关变量，当为全局变量，可以在全局控制释放
	private DivisionBusiness provinceBusiness;
	/**
	 * Package-visible so the wheel listeners can test for null before calling ensureCityBusiness.
	 */
	DivisionBusiness cityBusiness;
	DivisionBusiness districtBusiness;
	// UI引用
	private WheelView provinceWheel;
	private WheelView cityWheel;
	private WheelView districtWheel;
	private Button confirmButton;
	// 业务数据
	private List<Province> provinces;
	private List<Division> cities;
	private List<Division> districts;

	// 当前选择的省市区名字
	private String provinceName;
	private String cityName;
	private String districtName;

	// 当前地址的编码code
	private String addressCode;

	// 滑动状态标志
	boolean provinceScrolling = false;
	/**
	 * Each scrolling flag is true from its wheel's scroll start to its finish. While it is set,
	 * that wheel's changing listener skips its cascade and confirm clicks are ignored.
	 */
	boolean cityScrolling = false;
	boolean districtScrolling = false;

	// 数据加载标志
	boolean pending = false;

	private Context context;
	private PopupWindow popupWindow;

	// 供监听器访问的静态方法
	public static List<Province> setProvinces(AddressPicker picker,
			List<Province> provinces) {
		// Like the other static setters, returns the value it just stored; these accessors let the
		// separate listener classes reach private fields.
		picker.provinces = provinces;
		return provinces;
	}

	public static void fillWheel(AddressPicker picker, WheelView wheel,
			List<String> data, int newValue) {
		picker.fillWheel(wheel, data, newValue);
	}

	public static void loadCities(AddressPicker picker, String divisionCode) {
		picker.loadCities(divisionCode);
	}

	public static List<Division> setCities(AddressPicker picker,
			List<Division> cities) {
		picker.cities = cities;
		return cities;
	}

	public static void loadDistricts(AddressPicker picker, String divisionCode) {
		picker.loadDistricts(divisionCode);
	}

	public static List<Division> setDistricts(AddressPicker picker,
			List<Division> districts) {
		picker.districts = districts;
		return districts;
	}

	/**
	 * pending is raised by every load call and lowered only through this setter. While it is true,
	 * a confirm click keeps the stored names and code instead of reading the wheels.
	 */
	public static boolean setPending(AddressPicker picker, boolean pending) {
		picker.pending = pending;
		return pending;
	}

	public static WheelView getCityWheel(AddressPicker picker) {
		return picker.cityWheel;
	}

	public static List<Division> getCities(AddressPicker picker) {
		return picker.cities;
	}

	public static List<Province> getProvinces(AddressPicker picker) {
		return picker.provinces;
	}

	public static WheelView getProvinceWheel(AddressPicker picker) {
		return picker.provinceWheel;
	}

	public static WheelView getDistrictWheel(AddressPicker picker) {
		return picker.districtWheel;
	}

	public static List<Division> getDistricts(AddressPicker picker) {
		return picker.districts;
	}

	public static String getProvinceName(AddressPicker picker) {
		return picker.provinceName;
	}

	public static String getCityName(AddressPicker picker) {
		return picker.cityName;
	}

	public static String getDistrictName(AddressPicker picker) {
		return picker.districtName;
	}

	/**
	 * The popup exists from construction on, so close() works even before createView.
	 */
	public AddressPicker(Context context) {
		this.context = context;
		popupWindow = new PopupWindow(this.context);
	}

	/**
	 * The stored names and code are what a confirm returns while pending is still true; the
	 * province request is sent at once.
	 */
	public void bindView(String provinceName, String cityName,
			String districtName, String addressCode) {
		this.provinceName = provinceName;
		this.cityName = cityName;
		this.districtName = districtName;
		this.addressCode = addressCode;
		loadProvinces();
	}

	/**
	 * Must run before chooseAddress, which uses confirmButton, and before updateSelection, which
	 * reads provinceWheel.
	 */
	public void createView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View popupView = inflater.inflate(R.layout.layout_address_picker, null,
				false);
		provinceWheel = (WheelView) popupView
				.findViewById(R.id.layout_address_picker_provinceWheel);
		cityWheel = (WheelView) popupView
				.findViewById(R.id.layout_address_picker_cityWheel);
		districtWheel = (WheelView) popupView
				.findViewById(R.id.layout_address_picker_districtWheel);
		confirmButton = (Button) popupView
				.findViewById(R.id.layout_address_picker_confirmButton);
		popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// A background combined with outside-touchable and focusable lets a tap outside the popup
		// dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(popupView);
		initWheels();
	}

	/**
	 * 获取省市地址选择结果
	 * 
	 */
	public void chooseAddress(View view,
			final OnAddressConfirmListener listener) {
		// Provinces are requested again if none have arrived yet; the popup still opens at once,
		// before the reply.
		if (provinces == null || provinces.isEmpty()) {
			loadProvinces();
		}
		// A y offset of minus the anchor height lifts the popup over the anchor: a 48px anchor
		// gives -48, so the popup's top meets the anchor's top.
		popupWindow.showAsDropDown(view, 0, -1 * view.getHeight());
		// The confirm handler is replaced on every call, so only the latest listener receives the
		// result.
		confirmButton.setOnClickListener(new AddressConfirmClickListener(this, listener));
	}

	/**
	 * Copies the wheel positions into the names and code. The province name is read
	 * unconditionally, so provinces must be non-empty. The code comes from the deepest level that
	 * has data: with 5 cities loaded and districts empty, it is the code of
	 * cities[cityWheel.getCurrentItem()].
	 */
	protected void updateSelection() {
		provinceName = provinces.get(provinceWheel.getCurrentItem())
				.getDivisionName();
		if (cityWheel != null && cities != null && !cities.isEmpty()) {
			cityName = cities.get(cityWheel.getCurrentItem()).getDivisionName();
		} else {
			cityName = "";
		}
		if (districtWheel != null && districts != null && !districts.isEmpty()) {
			districtName = districts.get(districtWheel.getCurrentItem())
					.getDivisionName();
		} else {
			districtName = "";
		}
		if (districts != null && !districts.isEmpty()) { // 区有值，取区
			addressCode = districts.get(districtWheel.getCurrentItem())
					.getDivisionCode();
		} else if (cities != null && !cities.isEmpty()) {// 市有值，取市
			addressCode = cities.get(cityWheel.getCurrentItem())
					.getDivisionCode();
		} else if (provinces != null && !provinces.isEmpty()) {// 省有值，取省
			addressCode = provinces.get(provinceWheel.getCurrentItem())
					.getDivisionCode();
		} else {
			addressCode = "";
		}
	}

	public void close() {
		if (popupWindow != null) {
			// 直接关闭，不做任何处理
			popupWindow.dismiss();
		}
	}

	/**
	 * 初始化省、市、区三个wheel
	 */
	private void initWheels() {
		provinceWheel.setVisibleItems(3);
		cityWheel.setVisibleItems(3);
		districtWheel.setVisibleItems(3);
		provinceWheel.setWheelBackground(R.drawable.address_picker_wheel_bg);
		provinceWheel
				.setWheelForeground(R.drawable.address_picker_wheel_fourleaf);
		provinceWheel
				.setShadowColor(-197380, -1996686084, 16579836);
		cityWheel.setWheelBackground(R.drawable.address_picker_wheel_bg);
		cityWheel.setWheelForeground(R.drawable.address_picker_wheel_fourleaf);
		cityWheel.setShadowColor(-197380, -1996686084, 16579836);
		districtWheel.setWheelBackground(R.drawable.address_picker_wheel_bg);
		districtWheel
				.setWheelForeground(R.drawable.address_picker_wheel_fourleaf);
		districtWheel
				.setShadowColor(-197380, -1996686084, 16579836);
		// Every wheel gets both a changing and a scrolling listener; the scrolling ones set the
		// flags that the changing ones check.
		provinceWheel.addChangingListener(new ProvinceChangingListener(this));
		provinceWheel.addScrollingListener(new ProvinceScrollingListener(this));
		cityWheel.addScrollingListener(new CityScrollingListener(this));
		cityWheel.addChangingListener(new CityChangingListener(this));
		districtWheel.addScrollingListener(new DistrictScrollingListener(this));
		districtWheel.addChangingListener(new DistrictChangingListener(this));
	}

	/**
	 * Turns all three wheels back on, whichever wheel is passed; it is called when a scroll
	 * finishes.
	 */
	protected void enableWheels(WheelView wheel) {
		provinceWheel.setEnabled(true);
		cityWheel.setEnabled(true);
		districtWheel.setEnabled(true);
	}

	protected void restrictWheels(WheelView wheel) {
		// Leaves only the scrolling wheel enabled while it scrolls; an id that matches none of the
		// three changes nothing.
		switch (wheel.getId()) {
		case R.id.layout_address_picker_provinceWheel:
			provinceWheel.setEnabled(true);
			cityWheel.setEnabled(false);
			districtWheel.setEnabled(false);
			break;
		case R.id.layout_address_picker_cityWheel:
			provinceWheel.setEnabled(false);
			cityWheel.setEnabled(true);
			districtWheel.setEnabled(false);
			break;
		case R.id.layout_address_picker_districtWheel:
			provinceWheel.setEnabled(false);
			cityWheel.setEnabled(false);
			districtWheel.setEnabled(true);
			break;
		}
	}

	/**
	 * 填充指定wheel
	 * 
	 * @param wheel
	 * @param data
	 * @param newValue
	 */
	private void fillWheel(WheelView wheel, List<String> data, int newValue) {
		// A null wheel is ignored. The first fill creates an AddressAdapter, and later fills swap
		// data into the existing one. An adapter of another type keeps its data, but the current
		// item is still set.
		if (wheel != null) {
			WheelViewAdapter adapter = wheel.getViewAdapter();
			if (adapter == null) {
				wheel.setViewAdapter(new AddressAdapter(context, data));
			} else if (adapter instanceof AddressAdapter) {
				((AddressAdapter) adapter).setData(data);
			}
			wheel.setCurrentItem(newValue);
		}
	}

	/**
	 * 重置指定wheel，包括数据以及选择项
	 * 
	 * @param wheel
	 */
	public void resetWheel(WheelView wheel) {
		if (wheel != null) {
			// Assumes any adapter already set is an AddressAdapter; another type throws
			// ClassCastException here.
			AddressAdapter adapter = (AddressAdapter) wheel.getViewAdapter();
			if (adapter == null) {
				adapter = new AddressAdapter(context);
				wheel.setViewAdapter(adapter);
			}
			// Afterwards the wheel holds a single empty-string placeholder at index 0.
			adapter.clearData();
			wheel.setCurrentItem(0);
		}
	}

	/**
	 * Text adapter over a list of names. With null data, items stays null and getItemsCount
	 * reports 0 until setData or clearData supplies a list.
	 */
	class AddressAdapter extends TextWheelAdapter {
		private List<String> items;

		public void setData(List<String> items) {
			// Keeps the caller's own list, so later changes to that list show up on the wheel.
			this.items = items;
			notifyChanged();
		}

		public void clearData() {
			// Clears the current list in place, so a list passed earlier to setData is emptied for
			// its other holders too; the count ends at 1.
			if (items == null) {
				items = new ArrayList<String>();
			}
			items.clear();
			items.add("");// 添加一个空元素占位
			notifyChanged();
			notifyInvalidated();
		}

		protected AddressAdapter(Context context, List<String> data) {
			super(context, R.layout.address_picker_wheel_view_item,
					0);
			setItemTextResource(R.id.layout_address_picker_wheel_view_item_tv);
			if (data == null) {
				new ArrayList<String>().add("");
			} else {
				this.items = data;
			}
		}

		protected AddressAdapter(Context context) {
			this(context, null);
		}

		@Override
		public int getItemsCount() {
			return items != null ? items.size() : 0;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return items.get(index);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);

			return view;
		}
	}

	private void ensureProvinceBusiness() {
		// Created once and kept until destroy. The result listener is attached only at creation,
		// so repeat calls add no more listeners.
		if (provinceBusiness == null) {
			// 获取省份列表
			provinceBusiness = new DivisionBusiness();
			provinceBusiness.addListener(new AddressPickerHelper$8(this));
		}
	}

	final void ensureCityBusiness() {
		// Same lazy pattern as ensureProvinceBusiness; it is package-visible so the wheel
		// listeners can call it.
		if (cityBusiness == null) {
			// 获取城市列表(市级)
			cityBusiness = new DivisionBusiness();
			cityBusiness.addListener(new AddressPickerHelper$9(this));
		}
	}

	protected void ensureDistrictBusiness() {
		if (districtBusiness == null) {
			// 获取区级列表
			districtBusiness = new DivisionBusiness();
			districtBusiness.addListener(new AddressPickerHelper$10(this));
		}
	}

	// ///////////////////////////////////////////////////////////////////
	// 业务操作
	// ///////////////////////////////////////////////////////////////////

	/**
	 * 填充省列表
	 */
	private void loadProvinces() {
		// pending is raised after the request is sent and stays up until setPending lowers it.
		ensureProvinceBusiness();
		provinceBusiness.getProvince(new ComTaobaoMtopDeliverGetProvinceRequest());
		pending = true;
	}

	/**
	 * 填充市列表
	 * 
	 * @param divisionCode
	 */
	private void loadCities(String divisionCode) {
		ensureCityBusiness();
		// Asks for the children of the given province code; districts use the same request type
		// with a city code.
		ComTaobaoMtopDeliverGetDivisionChildRequest request = new ComTaobaoMtopDeliverGetDivisionChildRequest();
		request.setDivisionCode(divisionCode);
		cityBusiness.getDivisionChild(request);
		pending = true;
	}

	/**
	 * 填充区列表
	 * 
	 * @param divisionCode
	 */
	private void loadDistricts(String divisionCode) {
		ensureDistrictBusiness();
		ComTaobaoMtopDeliverGetDivisionChildRequest request = new ComTaobaoMtopDeliverGetDivisionChildRequest();
		request.setDivisionCode(divisionCode);
		districtBusiness.getDivisionChild(request);
		pending = true;
	}

	final String getFullAddress() {
		// Joins the three names with no separator and treats null as empty: province "A", city
		// null, district "C" gives "AC".
		return (provinceName == null ? "" : provinceName)
				+ (cityName == null ? "" : cityName)
				+ (districtName == null ? "" : districtName);
	}

	public String getAddressCode() {
		return addressCode;
	}

	public void destroy() {
		// Each business is destroyed and nulled, so a later load call builds a fresh one through
		// its ensure method.
		if (provinceBusiness != null) {
			provinceBusiness.destroy();
			provinceBusiness = null;
		}
		if (cityBusiness != null) {
			cityBusiness.destroy();
			cityBusiness = null;
		}
		if (districtBusiness != null) {
			districtBusiness.destroy();
			districtBusiness = null;
		}
	}

	/**
	 * The confirm click handler passes an Address as the result, so receivers cast it.
	 */
	public interface OnAddressConfirmListener {
		public void afterAddressConfirm(Object result);
	}

	/**
	 * An inner class, so instances are made with picker.new and keep a reference to their picker;
	 * both fields are final.
	 */
	public class Address {
		private final String addressName;
		private final String addressCode;

		public Address(String name, String code) {
			addressName = name;
			addressCode = code;
		}

		public String getAddressName() {
			return addressName;
		}

		public String getAddressCode() {
			return addressCode;
		}
	}

}
