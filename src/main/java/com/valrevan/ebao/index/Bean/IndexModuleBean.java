package com.valrevan.ebao.index.Bean;

/**
 * One cell of the home page module grid: its name and its icon drawable id.
 */
public class IndexModuleBean
{
	private String moduleName;
	private int moduleIcon;

	public String getModuleName()
	{
		return moduleName;
	}

	public void setModuleName(String moduleName)
	{
		this.moduleName = moduleName;
	}

	public int getModuleIcon()
	{
		return moduleIcon;
	}

	public void setModuleIcon(int moduleIcon)
	{
		this.moduleIcon = moduleIcon;
	}
}
