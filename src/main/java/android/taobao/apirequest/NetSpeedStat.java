/*
 * Singleton that collects network statistics, split into spdy (type 1) and http (other types), and
 * reports them through TBS.Ext.commitEvent under event 29999. Calls to onConnStart and onConnEnd
 * move per-record open-connection counters. Time accumulates only while at least one connection is
 * open, so spendTime is busy time rather than wall time. onSpdyConnError keeps a per-IP error
 * tally that marks an IP for spdy downgrade. report sends averages, reuse and speed figures at
 * most once per 60 seconds, except the averages sent on every reportall call.
 */
package android.taobao.apirequest;

import android.taobao.util.NetWork;
import android.taobao.util.TaoLog;

import com.taobao.statistic.TBS;

import java.util.concurrent.ConcurrentHashMap;

import unnamed.SpduEvent;
import unnamed.SpduStatListener;

public class NetSpeedStat implements SpduStatListener {
    
    /**
     * Holder idiom: the instance is created on the first instance() call, under the JVM's
     * thread-safe class initialisation.
     */
    static class SingletonHolder {
        private static NetSpeedStat instance = new NetSpeedStat();
        private SingletonHolder(){}
    }
    
    boolean DEBUG = false;
    
    /**
     * count is connections currently open, maxCount its peak, totalCount connections finished,
     * spendTime milliseconds with count above zero; calTiming marks an open timing interval.
     */
    class StatRecord{
        private boolean calTiming = false;
        private long startTime = 0;
        private int count = 0;
        private int totalCount = 0;
        private int maxCount = 0;
        private long spendTime = 0;
        private long totalSpdySize = 0;
        private long totalHttpSize = 0;
        
        /**
         * count is kept because in-flight connections will still call onConnEnd; if any are open,
         * a fresh interval starts now so their time is not lost.
         */
        void reset(){
            calTiming = count > 0;
            startTime = count > 0 ? System.currentTimeMillis() : 0;
            totalCount = 0;
            maxCount = 0;
            spendTime = 0;
            totalSpdySize = 0;
            totalHttpSize = 0;
        }
    }
    /**
     * totalRecord sees every connection; its lock also guards the report block that resets all
     * three records.
     */
    StatRecord totalRecord = new StatRecord();
    StatRecord httpRecord = new StatRecord();
    StatRecord spdyRecord = new StatRecord();
    
    /**
     * Unlike the record sizes, this is never reset here; it gates whether spdy errors are
     * tolerated before downgrade.
     */
    private long accumulateSpdySize = 0;
    private long tcpreuse = 0;
    private long tcpcount = 0; 
    
    /**
     * Per-IP error tally: 0 to 3 counts tolerated errors, -1 means downgraded; any entry at all
     * makes isSpdyDowngrade return true.
     */
    private final ConcurrentHashMap<String,Integer> mIPs = new ConcurrentHashMap<String,Integer>(16);   
    
    private long bitmapTotalTime=0;
    private long bitmapTotalCount=0;    
    private long connTotalTime=0;
    private long connTotalCount=0;
    
    public static NetSpeedStat instance(){
        return SingletonHolder.instance;
    }
    
    /**
     * True from the first recorded non-404 error for the IP, even before its tally reaches -1.
     */
    public boolean isSpdyDowngrade(String ip){
        return mIPs.containsKey(ip);
    }
    
    public void onConnStart(String url, int type){
        synchronized(totalRecord){
            // The first open connection starts the interval; later ones only raise count.
            if(!totalRecord.calTiming){
                totalRecord.calTiming = true;
                totalRecord.startTime = System.currentTimeMillis();
            }
            totalRecord.count++;
            if(totalRecord.count > totalRecord.maxCount){
                totalRecord.maxCount = totalRecord.count;
            }
        }
        
        TaoLog.Logv("spdu_netspeed","@@@onConnStart totalRecord.totalcount:" + totalRecord.totalCount + " url = " + url + ", startTime" + totalRecord.startTime);
        
        // Type 1 is booked as spdy; every other value is booked as http.
        switch(type){
        case 1: // spdy
            synchronized(spdyRecord){
                if(!spdyRecord.calTiming){
                    spdyRecord.calTiming = true;
                    spdyRecord.startTime = System.currentTimeMillis();
                    TaoLog.Logv("spdu_netspeed","onConnStart spdy startTime" + spdyRecord.startTime);
                }
                spdyRecord.count++;
                if(spdyRecord.count > spdyRecord.maxCount){
                    spdyRecord.maxCount = spdyRecord.count;
                }
            }
            break;
        default: 
            synchronized(httpRecord){
                if(!httpRecord.calTiming){
                    httpRecord.calTiming = true;
                    httpRecord.startTime = System.currentTimeMillis();
                    TaoLog.Logv("spdu_netspeed","onConnStart http: startTime" + httpRecord.startTime);
                }
                httpRecord.count++;
                if(httpRecord.count > httpRecord.maxCount){
                    httpRecord.maxCount = httpRecord.count;
                }
            }
            break;
        }
    }

