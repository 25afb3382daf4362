/*
 * Describes one treatment evaluation for display: treatment facts, the grade, the check flag,
 * free-text content, a list of ScoreDef items and a list of Label choices. Scalar getters pass
 * through FormatUtils.formatString, and the list getters return the stored lists directly.
 */
package com.valrevan.ebao123.std.evaluate.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

import java.util.ArrayList;
import java.util.List;

public class EvalDetailDTO extends BaseDTO {

	private String hosp;
	private String treat_date;
	private String treat_type;
	private String diagnosis;
	private String treat_cost;
	private String grade;
	private String check_flag;
	private String content;
	/**
	 * Starts as an empty list and no method here replaces it, so getScoreList returns a non-null
	 * list. labellist has no initializer and stays null until it is assigned.
	 */
	private List<ScoreDef> scoreList = new ArrayList<>();
	private List<Label> labellist;

	public String getHosp() {
		return FormatUtils.formatString(hosp);
	}

	public String getTreat_date() {
		return FormatUtils.formatString(treat_date);
	}

	public String getTreat_type() {
		return FormatUtils.formatString(treat_type);
	}

	public String getDiagnosis() {
		return FormatUtils.formatString(diagnosis);
	}

	public String getTreat_cost() {
		return FormatUtils.formatString(treat_cost);
	}

	public String getGrade() {
		return FormatUtils.formatString(grade);
	}

	public String getCheck_flag() {
		return FormatUtils.formatString(check_flag);
	}

	public String getContent() {
		return FormatUtils.formatString(content);
	}

	public List<ScoreDef> getScoreList() {
		return scoreList;
	}

	public List<Label> getLabellist() {
		return labellist;
	}

	/**
	 * One scored aspect, with its name, current score, scoreId, display flag and five star fields.
	 * Only score has a setter, so it is the one value that can be changed through these methods
	 * after the object is filled.
	 */
	public static class ScoreDef {

		private String name;
		private String score;
		private String scoreId;
		private String dispFlg;
		private String star1;
		private String star2;
		private String star3;
		private String star4;
		private String star5;

		public String getName() {
			return FormatUtils.formatString(name);
		}

		public String getScore() {
			return FormatUtils.formatString(score);
		}

		public void setScore(String score) {
			this.score = score;
		}

		public String getScoreId() {
			return FormatUtils.formatString(scoreId);
		}

		public String getDispFlg() {
			return FormatUtils.formatString(dispFlg);
		}

		public String getStar1() {
			return FormatUtils.formatString(star1);
		}

		public String getStar2() {
			return FormatUtils.formatString(star2);
		}

		public String getStar3() {
			return FormatUtils.formatString(star3);
		}

		public String getStar4() {
			return FormatUtils.formatString(star4);
		}

		public String getStar5() {
			return FormatUtils.formatString(star5);
		}
	}

	/**
	 * A selectable label. chooseFlg is a string flag whose values are not checked here.
	 */
	public static class Label {

		private String desc;
		private String chooseFlg;
		private String labelId;

		public String getDesc() {
			return FormatUtils.formatString(desc);
		}

		public String getChooseFlg() {
			return FormatUtils.formatString(chooseFlg);
		}

		public String getLabelId() {
			return FormatUtils.formatString(labelId);
		}
	}
}
