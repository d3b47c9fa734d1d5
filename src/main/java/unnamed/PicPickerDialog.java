/*
 * Dialog for choosing pictures, with a camera or gallery child fragment on top and a list of the
 * chosen file names below. Child fragments, the shoot button and the list communicate with it
 * through application events. PicOpsEvent type 0 adds a name and type 1 removes one, and
 * FragmentViewCreatedEvent re-enables the camera and gallery radios, which are disabled whenever a
 * child is swapped in. Names passed to setSelectedPics before the view exists seed the list, OK
 * posts the final list, and the adapter and subscriptions are released in onDestroyView.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.picexplorer.helper.PicListAdapter;

import java.util.ArrayList;

public class PicPickerDialog extends DialogFragment {

    private ListView listView;
    private View cancelButton;
    private View okButton;

    /**
     * Package-visible so the click and radio listeners can read the selection; it is null after
     * onDestroyView.
     */
    PicListAdapter adapter;
    private RadioGroup radioGroup;
    Button shootButton;
    RadioButton cameraRadio;
    RadioButton galleryRadio;

    /**
     * 已选择的图片集合
     */
    private ArrayList<String> selectedPics = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.pic_picker_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pic_picker_dialog, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Bundle args = getArguments();
        // Views are looked up and listeners attached before the open type is applied, because the
        // switch below uses cameraRadio and galleryRadio.
        initView(view);
        initEvent();

        if (args != null) {
            // key_opentype 0 opens the camera. 1 checks the gallery radio, and that check fires
            // RadioChangeListener, which adds the gallery fragment. Any other value leaves no type
            // checked. A missing Bundle behaves like 0.
            int opentype = args.getInt("key_opentype", 0);
            switch (opentype) {
            case 0:
                add(new CameraFragment());
                cameraRadio.setChecked(true);
                view.findViewById(R.id.pic_picker_type_bar).setBackgroundColor(
                        0xccffffff);
                // Both radios stay disabled until the child posts FragmentViewCreatedEvent, so the
                // type cannot be switched while a fragment is loading.
                cameraRadio.setEnabled(false);
                galleryRadio.setEnabled(false);
                break;
            case 1:
                galleryRadio.setChecked(true);
                view.findViewById(R.id.pic_picker_type_bar).setBackgroundColor(0xffffffff);
                cameraRadio.setEnabled(false);
                galleryRadio.setEnabled(false);
                break;
            default:
                break;
            }
        } else {
            add(new CameraFragment());
            cameraRadio.setChecked(true);
            view.findViewById(R.id.pic_picker_type_bar).setBackgroundColor(0xccffffff);
            cameraRadio.setEnabled(false);
            galleryRadio.setEnabled(false);
        }
    }

    /**
     * 初始化view
     */
    public void initView(View view) {
        radioGroup = (RadioGroup) view.findViewById(R.id.picexplorer_type_radiogroup);
        // The listener gets the root view so it can recolor the type bar on each switch.
        radioGroup.setOnCheckedChangeListener(new RadioChangeListener(this, view));

        cameraRadio = (RadioButton) view.findViewById(R.id.picexplorer_type_camera);
        galleryRadio = (RadioButton) view.findViewById(R.id.picexplorer_type_gallery);

        shootButton = (Button) view.findViewById(R.id.picexplorer_shoot_btn);
        shootButton.setOnClickListener(new ShootClickListener(this));

        listView = (ListView) view.findViewById(R.id.picexplorer_selected_list);
        adapter = new PicListAdapter(getActivity());
        listView.setAdapter(adapter);

        cancelButton = view.findViewById(R.id.picexplorer_selected_cancel);
        cancelButton.setOnClickListener(new CancelClickListener2(this));

        okButton = view.findViewById(R.id.picexplorer_selected_ok);
        okButton.setOnClickListener(new OkClickListener(this));

        // Names passed to setSelectedPics before the view was built are loaded into the new
        // adapter here.
        if (selectedPics.size() > 0) {
            adapter.addItem(selectedPics);
        }
    }

    /**
     * 初始化事件
     */
    public void initEvent() {
        // The strings name the handler methods OnReceivePic and OnFragmentViewCreated below.
        APadApplication.me().registerEventListener(PicOpsEvent.class, this, "OnReceivePic");
        APadApplication.me().registerEventListener(FragmentViewCreatedEvent.class, this,
                "OnFragmentViewCreated");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 添加Fragment
     * 
     * @param fragment
     */
    public void add(Fragment fragment) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // replace removes whatever child is in the container, so only the camera or the gallery is
        // shown at a time; each switch is also pushed onto the child back stack.
        ft.replace(R.id.picexplorer_fragment_container, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * 设置已选择的图片集合
     * 
     * @param selectedPics
     */
    public void setSelectedPics(ArrayList<String> selectedPics) {
        // A null list is ignored, which keeps the current list (empty by default).
        if (selectedPics != null) {
            this.selectedPics = selectedPics;
        }
    }

    /**
     * 接收到图像事件
     * 
     * @param event
     */
    public void OnReceivePic(PicOpsEvent event) {
        // Builds a SelectedPic only to carry the name. SelectedPic instances are equal when their
        // picName matches, so a fresh object with the same name matches the stored entry.
        switch (event.getOpsType()) {
        case 0: // 添加
            SelectedPic addPic = new SelectedPic();
            addPic.setPicName(event.getPicname());
            adapter.addItem(addPic);
            break;
        case 1: // 删除
            SelectedPic delPic = new SelectedPic();
            delPic.setPicName(event.getPicname());
            adapter.delItem(delPic);
            break;
        default:
            break;
        }
    }

    /**
     * Called when a child fragment's view is ready; it re-enables the radios that the last switch
     * disabled.
     */
    public void OnFragmentViewCreated(FragmentViewCreatedEvent event) {
        cameraRadio.setEnabled(true);
        galleryRadio.setEnabled(true);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the adapter makes OkClickListener and RadioChangeListener skip their adapter
        // work from this point on.
        if (adapter != null) {
            adapter.destory();
            adapter = null;
        }
        // Drops this dialog's subscriptions from initEvent, so picture and fragment events stop
        // reaching it.
        APadApplication.me().unregisterEventListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
