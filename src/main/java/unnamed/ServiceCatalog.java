/*
 * Serializable service catalog: option groups as nested lists, the same keyed by sku id, and maps
 * from long ids to strings.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@SuppressWarnings("serial") 
public class ServiceCatalog implements Serializable {
	//服务目录
	public List<List<ServiceOption>> serviceUnit;
	//skuId维度的服务目录
	public Map<String,List<List<ServiceOption>>> skuServiceUnit;
	//serId的匹配表
	public Map<Long,String> serIdMap;
	//uniqId的匹配表
	public Map<Long,String> unqIdMap;
}
