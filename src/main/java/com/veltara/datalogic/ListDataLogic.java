/*
 * Keeps a windowed, paged list in memory for a list adapter. Main-thread callers start a load with
 * refresh, getNewPrePage, nextPage or prePage. An ItemDownloader then runs on a SingleTask thread:
 * it builds the page parameter from paramBuilder, fetches through datasource, parses with
 * mMTOPListConnectorHelper and posts a PAGE_FINSH message to mainThreadHandler. handleMessage
 * drops results carrying a stale token and routes the rest by load mode to one of four _handlePage
 * methods, which splice the page into pageDataList and the flat dataList, notify the adapter and
 * report to the StateListener. At most pageCapacity pages are kept, and items that fall off the
 * front are counted in preCachedNum.
 */
package com.veltara.datalogic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.imagebinder.ImageBinder;
import android.taobao.util.TaoLog;

import com.veltara.apirequest.ApiResultX;
import com.veltara.apirequest.MTOPListConnectorHelper;
import com.veltara.common.dataobject.ItemDataObject;
import com.veltara.common.dataobject.PageDataObject;
import android.taobao.threadpool2.SingleTask;
import android.taobao.util.CalledFromWrongThreadException;
import com.veltara.utils.Parameter;
import android.taobao.util.SafeHandler;

import java.util.ArrayList;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * ListDataLogic to handle the processing of the data get from Datasource and display them in the ListView. According to the ListBaseAdapter and
 * ListView, a ListDataLogic should be instantiated, because a very list have its data structure. So, it is suggested to design the DataSource,
 * ListBaseAdapter, together. When parameters are changed, the list should be refreshed, in practice, clear() should be called before getting data.
 */
public class ListDataLogic implements Handler.Callback {
    public final static String TAG = "ListDataLogic";
    /**
     * Load modes carried in ItemDownloader.loadNextPage and msg.arg2. PAGE_NEXT and PAGE_PRE fetch
     * with the next or previous page parameter; PAGE_ORIGIN and PAGE_GET_NEWPRE both fetch with
     * the origin page parameter.
     */
    public final static int PAGE_NEXT = 0;
    public final static int PAGE_PRE = 1;
    public final static int PAGE_ORIGIN = 3;
    public final static int PAGE_GET_NEWPRE = 4;
    /**
     * Largest number of pages held in pageDataList. When a new page arrives while the list is at
     * this size, the page at the opposite end is dropped first.
     */
    private int pageCapacity = 50;
    
    /**
     * The only msg.what that handleMessage handles; any other value makes it return false.
     */
    private final int PAGE_FINSH = 1;

    private DataSource datasource;
    private ParameterBuilder paramBuilder;
    /**
     * True when no load is in flight. nextPage and prePage start only while it is set, and
     * isReachBegin and isReachEnd report false while it is cleared.
     */
    private boolean pageFinsh = true;
    /**
     * Generation counter bumped by every load and by clear(). A result is applied only if it
     * carries the current value, so starting a new load or clearing makes any earlier in-flight
     * result be ignored.
     */
    private int token = 0;
    private boolean rechEnd = false;
    /**
     * Starts true, so prePage does nothing until a page handler sets this false from
     * paramBuilder.isRechBegin().
     */
    private boolean rechBegin = true;
    /**
     * Cached pages in display order; dataList holds the same items flattened, in the same order.
     */
    private ArrayList<PageDataObject> pageDataList;
    private ArrayList<ItemDataObject> dataList;
    private ImageBinder imageBinder;
    private ListBaseAdapter adapter;
    private SafeHandler mainThreadHandler;
    /**
     * Count of items dropped from the front of the window: raised when nextPage evicts the first
     * page, lowered when prePage prepends one, and never below 0.
     */
    private int preCachedNum;
    private StateListener listener;

    protected MTOPListConnectorHelper mMTOPListConnectorHelper;

