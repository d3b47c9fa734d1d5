/*
 * Collects string key-value request parameters in a Hashtable, which refuses null keys and values,
 * so both put methods drop nulls instead of failing. A repeated key replaces the earlier value.
 * toString joins each key directly to its value with no separator or escaping, in the table's
 * iteration order, so {"a":"1","b":"2"} gives "a1b2" or "b2a1".
 */
package com.veltara.utils;

import android.taobao.util.TaoLog;

import java.util.Hashtable;
import java.util.Map;

public class Parameter 
	{
		private Hashtable<String, String> param;
		
		public Parameter()
		{
			this.param = new Hashtable<String, String>();
		}
		
		/**
		 * 重复put key会覆盖前面的值
		 * 注意：不允许Null 值存入
		 * @param key
		 * @param value
		 */
		public void putParam(String key, String value) 
		{
			if(key == null || value == null){
				TaoLog.Loge(this.getClass().getName(), "putParam() key == null || value == null");
				return;
			}
			
			param.put(key, value);
		}
	
		/**
		 * 把map的所有数据存入此param，map的所有keyvalue中都不允许有null
		 * @param map
		 */
		public void putParam(Map<String, String> map)
		{
			// Entries are checked one by one and a null key or value is skipped, so the rest of
			// the map is still stored.
			Object[] tempArr = map.entrySet().toArray();
			for(int i = 0; i < tempArr.length; i ++){
				String key   = ((Map.Entry<String, String>)tempArr[i]).getKey();
				String value = ((Map.Entry<String, String>)tempArr[i]).getValue();
				
				if(key == null || value == null)
					continue;
				
				param.put(key, value);
			}
		}
		
		/**
		 * 清空参数
		 */
		public void clearParam() 
		{
			param.clear();
		}
		
		/**
		 * 这里只是对HashTable的简单toString()
		 * 没有对特殊字符进行Escape处理
		 */
		@Override
		public String toString() 
		{
			StringBuilder value = new StringBuilder();
			Object obj[] = param.entrySet().toArray();
			for(int i=0; i<obj.length; i++){
				value.append(((Map.Entry<String, String>)obj[i]).getKey());
				value.append(((Map.Entry<String, String>)obj[i]).getValue());
			}
			return value.toString();
		}
		
		/**
		 * 获取参数中所有的key，value的数组
		 * @return
		 */
		@SuppressWarnings("unchecked")
		public Object[] getKeyValueArray()
		{
			// The array holds Map.Entry objects, which callers must cast to read each key and
			// value.
			return param.entrySet().toArray();
		}
		
		/**
		 * 根据key，获取参数中key对应的value
		 * @param key
		 * @return
		 */
		public String getValue(String key)
		{
			return param.get(key);
		}
		
		/**
		 * 用于判断一个key是否首存在于Map中
		 * @param key
		 * @return
		 */
		public boolean containsKey(String key)
		{
			return param.containsKey(key);
		}
		
		public void remove(String key)
		{
			param.remove(key);
		}
	}
