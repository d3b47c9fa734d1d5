/*
 * Empty base type: resultToApiResult reports success only for parsed outputs extending it.
 */
package com.veltara.apirequest.top;

public abstract class TopBaseOutDo {
}
