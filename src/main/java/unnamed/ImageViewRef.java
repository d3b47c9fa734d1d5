/*
 * Weakly holds an ImageView, with equality and hash taken from the referent, so a HashSet keeps
 * one entry per live view. Cleared references hash to 0 and are equal to each other.
 */
package unnamed;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * 对ImageView进行弱引用。判断Image是否被GC了可通过
 * {@link WeakReference#get()}返回引用对象的值，如果已经被垃圾回收，返回null
 */
public class ImageViewRef extends WeakReference<ImageView> {
	public ImageViewRef(ImageView referent) {
		super(referent);
	}

	@Override
	public boolean equals(Object o) {
		ImageViewRef vo = (ImageViewRef) o;
		return this.get() == vo.get();
	}

	@Override
	public int hashCode() {
		ImageView image = get();
		return image == null ? 0 : image.hashCode();
	}
}
