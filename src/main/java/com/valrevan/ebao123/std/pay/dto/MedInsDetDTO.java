/*
 * Declares no members of its own; it carries only what BaseDTO provides.
 */
package com.valrevan.ebao123.std.pay.dto;

import com.valrevan.ebao123.common.dto.BaseDTO;

public class MedInsDetDTO extends BaseDTO {

}