    /**
     * Constructors,
     * 
     * @param datasource
     *            downloader
     * @param paramBuilder
     *            the parameter builder to construct the parameter for downloading
     * @param adapter
     *            the associated adapter
     * @param mMTOPListConnector
     *            parser
     * @param imgBinder
     *            the image binder
     */
    public ListDataLogic(DataSource datasource, ListBaseAdapter adapter, MTOPListConnectorHelper mMTOPListConnector,
            ParameterBuilder paramBuilder, ImageBinder imgBinder) {
        this.datasource = datasource;
        this.paramBuilder = paramBuilder;
        this.adapter = adapter;
        this.mMTOPListConnectorHelper = mMTOPListConnector;
        this.imageBinder = imgBinder;
        // dataList is assigned only here. clear() and the handlers only mutate it, so the list
        // handed to the adapter stays the one in use.
        this.dataList = new ArrayList<ItemDataObject>();
        // Download threads reach handleMessage on the main thread through this handler.
        mainThreadHandler = new SafeHandler(Looper.getMainLooper(), this);
        pageDataList = new ArrayList<PageDataObject>();
        if (adapter != null) {
            adapter.setDataList(dataList);
            adapter.setImgBinder(imgBinder);
        }

        preCachedNum = 0;
    }
    
    public void setRequest(Object obj) {
        // The same request object goes to the data source, which fills and sends it, and to the
        // parser helper.
        this.datasource.setRequest(obj);
        this.mMTOPListConnectorHelper.setInputObj(obj);
    }

    /**
     * Constructor.
     * 
     * @param datasource
     *            downloader
     * @param adapter
     *            the associated adapter
     * @param mMTOPListConnector
     *            parser
     * @param type
     *            2 for a PageParamBuilder, 1 for an IndexParamBuilder, 3 for an IdPageParamBuilder
     * @param imgBinder
     *            the image binder
     */
    public ListDataLogic(DataSource dataSource, ListBaseAdapter adapter, MTOPListConnectorHelper mMTOPListConnectorHelper, int type,
            ImageBinder imgBinder) {
        // paramBuilder is null after the delegated call, and a type matching none of the three
        // modes leaves it null.
        this(dataSource, adapter, mMTOPListConnectorHelper, null, imgBinder);

        if (ParameterBuilder.PAGEMODE_NUM == type) {
            this.paramBuilder = new PageParamBuilder();
        } else if (ParameterBuilder.PAGEMODE_INDEX == type) {
            this.paramBuilder = new IndexParamBuilder();
        } else if (ParameterBuilder.PAGEMODE_IDNUM == type) {
            this.paramBuilder = new IdPageParamBuilder();
        }
    }

    /**
     * ge the associated parameter builder.
     * 
     * @return paramBuilder
     */
    public ParameterBuilder getParameterBuilder() {
        return this.paramBuilder;
    }

    /**
     * get the cached pages.
     * 
     * @return pagelist
     */
    public ArrayList<PageDataObject> getPageDataList() {
        return pageDataList;
    }

    /**
     * get the number of cached items.
     * 
     * @return item count
     */
    public int getMemItemCount() {
        return this.dataList.size();
    }

    /**
     * get the associated image binder.
     * 
     * @return img binder
     */
    public ImageBinder getImageBinder() {
        return imageBinder;
    }

    /**
     * get the associated state listener.
     * 
     * @return listener
     */
    public StateListener getStateListener() {
        return listener;
    }

    /**
     * set the state listener.
     * 
     * @param listener
     */
    public void setStateListener(StateListener listener) {
        this.listener = listener;
    }

    /**
     * replace the associated list adapter.
     * 
     * @param adapter
     */
    public void setAdapter(ListBaseAdapter adapter) {
        // The old adapter's images are recycled before the new adapter is given the same binder.
        if (imageBinder != null) {
            imageBinder.recycle();
        }
        this.adapter = adapter;
        if (adapter != null) {
            this.adapter.setDataList(this.dataList);
            this.adapter.setImgBinder(this.imageBinder);
        } else
            TaoLog.Logw(TAG, "set a null adapter？");

    }

    /**
     * get the associated list adapter.
     * 
     * @return adapter
     */
    public ListBaseAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * get the number of items in front of the cached pages.
     * 
     * @return num
     */
    public int getPreCacheItemNum() {
        return preCachedNum;
    }

    /**
     * set the pagecapacity.
     * 
     * @param capacity
     */
    public void setPageCapacity(int capacity) {
        pageCapacity = capacity;
    }

    /**
     * get the total number of the result.
     * 
     * @return number
     */
    public int getTotalNum() {
        return paramBuilder.getTotalNum();
    }