    /**
     * Only the per-IP tallies are cleared; the speed records and counters are left intact.
     */
    public void clear(){
        mIPs.clear();
    }
    
    public void onBitmapEnd(long costTime){
        bitmapTotalTime += costTime;
        bitmapTotalCount ++;
    }
    
    /**
     * Each call is expected to follow an onConnStart with the same type, since it lowers the same
     * counters that call raised.
     */
    public void onConnEnd(String url,int type, ApiResult result, long costTime){
        
        connTotalTime += costTime;
        connTotalCount ++;
        long size = 0;
        if(result != null && result.bytedata != null){
            size = result.bytedata.length;
        }
        
        synchronized(totalRecord){
            totalRecord.count--;
            totalRecord.totalCount++;
            // The byte split follows result.isUseSpdy(), not the type argument; a null result
            // books zero bytes as http.
            if(result != null && result.isUseSpdy()){
                totalRecord.totalSpdySize += size;// 实际上是该speed在spdy上
                accumulateSpdySize += size;
            }else{
                totalRecord.totalHttpSize += size;// 实际上该speed在http上，例如error code情况0
            }
            // Example: the interval starts at 1000 ms, and two connections end at 1500 and 1800;
            // only the second closes it, adding 800 ms.
            if(totalRecord.count == 0){
                totalRecord.calTiming = false;
                totalRecord.spendTime += System.currentTimeMillis() - totalRecord.startTime;
            }
        }
        
        
        switch(type){
        case 1: // spdy
            synchronized(spdyRecord){
                spdyRecord.count--;
                spdyRecord.totalCount++;
                if(result != null && result.isUseSpdy()){
                    spdyRecord.totalSpdySize += size;
                }else{
                    TaoLog.Logw("TaoSdk.ApiRequest", "spdy connEnd: should spdy way!");
                    spdyRecord.totalHttpSize += size;
                }
                if(spdyRecord.count == 0){
                    spdyRecord.calTiming = false;
                    spdyRecord.spendTime += System.currentTimeMillis() - spdyRecord.startTime;
                }
            }
            break;
        default: 
            synchronized(httpRecord){
                httpRecord.count--;
                httpRecord.totalCount++;
                // The http record books every size as http, regardless of how the result was
                // carried.
                httpRecord.totalHttpSize += size;
                if(httpRecord.count == 0){
                        httpRecord.calTiming = false;
                        httpRecord.spendTime += System.currentTimeMillis() - httpRecord.startTime;
                }
            }
            break;
        }        
        
        TaoLog.Logv("spdu_netspeed","onConnEnd url:" + url);        
        TaoLog.Logv("spdu_netspeed","@@@ onConnEnd total count: " + totalRecord.count + ", totalcount:" + totalRecord.totalCount + ", total size:" + (totalRecord.totalSpdySize + totalRecord.totalHttpSize) + ",time:" + totalRecord.spendTime + ",url: " + url);
        TaoLog.Logv("spdu_netspeed","onConnEnd spdy count: " + spdyRecord.count + ", totalcount:" + spdyRecord.totalCount + ", spdyRecord size:" + spdyRecord.totalSpdySize + ",time:" + spdyRecord.spendTime);
        TaoLog.Logv("spdu_netspeed","onConnEnd http count: " + httpRecord.count + ", totalcount:" + httpRecord.totalCount + ", httpRecord size:" + httpRecord.totalHttpSize + ",time:" + httpRecord.spendTime);
    }    

