package com.valrevan.ebao.convenient.bean;

/**
 * A cost group of a settlement statement, listed by CostformAdapter.
 */
public class CostFormBean {
}
