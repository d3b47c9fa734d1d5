/*
 * Callbacks for an upload's start, error, progress, and finish with the file path and data.
 */
package unnamed;

import com.taobao.apad.order.helper.UploadFileData;

public abstract interface UploadCallback
{
    public abstract void onStart();

    public abstract void onError();

    public abstract void onFinish(String filePath, UploadFileData data);

    public abstract void onProcess(int i);
}
