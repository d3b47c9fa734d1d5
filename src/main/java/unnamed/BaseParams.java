/*
 * Builds the form parameter map for cloud requests. The constructor seeds version, appid, out and
 * charset, subclasses add endpoint fields, and getParams hands out the map itself, so later
 * additions show up in it. The token, pwd and qpwd helpers each store an MD5 digest over a fixed
 * prefix, a secret value, the time and the user id.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

abstract class BaseParams {
    private static String version = "2";
    Map<String, String> params = new HashMap<>();
    public BaseParams() {
        params.put("version", version);
        params.put("appid", "wx_android");
        params.put("out", "mobile");
        params.put("charset", "UTF-8");
    }

    private void setToken(String value) {
        params.put("token", value);
    }

    public void addActor(String value) {
        params.put("actor", value);
    }

    public void addKey(String value) {
        params.put("key", value);
    }
    public void addNow(long value) {
        params.put("now", String.valueOf(value));
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getVersion() {
        return params.get("version");
    }

    protected void setPwd(String value) {
        params.put("pwd", value);
    }

    public void addQpwd(String value) {
        params.put("qpwd", value);
    }

    /**
     * 刷新token值
     * requestValue == md5(#$@~%/^K_*tokenwx_android[现在]me)
     */
    public void addToken(String token, long now, String me) {
        // The digest depends on this exact order and on now in the form the caller passes, so a
        // different time unit gives a different value.
        StringBuilder builder = new StringBuilder();
        builder.append("#$@~%/^K_*").append(token)
                .append("wx_android").append(now)
                .append(me);
        setToken(FileNameUtils.getMD5Value(builder.toString()));
    }


    /**
     * 设置pwd参数
     */
    public void addPwd(String token, long now,String me) {
        String md5Value = FileNameUtils.getMD5Value("*(@1M&^K/+P" + token + now + me);
        setPwd("_" + md5Value);
    }

    /**
     * 设置qpwd参数
     */
    public void addQpwd(long now, String me,String pwd) {
        StringBuilder builder = new StringBuilder();
        // qpwd hashes the prefix plus the pwd digest without its first character, then now and me,
        // and stores the result with a leading underscore.
        builder.append("*(@1M&^K/+P").append(FileNameUtils.getMD5Value(pwd).substring(1));
        addQpwd("_" + FileNameUtils.getMD5Value(builder.append(now).append(me).toString()));
    }


}
