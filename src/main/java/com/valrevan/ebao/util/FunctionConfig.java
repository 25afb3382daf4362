/*
 * Maps the current user's role to a set of function IDs that the role may not use, and maps some
 * activity class names to function IDs. Callers first run setRoleProhibitIDList, which reads the
 * role from UserHelper, and then ask isNotPermission for a function ID. The ID can be found
 * through functionMap once setFunctionMap has filled it. The state lives on a lazily created
 * shared instance.
 */
package com.valrevan.ebao.util;

import com.valrevan.ebao.hall.activity.MedicalAccountQueryActivity;
import com.valrevan.ebao.hall.activity.MedicalSubmitAccountQueryActivity;
import com.valrevan.ebao.hall.activity.OldPensionGetQueryActivity;
import com.valrevan.ebao.hall.activity.TotalPayQueryActivity;
import com.valrevan.ebao.hall.activity.TotalSIPaymentQueryActivity;
import com.valrevan.ebao.support.UserHelper;

import java.util.HashMap;
import java.util.Map;

public class FunctionConfig {
	
	private static FunctionConfig instance=null;
	
	/**
	 *需要绑定手机号码的
	 */
	public static String[] BindPhoneFunctionID=new String[]{  //需要绑定手机号码的功能
		"5.5.1",
		"6.2.1"
	};
	
	/**
	 * The instance is created on the first call and reused afterwards. Neither map is filled by
	 * construction, so the setters must be called explicitly.
	 */
	public static FunctionConfig getInstance(){
		if(instance==null){
			instance=new FunctionConfig();
		}
		return instance;
	}

	/**
	 * 功能ID
	 */
	public String FUNCTION_1112="1.1.1.2";
	public String FUNCTION_1211="1.2.1.1";
	public String FUNCTION_1212="1.2.1.2";
	public String FUNCTION_1213="1.2.1.3";
	public String FUNCTION_1312="1.3.1.2";
	
	public String FUNCTION_551="5.5.1";
	public String FUNCTION_621="6.2.1";

	public Map<String,String> functionMap; //功能ID与功能类名的映射


	/**
	 * 禁止各角色使用的功能
	 */
	private Map<String,Boolean> RoleProhibitIDList;
	

	/**
	 * 按当前用户角色设置禁止使用的功能
	 */
	public void setRoleProhibitIDList() {
		// With no logged-in user DTO, the map keeps its previous value, which is null if this was
		// never run.
		if(UserHelper.getInstance().getUserDTO() != null){
			try {
				// The role ID string must parse as an integer. A non-numeric value throws, the
				// exception is only printed, and the previous map stays. Roles 1, 2 and any
				// unknown role end up with no prohibited functions.
				switch (Integer.valueOf(UserHelper.getInstance().getUserDTO().getRoleId())) {
					case 4:
						RoleProhibitIDList= getRoleAProhibitIDList();
						break;
					case 3:
						RoleProhibitIDList=getRoleBProhibitIDList();
						break;
					case 2:
						RoleProhibitIDList=getRoleCProhibitIDList();
						break;
					case 1:
						RoleProhibitIDList=new HashMap<>();
						break;
					default:
						RoleProhibitIDList=new HashMap<>();
						break;
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * 是否无权限使用
	 * @param functionId 功能ID
	 * @return 无权限时为 true
	 */
	public boolean isNotPermission(String functionId){
		// Before setRoleProhibitIDList has produced a map, every function counts as not permitted.
		if(RoleProhibitIDList==null){
			return true;
		}
		return RoleProhibitIDList.get(functionId)==null?false:RoleProhibitIDList.get(functionId);
	}
	
	
	/**
	 * 禁止角色A禁止访问功能
	 * @return map
     */
	public Map<String,Boolean> getRoleAProhibitIDList(){
		Map<String,Boolean> RoleAProhibitIDList=new HashMap<String, Boolean>();
		RoleAProhibitIDList.put(FUNCTION_1211, true);
		RoleAProhibitIDList.put(FUNCTION_1212, true);
		RoleAProhibitIDList.put(FUNCTION_1213, true);
		return RoleAProhibitIDList;
	}
	
	/**
	 * 禁止角色B禁止访问功能
	 * @return map
     */
	public Map<String,Boolean> getRoleBProhibitIDList(){
		Map<String,Boolean> RoleBProhibitIDList=new HashMap<String, Boolean>();
		RoleBProhibitIDList.put(FUNCTION_1112, true);
		RoleBProhibitIDList.put(FUNCTION_1312, true);
		return RoleBProhibitIDList;
	}
	
	/**
	 * 禁止角色C禁止访问功能
	 * @return  map
     */
	public Map<String,Boolean> getRoleCProhibitIDList(){
		Map<String,Boolean> RoleCProhibitIDList=new HashMap<String, Boolean>();
		return RoleCProhibitIDList;
	}
	
	/**
	 * 设置功能类名与功能ID的映射
	 */
	public void setFunctionMap(){
		// A new map replaces any earlier one on each call, so repeated calls are harmless.
		functionMap=new HashMap<String, String>();
		functionMap.put(TotalSIPaymentQueryActivity.class.getName(), FUNCTION_1112);
		functionMap.put(MedicalAccountQueryActivity.class.getName(), FUNCTION_1211);
		functionMap.put(TotalPayQueryActivity.class.getName(), FUNCTION_1212);
		functionMap.put(MedicalSubmitAccountQueryActivity.class.getName(), FUNCTION_1213);
		functionMap.put(OldPensionGetQueryActivity.class.getName(), FUNCTION_1312);
	}
}
