package com.valrevan.ebao123.std.organization.dto;

/**
 * [机构评价]：评价数量实体类
 */
public class TmEvEntInfosCountDTO {

}
