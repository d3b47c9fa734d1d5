package com.veltara.apirequest;

/**
 * 处理网络返回数据的接口，用于对数据源进行重构
 * @ClassName IDataRestructor
 */
public interface IDataRestructor {

    /**
     * 服务器端返回数据，重构数据 返回给界面的对象
     * @param webData   原始数据
     */
    public Object restruct(Object webData);


}
