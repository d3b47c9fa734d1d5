/*
 * Runnable that calls upload on its ChunkUploader on whatever thread executes it, while also
 * holding a WxApiClient reference.
 */
package unnamed;

class ChunkUploadRunnable implements Runnable
{
    final WxApiClient fileUploader;
    final ChunkUploader uploader;
    
    ChunkUploadRunnable(WxApiClient fileUploader, ChunkUploader uploader)
    {
        this.fileUploader = fileUploader;
        this.uploader = uploader;
    }
    
    public void run()
    {
        this.uploader.upload();
    }
}
