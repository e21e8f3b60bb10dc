/*
 * Empty serializable type with no fields, so its instances carry no state.
 */
package com.tellelix.babylon.bean;

import java.io.Serializable;

public class TotalBean implements Serializable{

}
