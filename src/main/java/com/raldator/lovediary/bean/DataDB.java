package com.raldator.lovediary.bean;

import app.ui.decor.DataDBRealmInterface;

import i.b.b0.n_2;
import i.b.m_2;
import i.b.t;
import i.b.w;
import i.b.z;

import io.realm.RealmQuery;

/**
 * One Realm table holds three kinds of records, told apart by type.
 */
public class DataDB extends t implements DataDBRealmInterface {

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
    public String index;

    /**
     * Only the managed proxy subclass runs this step; a plain instance skips it.
     */
    public DataDB() {
        // A managed proxy sets up its own object context
        if (this instanceof n_2) {
            ((n_2) this).a();
        }
    }

    /**
     * Anniversaries (type 1), newest dataTime first.
     */
    public static w<DataDB> getAllImportanceDate(m_2 realm) {
        RealmQuery<DataDB> query = realm.b(DataDB.class);
        query.a("type", Integer.valueOf(1));
        return query.a().a("dataTime", z.DESCENDING);
    }

    /**
     * Same records as getAllImportanceDate, ordered oldest dataTime first.
     */
    public static w<DataDB> getAllImportanceDateReserve(m_2 realm) {
        RealmQuery<DataDB> query = realm.b(DataDB.class);
        query.a("type", Integer.valueOf(1));
        return query.a().a("dataTime", z.ASCENDING);
    }

    public static w<DataDB> getAllLoveDate(m_2 realm) {
        RealmQuery<DataDB> query = realm.b(DataDB.class);
        query.a("type", Integer.valueOf(2));
        // index is a String, so the sort is by text rather than number; create_date breaks ties.
        return query.a().a("index", z.DESCENDING, "create_date", z.DESCENDING);
    }

    /**
     * create_date is a millisecond time stamp and serves as the record key, so two saves in the
     * same millisecond would clash.
     */
    public static DataDB getTheMomentImportanceDate(m_2 realm, Long create_date) {
        RealmQuery<DataDB> query = realm.b(DataDB.class);
        query.a("type", Integer.valueOf(1));
        query.a("create_date", create_date);
        return query.a().a();
    }

    public static DataDB getTheMomentLoveDate(m_2 realm, Long create_date) {
        RealmQuery<DataDB> query = realm.b(DataDB.class);
        query.a("type", Integer.valueOf(2));
        query.a("create_date", create_date);
        return query.a().a();
    }

    /**
     * When several together records exist, the newest created one wins.
     */
    public static DataDB getTogetherDate(m_2 realm) {
        RealmQuery<DataDB> query = realm.b(DataDB.class);
        query.a("type", Integer.valueOf(0));
        return query.a().a("create_date", z.DESCENDING).a();
    }

    public static void saveImportanceMessage(m_2 realm, String name, String time,
                                             String timeRemind, String unit,
                                             boolean isLunar, boolean isFestival,
                                             String festival,
                                             long dataTime) {
        // The local name hides the class name for the rest of the method.
        DataDB DataDB = new DataDB();
        DataDB.realmSet$type(1);
        DataDB.realmSet$create_date(System.currentTimeMillis());
        DataDB.realmSet$name(name);
        DataDB.realmSet$time(time);
        DataDB.realmSet$unit(unit);
        DataDB.realmSet$timeRemind(timeRemind);
        DataDB.realmSet$isLunar(isLunar);
        DataDB.realmSet$isFestival(isFestival);
        DataDB.realmSet$festival(festival);
        DataDB.realmSet$dataTime(dataTime);
        // Opens a write transaction and commits it in the same call, so it must not be called
        // while one is already open.
        realm.beginTransaction();
        realm.a(DataDB);
        realm.f();
    }

    public static void saveLoveMessage(m_2 realm, String name, String time,
                                       int sugar, String message,
                                       int color, String weather,
                                       String index) {
        DataDB DataDB = new DataDB();
        DataDB.realmSet$type(2);
        DataDB.realmSet$create_date(System.currentTimeMillis());
        DataDB.realmSet$name(name);
        DataDB.realmSet$time(time);
        DataDB.realmSet$sugar(sugar);
        DataDB.realmSet$message(message);
        DataDB.realmSet$color(color);
        DataDB.realmSet$weather(weather);
        DataDB.realmSet$index(index);
        realm.beginTransaction();
        realm.a(DataDB);
        realm.f();
    }

    /**
     * Lunar and festival flags are always false for together records.
     */
    public static void saveTogetherMessage(m_2 realm, String name, String time, String unit, long dataTime) {
        DataDB DataDB = new DataDB();
        DataDB.realmSet$type(0);
        DataDB.realmSet$create_date(System.currentTimeMillis());
        DataDB.realmSet$name(name);
        DataDB.realmSet$time(time);
        DataDB.realmSet$unit(unit);
        DataDB.realmSet$isLunar(false);
        DataDB.realmSet$isFestival(false);
        DataDB.realmSet$dataTime(dataTime);
        realm.beginTransaction();
        realm.a(DataDB);
        realm.f();
    }

    /**
     * 如果有对应数据则返回true
     */
    public static boolean isHave(m_2 realm, int type) {
        RealmQuery<DataDB> query = realm.b(DataDB.class);
        query.a("type", Integer.valueOf(type));
        return query.a().size() > 0;
    }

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

    public int realmGet$type() {
        return type;
    }

    public void realmSet$type(int type) {
        this.type = type;
    }
}
