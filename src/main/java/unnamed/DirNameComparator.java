/*
 * Orders albums by directory name using String.compareTo, so the sort is case-sensitive and
 * lexicographic.
 */
package unnamed;

import java.util.Comparator;

public class DirNameComparator implements Comparator<PictureAlbum>{

	public int compare(PictureAlbum dir1, PictureAlbum dir2) {
		return dir1.getDirName().compareTo(dir2.getDirName());
	}
}
