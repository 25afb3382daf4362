/*
 * Evaluation entry type that adds only a serialVersionUID to BaseDTO.
 */
package com.valrevan.ebao123.std.organization.dto;

import com.valrevan.ebao123.common.dto.BaseDTO;

/**
 * [评价]：评论实体类
 */
public class TmEvStarColDTO extends BaseDTO {

	private static final long serialVersionUID = -6055466649446814945L;

}
