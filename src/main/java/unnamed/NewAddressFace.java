/*
 * Form face for creating a delivery address, using the same layout as DetailAddressFace but
 * filling only the header. onViewCreated injects views and the single addressBusiness, sets the
 * title and save button, binds field listeners and attaches three result listeners, then builds an
 * AddressPicker with no preset region. onDestory uninjects and then destroys the business object
 * and the picker.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.business.AddressBusniess;
import com.taobao.apad.mytao.ui.AddressSaveSuccessListener;
import com.taobao.apad.mytao.ui.AddressSaveFailureListener;
import com.taobao.apad.mytao.ui.AddressSaveErrorListener;
import com.taobao.apad.view.LoadPage;
import com.veltara.injector.InjectBusiness;
import com.veltara.injector.InjectView;

/**
 *
 * 我的淘宝 -> 地址管理 -> 新建地址
 */
public class NewAddressFace extends FaceDialog.Face {

    public static String TAG = "NewAddressFace";

    @InjectView(R.id.address_name)
    public EditText fullNameEdit;

    @InjectView(R.id.address_mobile)
    public EditText mobileEdit;

    @InjectView(R.id.address_postcode)
    public EditText postEdit;

    @InjectView(R.id.address_region)
    public TextView regionView;

    @InjectView(R.id.address_detail)
    public EditText addressDetailEdit;

    /**
     * Injected from top_container, the header holder, not from the form container used by the
     * detail face.
     */
    @InjectView(R.id.top_container)
    ViewGroup container;

    /**
     * Private; other code reads it through the static getLoadPage.
     */
    @InjectView(R.id.top_progress)
    private LoadPage loadPage;// 加载

    @InjectBusiness
    AddressBusniess addressBusiness;// 地址管理业务对象

    /**
     * Created in onViewCreated rather than in onCreate, and nulled in onDestory.
     */
    AddressPicker addressPicker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // No bottom bar is inflated here, unlike DetailAddressFace.
        View rootView = inflater.inflate(R.layout.mytao_address_givemeup, null);
        ViewGroup topContainer = (ViewGroup)rootView.findViewById(R.id.top_container);
        getParent().getLayoutInflater().inflate(R.layout.mytao_facedialog_header, topContainer, true);
        return rootView;
    }

    /**
     * 对象创建完成后，进行回调
     */
    @Override
    public void onViewCreated(final View view) {
        // Injection must finish before initView, which binds listeners on injected fields and on
        // addressBusiness; the picker is built only after that, and bindView gets null province,
        // city, area and code because no address exists yet.
        super.onViewCreated(view);
        // 初始化组件
        initView(view);
        // 创建收货地址选择器
        addressPicker = new AddressPicker(getParent().getWindow().getContext());
        // 创建选择器视图
        addressPicker.createView();
        // 初始化选择器
        addressPicker.bindView(null, null, null, null);
    }

    @Override
    public void onDestory() {
        // super uninjects first; the business object and picker are then destroyed and nulled, so
        // a second call does nothing more.
        super.onDestory();

        if (addressBusiness != null) {
            addressBusiness.destroy();
            addressBusiness = null;
        }
        if (addressPicker != null) {
            addressPicker.destroy();
            addressPicker = null;
        }
    }

    /**
     * 清理验证用样式
     *
     */
    final void clearFieldBackgrounds() {
        // There are no null checks, so the injected views must be present.
        fullNameEdit.setBackgroundResource(0);
        mobileEdit.setBackgroundResource(0);
        postEdit.setBackgroundResource(0);
        regionView.setBackgroundResource(0);
        addressDetailEdit.setBackgroundResource(0);
    }

    /**
     * 设置标题栏的标题及按钮设置
     */
    private void setupHeader() {
        FaceDialog dialog = getParent();
        dialog.setTitle(R.string.mytao_2_address_title_new);
        dialog.setRightButtonText(R.string.mytao_2_address_title_save);
        dialog.setRightButtonListener(new AddressSaveClickListener(this));
    }

    /**
     * 绑定事件监听器
     *
     */
    private void bindListeners(final View view) {
        // region EventBinding
        // 焦点监听
        FocusClearBackgroundListener fl = new FocusClearBackgroundListener(this);
        // One focus listener instance is shared by the four text fields.
        fullNameEdit.setOnFocusChangeListener(fl);
        mobileEdit.setOnFocusChangeListener(fl);
        postEdit.setOnFocusChangeListener(fl);
        addressDetailEdit.setOnFocusChangeListener(fl);
        // 地址栏获得焦点
        regionView.setOnFocusChangeListener(new AddressFocusListener(this));
        regionView.setOnClickListener(new RegionClickListener(this));
        // endregion EventBinding
    }

    /**
     * 初始化组件
     */
    private void initView(final View view) {
        setupHeader();
        bindListeners(view);
        addListenersForCreateAddressBusiness();
    }

    /**
     * 新建地址业务监听
     *
     */
    public void addListenersForCreateAddressBusiness() {
        // Attached during initView, before any save can be tapped.
        addressBusiness.addListener(new AddressSaveSuccessListener(this));
        addressBusiness.addListener(new AddressSaveFailureListener(this));
        addressBusiness.addListener(new AddressSaveErrorListener(this));
    }

    /**
     * Static accessor because loadPage is private.
     */
    public static LoadPage getLoadPage(NewAddressFace face) {
        return face.loadPage;
    }

}
