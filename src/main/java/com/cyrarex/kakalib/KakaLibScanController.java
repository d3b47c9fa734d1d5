/*
 * Receives camera preview frames and decodes them one at a time on a background executor through
 * the currently selected decode flow, then routes the outcome to that flow's result processor.
 * Flows are registered by name in a map, and one of them is chosen as the preview flow; a separate
 * flow handles images picked from the album. A volatile idle flag ties frame intake to decode
 * completion: a frame is taken only when the flag is idle, and the success and failure handlers
 * set it back. Preview actions such as requesting frames, stopping, sound and animation are
 * forwarded to the preview controller passed to the constructor.
 */
package com.cyrarex.kakalib;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.cyrarex.kaka.decode.DecodeResult;
import com.cyrarex.kakalib.business.KakaLibImageWrapper;
import com.cyrarex.kakalib.business.KakaLibPreviewController;
import com.cyrarex.kakalib.business.decodeflow.KakaLibAbsDecodeFlow;
import com.cyrarex.kakalib.business.decodeflow.KakaLibQRCodeFromAlbumDecodeFlow;
import com.cyrarex.kakalib.business.resultprocesser.KakaLibAbsDecodeResultProcesser;
import com.cyrarex.kakalib.common.executor.AsyncTaskExecInterface;
import com.cyrarex.kakalib.common.executor.AsyncTaskExecManager;
import com.cyrarex.kakalib.util.KaKaLibUtils;
import com.cyrarex.kakalib.util.KakaLibLog;
import com.cyrarex.kakalib.util.ToastUtil;
import com.cyrarex.kakalib.util.UserTrackHelper;

import java.util.HashMap;

/**
 * 处理：收到相机发过来的帧后，调业务逻辑进行解码
 * 结果处理
 *  
 *
 */
public final class KakaLibScanController implements Camera.PreviewCallback, KakaLibPreviewController
{
    private static final String TAG = "ScanController";
    
    /**
     * True while no preview decode is running. Frames that arrive while it is false are dropped
     * rather than queued.
     */
    private volatile boolean engineIsIdle = true;
    
    private AsyncTaskExecInterface taskExec;
    
    private KakaLibQRCodeFromAlbumDecodeFlow mAlbumDecodeFlow;
    
    /**
     * Keyed by flow name, so registering a second flow with the same name replaces the first.
     */
    private HashMap<String, KakaLibAbsDecodeFlow> decodeFlowsHashMap;
    
    private KakaLibPreviewController currentPreviewController;
    
    private KakaLibAbsDecodeFlow currentPreviewDecodeFlow;
    
    public KakaLibQRCodeFromAlbumDecodeFlow getmAlbumDecodeFlow() {
		return mAlbumDecodeFlow;
	}

	public void setmAlbumDecodeFlow(KakaLibQRCodeFromAlbumDecodeFlow mAlbumDecodeFlow) {
		this.mAlbumDecodeFlow = mAlbumDecodeFlow;
	}

	private HashMap<String, KakaLibAbsDecodeFlow> getDecodeFlowsHashMap() {
        return decodeFlowsHashMap;
    }
    
    public KakaLibAbsDecodeFlow getCurrentPreviewDecodeFlow(){
        return currentPreviewDecodeFlow;
    }
    
    /**
     * Returns false and registers nothing when the flow is null or has an empty name.
     */
    public synchronized boolean registerDecodeResultProcesser(
            KakaLibAbsDecodeFlow flow) {
        boolean registerSuccess = false;
        if (flow != null && !TextUtils.isEmpty(flow.getFlowName())) {
            getDecodeFlowsHashMap().put(flow.getFlowName(), flow);
            registerSuccess = true;
        }
        return registerSuccess;
    }
    
    /**
     * Removing a flow does not clear it as the current preview flow if it was selected.
     */
    public synchronized boolean unRegisterDecodeResultProcesser(
            KakaLibAbsDecodeFlow flow) {
        boolean registerSuccess = false;
        if (flow != null && !TextUtils.isEmpty(flow.getFlowName())) {
            getDecodeFlowsHashMap().remove(flow.getFlowName());
            registerSuccess = true;
        }
        return registerSuccess;
    }
    
