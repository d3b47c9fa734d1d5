/*
 * Switches the picker dialog between camera and gallery when its radio group changes. Choosing
 * camera adds a new CameraFragment and shows the shoot button. Choosing gallery adds a
 * PicSelectFragment given the names already selected, and hides the button. Each switch recolors
 * the type bar and disables both radios until the dialog enables them again.
 */
package unnamed;

import android.view.View;
import android.widget.RadioGroup;

import com.taobao.apad.R;

class RadioChangeListener implements RadioGroup.OnCheckedChangeListener {

    final PicPickerDialog fragment;
    final View rootView;

    RadioChangeListener(PicPickerDialog fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
        case R.id.picexplorer_type_camera:
            fragment.add(new CameraFragment());
            fragment.shootButton.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.pic_picker_type_bar)
                    .setBackgroundColor(0xccffffff);
            fragment.cameraRadio.setEnabled(false);
            fragment.galleryRadio.setEnabled(false);
            break;
        case R.id.picexplorer_type_gallery:
            PicSelectFragment galleryFragment = new PicSelectFragment();
            if (fragment.adapter != null) {
                // Hands over the names already in the dialog's list; this step is skipped once the
                // adapter has been released.
                galleryFragment.setSelectedList(fragment.adapter.querySelectedPic());
            }
            fragment.add(galleryFragment);
            fragment.shootButton.setVisibility(View.GONE);
            rootView.findViewById(R.id.pic_picker_type_bar).setBackgroundColor(0xffffffff);
            fragment.cameraRadio.setEnabled(false);
            fragment.galleryRadio.setEnabled(false);
            break;
        }
    }

}
