/*
 * Interface that supplies the TTID and a build or packaging timestamp as strings.
 */
package unnamed;

public interface AppInfoProvider {

    /**
     * 获取ttid
     */
    String getTTID();

    /**
     * 获取应用编译时间戳或者apk打包时间戳
     */
    String getPackageTime();

}
