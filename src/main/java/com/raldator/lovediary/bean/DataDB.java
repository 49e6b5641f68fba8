/*
 * Realm entity holding anniversaries, diary entries and the together date in one table, told apart
 * by type. Static helpers filter by type, and for single records also by create_date, and sort the
 * results. New records are saved by filling a fresh object and copying it into Realm inside its
 * own transaction. create_date, stamped from the clock at save time, is the key used to fetch a
 * record again.
 */
package com.raldator.lovediary.bean;

import app.ui.decor.DataDBRealmInterface;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.internal.RealmObjectProxy;

public class DataDB extends RealmObject implements DataDBRealmInterface {

    public int type; // 记录数据的类型，0是在一起天数，1是纪念日，2是恋爱日记
    public Long create_date; // 创建时间，用于排序和查找指定记录
    public String name; // 名称
    public String time;
    public String unit; // 单位
    public boolean isLunar; // 是否按照农历
    public boolean isFestival;
    public String festival;
    public long dataTime; // 具体时间
    public int sugar; // 蜜度
    public String weather; // 天气
    public int color; // 颜色

    public String timeRemind; // 提醒时长
    public String message;
    /**
     * Primary sort key for diary entries, ahead of create_date; being a String, it sorts as text
     * rather than as a number.
     */
    public String index;

