package com.melnotia.financeapp.cache;

/**
 * 把cache的具体实现交给Cache对象
 * 
 */
public interface Cache {

	/**
	 * 保存Objec.
	 *
	 * @param key the key
	 * @param obj the obj
	 * @return true, if successful
	 */
	public boolean set(String key,Object obj);
	
	/**
	 *	根据Key获得对象
	 * @param key
	 * @return
	 */
	public Object get(String key);
	
	
}
