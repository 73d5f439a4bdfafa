/*
 * Carries one flag telling whether VIP status is on, set at construction.
 */
package com.veltatec.pzj.zte.bean;

public class VipEvent {
    public boolean isVip;

    public VipEvent(boolean isVip) {
        this.isVip = isVip;
    }
}
