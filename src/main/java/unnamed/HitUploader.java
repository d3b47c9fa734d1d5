/*
 * Turns pooled monitoring objects into hits for the UT analytics tracker and returns the objects
 * it consumes to ObjectPool. uploadGrouped packs each group of events under its common dimensions
 * into one hit. The flowback path converts a Reportable into a CustomHit and sends it through a
 * hit builder. Both send methods release the hit they are given, so callers must not reuse it
 * afterwards.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.ut.mini.UTAnalytics;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HitUploader {
    public static void uploadGrouped(Map<CommonDimensions, List<MonitorEvent>> data){
        for(Map.Entry<CommonDimensions, List<MonitorEvent>> entry: data.entrySet()){
            CommonDimensions key = entry.getKey();
            List<MonitorEvent> events = entry.getValue();
            // An empty group sends nothing, but its key is still returned to the pool.
            if(events.size() == 0){
                ObjectPool.getInstance().release(key);
                continue;
            }
            Integer eventId = key.getEventId();
            if(eventId != null){
                EventType et = EventType.fromId(eventId);
                CustomHit hit = ObjectPool.getInstance().acquire(CustomHit.class);
                hit.eventId = eventId;
                hit.args.putAll(key.getMap());
                // Payload shape: {"meta": SDK metadata, "data": [one JSON per event]}, serialized
                // and stored in args under the event type's name beside the key's dimension
                // values.
                Map<String,Object> hd = new HashMap<String, Object>();
                hd.put("meta", SdkMetaData.getSDKMetaData());
                HitDataList list = ObjectPool.getInstance().acquire(HitDataList.class);
                for(MonitorEvent e: events){
                    list.add(e.toJson());
                    // Each event is released right after its JSON form is taken.
                    ObjectPool.getInstance().release(e);
                }
                hd.put("data", list);

                hit.args.put(et.getName(), JSON.toJSONString(hd));
                uploadWithoutFlowback(hit);
                // The list is released only after the upload, once its contents have been
                // serialized into args.
                ObjectPool.getInstance().release(list);
            }
            ObjectPool.getInstance().release(key);
        }

    }

    public static void uploadFlowback(Reportable hit){
        CustomHit ch = hit.toRecord();
        // toRecord runs before the source goes back to the pool, so its fields are read while
        // still intact.
        ObjectPool.getInstance().release(hit);
        uploadWithFlowback(ch);
    }

    public static void uploadWithFlowback(CustomHit hit){
        AppLogger.debug("upload with flowback. page: " + hit.page +" eventId: " + hit.eventId + " arg1:" + hit.arg1 +" arg2:" + hit.arg2 +" arg3:" + hit.arg3 +" args:"
                + (hit.args != null? hit.args.toString():""));
        UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder(hit.page,hit.eventId,hit.arg1,hit.arg2,hit.arg3,hit.args);
        // Without a tracker the hit is dropped, yet it is still released below.
        if(UTAnalytics.getInstance() != null && UTAnalytics.getInstance().getDefaultTracker() != null){
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        }
        ObjectPool.getInstance().release(hit);
    }

    public static void uploadWithoutFlowback(CustomHit hit){
        AppLogger.debug("upload without flowback. args:" + hit.args.toString());
        if(UTAnalytics.getInstance() != null && UTAnalytics.getInstance().getDefaultTracker() != null){
            UTAnalytics.getInstance().getDefaultTracker().send(hit.args);
        }
        ObjectPool.getInstance().release(hit);
    }
}
