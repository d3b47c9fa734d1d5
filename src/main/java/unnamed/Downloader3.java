/*
 * Contract for submitting an image request as a cancellable download task and for cancelling it
 * later.
 */
package unnamed;

public interface Downloader3 {

	  public static abstract class DownloadTask {
		  protected String url;
		  public String Url() {
			return url;
		}

		abstract public boolean cancel();
	  }
	   		
	  public void cancel(DownloadTask dtask);
	  
	  public DownloadTask submit(ImageRequest request);

}
