/*
 * Serializable base with no fields of its own and a fixed serialVersionUID for this class.
 */
package com.tx.txalmanac.bean;

import java.io.Serializable;

public class BaseYS implements Serializable {
    private static final long serialVersionUID = -5530706501533687999L;
}
