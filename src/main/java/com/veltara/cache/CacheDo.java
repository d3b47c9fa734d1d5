/*
 * Plain holder pairing cached data, an optional array, and an expiry.
 */
package com.veltara.cache;

/**
 * 缓存的DTO
 */
public class CacheDo 
{

	long expireTime;
	Object data;
	Object[] array;

}
