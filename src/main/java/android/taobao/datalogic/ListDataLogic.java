/*
 * Keeps a sliding window of list pages for an adapter. nextPage, prePage, refresh and
 * getNewPrePage post an ItemDownloader that takes a Parameter from the ParameterBuilder, fetches a
 * PageDataObject from the DataSource and sends it to a main-looper handler. handleMessage drops
 * results whose token is stale, then routes by page type to a handler that edits pageDataList and
 * the flat dataList (the same list object the adapter shows), notifies adapter and listener, and
 * updates the reach-begin and reach-end flags. Once pageCapacity pages are held, the page at the
 * far end is evicted and written back to the DataSource cache. pageFinsh keeps nextPage and
 * prePage from starting while a load is pending.
 */
package android.taobao.datalogic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.apirequest.ApiResult;
import com.veltara.cache.Cache;
import com.veltara.common.dataobject.ItemDataObject;
import com.veltara.datalogic.StateListener;
import com.veltara.datalogic.ListBaseAdapter;
import android.taobao.common.dataobject.PageDataObject;
import android.taobao.imagebinder.ImageBinder;
import android.taobao.util.CalledFromWrongThreadException;
import android.taobao.util.Parameter;
import android.taobao.util.SafeHandler;
import android.taobao.util.TaoLog;

import com.taobao.android.task.Coordinator;

import java.util.ArrayList;

/**
 * 该类仅实现了下一页与上一页，不实现随机页操作. 基于lastPage，firstPage 原理
 */
public class ListDataLogic implements Handler.Callback{
    /** 获取下一页数据 */
    public static final int PAGE_NEXT = 0;
    /** 获取上一页数据 */
    public static final int PAGE_PRE = 1;
    /** 获取第一页数据 */
    public static final int PAGE_ORIGIN = 3;
    /** 获取最新数据 */
    public static final int PAGE_GET_NEWPRE = 4;
    /** 已经载入的页数 */
    ArrayList<PageDataObject> pageDataList;
    /** 最大页数 */
    private int pageCapacity =50;
    /** 数据源 */
    protected DataSource source;
    /** 参数控制 */
    private ParameterBuilder paramBuilder;
    /** 图片下载器 */
    private ImageBinder imageBinder;
    /** 页面数据 */
    private ArrayList<ItemDataObject> dataList;
    /** page任务结束 */
    private final int PAGE_FINSH = 1;
    /** adapter */
    private ListBaseAdapter adapter;

    /**
     * Built on the main looper with this object as callback, so every PAGE_FINSH result is applied
     * on the UI thread in handleMessage.
     */
    private SafeHandler mainThreadHandler;
    /**
     * False from the moment a load is posted until handleMessage takes its result; isReachBegin
     * and isReachEnd also require it to be true.
     */
    private boolean pageFinsh = true;
    /**
     * Set from paramBuilder.isFinish after a page is applied; while true, nextPage only repeats
     * loadFinish to the listener.
     */
    private boolean rechEnd = false;
    /**
     * Starts true, so prePage does nothing until a handled page reports that the builder is not at
     * its beginning.
     */
    private boolean rechBegin = true;
    private StateListener listener;
    /**
     * Count of items evicted from the front of dataList by _handlePageNext, lowered again as
     * _handlePagePrev brings pages back, never below 0; e.g. evicting a 20-item first page takes
     * it from 0 to 20, and loading that previous page again returns it to 0.
     */
    private int preCachedNum;

    /**
     * Result of the latest fetch, written by the download task in run and read through
     * getApiResult.
     */
    private ApiResult mResult;

    // 支持一个ListDataLogic去处理多份缓存，如果每份数据分别用一个提供一个不同cacheKey, 它将给每份数据建立一个独立的cache
    private String cacheKey = " ";

    /**
     * dataList is created once here and handed to the adapter; every later change is made in place
     * on this list, so the adapter only needs notifyDataSetChanged.
     */
    public ListDataLogic(ListBaseAdapter adapter, DataSource source, ParameterBuilder paramBuilder,
            ImageBinder imageBinder) {
        this.paramBuilder = paramBuilder;
        this.adapter = adapter;
        this.source = source;
        this.imageBinder = imageBinder;
        dataList = new ArrayList<ItemDataObject>();
        mainThreadHandler = new SafeHandler(Looper.getMainLooper(), this);
        pageDataList = new ArrayList<PageDataObject>();
        if(adapter != null){
            adapter.setDataList(dataList);
            adapter.setImgBinder(imageBinder);
        }
        preCachedNum = 0;
    }