    /**
     * clear the state.
     */
    public synchronized void clear() {
        // Must run on the main thread; setParam and destroy call this, so they carry the same
        // rule.
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            throw new CalledFromWrongThreadException();
        }
        preCachedNum = 0;
        rechEnd = false;
        pageFinsh = true;
        // Invalidates any download in flight, since its message will carry the old token.
        ++token;
        dataList.clear();
        pageDataList.clear();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (imageBinder != null) {
            imageBinder.recycle();
        }
        paramBuilder.clearState();
    }

    /**
     * refresh the data.
     */
    public void refresh() {
        // Unlike nextPage, no pageFinsh check is made. The new token makes any load already
        // running be ignored when it returns.
        pageFinsh = false;
        (new SingleTask(new ItemDownloader(++token, PAGE_ORIGIN), 2)).start();
        if (listener != null) {
            listener.startReceive();
        }
    }
    
    /**
     * refresh the data at front.
     */
    public void getNewPrePage() {
        // Also skips the pageFinsh check. The result goes to _handlePageRefreshNew, which may
        // replace or prepend to the cached window.
        pageFinsh = false;
        (new SingleTask(new ItemDownloader(++token, PAGE_GET_NEWPRE), 3)).start();
        if (listener != null) {
            listener.startReceive();
        }
    }

    /**
     * flush the images of the image binder to the cache.
     * 
     */
    public void flushImg2Cache() {
        if (imageBinder != null) {
            imageBinder.flushImg2Cache();
        }
    }

    /**
     * get the parameter of next page and use the datasource to download the data.
     */
    public void nextPage() {
        // Starts a load only when the end is not reached and no load is running. A call during a
        // running load does nothing.
        if (!rechEnd && pageFinsh) {
            TaoLog.Logd(TAG, "nextPage start");
            pageFinsh = false;
            (new SingleTask(new ItemDownloader(++token, PAGE_NEXT, pageDataList.size() == 0), 2)).start();
            if (listener != null) {
                listener.startReceive();
            }
        } else if (rechEnd && listener != null) {
            listener.loadFinish(); // reach the end, call back the listener.
        }
    }

    /**
     * get the parameter of previous page and use the datasource to download the data.
     */
    public void prePage() {
        // No load starts while rechBegin is still true, including the initial state before any
        // page has loaded.
        if (!rechBegin && pageFinsh) {
            TaoLog.Logd(TAG, "prePage start");
            pageFinsh = false;
            (new SingleTask(new ItemDownloader(++token, PAGE_PRE), 2)).start();
            if (listener != null) {
                listener.startReceive();
            }
        }
    }

    /**
     * set a param and clear the state, because the first page should be downloaded again.
     * 
     * @param param
     */
    public void setParam(Parameter param) {
        paramBuilder.setParam(param);
        clear(); // 由于参数变了，所以需要重新刷新列表
    }

    /**
     * set the page size.
     * 
     * @param size
     */
    public void setPageSize(int size) {
        paramBuilder.setPageSize(size);
    }

    /**
     * get the page size.
     * 
     * @return
     */
    public int getPageSize() {
        return paramBuilder.getPageSize();
    }

    /**
     * pause the downloading of images.
     */
    public void pauseImgDl() {
        if (imageBinder != null) {
            imageBinder.pauseDownload();
        }
    }

    /**
     * resume the downloading of images.
     */
    public void resumeImgDl() {
        if (imageBinder != null) {
            imageBinder.resumeDownload();
        }
    }

    /**
     * destroy.
     */
    public void destroy() {
        // Clears through clear() first, so it must also run on the main thread. The binder is then
        // nulled, which makes the later image methods no-ops.
        clear();
        if (adapter != null) {
            adapter.destroy();
        }
        if (imageBinder != null) {
            imageBinder.recycle();
            imageBinder.destroy();
            imageBinder = null;
        }
    }

    /**
     * get an item.
     * 
     * @param position
     * @return
     */
    public ItemDataObject getItem(int position) {
        // An out-of-range position is caught and yields null instead of throwing.
        ItemDataObject item = null;
        try {
            item = dataList.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * find the position of certain item.
     * 
     * @param obj
     * @return
     */
    public int indexOf(Object obj) {
        int position = -1;
        try {
            // Returns -1 when obj is not in the flattened list.
            position = dataList.indexOf(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return position;
    }

    /**
     * Remove a cached item from memory by its position.
     * 
     * @param position
     */
    public void removeMemItem(int position) {
        // Edits only dataList; the page arrays in pageDataList are left as they were.
        try {
            dataList.remove(position);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remove a cached item from memory.
     * 
     * @param item
     */
    public void removeMemItem(ItemDataObject item) {
        dataList.remove(item);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Add a item in to a position.
     * 
     * @param position
     * @param item
     */
    public void addMemItem(int position, ItemDataObject item) {
        try {
            // An out-of-range position is caught, so nothing is added and no notification is sent.
            dataList.add(position, item);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** internal methods to process the pages. */
    private boolean _handlePageOrigin(PageDataObject pageData, Message msg) {
        // Resets the window as clear() does but keeps the token, so the current result is still
        // accepted.
        preCachedNum = 0;
        rechEnd = false;
        dataList.clear();
        pageDataList.clear();
        if (imageBinder != null) {
            imageBinder.recycle();
        }
        paramBuilder.clearState();
        // append the 1st page
        if (paramBuilder.putLstPage(pageData)) {
            if (pageData != null) { // 实际上首页为空是允许的
                if (pageData.data != null) {
                    pageDataList.add(pageData);
                    for (int i = 0; i < pageData.data.length; ++i) {
                        this.dataList.add(pageData.data[i]);
                    }
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            pageFinsh = true;
            if (listener != null) {
                listener.dataReceived();
            }
            // Only clears rechBegin; this handler never sets it back to true.
            if (!paramBuilder.isRechBegin()) {
                TaoLog.Logd(ListDataLogic.TAG, "reach beginning");
                rechBegin = false;
            }

            // When the builder reports no more pages, nextPage stops starting loads and only calls
            // loadFinish.
            if (paramBuilder.isFinish()) {
                TaoLog.Logd(ListDataLogic.TAG, "reach end");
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
                listener.error(pageData.errorCode, pageData.errStr);
            }
        }
        return true;
    }

    private boolean _handlePageNext(PageDataObject pageData, Message msg) {
        // _dealPageData sets dealedTime to 0 on a fresh result. A nonzero value marks a page that
        // was re-posted after an eviction; its putLstPage already succeeded on the first pass, so
        // it is not put again.
        if (pageData.data != null && (pageData.dealedTime != 0 || paramBuilder.putLstPage(pageData))) {
            // At capacity, the oldest page is dropped from the front instead of appending now. Its
            // items leave dataList, preCachedNum grows by their count, and a copy of the same
            // message is re-posted so the append happens on the next pass. Example: with capacity
            // 50 and 20-item pages, the 51st page removes 20 items and raises preCachedNum by 20.
            // The copy keeps the same token and mode, then finds 49 pages and appends.
            if (pageDataList.size() >= pageCapacity) {
                TaoLog.Logd(ListDataLogic.TAG, "remove pre page");
                PageDataObject pg = pageDataList.get(0);
                this.paramBuilder.removeFstPage(pg);
                pageDataList.remove(0);

                for (int i = 0; i < pg.data.length; ++i) {
                    this.dataList.remove(0);
                }
                if (listener != null) {
                    // The listener gets the negative removed count as a shift, plus the new last
                    // index of dataList.
                    listener.needUpdateSelection(-pg.data.length, 0, this.dataList.size() - 1);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                // Guards the addition below against a negative starting value.
                if (preCachedNum < 0) {
                    preCachedNum = 0;
                }

                preCachedNum += pg.data.length;

                pageData.dealedTime += 1;
                Message msg1 = Message.obtain(msg);
                mainThreadHandler.sendMessage(msg1);
                return true;

            } else {
                pageDataList.add(pageData);
                // append the next page
                if (pageData != null) {
                    if (pageData.data != null) {
                        for (int i = 0; i < pageData.data.length; ++i) {
                            this.dataList.add(pageData.data[i]);
                        }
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
                    TaoLog.Logd(ListDataLogic.TAG, "reach beginning");
                    rechBegin = false;
                }

                // Reaching the end notifies the adapter a second time after loadFinish.
                if (paramBuilder.isFinish()) {
                    TaoLog.Logd(ListDataLogic.TAG, "reach end");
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
            // Reached when putLstPage rejects a fresh page; a null data array was already handled
            // in handleMessage.
            pageFinsh = true;
            if (listener != null) {
                listener.error(pageData.errorCode, pageData.errStr);
            }
        }
        return true;
    }

    private boolean _handlePagePrev(PageDataObject pageData, Message msg) {
        if (pageData.data != null) {
            // putFstPage decides acceptance; a rejected page leaves the window unchanged and
            // reports its error.
            if (paramBuilder.putFstPage(pageData)) {
                // At capacity, the last page is dropped and its item count is removed from the
                // tail of dataList before prepending.
                if (pageDataList.size() >= pageCapacity) {
                    PageDataObject pg = pageDataList.get(pageDataList.size() - 1);
                    this.paramBuilder.removeLstPage(pg);
                    pageDataList.remove(pageDataList.size() - 1);

                    for (int i = 0; i < pg.data.length; ++i) {
                        this.dataList.remove(this.dataList.size() - 1);
                    }
                }

                pageDataList.add(0, pageData);
                // prepend the previous page
                for (int i = 0; i < pageData.data.length; ++i) {
                    this.dataList.add(0, pageData.data[pageData.data.length - i - 1]);
                }
                // Prepended items are no longer in front of the window, so the count shrinks.
                // Example: 20 − 20 gives 0; 10 − 20 is clamped to 0.
                preCachedNum -= pageData.data.length;
                if (preCachedNum < 0) {
                    preCachedNum = 0;
                }
                if (listener != null) {
                    // The listener is told the selection shifts down by the prepended count.
                    listener.needUpdateSelection(pageData.data.length, 1, pageData.data.length);
                }

                pageFinsh = true;
                if (listener != null) {
                    listener.dataReceived();
                }
                if (paramBuilder.isRechBegin()) {
                    TaoLog.Logd(ListDataLogic.TAG, "reach beginning");
                    rechBegin = true;
                } else {
                    rechBegin = false;
                }
                // rechEnd is only cleared here, never set.
                if (!paramBuilder.isFinish()) {
                    rechEnd = false;
                }

            } else {
                pageFinsh = true;
                if (listener != null) {
                    listener.error(pageData.errorCode, pageData.errStr);
                }
            }
        } else {
            pageFinsh = true;
            if (listener != null) {
                listener.error(pageData.errorCode, pageData.errStr);
            }
        }
        return true;
    }
    
    
    private boolean _handlePageRefreshNew(PageDataObject pageData, Message msg) {
        // Unlike the other handlers, null pageData or null data still runs the rest of this method
        // and completes the load.
        rechEnd = false;
       
        // a full new page replaces the cached pages
        if (null != pageData && null != pageData.data) {
            // A page at least paramBuilder.pageSize long is treated as a full replacement. Cached
            // pages, items and builder state are cleared before it is added.
            if (pageData.data.length >= this.paramBuilder.pageSize) {
                preCachedNum = 0;
                rechEnd = false;
                pageDataList.clear();
                dataList.clear();
                if (imageBinder != null) {
                    imageBinder.recycle();
                }
                paramBuilder.clearState();
            }
            // A shorter page is put in front of the existing pages, which stay behind it.
            pageDataList.add(0, pageData);
        }
        
        // drop the last page when the capacity is reached
        if (pageDataList.size() >= pageCapacity) {
            PageDataObject pg = pageDataList.get(pageDataList.size() - 1);
            this.paramBuilder.removeLstPage(pg);
            pageDataList.remove(pageDataList.size() - 1);

            for (int i = 0; i < pg.data.length; ++i) {
                this.dataList.remove(this.dataList.size() - 1);
            }
        }

        if (null != pageData && null != pageData.data && pageData.data.length > 0) {
            // prepend the new page
            for (int i = pageData.data.length - 1; i >= 0; --i) {
                this.dataList.add(0, pageData.data[i]);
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
            TaoLog.Logd(ListDataLogic.TAG, "reach beginning");
            rechBegin = false;
        }

        if (paramBuilder.isFinish()) {
            TaoLog.Logd(ListDataLogic.TAG, "reach end");
            rechEnd = true;
            if (listener != null) {
                listener.loadFinish();
            }
        } else {
            rechEnd = false;
        }
        return true;
    }
    
 

    /**
     * The handleMessage callback.
     */
    @Override
    public synchronized boolean handleMessage(Message msg) {
        // Runs on the main thread and holds the same lock as clear() and the download threads'
        // _dealPageData.
        switch (msg.what) {
        case PAGE_FINSH:
            // A token mismatch means a newer load or a clear() happened after this download
            // started, so the result is dropped without touching pageFinsh.
            if (msg.arg1 != token) {
                TaoLog.Logd(ListDataLogic.TAG, "valid token");
                return true;
            }
            final PageDataObject pageData = (PageDataObject) msg.obj;
            // Marked finished before the checks below, so every error path also allows the next
            // load.
            pageFinsh = true;
            // A null page means the fetch or parse produced nothing; it is reported as
            // LOAD_TIMEOUT.
            if (pageData == null) {
                if (listener != null) {
                    listener.error(String.valueOf(StateListener.LOAD_TIMEOUT), "timeout");
                }
                return true;
            }
            if (!pageData.isSuccess()) {
                if (listener != null) {
                    listener.error(pageData.errorCode, pageData.errStr);
                }
                return true;
            }

            // For next or previous loads, a null item array is treated as the end of data. For
            // origin and new-front loads it is allowed and passed on.
            if (pageData.data == null && msg.arg2 != PAGE_GET_NEWPRE && msg.arg2 != PAGE_ORIGIN) {
                if (listener != null) {
                    listener.dataReceived();
                    listener.loadFinish();
                }
                return true;
            }

            // Dispatches by load mode; any other mode, including PAGE_ORIGIN, goes to
            // _handlePageOrigin.
            if (msg.arg2 == PAGE_PRE) {
                _handlePagePrev(pageData, msg);
            } else if (msg.arg2 == PAGE_NEXT) {
                _handlePageNext(pageData, msg);
            } else if (msg.arg2 == PAGE_GET_NEWPRE) {
                _handlePageRefreshNew(pageData, msg);
            } else {
                _handlePageOrigin(pageData, msg);
            }
            break;
        default:
            return false;
        }
        return false;
    }

    /**
     * if can not get previous data.
     * 
     * @return
     */
    public boolean isReachBegin() {
        // False while a load is running, even if the beginning was reached before.
        return this.rechBegin && this.pageFinsh;
    }

    /**
     * if can not get next page.
     * 
     * @return
     */
    public boolean isReachEnd() {
        // False while a load is running, even if the end was reached before.
        return this.rechEnd && this.pageFinsh;
    }

    /**
     * ItemDownloader downloaders next page / previous page / original page and return.
     */
    class ItemDownloader implements Runnable {
        private int taskToken;
        /**
         * Holds one of the PAGE_ constants, carried to handleMessage as msg.arg2.
         */
        private int loadNextPage; // 0 next page, 1 previous page, 3 first page, 4 new data at front
        /**
         * Set by nextPage when no page is cached; the code shown here only stores it.
         */
        private boolean firstData = false;

        public ItemDownloader(int token, int loadNextPage, boolean firstData) {
            this.taskToken = token;
            this.loadNextPage = loadNextPage;
            this.firstData = firstData;
        }

        public ItemDownloader(int taskToken, int loadNextPage) {
            this(taskToken, loadNextPage, false);
        }

        /**
         * Runs on the download thread under the ListDataLogic lock, so it cannot interleave with
         * handleMessage or clear().
         */
        private void _dealPageData(final PageDataObject pageData, Parameter param) { // 由于条件变化，取消的请求还回来了
            PageDataObject rmData = null;
            Parameter removedParam = null;
            synchronized (ListDataLogic.this) {
                // A stale token or null page changes nothing here. The message is still sent, and
                // handleMessage filters it or reports a timeout.
                if (taskToken != token || pageData == null) {
                    // 就不用处理了
                }

                else { // 合法的 data
                    if (pageData.data != null) {
                        TaoLog.Logd(TAG, "ItemDownloader getData success");
                        ArrayList<ItemDataObject> results;
                        // Null entries are removed from the page. Example: [a, null, b] becomes
                        // [a, b] with length 2, so the handlers never see a null item.
                        results = new ArrayList<ItemDataObject>(pageData.data.length); // 预分配
                        for (ItemDataObject item : pageData.data) {
                            if (item != null) {
                                results.add(item);
                            }
                        }
                        pageData.data = results.toArray(new ItemDataObject[results.size()]);
                        pageData.dealedTime = 0;
                        // When the window is full, picks the page that will be dropped: the front
                        // page for a next load, the back page otherwise.
                        if (pageDataList.size() >= pageCapacity) { // 超过页面数目就需要处理
                            TaoLog.Logd(TAG, "ItemDownloader need to cache");
                            if (loadNextPage == 0) { // 取下一页
                                rmData = pageDataList.get(0);
                                removedParam = paramBuilder.getFstPageParam();
                            } else {
                                rmData = pageDataList.get(pageDataList.size() - 1);
                                removedParam = paramBuilder.getLstPageParam();
                            }
                        }
                    }
                }
            }

            // arg1 carries the token the task started with, and arg2 carries the load mode.
            Message msg = Message.obtain();
            msg.what = PAGE_FINSH;
            msg.obj = pageData;
            msg.arg1 = taskToken;
            msg.arg2 = loadNextPage;
            mainThreadHandler.sendMessage(msg);

            // Marks the page about to be dropped as cached; nothing else is done with it here.
            if (rmData != null && removedParam != null && !rmData.isCached) {
                rmData.isCached = true;

            }
        }

        @Override
        public void run() {
            // Lowers the worker thread's priority; the blocking fetch below runs here, off the
            // main thread.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

            Parameter param;
            // Next and previous loads use their own parameters; PAGE_ORIGIN and PAGE_GET_NEWPRE
            // both use the origin parameter.
            if (loadNextPage == PAGE_NEXT) { // 取下一页
                param = paramBuilder.getNxtPageParam();
            } else if (loadNextPage == PAGE_PRE) {
                param = paramBuilder.getPrePageParam();
            } else {
                param = paramBuilder.getOriginPageParam();
            }

            // Synchronous call; a null response leaves objMessage null, which handleMessage
            // reports as a timeout.
            MtopResponse apiResult = datasource.getDataSync(param);
            TaoLog.Logw(ListDataLogic.TAG, "test list request through mtop!!, result is null?" + (apiResult == null));
            
            PageDataObject objMessage = null;
            if (apiResult != null) {
                TaoLog.Logd(ListDataLogic.TAG, "MtopResponse api:" + apiResult.getApi());
                objMessage = (PageDataObject) mMTOPListConnectorHelper.syncPaser(apiResult.getBytedata());
            }

            if (objMessage != null) {
                // Written from the worker thread and read by getApiResult. It holds the result of
                // the last parsed response, whatever its token.
                mResult = objMessage.result;
            }
            _dealPageData(objMessage, param);
        }
    }
    
    private ApiResultX mResult;

    public ApiResultX getApiResult() {
        return mResult;
    }
    
    /**
     * Derives a response class from a request class in the same package. Example:
     * com.x.SearchRequest gives com.x.SearchResponse. The text after the last "Request" is
     * dropped, so FooRequestV2 gives FooResponse. Returns null if the name has no "Request" or the
     * class cannot be loaded.
     */
    public static Class<?> getResponseClass(Class<?> requestClass) {
        Class<?> responseClass = null;
        String packageName = requestClass.getPackage().getName();
        String requestClassName = requestClass.getSimpleName();
        int position = requestClassName.lastIndexOf("Request");
        if (position < 0) {
            TaoLog.Loge(TAG, "unqualified request class name:" + packageName + "." + requestClassName);
        } else {
            String responseClz = packageName + "." + requestClassName.substring(0, position) + "Response";

            try {
                responseClass = Class.forName(responseClz);
            } catch (ClassNotFoundException e) {
                TaoLog.Loge(TAG, "getResponseClass" + e.toString());
            }
            if (responseClass != null) {
                TaoLog.Logd(TAG, "got resonse class:" + responseClass.getName());
            }
            return responseClass;
        }
        return responseClass;
    }
    
    public MTOPListConnectorHelper getmMTOPListConnectorHelper() {
        return this.mMTOPListConnectorHelper;
    }

}
