/*
 * Factory methods that create each preview or album decode flow, give it a fixed flow name and the
 * scan controller, and attach the result processor before returning it. Every builder follows the
 * same three steps, so a new flow kind needs a name constant, a flow class and a matching method
 * here. Each call returns a newly constructed flow; nothing is cached or shared between calls.
 */
package com.cyrarex.kakalib.business.decodeflow;

import com.cyrarex.kakalib.KakaLibScanController;
import com.cyrarex.kakalib.business.resultprocesser.KakaLibAbsDecodeResultProcesser;

public class KakaLibDecodeFlowBuilder {

    /**
     * Flow names are plain string identifiers passed to each flow's constructor. Some string
     * values differ from their constant names, so compare against the constants, not literals.
     */
    public static final String FLOW_NAME_PREVIEW_DECODE_QR_AND_BARCODE = "FLOW_NAME_PREVIEW_DECODE_QR_AND_BARCODE";
    public static final String FLOW_NAME_PREVIEW_DECODE_QR_ONLY = "FLOW_NAME_PREVIEW_DECODE_QR_ONLY";
    public static final String FLOW_NAME_PREVIEW_DECODE_EXPRESS_ONLY = "FLOW_NAME_PREVIEW_DECODE_EXPRESS_ONLY";
    public static final String FLOW_NAME_PREVIEW_DECODE_BARCODE_ONLY = "FLOW_NAME_PREVIEW_DECODE_BARCODE_ONLY";
    public static final String FLOW_NAME_QR_CODE_FROM_ALBUM = "FLOW_NAME_ABOUT_QR_CODE_FROM_ALBUM";

    public static final String FLOW_NAME_PREVIEW_DECODE_LOGO = "FLOW_NAME_ABOUT_PREVIEW_DECODE_LOGO";

    /**
     * build 二维码和一维码相关decode flow
     * 
     * @param scanController
     * @param processor
     * @return
     */
    public static KakaLibAbsDecodeFlow buildDecodeQRAndBarCodeFlow(KakaLibScanController scanController,
                                                                   KakaLibAbsDecodeResultProcesser processor) {
        // The processor is attached only after construction, so the flow is complete only once
        // this setter has run.
        KakaLibAbsDecodeFlow flow = new KakaLibQRAndBarCodeDecodeFlow(FLOW_NAME_PREVIEW_DECODE_QR_AND_BARCODE,
                scanController);
        flow.setDecodeResultProcesser(processor);
        return flow;
    }

    /**
     * build 二维码decode flow
     * 
     * @param scanController
     * @param processor
     * @return
     */
    public static KakaLibAbsDecodeFlow buildDecodeQROnlyFlow(KakaLibScanController scanController,
                                                             KakaLibAbsDecodeResultProcesser processor) {
        KakaLibAbsDecodeFlow flow = new KakaLibDecodeQROnlyFlow(FLOW_NAME_PREVIEW_DECODE_QR_ONLY, scanController);
        flow.setDecodeResultProcesser(processor);
        return flow;
    }

    /**
     * built 快递单decode flow
     * 
     * @param scanController
     * @param processor
     * @return
     */
    public static KakaLibAbsDecodeFlow buildDecodeExpressOnlyFlow(KakaLibScanController scanController,
                                                                  KakaLibAbsDecodeResultProcesser processor) {
        KakaLibAbsDecodeFlow flow = new KakaLibDecodeExpressOnlyFlow(FLOW_NAME_PREVIEW_DECODE_EXPRESS_ONLY,
                scanController);
        flow.setDecodeResultProcesser(processor);
        return flow;
    }

    /**
     * build 一维码decode flow
     * 
     * @param scanController
     * @param processor
     * @return
     */
    public static KakaLibAbsDecodeFlow buildBarCodeDecodeFlow(KakaLibScanController scanController,
                                                              KakaLibAbsDecodeResultProcesser processor) {
        // Uses the barcode-only flow, which differs from the combined flow only in the mode value
        // it passes to the decoder.
        KakaLibAbsDecodeFlow flow = new KakaLibDecodeBarcodeOnlyFlow(FLOW_NAME_PREVIEW_DECODE_BARCODE_ONLY,
                scanController);
        flow.setDecodeResultProcesser(processor);
        return flow;
    }

    /**
     * Declared to return the concrete album flow type instead of the abstract base, so callers can
     * use its own methods without a cast.
     */
    public static KakaLibQRCodeFromAlbumDecodeFlow buildQRCodeFromAlbumDecodeFlow(KakaLibScanController scanController,
                                                                                  KakaLibAbsDecodeResultProcesser processor) {
        KakaLibQRCodeFromAlbumDecodeFlow flow = new KakaLibQRCodeFromAlbumDecodeFlow(FLOW_NAME_QR_CODE_FROM_ALBUM,
                scanController);
        flow.setDecodeResultProcesser(processor);
        return flow;
    }
}
