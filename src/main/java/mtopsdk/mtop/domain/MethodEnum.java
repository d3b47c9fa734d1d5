/*
 * HTTP verbs whose string goes to setRequestMethod; POST also makes send write a form body.
 */
package mtopsdk.mtop.domain;

public enum MethodEnum {
    GET("GET"), POST("POST");

    private final String method;

    MethodEnum(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }
}