    public synchronized boolean setCurrentPreviewDecodeFlow(
            KakaLibAbsDecodeFlow currentPreviewDecodeFlow) {
        boolean changeSuccess = false;
        // The check is by name, so any flow whose name is registered is accepted, even if the
        // registered instance is a different object.
        if (currentPreviewDecodeFlow != null
                && !TextUtils.isEmpty(currentPreviewDecodeFlow.getFlowName())
                && getDecodeFlowsHashMap().containsKey(
                        currentPreviewDecodeFlow.getFlowName())) {
            this.currentPreviewDecodeFlow = currentPreviewDecodeFlow;
            changeSuccess = true;
        }
        return changeSuccess;
    }
    
    /**
     * Looks up by map key. A null or unknown tag leaves the current flow unchanged and returns
     * false.
     */
    public synchronized boolean setCurrentPreviewDecodeFlowByTag(String flowTag)
    {
        boolean setSuccess = false;
        KakaLibAbsDecodeFlow decodeFlow = getDecodeFlowsHashMap()
                .get(flowTag);
        if (decodeFlow != null) {
            setCurrentPreviewDecodeFlow(decodeFlow);
            setSuccess = true;
        }
        return setSuccess;
    }
    
    /**
     * Starts a download-page message check and builds the executor. The idle flag starts true so
     * the first frame is decoded.
     */
    public KakaLibScanController(KakaLibPreviewController previewController, FragmentActivity activity)
    {
        //发起一次下载页面的消息检查
    	KaKaLibUtils.downloadPageMessageCheck();
    	Log.i(TAG, "huoyanSDKVersion:huoyanSDK2.5.1");
    	
        this.taskExec = new AsyncTaskExecManager().build();
        this.decodeFlowsHashMap = new HashMap<String, KakaLibAbsDecodeFlow>();
        this.currentPreviewController = previewController;
        this.fragmentActivity = activity;
        engineIsIdle = true;
    }

    /**
     * 处理解码失败：若结果处理器未接管失败，则请求下一帧
     */
    final void handleDecodeFailed(final AsyncTask<Void, Exception, Object> task, 
            final KakaLibAbsDecodeFlow decodeDecodeFlow, final Exception... e) {
        // Marks the engine idle first, so the next preview frame can start a decode even when no
        // new frame is requested here.
        engineIsIdle = true;
        
        // Only the first exception is passed on; when there is none, the processor gets null.
        Exception ex = (e != null && e.length > 0 ? e[0] : null);
        if (task != null && !task.isCancelled()
                && decodeDecodeFlow != null
                && decodeDecodeFlow.getDecodeResultProcesser() != null) {
            // A processor returning true takes over after the failure. Returning false means keep
            // scanning, so one more frame is requested.
            if (!decodeDecodeFlow.getDecodeResultProcesser().decodeFailed(ex)) {
                requestCameraFrame();
            }
        }
    }
    
