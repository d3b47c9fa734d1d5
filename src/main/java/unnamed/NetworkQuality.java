/*
 * Keeps running counters for one connection type: calls, successes, failures, the minimum and
 * maximum one-way time, and a running mean of transferred size per successful call.
 */
package unnamed;

import mtopsdk.common.util.TBSdkLog;

public class NetworkQuality {

    public long averageSpeed;   //平均波特率

    public long minTime         = Long.MAX_VALUE;
    public long maxTime         = 0;

    public long callCount;
    public long successCount;
    public long failCount;

    ConnType protocol;

    public NetworkQuality(ConnType protocol){
        this.protocol = protocol;
    }

    public void update(StatisticData data){
        callCount++;
        if(data.isRequestSuccess){
            successCount++;
            long rtt = data.oneWayTime_AEngine;
            if(minTime > rtt){
                minTime = rtt;
            }
            if(maxTime < rtt){
                maxTime = rtt;
            }
            // Incremental mean of totalSize over successes: an average of 100 after one success
            // and a second size of 300 give (300 + 1*100)/2 = 200, with integer division
            // truncating.
            averageSpeed = (data.totalSize + (successCount - 1) * averageSpeed)/successCount;
        }else{
            failCount++;
        }

        TBSdkLog.i("ANet.NetworkQuality", this + "" );
    }


    @Override
    public String toString() {
        return "协议 :" + protocol + "  调用数  :" + callCount + "  成功数  :" + successCount + "  失败数  :" + failCount + "  最短时间=" + minTime + "  最长时间  :"+ maxTime+"  平均速度:"+averageSpeed;
    }

}