    /**
     * @param pagerType 分页类型：2 按页，1 按索引，3 按id分页
     */
    public ListDataLogic(ListBaseAdapter adapter, DataSource source, int pagerType ,
                         ImageBinder imageBinder) {
        // Delegates with a null builder and then picks one by pagerType; a value matching none of
        // the three modes leaves paramBuilder null.
        this(adapter, source, null, imageBinder);
        if(ParameterBuilder.PAGEMODE_NUM == pagerType){
            paramBuilder = new PageParamBuilder();
        } else if(ParameterBuilder.PAGEMODE_INDEX == pagerType){
            paramBuilder = new IndexParamBuilder();
        } else if(ParameterBuilder.PAGEMODE_IDNUM == pagerType){
            paramBuilder = new IdPageParamBuilder();
        }
    }
    
    /**
     * 根据不同的cacheKey，DataLogic为每个数据源建立独立的缓存. 把该函数参数不同于其它DataLogic中的内存缓存
     * 此处的Cache专用于当前应用退出重进后，可以直接加载的数据
     * 
     * @param cacheKey 可以用参数拼接起来
     */
    public void setCacheKey(String cacheKey){
        // Takes effect on the next first-page load that reads or writes the persisted copy.
        this.cacheKey = cacheKey;
    }

    /**
     * 获取参数设置对象.
     * 
     * @return ParameterBuilder 参数设置
     */
    public ParameterBuilder getParameterBuilder() {
        return paramBuilder;
    }

    /**
     * 获取缓存的结果
     * 
     * @return ArrayList<PageDataObject>
     */
    public ArrayList<PageDataObject> getPageDataList() {
        // Returns the internal list itself, so changes made by the caller alter the window.
        return pageDataList;
    }

    /**
     * 获取当前存在内存中的数据数量.
     * 
     * @return int
     */
    public int getMemItemCount() {
        return dataList.size();
    }

    /**
     * 获取图片下载器.
     * 
     * @return ImageBinder
     */
    public ImageBinder getImageBinder() {
        return imageBinder;
    }

    /**
     * 获取状态监听器.
     * 
     * @return StateListener
     */
    public StateListener getStateListener() {
        return listener;
    }

    /**
     * 设置状态监听器.
     * 
     * @param listener 状态监听器
     */
    public void setStateListener(StateListener listener) {
        this.listener = listener;
    }

    /**
     * 设置adapter.
     * 
     * @param adapter 列表adapter实现
     */
    public void setAdapter(ListBaseAdapter adapter) {
        if(imageBinder != null){
            imageBinder.recycle();
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setDataList(dataList);
            adapter.setImgBinder(imageBinder);
        }else{
            TaoLog.Logw("ListDataLogic","set a null adapter？");
        }
    }

    /**
     * 获取当前adapter对象.
     * @return ListAdapter
     */
    public ListBaseAdapter getAdapter() {
        return adapter;
    }

    /**
     * 获取当前预加载的数据的个数.
     * @return int 预加载的数据个数
     */
    public int getPreCacheItemNum() {
        return preCachedNum;
    }

