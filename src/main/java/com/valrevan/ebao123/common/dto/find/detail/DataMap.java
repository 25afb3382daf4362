package com.valrevan.ebao123.common.dto.find.detail;

import com.valrevan.ebao123.common.dto.BaseDTO;
import com.valrevan.ebao123.std.organization.dto.HospitalDTO;
import com.valrevan.ebao123.std.organization.dto.TmEvEntInfosCountDTO;
import com.valrevan.ebao123.std.organization.dto.TmEvEntSumDTO;
import com.valrevan.ebao123.std.organization.dto.TmEvStarColDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Bundles a hospital's detail record with its evaluation data: a count object, a list of
 * evaluation entries and a list of score entries. Each is exposed through a getter and setter that
 * hold no extra logic.
 */
public class DataMap extends BaseDTO {

	/**
	 * The fields start as null and the getters return them unchanged, so callers see null until
	 * the matching setter runs.
	 */
	private TmEvEntInfosCountDTO evaluateInfosCount;
	private HospitalDTO hospdetail;
	private List<TmEvStarColDTO> evaluateInfos;
	private List<TmEvEntSumDTO> evaluateScore;

	public TmEvEntInfosCountDTO getEvaluateinfoscount() {
		return evaluateInfosCount;
	}

	public void setEvaluateinfoscount(
			TmEvEntInfosCountDTO evaluateinfoscount) {
		this.evaluateInfosCount = evaluateinfoscount;
	}

	public HospitalDTO getHospdetail() {
		return hospdetail;
	}

	public void setHospdetail(HospitalDTO hospdetail) {
		this.hospdetail = hospdetail;
	}

	public List<TmEvStarColDTO> getEvaluateinfos() {
		return evaluateInfos;
	}

	public void setEvaluateinfos(
			List<TmEvStarColDTO> evaluateinfos) {
		this.evaluateInfos = evaluateinfos;
	}

	public List<TmEvEntSumDTO> getEvaluatescore() {
		return evaluateScore;
	}

	/**
	 * Accepts only an ArrayList, although both the field and the getter use List.
	 */
	public void setEvaluatescore(ArrayList<TmEvEntSumDTO> evaluatescore) {
		this.evaluateScore = evaluatescore;
	}
}
