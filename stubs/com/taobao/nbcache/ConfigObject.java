// Stand-in for the native block cache's settings object (outside code, not served): a block's
// size (a), compression (b), encryption (c) and whether it may be removed (d).
package com.taobao.nbcache;

public class ConfigObject {
    public int a;
    public boolean b;
    public boolean c;
    public boolean d;
}
