/*
 * Toggles a picture's checked state when its grid cell is tapped and keeps the fragment's
 * selection count in step. It posts a picture event with code 0 on select and 1 on deselect,
 * carrying the file path.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;

class PicGridItemClickListener implements AdapterView.OnItemClickListener{

	final PicSelectFragment fragment;
	
	PicGridItemClickListener(PicSelectFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		Picture pic = fragment.gridAdapter.getAlbum().getPiclist().get(position);
		boolean isSelected = pic.isChecked();
		if(!isSelected)
		{
			// Selecting is refused once five pictures are counted; deselecting is always allowed.
			if(fragment.selectedCount >= 5)
			{
				//选择个数达到上限
				ToastHelper.showTip(fragment.getActivity().getResources().getString(R.string.picexplorer_select_enoughpic));
			}
			else
			{
				pic.setChecked(!pic.isChecked());
				// The cell's view holder is read from its tag, so the checkbox updates at once
				// without a full grid refresh.
				AlbumGridAdapter.GridViewHolder holder = (AlbumGridAdapter.GridViewHolder)view.getTag();
				holder.checkBox.setChecked(true);
				fragment.selectedCount++;
				APadApplication.me().postEvent(new PicOpsEvent(0,fragment.gridAdapter.getAlbum().getPicture(position).getFilePath()));
			}
		}
		else
		{
			pic.setChecked(!pic.isChecked());
			AlbumGridAdapter.GridViewHolder holder = (AlbumGridAdapter.GridViewHolder)view.getTag();
			holder.checkBox.setChecked(false);
			APadApplication.me().postEvent(new PicOpsEvent(1,fragment.gridAdapter.getAlbum().getPicture(position).getFilePath()));
			fragment.selectedCount--;
		}
	}

}