    /**
     * 设置最大加载数量.
     * 
     * @param pageCapacity int
     */
    public void setPageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
    }
    /**
     * 获取数据总数.
     * 
     * @return int 总数
     */
    public int getTotalNum(){
        return paramBuilder.getTotalNum();
    }

    /**
     * 清空所有数据，适用于重新加载。要求在UI线程调。
     * 
     */
    public synchronized void clear(){
        // Compares the current thread id with the main looper's thread; on any other thread it
        // throws before any state changes.
        if(Thread.currentThread().getId()!=Looper.getMainLooper().getThread().getId()){
            throw new CalledFromWrongThreadException();
        }
        
        preCachedNum = 0;
        rechEnd = false;
        pageFinsh = true;
        // Bumping the token makes handleMessage drop the result of a download still in flight,
        // since that message carries the old token in arg1.
        token++;
        
        // Cleared in place so the adapter keeps pointing at the same list.
        dataList.clear();
        pageDataList.clear();
        
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (imageBinder != null) {
            imageBinder.recycle();
        }

        // With the builder state and the source cache reset and pageDataList empty, the next
        // nextPage passes firstData as true and starts over from the first page.
        paramBuilder.clearState();
        
        source.clearCache();
    }
    
    /**
     * 刷新第一页更新数据.
     */
    public void refresh() {
        // Unlike nextPage, this checks neither pageFinsh nor rechEnd; the ++token in the task
        // makes any earlier pending result stale, so the origin load replaces it.
        pageFinsh = false;
        Coordinator.postTask(new Coordinator.TaggedRunnable("ItemDownloader" + token) {
            @Override
            public void run() {
                new ItemDownloader(++token, PAGE_ORIGIN , source.getCacheType()).run();
            }
        });
        if (listener != null) {
            listener.startReceive();
        }
    }
    
    /**
     * 获取最新数据.
     */
    public void getNewPrePage(){
        // Same flow as refresh, but with PAGE_GET_NEWPRE; run still builds its parameter with
        // getOriginPageParam, as for any type other than next or previous.
        pageFinsh = false;
        Coordinator.postTask(new Coordinator.TaggedRunnable("ItemDownloader" + token) {
            @Override
            public void run() {
                new ItemDownloader(++token, PAGE_GET_NEWPRE , source.getCacheType()).run();
            }
        });
        if (listener != null) {
            listener.startReceive();
        }
    }

    /**
     * 把图片刷入缓存
     */
    public void flushImg2Cache(){
        if(imageBinder != null){
            imageBinder.flushImg2Cache();
        }
    }
    
    /**
     * Generation counter: each download takes ++token when it runs and clear bumps it as well, and
     * handleMessage and _dealPageData act only on results whose token still matches.
     */
    int token = 0;
    public void nextPage() {
        // Loads only when the end is not reached and no nextPage or prePage load is pending; with
        // an empty pageDataList the task gets firstData true, which lets it show the persisted
        // first page.
        if (rechEnd == false && pageFinsh) {
            TaoLog.Logd("ListDataLogic", "nextPage start");
            pageFinsh = false;
            Coordinator.postTask(new Coordinator.TaggedRunnable("ItemDownloader" + token) {
                @Override
                public void run() {
                    new ItemDownloader(++token, PAGE_NEXT , source.getCacheType(), pageDataList.size() == 0).run();
                }
            });
            if (listener != null) {
                listener.startReceive();
            }
        } else if (rechEnd == true && listener != null) {
            listener.loadFinish();
        }
    }

    /**
     * 获取前一页. 加载过程进行限制.
     */
    public void prePage() {
        // Does nothing while rechBegin is true, its initial value, or while a load is pending.
        if (rechBegin == false && pageFinsh) {
            TaoLog.Logd("ListDataLogic", "prePage start");
            pageFinsh = false;
            Coordinator.postTask(new Coordinator.TaggedRunnable("ItemDownloader" + token) {
                @Override
                public void run() {
                    new ItemDownloader(++token, PAGE_PRE , source.getCacheType()).run();
                }
            });
            if (listener != null) {
                listener.startReceive();
            }
        }
    }

    /**
     * 设置数据加载参数.
     * 
     * @param parameter 参数封装对象
     */
    public void setParam(Parameter parameter) {
        // Calls clear after setting the parameter, so it must run on the UI thread and drops every
        // page loaded with the old parameter.
        paramBuilder.setParam(parameter);
        clear();
    }

    /**
     * 设置当前加载页面大小.
     * 
     * @param pageSize
     */
    public void setPageSize(int pageSize) {
        paramBuilder.setPageSize(pageSize);
    }

    /**
     * 获取当前页面大小.
     * 
     * @return pageSize
     */
    public int getPageSize() {
        return paramBuilder.getPageSize();
    }

    /**
     * 暂停图片下载.
     */
    public void pauseImgDl() {
        if (imageBinder != null) {
            imageBinder.pauseDownload();
        }
    }

    /**
     * 恢复下载图片.
     */
    public void resumeImgDl() {
        if (imageBinder != null) {
            imageBinder.resumeDownload();
        }
    }

    /**
     * 调用该接口，必须保证不再用这个对象
     */
    public void destroy() {
        // clear runs first and so needs the UI thread; nulling imageBinder afterwards turns the
        // image methods, which check for null, into no-ops.
        clear();
        if (adapter != null) {
            adapter.destroy();
        }
        if (imageBinder != null) {
            imageBinder.recycle();
            imageBinder.destroy();
            imageBinder=null;
        }
    }
    
    /**
     * 获取单个的item，不能再工作线程调。
     * @param index 索引
     * @return ItemDataObject 该索引对应的数据对象
     */
    public ItemDataObject getItem(int index) {
        ItemDataObject ret = null;
        // An index out of range is caught and yields null rather than an exception.
        try{
            ret = dataList.get(index);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    /**
     * 获得数据索引，不能再工作线程调。
     * @param dataObj
     * @return 索引，出错时为-1
     */
    public int indexOf(Object dataObj) {
        int ret = -1;
        // Gives -1 both when the object is absent and when the lookup throws.
        try{
            ret = dataList.indexOf(dataObj);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    /**
     * 删除单个的item、
     * 不能再工作线程调。
     */
    public void removeMemItem(int index) {
        // If remove throws, the exception is printed and the adapter is not notified.
        try{
            dataList.remove(index);
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
	/**
     * 删除单个的item、
     * 不能再工作线程调。
     */
    public void removeMemItem(ItemDataObject dataObject) {
        dataList.remove(dataObject);
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加单个的item
     * 不能再工作线程调。
     */
    public void addMemItem(int index,ItemDataObject item) {
        // An invalid index is caught, leaving the list and adapter untouched.
        try{
            dataList.add(index, item);
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the whole window with the first page: the same reset as clear, but the token is
     * left alone so this result stays current.
     */
    private boolean _handlePageOrigin(PageDataObject msg, android.os.Message curMsg) {
        //清空之前的结果
        preCachedNum = 0;
        rechEnd = false;
        dataList.clear();
        pageDataList.clear();
        if(imageBinder != null){
            imageBinder.recycle();
        }

        paramBuilder.clearState();
        source.clearCache();

        // putLstPage decides whether the page is accepted; if it is not, the window stays empty
        // and the listener gets the page's error.
        if (paramBuilder.putLstPage(msg)) {
            if (msg != null && msg.data != null) {
                pageDataList.add(msg);
                for (int i = 0; i < msg.data.length; i++) {
                    dataList.add(msg.data[i]);
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            pageFinsh = true;
            if (listener != null) {
                listener.dataReceived();
            }
            // rechBegin is only moved to false here; when the builder reports the beginning it is
            // left unchanged.
            if (!paramBuilder.isRechBegin()) {
                TaoLog.Logd("ListDataLogic", "reach beginning");
                rechBegin = false;
            }
            if (paramBuilder.isFinish()) {
                TaoLog.Logd("ListDataLogic", "reach end");
                rechEnd = true;
                if (listener != null) {
                    listener.loadFinish();
                }
            } else {
                rechEnd = false;
            }
        } else {
            pageFinsh = true;
            if (listener != null) {
                listener.error(msg.errorCode, msg.errStr);
            }
        }
        return true;
    }
    
    private boolean _handlePageNext(PageDataObject msg, android.os.Message curMsg) {
        // dealedTime is 0 on first delivery (reset in _dealPageData); a nonzero value marks a
        // re-sent message whose page was already registered with putLstPage, so it is not
        // registered twice.
        if (msg.data != null &&(( msg.dealedTime != 0) || paramBuilder.putLstPage(msg) )) {
            //把第一页删除
            if (pageDataList.size() >= pageCapacity) {
                TaoLog.Logd("ListDataLogic", "remove pre page");
                PageDataObject toremovePdo = pageDataList.get(0);
                paramBuilder.removeFstPage(toremovePdo);
                pageDataList.remove(0);

                for (int i = 0; i < toremovePdo.data.length; i++) {
                    dataList.remove(0);
                }
                if (listener != null) {
                    // A negative shift equal to the removed count, e.g. removing 20 of 1000 items
                    // gives (-20, 0, 979).
                    listener.needUpdateSelection(-toremovePdo.data.length, 0, dataList.size() - 1);
                }
                
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                
                // 前面被移出内存的item个数增加
                if (preCachedNum < 0) {
                    preCachedNum = 0;
                }
                preCachedNum += toremovePdo.data.length;
                
                // 删除后重新处理当前页
                msg.dealedTime++;
                Message msg2 = Message.obtain(curMsg);
                mainThreadHandler.sendMessage(msg2);
            } else {
                pageDataList.add(msg);
                if (msg != null && msg.data != null) {
                    for (int i = 0; i < msg.data.length; i++) {
                        dataList.add(msg.data[i]);
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                pageFinsh = true;
                if (listener != null) {
                    listener.dataReceived();
                }
                if (!paramBuilder.isRechBegin()) {
                    TaoLog.Logd("ListDataLogic", "reach beginning");
                    rechBegin = false;
                }
                if (paramBuilder.isFinish()) {
                    TaoLog.Logd("ListDataLogic", "reach end");
                    rechEnd = true;
                    if (listener != null) {
                        listener.loadFinish();
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    
                } else {
                    rechEnd = false;
                }
            }
        } else {
            pageFinsh = true;
            if (listener != null) {
                listener.error(msg.errorCode, msg.errStr);
            }
        }
        return true;
    }
    
    private boolean _handlePagePrev(PageDataObject msg, android.os.Message curMsg) {
        // putFstPage registers the page at the front; when full, the newest page is evicted from
        // the tail and its items removed from the end of dataList, with no re-send as in
        // _handlePageNext.
        if (msg.data != null && paramBuilder.putFstPage(msg)) {
            // 满了之后将最后一页删除
            if (pageDataList.size() >= pageCapacity) {
                PageDataObject toremovePdo = pageDataList.get(pageDataList.size() - 1);
                paramBuilder.removeLstPage(toremovePdo);
                pageDataList.remove(pageDataList.size() - 1);
                for (int i = 0; i < toremovePdo.data.length; i++) {
                    dataList.remove(dataList.size() - 1);
                }
            }
            pageDataList.add(0, msg);
            // Inserting at index 0 from the last item back keeps page order: for [a,b,c], c, then
            // b, then a are inserted, giving a,b,c ahead of the old items.
            for (int i = 0; i < msg.data.length; i++) {
                dataList.add(0, msg.data[msg.data.length - i - 1]);
            }
            // These items return from the evicted front region, so the counter falls by their
            // number, floored at 0.
            preCachedNum -= msg.data.length;
            if (preCachedNum < 0) {
                preCachedNum = 0;
            }
            if (listener != null) {
                // Passes the added count as a positive shift, the mirror of the negative shift in
                // _handlePageNext.
                listener.needUpdateSelection(msg.data.length, 1, msg.data.length);
            }
            pageFinsh = true;
            if (listener != null) {
                listener.dataReceived();
            }
            if (paramBuilder.isRechBegin()) {
                TaoLog.Logd("ListDataLogic", "reach beginning");
                rechBegin = true;
            } else {
                rechBegin = false;
            }
            // Only clears rechEnd; a previous page never sets it.
            if (!paramBuilder.isFinish()) {
                rechEnd = false;
            }
        } else {
            pageFinsh = true;
            if (listener != null) {
                listener.error(msg.errorCode, msg.errStr);
            }
        }
        return true;
    }
    
    /**
     * A page of at least pageSize items first resets the window (like an origin load, but without
     * clearing the source cache); a shorter page is placed ahead of the existing pages. E.g. with
     * pageSize 20, 5 new items are prepended, while 20 start a fresh window.
     */
    private boolean _handlePageRefreshNew(PageDataObject msg, android.os.Message curMsg) {
        rechEnd = false;
        if (msg != null && msg.data != null) {
            if (msg.data.length >= paramBuilder.pageSize) {
                //清空之前的结果
                preCachedNum = 0;
                rechEnd = false;
                pageDataList.clear();
                dataList.clear();

                if (imageBinder != null) {
                    imageBinder.recycle();
                }

                paramBuilder.clearState();
            }
            pageDataList.add(0, msg);
        }

        // 满了之后将最后一页删除
        if (pageDataList.size() >= pageCapacity) {
            PageDataObject toremovePdo = pageDataList.get(pageDataList.size() - 1);
            paramBuilder.removeLstPage(toremovePdo);
            pageDataList.remove(pageDataList.size() - 1);
            for (int i = 0; i < toremovePdo.data.length; i++) {
                dataList.remove(dataList.size() - 1);
            }
        }
        
        // 添加最新数据到列表
        if (msg != null && msg.data != null && msg.data.length > 0) {
            // Walking backward while inserting at 0 keeps the new items in their original order at
            // the top.
            for (int i = msg.data.length - 1; i >= 0; i--) {
                dataList.add(0, msg.data[i]);
            }
        }
        
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        pageFinsh = true;
        if (listener != null) {
            listener.dataReceived();
        }
        if (!paramBuilder.isRechBegin()) {
            TaoLog.Logd("ListDataLogic", "reach beginning");
            rechBegin = false;
        }
        if (paramBuilder.isFinish()) {
            TaoLog.Logd("ListDataLogic", "reach end");
            rechEnd = true;
            if (listener != null) {
                listener.loadFinish();
            }
           
        } else {
            rechEnd = false;
        }
        
        return true;
    }
    
    @Override
    public synchronized boolean handleMessage(Message msg) {
        switch (msg.what) {
            case PAGE_FINSH:
                // arg1 holds the token of the task that produced the result; a mismatch means
                // clear or a newer load superseded it, so it is dropped and pageFinsh stays as the
                // newer load set it.
                if (msg.arg1 != token) {
                    TaoLog.Logd("ListDataLogic", "valid token");
                    return true;
                }

                PageDataObject dataObj = (PageDataObject) msg.obj;

                // Set before the outcome checks, so failures also unblock nextPage and prePage.
                pageFinsh = true;
                // A null obj means the source returned nothing, and it is reported as a timeout.
                if (dataObj == null) {
                    if (listener != null) {
                        listener.error(String.valueOf(StateListener.LOAD_TIMEOUT), "timeout");
                    }
                    return true;
                }

                if (!dataObj.isSuccess()) {
                    if (listener != null) {
                        listener.error(dataObj.errorCode, dataObj.errStr);
                    }
                    return true;
                }

                // 如果数据没有数据但是不是刷第一页状态
                if (dataObj.data == null && msg.arg2 != PAGE_GET_NEWPRE && msg.arg2 != PAGE_ORIGIN) {
                    if (listener != null) {
                        listener.dataReceived();
                        listener.loadFinish();
                    }
                    return true;
                }
                
                if (msg.arg2 == PAGE_PRE) {
                    //上一页
                    _handlePagePrev(dataObj,msg);
                } else if (msg.arg2 == PAGE_NEXT) {
                    //下一页
                    _handlePageNext(dataObj,msg);
                } else if (msg.arg2 == PAGE_GET_NEWPRE) {
                    //刷新最新数据
                    _handlePageRefreshNew(dataObj,msg);
                } else {
                    //原始数据
                    _handlePageOrigin(dataObj, msg);
                }
                break;
            default:
                break;
        }
        return false;
    }

    
    /**
     * Runnable posted by the paging methods: it picks the parameter for its page type, can first
     * show the persisted first page, fetches from the source and passes each result to
     * _dealPageData. loadNextPage holds one of the PAGE_ constants, not a flag.
     */
    class ItemDownloader implements Runnable {
        private int taskToken, loadNextPage;
        private boolean firstData = false;
        public ItemDownloader(int token, int loadNextPage, int cachetype, boolean firstData) {
            this.taskToken = token;
            this.loadNextPage = loadNextPage;
            this.firstData = firstData;
        }
        
        public ItemDownloader(int token, int loadNextPage, int cachetype) {
            this(token, loadNextPage, cachetype, false);
        }

        /**
         * Under the ListDataLogic lock, and only while the task is current, drops null items (e.g.
         * [a,null,b] becomes [a,b]), resets dealedTime and, when the window is full, notes the
         * page that handling will evict together with its parameter. The message is sent outside
         * the lock, then that page is written to the source cache.
         */
        private void _dealPageData(PageDataObject pdo, Parameter param) {
            // 先把dataobject重新赋值
            PageDataObject pdo2Remove = null;
            Parameter paramFstPage = null;
            
            synchronized (ListDataLogic.this) {
                if (taskToken == token && pdo != null && pdo.data != null) {
                
                    TaoLog.Logd("ListDataLogic", "ItemDownloader getData success");
                    // 过滤掉为空的item
                    ArrayList<ItemDataObject> data = new ArrayList<ItemDataObject>(pdo.data.length);
                    for(ItemDataObject itemDO:pdo.data){
                        if(itemDO!=null){
                            data.add(itemDO);
                        }
                    }
                    pdo.data = data.toArray(new ItemDataObject[data.size()]);
                    pdo.dealedTime = 0;

                    // 如果超过容量，取出将被删除的页
                    if (pageDataList.size() >= pageCapacity) {
                        //把当前页面保存下来
                        TaoLog.Logd("ListDataLogic", "ItemDownloader need to cache");
                        if (loadNextPage == PAGE_NEXT) {
                            // arrayList第一个就是上一页
                            pdo2Remove = pageDataList.get(0);
                            // A next page evicts the front page; every other type evicts the tail
                            // page.
                            paramFstPage = paramBuilder.getFstPageParam();
                        } else {
                            pdo2Remove = pageDataList.get(pageDataList.size() - 1);
                            paramFstPage = paramBuilder.getLstPageParam();
                        }
                    }
                }
            }

            // 先发给主线程
            android.os.Message msg = android.os.Message.obtain();
            msg.what = PAGE_FINSH;
            msg.obj = pdo;
            msg.arg1 = taskToken;
            msg.arg2 = loadNextPage;
            // Placed at the front of the queue so it is handled ahead of messages already waiting;
            // a stale token is still sent and is filtered in handleMessage.
            mainThreadHandler.sendMessageAtFrontOfQueue(msg);

            // 将被删除的页存入缓存
            if (pdo2Remove != null && paramFstPage != null && pdo2Remove.isCached==false) {
                pdo2Remove.isCached = true;
                source.putCacheData(paramFstPage, pdo2Remove);
            }
        }

        @Override
        public void run() {
            Parameter param = null;
            if (loadNextPage == PAGE_NEXT) {
                param = paramBuilder.getNxtPageParam();
            } else if (loadNextPage == PAGE_PRE) {
                // loaded请求上一页
                param = paramBuilder.getPrePageParam();
            } else {
                // 初始化原始页
                param = paramBuilder.getOriginPageParam();
            }
            if (source != null) {
                // Only the first nextPage on an empty list, with bit 0x40 set in the source's
                // cache policy flag, reads the persisted copy and later writes it back.
                boolean readCacheAndDisp =
                    (source.getCachePolicyFlag() & 0x40) != 0 && firstData;
                if (readCacheAndDisp) {
                    PageDataObject pdo = null;
                    try {
                        pdo = (PageDataObject) Cache.getPersistedCache("ListDataLogic" + cacheKey);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }

                    // The cached page carries the same token as the network page that follows, so
                    // it can be shown before the fetch completes.
                    if (pdo != null) {
                        _dealPageData(pdo, param);
                    }

                }


                PageDataObject pdo = (PageDataObject) source.getData(param);
                if(pdo != null){
                    mResult = pdo.result;
                }
                // A null result is still sent and ends up as the timeout error in handleMessage.
                _dealPageData(pdo,param);
                
                // 第一页缓存到本地
                if (readCacheAndDisp && pdo != null) {
                    // Only responses whose errorCode is SUCCESS are persisted; marking them cached
                    // keeps a later eviction from writing them to the source cache again.
                    if("SUCCESS".equalsIgnoreCase(pdo.errorCode)){
                        pdo.isCached = true;
                        Cache.putPersistedCache("ListDataLogic" + cacheKey, pdo);
                    }
                }
            }
        }

    }

    
    public boolean isReachBegin() {
        // Both checks also need pageFinsh, so neither reports an edge while a load is pending.
        return rechBegin && pageFinsh;
    }
    
    public boolean isReachEnd() {
        return rechEnd && pageFinsh;
    }
    
    public DataSource getSource() {
        return source;
    }

    public void setSource(DataSource source) {
        // A null source is ignored and the current one is kept.
        if(source != null){
            this.source = source;
        }
    }
    
    public ApiResult getApiResult(){
        return mResult;
    }
}
