/*
 * Request data object that names the getGroup API at version 1.0 and needs neither ECODE nor
 * session. Its only changeable field is wvversion, set through setWvversion.
 */
package android.taobao.windvane.extra.packageapp;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 取离线包分组id的请求
 */
public class MtopTaobaoWindvaneGetGroupRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.taobao.windvane.getGroup";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    /**
     * Null until setWvversion is called.
     */
    private String wvversion = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public String getWvversion() {
        return wvversion;
    }

    public void setWvversion(String wvversion) {
        this.wvversion = wvversion;
    }
}
