/*
 * Subclass of MtopFinishEvent passed to MtopCacheListener.onCached; it adds nothing but a
 * different toString label.
 */
package mtopsdk.mtop.common;

import mtopsdk.mtop.domain.MtopResponse;

public class MtopCacheEvent extends MtopFinishEvent {

    public MtopCacheEvent(MtopResponse mtopResponse) {
        super(mtopResponse);
    }

    @Override
    public String toString() {
        return "MtopCacheEvent [mtopResponse=" + getMtopResponse() + "]";
    }
}
