package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Fluent request options shared by image requests. Each setter returns this so calls can be
 * chained.
 */
public abstract class BaseRequest {
   protected int placeholderResId;
   protected Drawable placeholderDrawable;
   protected int errorResId;
   protected Drawable errorDrawable;   
   protected boolean cacheOnly;
   protected final Phenix phenix;
   String url;
   Transformation2 transformation;
   protected BaseRequest(Phenix phenix, String url) {
       this.phenix = phenix;
       this.url = url;
   }

   public String url() {
       return url;
   }
   
   public Transformation2 getTransformation() {
	return transformation;
   }


public void setTransformation(Transformation2 transformation) {
	this.transformation = transformation;
}

/** Sets the placeholder image resource. */
   public BaseRequest placeholder(int placeholderResId) {
       // Resource id 0 is rejected. The placeholder is either a resource or a drawable, never
       // both, whichever is set first.
       if (placeholderResId == 0) {
           throw new IllegalArgumentException("Placeholder image resource invalid.");
       }
       if (placeholderDrawable != null) {
           throw new IllegalStateException("Placeholder image already set.");
       }
       this.placeholderResId = placeholderResId;
       return this;
   }

   /** Sets the placeholder drawable. */
   public BaseRequest placeholder(Drawable placeholderDrawable) {
       // A null drawable is accepted here, unlike error(Drawable).
       if (placeholderResId != 0) {
           throw new IllegalStateException("Placeholder image already set.");
       }
       this.placeholderDrawable = placeholderDrawable;
       return this;
   }

   /** Sets the image resource shown when the request fails. */
   public BaseRequest error(int errorResId) {
       // Likewise, the error image is either a resource or a drawable. Id 0 and a null drawable
       // are rejected.
       if (errorResId == 0) {
           throw new IllegalArgumentException("Error image resource invalid.");
       }
       if (errorDrawable != null) {
           throw new IllegalStateException("Error image already set.");
       }
       this.errorResId = errorResId;
       return this;
   }

   /** Sets the error drawable. */
   public BaseRequest error(Drawable errorDrawable) {
       if (errorDrawable == null) {
           throw new IllegalArgumentException("Error image may not be null.");
       }
       if (errorResId != 0) {
           throw new IllegalStateException("Error image already set.");
       }
       this.errorDrawable = errorDrawable;
       return this;
   }

   /** Applies a transformation to the image when the request succeeds. */
   public BaseRequest transform(Transformation2 transformation) {
       // Same field as setTransformation(); the last call wins.
       this.transformation = transformation;
       return this;
   }

   /** Marks the request as cache-only. */
   public BaseRequest onlyCache() {
       // Only the flag is stored here.
       this.cacheOnly = true;
       return this;
   }

  /**
   * Looks up the requested image in the memory cache and, on a miss,
   * submits a download. Returns the request's ticket.
   */
  public abstract Ticket fetch() ;

  /**
   * Fetches the image into the specified {@link ImageView}.
   */
  public abstract Ticket into(ImageView target);

}
