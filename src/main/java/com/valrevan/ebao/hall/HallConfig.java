/*
 * Declares four public int constants, 15, 31, 47 and 63, spaced 16 apart.
 */
package com.valrevan.ebao.hall;

/**
 * 社保大厅配置
 */
public class HallConfig {
    public static final int TOTAL = 15;
    public static final int OLD = 31;
    public static final int MEDICAL = 47;
    public static final int AUTH = 63;
}
