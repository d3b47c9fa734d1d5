/*
 * Subclassing fastjson's TypeReference fixes HashMap<String, String> as the type argument, so the
 * generic type can be recovered at run time. The constructor also keeps the given zip security
 * manager.
 */
package unnamed;

import android.taobao.windvane.packageapp.zipapp.utils.WVZipSecurityManager;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

public class HashMapTypeReference
  extends TypeReference<HashMap<String, String>>
{
  final WVZipSecurityManager securityManager;
  
  public HashMapTypeReference(WVZipSecurityManager manager)
  {
    super();
    this.securityManager = manager;
  }
}
