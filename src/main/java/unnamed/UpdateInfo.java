package unnamed;

/**
 * 更新接口的返回：a 结果码（0为成功），b 安装包地址，c 增量包地址，d 安装包大小，e 增量包大小，
 * f 新版本号，g 更新优先级（1 强制更新），h 更新说明
 */
public class UpdateInfo {
    public int a;
    public String b;
    public String c;
    public long d;
    public long e;
    public String f;
    public int g;
    public String h;
}