    final <T> void handleDecodeSuccess(final AsyncTask<Void, Exception, Object> task, 
            final KakaLibAbsDecodeFlow decodeDecodeFlow, T qrcodeStr,  final KakaLibImageWrapper imageWrapper) {
        KakaLibLog.Logd(TAG, "handleDecodeSuccess....");
        engineIsIdle = true;
        // A cancelled task, missing flow or null result ends here with the engine idle and the
        // preview left running.
        if (task == null || task.isCancelled() || decodeDecodeFlow == null || qrcodeStr == null)
        {
            return;
        }
        
        // Frames stop before the processor runs, so no further decodes start while the result is
        // handled.
        stopCameraFrame();
        
        KakaLibAbsDecodeResultProcesser processer = decodeDecodeFlow.getDecodeResultProcesser();
        
        if( processer != null ){
        	if( processer.needPlayDecodeSuccessSound() ){
        		playScanSuccessSound();
        	}
        	
        	if( processer.needShowDecodeSuccessAnimation() ){
        		// The lock animation needs a DecodeResult; other result types skip it even when
        		// the processor asks for it.
        		if( qrcodeStr instanceof DecodeResult){
		        	DecodeResult decodeResult = (DecodeResult)qrcodeStr;
		        	playLockAnim(decodeResult);
        		}
        	}
        	
        	// A true return asks for the preview to restart, so scanning continues after the
        	// result.
        	if( processer.handleDecodeResult(qrcodeStr, imageWrapper) ){
        		//需要重新开始预览
        		restartPreviewMode();
        	}
        }
        
        
        if( qrcodeStr instanceof DecodeResult){
        	DecodeResult decodeResult = (DecodeResult)qrcodeStr;
        	// Only results of type 1 are reported to tracking, with the decoded text as the event
        	// value.
        	if( decodeResult.type == 1 ){	
        		UserTrackHelper.getUserTrackWrapper().commitEvent("huoyansdk_qr", decodeResult.strCode);
        		// Any error while building or showing the version toast is swallowed, so it cannot
        		// disturb result handling.
        		try {
        			/*
        			 * 解析码为[TELL_ME_HUOYAN_KAKA_GOGOGO_102]时，显示App及SO库的版本信息
        			 */
        			if( "[TELL_ME_HUOYAN_KAKA_GOGOGO_102]".equals(decodeResult.strCode)){
        				String message = "AppVersion="+KaKaLibUtils.getAppVersionName(fragmentActivity)+",\nSO=tbdecode_1.0.1_0807"; 
            			ToastUtil.toastLongMsg(fragmentActivity, message);
            			return;
        			}
        		}catch(Exception e){
        			
        		}
        	}
        }
    }
    
