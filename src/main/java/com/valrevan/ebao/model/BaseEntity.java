package com.valrevan.ebao.model;

import java.io.Serializable;

/**
 * Base of the app's model entities.
 */
public class BaseEntity implements Serializable {
}
