/*
 * Wraps a TmEvStarColDTO list that starts empty. getList returns the live list, so additions to it
 * change this object.
 */
package com.valrevan.ebao123.std.organization.dto;

import com.valrevan.ebao123.common.dto.BaseDTO;

import java.util.ArrayList;
import java.util.List;

public class TmEvStarColListDTO extends BaseDTO {

    private List<TmEvStarColDTO> list = new ArrayList<>();

    public List<TmEvStarColDTO> getList() {
        return list;
    }
}