    public void onSpdyConnError(String ip,int code,String des){
            
        // Errors are ignored while the device reports no network, so offline failures never count
        // against an IP.
        if(NetWork.isNetworkAvailable(ApiRequestMgr.getInstance().m_Context)){
            switch(code){
            case 404: break;// 404不需要降级
            default: {  
                // The first error for an IP creates its entry at 0, which already makes
                // isSpdyDowngrade true.
                if(!mIPs.containsKey(ip)){
                    TaoLog.Logw("TaoSdk.ApiRequest", "spdy downgrade for ip:" + ",code:" + code + ",des="+des);
                    mIPs.put(ip, new Integer(0)); 
                }
                Integer count = mIPs.get(ip);
                // A tally of -1 means the IP is already downgraded; nothing more is recorded.
                if (count == null || count < 0){//The IP is in blacklist
                    break;
                }
                // Example with more than 1024 spdy bytes seen: errors take the tally 0, 1, 2, 3,
                // and the next error commits the event and sets -1. With 1024 or fewer bytes, the
                // first error downgrades at once.
                if (count < 3 && accumulateSpdySize > 1024) {
                    count = count + 1;
                    mIPs.put(ip, count);
                } else {// down grade
                    TBS.Ext.commitEvent(29999, 1, code, "des:"+des+",ip:"+ip+",r=" + speedReport());
                    mIPs.put(ip, -1);
                }
                break;
            }
        }
        }
    }
   
    
    /**
     * Six comma-separated values: total bytes, total ms, spdy bytes, spdy ms, http bytes, http ms;
     * an interval still open counts up to now.
     */
    String speedReport(){
        long time1 = 0;
        if(totalRecord.calTiming){
            time1 = System.currentTimeMillis() - totalRecord.startTime;
        }
        long time2 = 0;
        if(spdyRecord.calTiming){
            time2 = System.currentTimeMillis() - spdyRecord.startTime;
        }
        long time3 = 0;
        if(httpRecord.calTiming){
            time3 = System.currentTimeMillis() - httpRecord.startTime;
        }
        return (totalRecord.totalSpdySize + totalRecord.totalHttpSize) + "," + (time1 + totalRecord.spendTime) + "," +
            spdyRecord.totalSpdySize + "," + (time2 + spdyRecord.spendTime) + "," +
            httpRecord.totalHttpSize + "," + (time3 + httpRecord.spendTime);
    }
    
    /**
     * -1 means report has not yet been called.
     */
    long lastReportTime = -1;
    public void report(boolean reportall){
    	if (reportall) {
            if (connTotalCount > 0) {
                // Integer average: 900 ms over 3 connections sends 300; sums reset only when
                // something was sent.
                TBS.Ext.commitEvent(29999, 4, connTotalTime / connTotalCount);
                connTotalTime = 0;
                connTotalCount = 0;
            }    
            if (bitmapTotalCount > 0) {
                TBS.Ext.commitEvent(29999, 5, bitmapTotalTime / bitmapTotalCount);
                bitmapTotalTime = 0;
                bitmapTotalCount = 0;
            }  
    	}
        // The first call only stamps the time and proceeds; later calls within 60 s of the last
        // stamp return before the speed report.
        if(lastReportTime == -1){
            lastReportTime = System.currentTimeMillis();
        }else{
            if(System.currentTimeMillis() - lastReportTime > 60 * 1000){
                lastReportTime = System.currentTimeMillis();
            }else{
                return;
            }
        }
        
        TaoLog.Logw("spdu_netspeed","conn resue stat  spdy:" + tcpreuse + ", count:" + tcpcount);
        // Reuse figures are sent and cleared only on a reportall call that also passed the 60 s
        // gate.
        if(tcpcount > 0 && reportall){
            TBS.Ext.commitEvent(29999, 2, tcpreuse, tcpcount);
            tcpcount = 0; 
            tcpreuse = 0; 
        }
        synchronized(totalRecord){
            // Subtype 3 is committed only when some bytes were recorded since the last reset.
            if(totalRecord.totalSpdySize + totalRecord.totalHttpSize > 0){
                TBS.Ext.commitEvent(29999, 3, speedReport());
            }
            TaoLog.Logw("spdu_netspeed","conn speed stat  total size:" + (totalRecord.totalSpdySize + totalRecord.totalHttpSize) + ", total time:" + totalRecord.spendTime + ", spdy size:" + spdyRecord.totalSpdySize + " ,spdy time:" + spdyRecord.spendTime + ", http size: " + httpRecord.totalHttpSize + ", http time:" +httpRecord.spendTime);            
            TaoLog.Logw("spdu_netspeed","conn count stat spdy count:" + spdyRecord.totalCount + ", http Count:" + httpRecord.totalCount + " ,peekCount:" + totalRecord.maxCount);
            // All three records are reset under totalRecord's lock; the spdy and http locks are
            // not taken here.
            totalRecord.reset();
            spdyRecord.reset();
            httpRecord.reset();
        }        
    }

    @Override
    public void eventFromSpdu(SpduEvent event) {
        if(event == null){
            return;
        }
        // Only connection-reusability events are counted; each adds its reusability value and one
        // to the event count.
        switch(event.getEventType()){
        case CONNECTIONREUSABILITY:
            tcpreuse += event.getReusability();
            tcpcount ++;
            break;
       default: break;
        }
        
    }    
}
