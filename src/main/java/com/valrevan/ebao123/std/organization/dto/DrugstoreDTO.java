package com.valrevan.ebao123.std.organization.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

/**
 * Carries one drugstore's name, id, address, phone, district, location and distance, plus start
 * and count values, all as Strings. Every getter passes its field through
 * FormatUtils.formatString, and the setters store the values as given.
 */
public class DrugstoreDTO extends BaseDTO {

    /**
     * A fixed serialVersionUID keeps serialized instances compatible across changes to the class.
     */
    private static final long serialVersionUID = -5880752081668026453L;
    private String drugstore_name;
    private String distance;//距離
    private String longitude;//經度
    private String latitude;//緯度
    private String drugstore_id;//定点医药机构id
    private String addr;//地址
    private String phone1;//电话
    private String is_selfpay;//是否显示自费药品
    private String district;//区县
    private String start;//开始笔数
    private String count;//查询笔数

    public String getDrugstore_name() {
        return FormatUtils.formatString(drugstore_name);
    }

    public void setDrugstore_name(String drugstore_name) {
        this.drugstore_name = drugstore_name;
    }

    /**
     * distance, longitude and latitude are plain Strings, so any numeric use needs parsing by the
     * caller.
     */
    public String getDistance() {
        return FormatUtils.formatString(distance);
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLongitude() {
        return FormatUtils.formatString(longitude);
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return FormatUtils.formatString(latitude);
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getDrugstore_id() {
        return FormatUtils.formatString(drugstore_id);
    }

    public void setDrugstore_id(String drugstore_id) {
        this.drugstore_id = drugstore_id;
    }

    public String getAddr() {
        return FormatUtils.formatString(addr);
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getPhone1() {
        return FormatUtils.formatString(phone1);
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public String getIs_selfpay() {
        return FormatUtils.formatString(is_selfpay);
    }

    public void setIs_selfpay(String is_selfpay) {
        this.is_selfpay = is_selfpay;
    }

    public String getDistrict() {
        return FormatUtils.formatString(district);
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * start and count sit beside the record fields, so one object can serve both as a list row and
     * as paging input.
     */
    public String getStart() {
        return FormatUtils.formatString(start);
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getCount() {
        return FormatUtils.formatString(count);
    }

    public void setCount(String count) {
        this.count = count;
    }

}
