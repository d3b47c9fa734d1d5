/*
 * Immutable wrapper around one MtopResponse, handed to onFinished together with the caller's
 * context object; when MtopProxy builds it, the response is never null.
 */
package mtopsdk.mtop.common;

import mtopsdk.mtop.domain.MtopResponse;

public class MtopFinishEvent {

    private final MtopResponse mtopResponse;

    public MtopFinishEvent(MtopResponse mtopResponse) {
        this.mtopResponse = mtopResponse;
    }

    public MtopResponse getMtopResponse() {
        return mtopResponse;
    }

    @Override
    public String toString() {
        return "MtopFinishEvent [mtopResponse=" + mtopResponse + "]";
    }
}
