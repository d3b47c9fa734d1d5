/*
 * Connects a ListDataLogic to the XListLogicCallback interface. Each entry point wraps the logic
 * and callback in a fresh OnStateListener. The list and grid variants give it to the widget's
 * bindDataLogic, and the third sets it straight on the logic. OnStateListener translates the
 * logic's StateListener notifications into callback calls. For received data it reads the logic's
 * stored ApiResultX to decide between success, page failure and error.
 */
package com.veltara.framework.handler;

import android.taobao.listview.GridRichView;
import android.taobao.listview.ListRichView;
import android.taobao.util.TaoLog;

import com.veltara.apirequest.ApiResultX;
import com.veltara.datalogic.ListDataLogic;
import com.veltara.datalogic.StateListener;

/**
 * <p/>
 * <h3>描述:给ListView提供bindDataLogic的辅助类</h3><br/>
 */
public class XListLogicBinder{
    private static final String TAG = "XListLogicBinder";

    public static void bindDataLogicToListView(ListRichView listView, ListDataLogic listDataLogic,
                                               XListLogicCallback callback){
        // Any null argument makes the call a logged no-op, so nothing gets bound.
        if (listView == null || callback == null || listDataLogic == null){
            TaoLog.Loge(TAG, "bindDataLogicToListView() has received null param");
            return;
        }

        listView.bindDataLogic(listDataLogic, new OnStateListener(listDataLogic, callback));
    }

    public static void bindDataLogicToGridView(GridRichView gridView, ListDataLogic listDataLogic,
                                               XListLogicCallback callback){
        if (gridView == null || callback == null || listDataLogic == null){
            TaoLog.Loge(TAG, "bindDataLogicToGridView() has received null param");
            return;
        }

        gridView.bindDataLogic(listDataLogic, new OnStateListener(listDataLogic, callback));
    }

    /**
     * 为ListDataLogic设置状态监听，并将状态转发给回调接口
     *
     * @param listDataLogic
     * @param callback
     */
    public static void bindDatalogicListener(ListDataLogic listDataLogic, XListLogicCallback callback){
        // Unlike the view variants, this one needs no widget and installs the listener directly
        // through setStateListener.
        if (callback == null || listDataLogic == null){
            TaoLog.Loge(TAG, "bindDataLogicListener has received null param");
            return;
        }
        //需要看下数据进来，是不是成功的，还是失败的。
        listDataLogic
                .setStateListener(new OnStateListener(listDataLogic, callback));
    }


    /**
     * Holds the logic so that error and dataReceived can read its latest ApiResultX rather than
     * relying only on the arguments passed in.
     */
    static class OnStateListener implements StateListener{
        private ListDataLogic listDataLogic;
        private XListLogicCallback listener;

        public OnStateListener(ListDataLogic listDataLogic, XListLogicCallback callback){
            this.listDataLogic = listDataLogic;
            this.listener = callback;
        }

        @Override
        public void startReceive(){
            listener.pageStart();
        }

        /**
         * Selection updates are deliberately ignored; the callback interface has no matching
         * method.
         */
        @Override
        public void needUpdateSelection(int firstVisibleItemPosition, int viewHeaderSize, int viewFooterSize){
        }

        @Override
        public void loadFinish(){
            listener.allPageEnd();
        }

        /**
         * The logic's stored result is preferred. Only when it is null is a new result built from
         * the passed code and text, so the callback always receives a non-null result here.
         */
        @Override
        public void error(String errorCode, String error){
            ApiResultX apiResultX = listDataLogic.getApiResult();
            if (apiResultX == null){
                apiResultX = new ApiResultX();
                apiResultX.setErrCode(errorCode);
                apiResultX.setErrDescription(error);
            }
            listener.error(apiResultX);
        }

        /**
         * A success with API success calls currentPageSuccess, a success without API success calls
         * currentPageFailed, and anything else calls error.
         */
        @Override
        public void dataReceived(){
            ApiResultX resultX = listDataLogic.getApiResult();
            //API 调用正常
            if (resultX != null && resultX.isSuccess()){
                //TOP MTOP版本错误码的问题
                if (resultX.isApiSuccess()){//成功
                    //首次加载
                    if (listDataLogic.getPageDataList() != null &&
                            listDataLogic.getPageDataList().size() <= 1){
                        // A page list of size 0 or 1 is treated as the first load. After page one
                        // the size is 1, so oncePageSuccess and then currentPageSuccess both run.
                        // After page two the size is 2, so only currentPageSuccess runs. A null
                        // list skips the first-load call.
                        listener.oncePageSuccess();
                    }
                    listener.currentPageSuccess();
                }else{
                    listener.currentPageFailed(resultX);
                }
            }else{
                // resultX can be null here, in which case error receives null;
                // XListLogicCallbackImpl.error returns early on null.
                listener.error(resultX);
            }
        }
    }
}
