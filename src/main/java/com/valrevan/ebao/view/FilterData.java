/*
 * A lazily created process-wide holder for five dictionary item lists that callers fill and read
 * back. It also has static builders that return ordered label-to-code maps for filter menus. The
 * level and district accessors go through the shared instance, while the other three use this,
 * which is the same object when it is obtained from getInstance.
 */
package com.valrevan.ebao.view;

import com.valrevan.ebao.model.DictInfo.DictItem;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class FilterData {
	/**
	 * volatile makes a thread that sees a non-null reference also see a fully constructed object.
	 */
	private static volatile FilterData uniqueInstance;
	private List<DictItem> levelDictCache=null;
	private List<DictItem> distictDictCache=null;
	private List<DictItem> typeDictCache=null;
	private List<DictItem> agencyTypeDictCache=null;
	private List<DictItem> goHosTypeDictCache=null;

	/**
	 * A private constructor leaves getInstance as the only way to get an instance.
	 */
	private FilterData() {
	}

	public static FilterData getInstance() {
		// The outer check skips locking once the instance exists. The inner check stops two
		// threads that both passed the outer check from each creating an instance.
		if (uniqueInstance == null) {
			synchronized (FilterData.class) {
				if (uniqueInstance == null) {
					uniqueInstance = new FilterData();
				}
			}
		}
		return uniqueInstance;
}

	/**
	 * @return the levelDictCache
	 */
	public List<DictItem> getLevelDictCache() {
		return uniqueInstance.levelDictCache;
	}

	/**
	 * @param levelDictCache the levelDictCache to set
	 */
	public void setLevelDictCache(List<DictItem> levelDictCache) {
		uniqueInstance.levelDictCache = levelDictCache;
	}

	/**
	 * @return the distictDictCache
	 */
	public List<DictItem> getDistictDictCache() {
		return uniqueInstance.distictDictCache;
	}

	/**
	 * @param distictDictCache the distictDictCache to set
	 */
	public void setDistictDictCache(List<DictItem> distictDictCache) {
		uniqueInstance.distictDictCache = distictDictCache;
	}


	public List<DictItem> getTypeDictCache() {
		return uniqueInstance.typeDictCache;
	}

	public void setTypeDictCache(List<DictItem> typeDictCache) {
		this.typeDictCache = typeDictCache;
	}

	public List<DictItem> getAgencyTypeDictCache() {
		return agencyTypeDictCache;
	}

	public void setAgencyTypeDictCache(List<DictItem> agencyTypeDictCache) {
		this.agencyTypeDictCache = agencyTypeDictCache;
	}

	public List<DictItem> getGoHosTypeDictCache() {
		return goHosTypeDictCache;
	}

	public void setGoHosTypeDictCache(List<DictItem> goHosTypeDictCache) {
		this.goHosTypeDictCache = goHosTypeDictCache;
	}

	/**
	 * Pads single digits to two characters, so 7 gives "07" and 12 gives "12".
	 */
	private String fomatTimeUnit(int t){
		return (t<10?"0"+String.valueOf(t):String.valueOf(t));
	}

	public static HashMap<String,String> getRegionMap(){
        // LinkedHashMap keeps insertion order, so iterating returns the entries in the order they
        // are put below.
        HashMap<String,String> map = new LinkedHashMap<>();
        // "全部" maps to "00" and each month maps to its two-digit number.
        map.put("全部","00");
        map.put("1月","01");
        map.put("2月","02");
        map.put("3月","03");
        map.put("4月","04");
        map.put("5月","05");
        map.put("6月","06");
        map.put("7月","07");
        map.put("8月","08");
        map.put("9月","09");
        map.put("10月","10");
        map.put("11月","11");
        map.put("12月","12");
        return map;
    }


    public static HashMap<String,String> getDistanceMap(){
        HashMap<String,String> map = new LinkedHashMap<>();
        map.put("附近","0.5");
        map.put("1000米","1");
        map.put("3000米","3");
        map.put("5000米","5");
        map.put("10000米","10");
        // Each value is a string, and "全城" is the largest at "999".
        map.put("全城","999");
        return map;
    }
    
    public static HashMap<String,String> getHospitalLevelMap(){
        HashMap<String,String> map = new LinkedHashMap<>();
        // Every value is an empty string, so only the keys and their order carry information.
        map.put("全部医院","");
        map.put("三级医院","");
        map.put("二级医院","");
        map.put("一级医院","");
        map.put("一级以下","");
        return map;
    }
    
    public static HashMap<String,String> getHospitalTypeMap(){
        HashMap<String,String> map = new LinkedHashMap<>();
        map.put("综合医院","");
        map.put("社区卫生服务机构","");
        map.put("中西医结合医院","");
        map.put("民族医医院","");
        map.put("专科医院","");
        map.put("疗养院","");
        map.put("卫生院","");
        map.put("门诊部","");
        map.put("诊所","");
        return map;
    }

    
    public static HashMap<String,String> getMechanismTypeMap(){
        HashMap<String,String> map = new LinkedHashMap<>();
        map.put("全部","");
        map.put("区中心","");
        map.put("社区","");
        return map;
    }
}
