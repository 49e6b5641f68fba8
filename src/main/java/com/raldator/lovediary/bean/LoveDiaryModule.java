/*
 * Realm module covering every RealmObject class here, marked as a library module.
 */
package com.raldator.lovediary.bean;

import io.realm.annotations.RealmModule;

@RealmModule(allClasses = true, library = true)
public class LoveDiaryModule {
}
