/*
 * Holds requests captured while offline and replays them once the device is online again. The
 * singleton creates the persisted queue, registers for network events and starts a looper thread
 * whose handler runs the replay. A timer task wakes the handler every five minutes, and a change
 * from offline to online wakes it three seconds later when keys are queued. Each pass runs on the
 * handler thread, takes requests one by one and runs each on a single worker thread, waiting for
 * its result before taking the next. userStatusChange reloads the queue for the current user.
 */
package mtopsdk.mtop.offline;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopSDKThreadPoolExecutorFactory;

import unnamed.NetworkChangeListener;
import unnamed.NetworkEventCenter;
import unnamed.NetworkStatusHelper;

//离线请求
public class OfflineRequestManager implements NetworkChangeListener {
    private static final String TAG = "mtopsdk.OfflineRequestManager";
    /**
     * Message codes for OfflineHandler; both start the same replay pass and differ only in who
     * posted them.
     */
    private static final int WAKE_UP_BY_NETWORK_STATUS = 1;
    private static final int WAKE_UP_BY_TIMER = 2;
    private static final long WAKE_UP_TIMER_INTERVAL = 5 * 60 * 1000;
    private static final long WAKE_UP_USER_SWITCH_INTERVAL = 2 * 60 * 1000;
    private static volatile OfflineRequestManager instance = null;
    OfflineRequestQueue offlineRequestQueue = null;
    OfflineHandler handler;
    private ExecutorService singleThreadExecutor = null;
    /**
     * Last status seen by onNetworkStatusChanged, used to spot a transition; it starts at the
     * status read when the singleton is built.
     */
    private NetworkStatusHelper.NetworkStatus networkStatus = NetworkStatusHelper.getStatus();
    Runnable wakeUpTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Reposts itself before sending the message, so the timer keeps firing every five
                // minutes; on failure it cancels its own pending run and the timer stops.
                handler.postDelayed(this, WAKE_UP_TIMER_INTERVAL);
                handler.sendEmptyMessage(WAKE_UP_BY_TIMER);
            } catch (Exception e) {
                handler.removeCallbacks(this);
                TBSdkLog.e(TAG, "wake up task exec fail");
            }
        }
    };

    private OfflineRequestManager(){
        TBSdkLog.d(TAG, "OfflineRequestManager constructor");
        offlineRequestQueue = new OfflineRequestQueue();
        NetworkEventCenter.addListener(this);
        // One worker thread, so replayed calls run one at a time in queue order; threads are named
        // OfflineRequest-thread-1, -2 and so on.
        singleThreadExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            private AtomicInteger count = new AtomicInteger(0);

            public Thread newThread(Runnable runnable) {
                String thName = "OfflineRequest-thread-"+count.addAndGet(1);
                Thread th = new Thread(runnable);
                th.setName(thName);
                return th;
            }
        });

        // The handler needs a Looper, so it is built on this dedicated thread, and the handler
        // field is only set once this thread runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Looper.prepare();
                    handler = new OfflineHandler();
                    handler.postDelayed(wakeUpTask, WAKE_UP_TIMER_INTERVAL);
                    Looper.loop();
                } catch (Exception e) {
                    TBSdkLog.e(TAG, "fail to start looper thread");
                }
            }
        }).start();
    }

    //获取单例实例
    public static OfflineRequestManager getInstance() {
        // Double-checked locking on the volatile field, so the constructor, with its executor and
        // looper thread, runs once.
        if(instance == null) {
            synchronized(OfflineRequestManager.class) {
                if(instance == null) {
                    instance = new OfflineRequestManager();
                }
            }
        }

        return instance;
    }

    public void userStatusChange() {
        // Runs on the shared SDK pool instead of the caller's thread, since reloading the queue
        // reads the cache; it also schedules an extra wake-up two minutes later, on top of the
        // regular timer.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                TBSdkLog.d(TAG, "userStatusChange");
                offlineRequestQueue.userStatusChanged();
                try{
                    handler.postDelayed(wakeUpTask, WAKE_UP_USER_SWITCH_INTERVAL);
                }catch (Exception e) {
                }
            }
        };
        try {
            MtopSDKThreadPoolExecutorFactory.getDefaulThreadPoolExecutor().submit(runnable);
        }catch (Throwable e) {
            TBSdkLog.e(TAG, "[init]submit userStatusChange to ThreadPool error ---"+e.toString());
        }
    }

    /**
     * 添加离线请求，返回是否添加成功
     * @param mtopProxy
     * @return true:离线请求添加成功, false:离线请求添加失败
     */
    public boolean addOfflineRequest(MtopProxy mtopProxy) {
        boolean result = false;
        try{
            // Exceptions from the queue are logged and reported as false, the same as a full queue
            // or a failed cache write.
            result = offlineRequestQueue.addRequest(mtopProxy);
        }catch (Exception e) {
            TBSdkLog.e(TAG, "Exception happened in add offline request", e);
        }
        return  result;
    }

    //获取离线请求，如果获取不到返回null
    private MtopProxy retrieveOfflineRequest() {
        MtopProxy mtopProxy = null;
        try{
            mtopProxy = offlineRequestQueue.getRequest();
        }catch (Exception e) {
            TBSdkLog.e(TAG, "Exception happened in retrieve offline request", e);
        }
        return  mtopProxy;
    }

    //判断离线队列是否为空
    private boolean isQueueEmpty() {
        return offlineRequestQueue.isEmpty();
    }

    @Override
    public void onNetworkStatusChanged(NetworkStatusHelper.NetworkStatus networkStatus) {
        //判断状态是否变化
        if(this.networkStatus != networkStatus) {
            //检测是否状态恢复
            boolean isNetworkRecover = OfflineHelper.isNetworkRecover(this.networkStatus, networkStatus);
            // Only an offline-to-online change with keys queued schedules a pass, three seconds
            // later; the stored status is updated in either case.
            if(isNetworkRecover && !isQueueEmpty()) {
                handler.sendEmptyMessageDelayed(WAKE_UP_BY_NETWORK_STATUS, 3000);
            }
            //设置新的网络状态
            this.networkStatus = networkStatus;
        }
    }

    @Override
    public void onNetworkQualityChanged() {
    }

    class OfflineHandler extends Handler {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // Checked again on the handler thread because the status may have changed since the
            // message was posted; a failing check also skips the pass.
            if(msg.what == WAKE_UP_BY_NETWORK_STATUS || msg.what == WAKE_UP_BY_TIMER) {
                try {
                    //判断此刻的网络状态
                    if(OfflineHelper.isNetworkOffline()) {
                        //不尝试离线请求
                        return;
                    }
                }catch (Exception e) {
                    return;
                }

                // Drains the queue until it yields null, a call fails, or a call runs past 20
                // seconds; a key of another user or a missing cached entry also yields null and
                // ends the pass.
                while (true) {
                    //获取离线请求, 防止阻塞用Executor提交
                    final MtopProxy offlineReq = retrieveOfflineRequest();
                    if (offlineReq != null) {
                        try {
                            Future<Boolean> future = singleThreadExecutor.submit(new Callable<Boolean>(){
                                @Override
                                public Boolean call() {
                                    // Network errors and invalid sessions count as failures; any
                                    // other response counts as success and the loop moves on.
                                    MtopResponse resp = offlineReq.syncApiCall();
                                    if(resp.isNetworkError() || resp.isSessionInvalid()) {
                                        //离线请求失败
                                        if(TBSdkLog.isPrintLog())
                                            TBSdkLog.e(TAG, "Offline request failed" + resp.toString());
                                        OfflineRequestStatistic.getInstance().onSendFailCount();
                                        return false;
                                    }else {
                                        TBSdkLog.d(TAG, "Offline request succeed");
                                        return true;
                                    }
                                }
                            });
                            // Blocks the handler thread up to 20 seconds per request, and a
                            // timeout throws into the catch below. getRequest has already taken
                            // this request off the queue and out of the cache, so this pass does
                            // not put a failed one back.
                            if(!future.get(20, TimeUnit.SECONDS)) {
                                //离线请求失败
                                break;
                            }
                        } catch (Exception e) {
                            OfflineRequestStatistic.getInstance().onSendFailCount();
                            TBSdkLog.e(TAG, "Exception happened in Offline request", e);
                            break;
                        }
                    } else {
                        //当前队列为空，离线请求队列发送结束
                        break;
                    }
                }
            }
        }
    }
}
