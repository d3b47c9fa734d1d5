package unnamed;

/**
 * Runs the chunk upload on whatever thread executes this runnable.
 */
class ChunkUploadRunnable implements Runnable
{
    final WxApiClient fileUploader;
    final ChunkUploader uploader;
    
    ChunkUploadRunnable(WxApiClient paramFileUploader, ChunkUploader paramChunkUploadTask)
    {
        this.fileUploader = paramFileUploader;
        this.uploader = paramChunkUploadTask;
    }
    
    public void run()
    {
        this.uploader.upload();
    }
}
