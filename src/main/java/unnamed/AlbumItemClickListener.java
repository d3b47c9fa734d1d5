/*
 * Switches the picture grid to the album tapped in the album list, and refreshes the grid only
 * when that album differs from the one already shown.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class AlbumItemClickListener implements AdapterView.OnItemClickListener{

	final PicSelectFragment fragment;

	AlbumItemClickListener(PicSelectFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PictureAlbum album = fragment.albums.get(position);
		if(album != fragment.gridAdapter.getAlbum())
		{
			fragment.gridAdapter.setAlbum(album);
			fragment.gridAdapter.notifyDataSetChanged();
		}
	}

}
