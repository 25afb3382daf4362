package com.valrevan.ebao123.std.organization.dto;

/**
 * [机构评价]：统计评价分数实体类
 */
public class TmEvEntSumDTO {
}
