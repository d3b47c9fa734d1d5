package com.veltara.apirequest;

/**
 * @ClassName ConnectorHelper
 * @Description Connector 在连接之前和之后要调用的工具接口
 */
public interface ConnectorHelper {

   public String getApiUrl();

   /**
    * Turns the raw response bytes into the result object for callers.
    */
   public Object syncPaser(byte[] data);
}
