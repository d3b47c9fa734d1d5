/*
 * ApiResult subclass that adds the raw MtopResponse in a public field. Each constructor forwards
 * to the matching ApiResult constructor and leaves response null.
 */
package com.veltara.apirequest;

import android.taobao.apirequest.ApiResult;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 经mtopsdk返回的请求结果，带原始的MtopResponse
 */
public class ApiResultX extends ApiResult {
    public MtopResponse response;

    public ApiResultX() {
    }

    public ApiResultX(int resultCode) {
        super(resultCode);
    }

    public ApiResultX(int resultCode, String description, byte[] bytedata) {
        super(resultCode, description, bytedata);
    }
}