    /**
     * 处理 OnPreviewFrame 回调
     */
    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
    	KakaLibLog.Logd(TAG, "onPreviewFrame ..." + engineIsIdle);
        try{
	        // A frame is taken only when the engine is idle. The flag is cleared here, on the
	        // camera callback thread, before the task is queued.
	        if( engineIsIdle ) {
	            engineIsIdle = false;
	            Camera.Size previewSize = camera.getParameters().getPreviewSize();
	            
	            KakaLibImageWrapper imageWrapper = new KakaLibImageWrapper(data, previewSize.width, 
	                    previewSize.height, camera.getParameters().getPreviewFormat());
	            performDecodeDecode( imageWrapper );
	        }
        }catch(Exception e){
        	// If reading the camera parameters or starting the decode throws, the flag is reset so
        	// later frames are not blocked.
        	engineIsIdle = true;
        	KakaLibLog.Loge(TAG, "onPreviewFrame e:"+e.getLocalizedMessage());
        }
    }
    
    private void performDecodeDecode( final KakaLibImageWrapper imageWrapper ){
    	KakaLibLog.Logd(TAG, "performDecodeDecode ...");
    	// With no flow selected, the frame is dropped and no task is started.
    	if( getCurrentPreviewDecodeFlow() == null ){
    		KakaLibLog.Logd(TAG, "performDecodeDecode  getCurrentPreviewDecodeFlow() == null...");
    		return ;
    	}
    	
    	KakaLibAbsDecodeResultProcesser processer = getCurrentPreviewDecodeFlow().getDecodeResultProcesser();
        if( processer != null ){
        	// The processor is told on the calling thread, before the task is queued.
        	processer.decodePrepare();
        }
    	
        AsyncTask<Void, Exception, Object> task = new AsyncTask<Void, Exception, Object>(){
            @Override
            protected Object doInBackground(Void... params) {
                Object result = null;
                try{
                	KakaLibLog.Logd(TAG, "performDecodeDecode   getCurrentPreviewDecodeFlow().decode(imageWrapper)...");
                    // The current flow is read again on the background thread and again in each
                    // callback. Switching flows while a decode runs therefore sends the result to
                    // the new flow.
                    result = getCurrentPreviewDecodeFlow().decode(imageWrapper);
                } catch(Exception e){
                	KakaLibLog.Loge(TAG, "currentDecodeFlow:" + getCurrentPreviewDecodeFlow().getFlowName() 
                            + ",decode error:" + e.getLocalizedMessage());
                    // An exception is reported once here and then again as the null-result failure
                    // below, so the failure handler runs twice.
                    publishProgress(e);
                } 
                
                if (result==null) {
                	publishProgress(new NullPointerException("decode result is null"));
				}
                return result;
            }
            
            @Override
            protected void onProgressUpdate(Exception... values) {
                super.onProgressUpdate(values);
                handleDecodeFailed(this, getCurrentPreviewDecodeFlow(), values);
            }
            
            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                
                // A null result is not handled here, because it was already reported as a failure
                // through progress.
                if( result != null) {
                	KakaLibLog.Logd(TAG, "onPostExecute ....");
                    handleDecodeSuccess(this, getCurrentPreviewDecodeFlow(), 
                            result, imageWrapper);
                }
            }
        };
        
        taskExec.execute(task);
    }
    
    /**
     * 相册选取图片后，发消息给扫描引擎进行解码
     * @param imagePath  是用户在相册选中的图片地址
     */
    public void performDecodeDecode(final String imagePath )
    {
    	// Does nothing until an album flow has been set.
    	final KakaLibQRCodeFromAlbumDecodeFlow decodeFlow = getmAlbumDecodeFlow();
    	if( decodeFlow == null ){
    		return ;
    	}
    	
    	final KakaLibAbsDecodeResultProcesser processer = decodeFlow.getDecodeResultProcesser();
        if( processer != null ){
        	processer.decodePrepare();
        }
    	
        AsyncTask<Void, Exception, Object> task = new AsyncTask<Void, Exception, Object>(){
        	KakaLibImageWrapper imageWrapper;
            @Override
            protected Object doInBackground(Void... params) {
                Object result = null;
                	// The wrapper is built from the file path on the background thread and kept in
                	// the task, so onPostExecute can pass it on.
                	imageWrapper = new KakaLibImageWrapper(imagePath);
                try {
                	result = getmAlbumDecodeFlow().decode(imageWrapper);
                } catch(Exception e){
                    KakaLibLog.Loge(TAG, "currentDecodeFlow:" + getmAlbumDecodeFlow().getFlowName() 
                            + ",decode error:" + e.getLocalizedMessage());
                    publishProgress(e);
                } 
                
                if (result==null) {
                	publishProgress(new NullPointerException("decode result is null"));
				}
                return result;
            }
            
            @Override
            protected void onProgressUpdate(Exception... values) {
                super.onProgressUpdate(values);
                handleDecodeFailed(this, getmAlbumDecodeFlow(), values);
            }
            
            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                
                if( result != null) {
                    handleDecodeSuccess(this, getmAlbumDecodeFlow(), 
                            result, imageWrapper);
                }
            }
        };
        
        // Album decodes neither check nor set the idle flag before starting.
        taskExec.execute(task);
    }


	private FragmentActivity fragmentActivity;
    
    @Override
    public boolean invokeCameraPreviewMethod(){
        // Each forwarding method below returns false, or null for getPreviewSize, when no preview
        // controller was supplied.
        return currentPreviewController != null ? currentPreviewController
                .invokeCameraPreviewMethod() : false;
    }
    
    @Override
    public boolean restartPreviewMode(){
        return currentPreviewController != null ? currentPreviewController
                .restartPreviewMode() : false;
    }
    
    @Override
    public boolean restartPreviewModeAndRequestOneFrame(){
        return currentPreviewController != null ? currentPreviewController
                .restartPreviewModeAndRequestOneFrame() : false;
    }

    @Override
    public boolean requestCameraFrame(){
        return currentPreviewController != null ? currentPreviewController
                .requestCameraFrame() : false;
    }
    
    @Override
    public boolean stopCameraFrame(){
        return currentPreviewController != null ? currentPreviewController
                .stopCameraFrame() : false;
    }
    
    @Override
    public boolean playLockAnim(DecodeResult decodeResult){
        return currentPreviewController != null ? currentPreviewController
                .playLockAnim(decodeResult) : false;
    }
    
    @Override
    public boolean playScanSuccessSound(){
        return currentPreviewController != null ? currentPreviewController
                .playScanSuccessSound() : false;
    }
    
    @Override
    public Point getPreviewSize(){
        return currentPreviewController != null 
                ? currentPreviewController.getPreviewSize() : null;
    }
}
