/*
 * A picture picker fragment. It scans the media store on a single background thread and groups
 * JPEG and PNG images into albums by parent folder, putting camera folders first. It then fills
 * the album list and clicks the first album so the grid shows its pictures. Selection state lives
 * in the Picture objects and in selectedCount; grid clicks, delete events and setSelectedList all
 * change it. It listens for two application events and unregisters in onDestroy.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.taobao.util.TaoLog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PicSelectFragment extends Fragment{
	
	FolderAdapter albumAdapter;
	AlbumGridAdapter gridAdapter;
	final String TAG = "PicSelectFragment";
	ListView albumListView;
	GridView gridView;

	LocalImageLoader imageManager;
	/**
	 * Albums in display order, filled by the scan task; the list stays empty until the scan
	 * finishes.
	 */
	ArrayList<PictureAlbum> albums;
	boolean imagesLoaded = false;

	/**
	 * Albums keyed by folder path; null until the scan has run. It is used to find a picture's
	 * album from its path.
	 */
	HashMap<String, PictureAlbum> albumMap;
	
	/**
	 * Paths the caller marked as already chosen; the scan checks the pictures that match them.
	 */
	ArrayList<String> selectedList;
	/**
	 * Count of checked pictures; the grid click listener refuses new selections at five.
	 */
	int selectedCount = 0;
	
	LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>();
	/**
	 * One worker thread with an unbounded queue, so scans run one at a time in order;
	 * onDestroyView clears the ones still pending.
	 */
	ExecutorService executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, taskQueue);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		long start = System.currentTimeMillis();
		albums = new ArrayList<PictureAlbum>();
		imageManager = new LocalImageLoader();
		TaoLog.Logd(TAG, "onCreate耗时" + (System.currentTimeMillis() - start));
		APadApplication.me().registerEventListener(PicSelectEvent.class, this, "onSelectedPictureDeleteEvent");
		APadApplication.me().registerEventListener(DismissEvent.class, this, "onSelectEnough");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View pickerGroup = inflater.inflate(R.layout.picexplorer_picpicker, container,false);
		// onPostExecute is delivered on the main thread only after this call chain returns, so
		// onViewCreated has already set the views that setupAlbumList needs.
		new ScanImagesTask().executeOnExecutor(executor);
		return pickerGroup;

	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		TaoLog.Logd(TAG, "onViewCreated" + System.currentTimeMillis());
		gridView = (GridView)view.findViewById(R.id.picexplorer_picpicker_gridview);
		albumListView = (ListView)view.findViewById(R.id.picexplorer_picpicker_albumlist);
		gridAdapter = new AlbumGridAdapter(getActivity(),imageManager);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new PicGridItemClickListener(this));
		TaoLog.Logd(TAG, "onViewCreated end" + System.currentTimeMillis());
		APadApplication.me().postEvent(new EmptyEvent());
	}
	
	class ScanImagesTask extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected Void doInBackground(Void... params) {
			
			long start = System.currentTimeMillis();
			TaoLog.Logd(TAG, "doInBackground start" + start);
			Uri extalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			// Only JPEG and PNG rows are queried, sorted by DATE_MODIFIED ascending.
			Cursor cursor = getActivity().getContentResolver().query(extalUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
					new String[] { "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED);
			
			if (cursor != null) {
				
				albumMap = new HashMap<String, PictureAlbum>();
				while (cursor.moveToNext()) {
					String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
					
					if (TextUtils.isEmpty(path))
						continue;

					// Pictures are grouped by parent folder; for example,
					// /sdcard/DCIM/Camera/a.jpg and b.jpg both go into the album keyed
					// /sdcard/DCIM/Camera.
					String dirPath = new File(path).getParent();
					
					PictureAlbum album = albumMap.get(dirPath);
					if (album == null)
						album = new PictureAlbum();
										
					Picture pic = new Picture(path);
					album.addPic(pic);
					
					// Pictures already in selectedList start checked, so a reopened picker shows
					// earlier choices.
					if(selectedList != null && selectedList.contains(path))
					{
						pic.setChecked(true);
					}
					albumMap.put(dirPath, album);
				}

				cursor.close();
				Set<Map.Entry<String, PictureAlbum>> entrySet = albumMap.entrySet();
				String dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
				List<PictureAlbum> priorAlbums = new ArrayList<PictureAlbum>();
				for (Map.Entry<String, PictureAlbum> entry : entrySet) {
					PictureAlbum dir = entry.getValue();
					String dirPath = entry.getKey();

					if (TextUtils.isEmpty(dirPath) || dir == null)
						continue;
					
					dir.setDirPath(dirPath);

					// The DCIM root is always put first. The Camera subfolder goes to index 1 only
					// when two or more prior albums exist; otherwise it is appended. Either map
					// order gives [DCIM, Camera]: Camera first gives [Camera], then DCIM is
					// inserted at 0; DCIM first gives [DCIM], then Camera is appended.
					if (dir.getDirPath().equals(dcimDir))
					{
						priorAlbums.add(0,dir);
					}
					else if(dir.getDirPath().equals(dcimDir + "/Camera"))
					{
						if(priorAlbums.size() > 1)
						{
							priorAlbums.add(1,dir);
						}
						else
						{
							priorAlbums.add(dir);
						}
					}
					else if(dir.getDirPath().equals(Environment.getExternalStoragePublicDirectory("Picture").getAbsolutePath()))
					{
						priorAlbums.add(dir);	
					}
					else
					{
						albums.add(dir);
					}
				}
		
				// Other folders are sorted with DirNameComparator, and the prior albums are then
				// inserted ahead of them.
				Collections.sort(albums,new DirNameComparator());
	
				if(priorAlbums.size() > 0)
				{
					// Whichever prior album ends up first is renamed to the fixed label 相机.
					priorAlbums.get(0).setDirName("相机");
					albums.addAll(0,priorAlbums);
				}
				long end = System.currentTimeMillis();
				TaoLog.Logd(TAG, "doInBackground end" + end);
				TaoLog.Logd(TAG, "读数据库耗时" + (end - start));
				// Marks the data ready; setSelectedList checks this to decide whether it must
				// check pictures itself.
				imagesLoaded = true;
			}

			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			setupAlbumList();
		}
	}

	private void setupAlbumList()
	{
		albumAdapter = new FolderAdapter(getActivity(), albums, albumListView,
				imageManager);
		albumListView.setAdapter(albumAdapter);
		albumListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		albumListView.setOnItemClickListener(new AlbumItemClickListener(this));

		if (albums.size() > 0) {
			// Clicking the first row from code runs AlbumItemClickListener, which loads that album
			// into the grid.
			albumListView.performItemClick(null, 0, 0);
		}
	}
	
	public void onSelectedPictureDeleteEvent(PicSelectEvent event)
	{
		String path = event.getFilePath();		
		String parent = new File(path).getParent();
		PictureAlbum album = albumMap.get(parent);
		if(album != null)
		{
			int index = album.getPosition(new Picture(path));
			// Only the album now in the grid has cells to update. A cell scrolled off screen has
			// no child view, so getChildAt returns null and the cell is skipped.
			if(album == gridAdapter.getAlbum())
			{
				// grid children are indexed from the first visible item
				View child = gridView.getChildAt(index - gridView.getFirstVisiblePosition());
				if(child != null)
				{
					AlbumGridAdapter.GridViewHolder holder = (AlbumGridAdapter.GridViewHolder)(child.getTag());
					holder.checkBox.setChecked(false);
				}
			}
			// The model flag is cleared whether or not the cell is visible.
			album.getPiclist().get(index).setChecked(false);
		}
		// The count drops even when no album is found for the path.
		selectedCount--;
	}
	
	public void setSelectedList(ArrayList<String> selectedList)
	{
		this.selectedList = selectedList;
		// The count is reset to the list size whether or not the scan has finished.
		this.selectedCount = selectedList.size();
		// If the scan has already run, pictures are checked here. Otherwise the scan checks them
		// when it reads selectedList.
		if(imagesLoaded)
		{
			for(String path : selectedList)
			{
				String parent = new File(path).getParent();
				PictureAlbum album = albumMap.get(parent);
				if(album != null)
				{
					int index = album.getPiclist().indexOf(new Picture(path));
					if(index > -1)
					{
						album.getPiclist().get(index).setChecked(true);
					}
				}
			}
			gridAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		imageManager.destory();
		// Scans still waiting in the queue are dropped; a scan already running is not stopped.
		taskQueue.clear();
	}
	
	public void onSelectEnough(DismissEvent event)
	{
		// A dismiss event sets the count to the limit of five, so further grid selections are
		// refused.
		selectedCount = 5;
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		APadApplication.me().unregisterEventListener(this);
	}
}
