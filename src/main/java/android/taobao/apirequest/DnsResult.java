/*
 * A plain per-host record. The IP strings start empty rather than null, and diffIP marks when they
 * disagree.
 */
package android.taobao.apirequest;

/**
 * 一个域名的系统DNS与spdu DNS解析结果，用于比较两者是否一致
 */
class DnsResult {
    String androidIP = "";
    String spduIP = "";
    long androidConnTime;
    long androidDnsTime;
    boolean androidTimeout;
    long spduTime;
    int spduResult;
    int androidResult;
    boolean diffIP;
}
