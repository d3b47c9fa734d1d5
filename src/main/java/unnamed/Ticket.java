/*
 * Handle for one request's download, holding the current download task, a done flag and a URL.
 */
package unnamed;

public class Ticket {
   protected String url="";
   Downloader3.DownloadTask downloadTask;
   boolean  done=false;
   
   public void setUrl(String url) {
    this.url = url;
}

public boolean isDone() {
	return done;
   }

   public void setDone(boolean done) {
	this.done = done;
	if (done){
	  // Finishing clears the task, so isDownloading turns false and a later fetch may submit a new
	  // download.
	  downloadTask=null;
	}
  }

  public boolean theSame(String url2) {
	// Case-insensitive match; the URL starts out empty.
	return this.url.compareToIgnoreCase(url2) == 0;
  }
 
  public boolean isDownloading(){
	  return downloadTask!=null;
  }
  /** 
   * Cancels the pending download, if any.
   * @return always false
   */
  public boolean cancel() {
     if (isDownloading()){
    	 downloadTask.cancel();
     }
     return false;
  }
}
