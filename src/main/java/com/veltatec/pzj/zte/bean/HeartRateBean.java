/*
 * Realm module that limits the schema it covers to HeartRateEntity.
 */
package com.veltatec.pzj.zte.bean;

import io.realm.annotations.RealmModule;

@RealmModule(classes = HeartRateEntity.class)
public class HeartRateBean {
}
