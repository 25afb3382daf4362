/*
 * Describes one hospital with its id, name, grade, level, address, phone, image, regn_name,
 * district, location, distance, is_selfpay, deduc and brief, plus start and count values, all as
 * Strings. Every getter except getBrief passes its field through FormatUtils.formatString, and the
 * setters store values unchanged.
 */
package com.valrevan.ebao123.std.organization.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

public class HospitalDTO extends BaseDTO {

    /**
     * A fixed serialVersionUID keeps serialized instances compatible across changes to the class.
     */
    private static final long serialVersionUID = 3630453425834149777L;
    private String hosp_id;//定点医疗机构id
    private String hosp_name;//医疗机构名称
    private String grade;//等级
    private String level;//级别名称
    private String longitude;//经度
    private String latitude;//纬度
    private String distance;//距离
    private String image;//图片url
    private String addr;//地址
    private String phone1;//电话1
    private String regn_name;//统筹区名称
    private String is_selfpay;//是否开通自费
    private String deduc;//自费扣减
    private String brief;//简介
    private String district;//区县
    private String start;//开始笔数
    private String count;//查询笔数

    public String getHosp_name() {
        return FormatUtils.formatString(hosp_name);
    }

    public void setHosp_name(String hosp_name) {
        this.hosp_name = hosp_name;
    }

    public String getGrade() {
        return FormatUtils.formatString(grade);
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getLevel() {
        return FormatUtils.formatString(level);
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * distance, longitude and latitude are Strings, so callers parse them before any numeric use.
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

    public String getHosp_id() {
        return FormatUtils.formatString(hosp_id);
    }

    public void setHosp_id(String hosp_id) {
        this.hosp_id = hosp_id;
    }

    public String getImage() {
        return FormatUtils.formatString(image);
    }

    public void setImage(String image) {
        this.image = image;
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

    public String getRegn_name() {
        return FormatUtils.formatString(regn_name);
    }

    public void setRegn_name(String regn_name) {
        this.regn_name = regn_name;
    }

    public String getIs_selfpay() {
        return FormatUtils.formatString(is_selfpay);
    }

    public void setIs_selfpay(String is_selfpay) {
        this.is_selfpay = is_selfpay;
    }

    /**
     * deduc is returned formatted but never converted to a number here.
     */
    public String getDeduc() {
        return FormatUtils.formatString(deduc);
    }

    public void setDeduc(String deduc) {
        this.deduc = deduc;
    }

    /**
     * Unlike the other getters, this returns the stored brief without FormatUtils.formatString, so
     * it can be null.
     */
    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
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
