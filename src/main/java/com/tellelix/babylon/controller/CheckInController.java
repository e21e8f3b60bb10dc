/*
 * Declares two callbacks that each act on a CustomerKidBean: changing its checked type and making
 * a phone call.
 */
package com.tellelix.babylon.controller;

import com.tellelix.babylon.bean.CustomerKidBean;

public interface CheckInController {
    public abstract void changeCheckedType(CustomerKidBean bean);

    public abstract void makingPhoneCall(CustomerKidBean bean);
}
