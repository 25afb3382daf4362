/*
 * Describes one agency with its name, id, category, address, image, phone, regn_name, district,
 * location, distance and dist_limit, plus start and count values. Every field is a String. Each
 * getter passes its field through FormatUtils.formatString, and each setter stores its argument
 * unchanged.
 */
package com.valrevan.ebao123.std.organization.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

public class HandleDTO extends BaseDTO {

    /**
     * A fixed serialVersionUID keeps serialized instances compatible across changes to the class.
     */
    private static final long serialVersionUID = -7451168687112751139L;
    private String agency_name;//经办机构名称
    private String agency_id;//经办机构ID
    private String distance;//距离
    private String longitude;//经度
    private String latitude;//纬度
    private String addr;//地址
    private String image;//图片URL
    private String phone;//电话
    /**
     * The only field here without an inline description; it is stored and formatted like the
     * others.
     */
    private String regn_name;
    private String is_selfpay;//是否开通个人账户
    private String dist_limit;//服务半径
    private String district;//区县
    private String category;//经办机构类型
    private String start;//开始笔数
    private String count;//查询笔数

    public String getAgency_id() {
        return FormatUtils.formatString(agency_id);
    }

    public void setAgency_id(String agency_id) {
        this.agency_id = agency_id;
    }

    public String getAgency_name() {
        return FormatUtils.formatString(agency_name);
    }

    public void setAgency_name(String agency_name) {
        this.agency_name = agency_name;
    }

    /**
     * distance, longitude, latitude and dist_limit are Strings, so callers parse them before any
     * numeric comparison.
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

    public String getPhone() {
        return FormatUtils.formatString(phone);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRegn_name() {
        return FormatUtils.formatString(regn_name);
    }

    public void setRegn_name(String regn_name) {
        this.regn_name = regn_name;
    }

    /**
     * is_selfpay is a String flag, and this class does not check or convert its value.
     */
    public String getIs_selfpay() {
        return FormatUtils.formatString(is_selfpay);
    }

    public void setIs_selfpay(String is_selfpay) {
        this.is_selfpay = is_selfpay;
    }

    public String getDist_limit() {
        return FormatUtils.formatString(dist_limit);
    }

    public void setDist_limit(String dist_limit) {
        this.dist_limit = dist_limit;
    }

    public String getDistrict() {
        return FormatUtils.formatString(district);
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCategory() {
        return FormatUtils.formatString(category);
    }

    public void setCategory(String category) {
        this.category = category;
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
