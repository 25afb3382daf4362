/*
 * Holds a list of DictItem entries, each pairing a dict_id with a disp_name, on top of what
 * BaseEntity provides; setDicts stores the list it is given and getDicts returns that same list.
 */
package com.valrevan.ebao.model;

import java.util.List;

public class DictInfo extends BaseEntity {
	private List<DictItem> dicts;

	public List<DictItem> getDicts() {
		return dicts;
	}

	public void setDicts(List<DictItem> dicts) {
		this.dicts = dicts;
	}

	public static class DictItem {
		private String dict_id;
		private String disp_name;

		public String getDict_id() {
			return dict_id;
		}

		public void setDict_id(String dict_id) {
			this.dict_id = dict_id;
		}

		public String getDisp_name() {
			return disp_name;
		}

		public void setDisp_name(String disp_name) {
			this.disp_name = disp_name;
		}
	}
}
