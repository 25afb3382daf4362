/*
 * Collects an evaluation submission through setters only: identifiers, a grade, a list of Score
 * pairs, selected label ids, text and an images string array.
 */
package com.valrevan.ebao123.std.evaluate.dto;

import java.util.List;

/**
 * Evaluation form, sent as JSON, so the field names are the request keys.
 */
public class SaveEvalRequestDTO {

	private String eval_id;
	private String userId;
	private String pMiId;
	private String treatment_id;
	private String grade;
	private List<Score> scorelist;
	/**
	 * The array setters keep the caller's array reference without copying it, so later changes to
	 * that array show up here.
	 */
	private String[] labelids;
	private String content;
	private String[] images;

	public void setEval_id(String eval_id) {
		this.eval_id = eval_id;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setpMiId(String pMiId) {
		this.pMiId = pMiId;
	}

	public void setTreatment_id(String treatment_id) {
		this.treatment_id = treatment_id;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setScorelist(List<Score> scorelist) {
		this.scorelist = scorelist;
	}

	public void setLabelids(String[] labelids) {
		this.labelids = labelids;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImages(String[] images) {
		this.images = images;
	}

	/**
	 * Pairs a score string with a scoreId string; neither is checked when set.
	 */
	public static class Score {

		private String score;
		private String scoreId;

		public void setScore(String score) {
			this.score = score;
		}

		public void setScoreId(String scoreId) {
			this.scoreId = scoreId;
		}
	}
}
