/*
 * Holds string key/value pairs in a Hashtable and joins them into one string, each key followed
 * directly by its value with no separators. Pairs with a null key or value are never stored.
 */
package android.taobao.util;

import java.util.Hashtable;
import java.util.Map;

/**
 * @desc   参数列表
 */
public class Parameter {
    private Hashtable<String, String> param; //参数表;
    
    /**
     * @desc  构造方法
     */
    public Parameter(){
       param = new Hashtable<String, String>();
    }
    
    /**
     * @desc  加入参数
     * @param key
     * @param value
     */
   public void putParam(String key, String value){   //加入参数
       // Hashtable throws NullPointerException for a null key or value, so nulls are rejected here
       // and logged instead.
       if(key != null && value != null){
          
           param.put(key, value);
       }else{
          
    	   TaoLog.Loge(getClass().getName(), "putParam() key == null || value == null");
       }  	
    }
  
   /**
    * The bulk form skips null keys or values silently, without logging; a null map fails at
    * entrySet.
    */
   public void putParam(Map<String, String> params) {
	   Object[] entrys = params.entrySet().toArray();
	   for(int i=0;i<entrys.length;i++) {
		   String key = ((Map.Entry<String, String>)entrys[i]).getKey();
		   String value = ((Map.Entry<String, String>)entrys[i]).getValue();
		   if(key != null && value!= null) {
			   param.put(key, value);
		   }
	   }
   }
   
    /**
     * @desc 删除全部参数
     */
    public void clearParam(){
    	param.clear();
    }
  
    /**
     * @desc  连接参数之间
     */
    @Override
    public String toString(){
    	 StringBuilder buffer = new StringBuilder();
         // Order follows Hashtable iteration, not insertion; for example, {a=1, b=2} may give
         // "a1b2" or "b2a1".
         Object[] entrys = param.entrySet().toArray();
         for(int i=0;i<entrys.length;i++) {
            buffer.append(((Map.Entry<String, String>)entrys[i]).getKey());
         	buffer.append(((Map.Entry<String, String>)entrys[i]).getValue());
         }
       return buffer.toString();
    }
    
    /**
     * Each element is a Map.Entry<String, String>.
     */
    public Object[] getKeyValueArray() {
      return param.entrySet().toArray();
    }

    public String getValue(String key){
    	// Returns null when the key is absent.
    	return param.get(key);
    }
    /**
     * 判断参数中是否包含key
     * @param key
     * @return true 含有key  false未包含
     */
    public boolean containsKey(String key){
    	return param.containsKey(key);
    }
    /**
     * 移除指定key键值
     * @param key
     */
    public void remove(String key){
    	param.remove(key);
    }
  
}