    /**
     * An object made with new is a plain object, not tied to any realm, which is why the save
     * helpers copy it in.
     */
    public DataDB() {
        // A managed proxy sets up its own object context
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Anniversary records with the largest dataTime first.
     */
    public static RealmResults<DataDB> getAllImportanceDate(Realm realm) {
        RealmQuery<DataDB> query = realm.where(DataDB.class);
        query.equalTo("type", 1);
        return query.findAll().sort("dataTime", Sort.DESCENDING);
    }

    /**
     * The same records in the opposite order, earliest dataTime first.
     */
    public static RealmResults<DataDB> getAllImportanceDateReserve(Realm realm) {
        RealmQuery<DataDB> query = realm.where(DataDB.class);
        query.equalTo("type", 1);
        return query.findAll().sort("dataTime", Sort.ASCENDING);
    }

    /**
     * Diary records by index descending and, for equal index, newest create_date first.
     */
    public static RealmResults<DataDB> getAllLoveDate(Realm realm) {
        RealmQuery<DataDB> query = realm.where(DataDB.class);
        query.equalTo("type", 2);
        return query.findAll().sort("index", Sort.DESCENDING, "create_date", Sort.DESCENDING);
    }

    /**
     * Finds an anniversary by its creation timestamp; first() throws when nothing matches and
     * returns just one record if several share the timestamp.
     */
    public static DataDB getTheMomentImportanceDate(Realm realm, Long create_date) {
        RealmQuery<DataDB> query = realm.where(DataDB.class);
        query.equalTo("type", 1);
        query.equalTo("create_date", create_date);
        return query.findAll().first();
    }

    /**
     * Same lookup for diary records, with the same failure when none matches.
     */
    public static DataDB getTheMomentLoveDate(Realm realm, Long create_date) {
        RealmQuery<DataDB> query = realm.where(DataDB.class);
        query.equalTo("type", 2);
        query.equalTo("create_date", create_date);
        return query.findAll().first();
    }

    /**
     * Earlier together-date saves stay stored, so this picks the most recent one; first() throws
     * if none exists, which isHave(realm, 0) can check beforehand.
     */
    public static DataDB getTogetherDate(Realm realm) {
        RealmQuery<DataDB> query = realm.where(DataDB.class);
        query.equalTo("type", 0);
        return query.findAll().sort("create_date", Sort.DESCENDING).first();
    }

    /**
     * create_date comes from the current millisecond, so two saves in the same millisecond share a
     * key and a later lookup returns only one of them.
     */
    public static void saveImportanceMessage(Realm realm, String name, String time,
                                             String timeRemind, String unit,
                                             boolean isLunar, boolean isFestival,
                                             String festival,
                                             long dataTime) {
        DataDB dataDB = new DataDB();
        dataDB.realmSet$type(1);
        dataDB.realmSet$create_date(System.currentTimeMillis());
        dataDB.realmSet$name(name);
        dataDB.realmSet$time(time);
        dataDB.realmSet$unit(unit);
        dataDB.realmSet$timeRemind(timeRemind);
        dataDB.realmSet$isLunar(isLunar);
        dataDB.realmSet$isFestival(isFestival);
        dataDB.realmSet$festival(festival);
        dataDB.realmSet$dataTime(dataTime);
        // Realm does not nest transactions, so the caller must not already be inside one on this
        // realm.
        realm.beginTransaction();
        // copyToRealm stores a managed copy; the local dataDB is not the stored object.
        realm.copyToRealm(dataDB);
        realm.commitTransaction();
    }

    /**
     * Diary record; the anniversary fields such as unit, dataTime and the lunar flags keep their
     * defaults.
     */
    public static void saveLoveMessage(Realm realm, String name, String time,
                                       int sugar, String message,
                                       int color, String weather,
                                       String index) {
        DataDB dataDB = new DataDB();
        dataDB.realmSet$type(2);
        dataDB.realmSet$create_date(System.currentTimeMillis());
        dataDB.realmSet$name(name);
        dataDB.realmSet$time(time);
        dataDB.realmSet$sugar(sugar);
        dataDB.realmSet$message(message);
        dataDB.realmSet$color(color);
        dataDB.realmSet$weather(weather);
        dataDB.realmSet$index(index);
        realm.beginTransaction();
        realm.copyToRealm(dataDB);
        realm.commitTransaction();
    }

    /**
     * Together-date record; lunar and festival flags are set false, while timeRemind and festival
     * stay null.
     */
    public static void saveTogetherMessage(Realm realm, String name, String time, String unit, long dataTime) {
        DataDB dataDB = new DataDB();
        dataDB.realmSet$type(0);
        dataDB.realmSet$create_date(System.currentTimeMillis());
        dataDB.realmSet$name(name);
        dataDB.realmSet$time(time);
        dataDB.realmSet$unit(unit);
        dataDB.realmSet$isLunar(false);
        dataDB.realmSet$isFestival(false);
        dataDB.realmSet$dataTime(dataTime);
        realm.beginTransaction();
        realm.copyToRealm(dataDB);
        realm.commitTransaction();
    }

    /**
     * 如果有对应数据则返回true
     */
    public static boolean isHave(Realm realm, int type) {
        // Counts all records of the given type, with no other filter.
        RealmQuery<DataDB> query = realm.where(DataDB.class);
        query.equalTo("type", type);
        return query.findAll().size() > 0;
    }

    /**
     * Public accessors call the realmGet$/realmSet$ methods rather than the fields, so a subclass
     * overriding those methods changes what every getter and setter reads.
     */
    public int getColor() {
        return realmGet$color();
    }

    public void setColor(int color) {
        realmSet$color(color);
    }

    public String getWeather() {
        return realmGet$weather();
    }

    public void setWeather(String weather) {
        realmSet$weather(weather);
    }

    public String getMessage() {
        return realmGet$message();
    }

    public void setMessage(String message) {
        realmSet$message(message);
    }

    public String getIndex() {
        return realmGet$index();
    }

    public void setIndex(String index) {
        realmSet$index(index);
    }

    public Long getCreate_date() {
        return realmGet$create_date();
    }

    public void setCreate_date(Long create_date) {
        realmSet$create_date(create_date);
    }

    public String getFestival() {
        return realmGet$festival();
    }

    public void setFestival(String festival) {
        realmSet$festival(festival);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getTime() {
        return realmGet$time();
    }

    public void setTime(String time) {
        realmSet$time(time);
    }

    public String getUnit() {
        return realmGet$unit();
    }

    public void setUnit(String unit) {
        realmSet$unit(unit);
    }

    public boolean isLunar() {
        return realmGet$isLunar();
    }

    public void setLunar(boolean lunar) {
        realmSet$isLunar(lunar);
    }

    public boolean isFestival() {
        return realmGet$isFestival();
    }

    public void setIsFestival(boolean festival) {
        realmSet$isFestival(festival);
    }

    public String getTimeRemind() {
        return realmGet$timeRemind();
    }

    public void setTimeRemind(String timeRemind) {
        realmSet$timeRemind(timeRemind);
    }

    public long getDataTime() {
        return realmGet$dataTime();
    }

    public void setDataTime(long dataTime) {
        realmSet$dataTime(dataTime);
    }

    public int getSugar() {
        return realmGet$sugar();
    }

    public void setSugar(int sugar) {
        realmSet$sugar(sugar);
    }

    /**
     * On this class these accessors read and write the public fields directly.
     */
    public int realmGet$color() {
        return color;
    }

    public void realmSet$color(int color) {
        this.color = color;
    }

    public String realmGet$weather() {
        return weather;
    }

    public void realmSet$weather(String weather) {
        this.weather = weather;
    }

    public String realmGet$message() {
        return message;
    }

    public void realmSet$message(String message) {
        this.message = message;
    }

    public String realmGet$index() {
        return index;
    }

    public void realmSet$index(String index) {
        this.index = index;
    }

    public Long realmGet$create_date() {
        return create_date;
    }

    public void realmSet$create_date(Long create_date) {
        this.create_date = create_date;
    }

    public String realmGet$festival() {
        return festival;
    }

    public void realmSet$festival(String festival) {
        this.festival = festival;
    }

    public String realmGet$name() {
        return name;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public String realmGet$time() {
        return time;
    }

    public void realmSet$time(String time) {
        this.time = time;
    }

    public String realmGet$unit() {
        return unit;
    }

    public void realmSet$unit(String unit) {
        this.unit = unit;
    }

    public boolean realmGet$isLunar() {
        return isLunar;
    }

    public void realmSet$isLunar(boolean lunar) {
        isLunar = lunar;
    }

    public boolean realmGet$isFestival() {
        return isFestival;
    }

    public void realmSet$isFestival(boolean festival) {
        isFestival = festival;
    }

    public String realmGet$timeRemind() {
        return timeRemind;
    }

    public void realmSet$timeRemind(String timeRemind) {
        this.timeRemind = timeRemind;
    }

    public long realmGet$dataTime() {
        return dataTime;
    }

    public void realmSet$dataTime(long dataTime) {
        this.dataTime = dataTime;
    }

    public int realmGet$sugar() {
        return sugar;
    }

    public void realmSet$sugar(int sugar) {
        this.sugar = sugar;
    }

    /**
     * type has only these raw accessors, with no public getter or setter.
     */
    public int realmGet$type() {
        return type;
    }

    public void realmSet$type(int type) {
        this.type = type;
    }
}
