/*
 * Holds per-load settings for the image loader: cache handler, progress listener, placeholder
 * bitmap or resource id, decode options, position and cut sizes. Values are gathered on the
 * mutable Builder and read once by the private constructor into final fields, so setter calls made
 * on the builder after build() do not change an instance already built.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class DisplayOptions {
	private final BitmapCacheInterface imageHandler;
	private final ProgressListener progressListener;
	private final int defaultResource;
	private final BitmapFactory.Options decodeOptions;
	/**
	 * Boxed so that null can mean no position was set; setPosition stores a concrete value.
	 */
	private final Integer position;
	private final int cutWidth;
	private final int cutHeight;
	private final Bitmap defaultBitmap;

	private DisplayOptions(Builder builder) {
		this.position = builder.position;
		this.progressListener = builder.progressListener;
		this.defaultBitmap = builder.defaultBitmap;
		this.imageHandler = builder.imageHandler;
		this.defaultResource = builder.defaultResource;
		this.cutWidth = builder.cutWidth;
		this.cutHeight = builder.cutHeight;
		this.decodeOptions = builder.getDecodeOptions();
	}

	Integer getPosition() {
		return position;
	}

	Bitmap getDefaultBitmap() {
		return defaultBitmap;
	}

	public BitmapFactory.Options getDecodeOptions() {
		return decodeOptions;
	}

	public ProgressListener getProgressUpdate() {
		return progressListener;
	}

	public BitmapCacheInterface getImageHandler() {
		return imageHandler;
	}

	public int getDefaultResource() {
		return defaultResource;
	}

	public int getCutWidth() {
		return cutWidth;
	}

	public int getCutHeight() {
		return cutHeight;
	}

	/**
	 * Builds options with every field at its default: null handler, listener, bitmap, decode
	 * options and position, and zero for the resource id and both cut sizes.
	 */
	public static DisplayOptions createSimple() {
		return new Builder().build();
	}
	
	/**
	 * Matches a builder on which only the default resource is set; passing 0 means no placeholder
	 * resource, because the loader decodes the resource only when the id is non-zero.
	 */
	public static DisplayOptions createDefaultResourceSimple(int defResId) {
		DisplayOptions.Builder optionsBuilder = new DisplayOptions.Builder();
		optionsBuilder.setDefaultResource(defResId);
		return new DisplayOptions(optionsBuilder);
	}

	/**
	 * Each setter returns this so that calls chain before build(). One builder can produce several
	 * instances, and each instance takes the field values the builder holds at that moment.
	 */
	public static class Builder {

		private Integer position = null;
		public BitmapFactory.Options getDecodeOptions() {
			return decodeOptions;
		}

		public Builder setDecodeOptions(BitmapFactory.Options decodeOptions) {
			this.decodeOptions = decodeOptions;
			return this;
		}

		private BitmapFactory.Options decodeOptions;
		private ProgressListener progressListener;
		private BitmapCacheInterface imageHandler;
		private Bitmap defaultBitmap = null;
		private int defaultResource;
		private int cutWidth;
		private int cutHeight;

		public Builder setPosition(int position) {
			this.position = position;
			return this;
		}

		public Builder setImageHandler(BitmapCacheInterface imageHandler) {
			this.imageHandler = imageHandler;
			return this;
		}

		public Builder setProgressListner(ProgressListener progressListener) {
			this.progressListener = progressListener;
			return this;
		}

		public Builder setDefaultBitmap(Bitmap defaultBitmap) {
			this.defaultBitmap = defaultBitmap;
			return this;
		}

		public Builder setDefaultResource(int defaultResource) {
			this.defaultResource = defaultResource;
			return this;
		}

		public Builder setCutWidth(int cutWidth) {
			this.cutWidth = cutWidth;
			return this;
		}

		public Builder setCutHeight(int cutHeight) {
			this.cutHeight = cutHeight;
			return this;
		}

		public DisplayOptions build() {
			return new DisplayOptions(this);
		}

	}

}
