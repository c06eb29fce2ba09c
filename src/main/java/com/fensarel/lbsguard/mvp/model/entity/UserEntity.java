/*
 * Plain data holder for one user, serialized through BaseBean's Gson methods. It carries location,
 * battery level and a selection flag alongside the identity fields.
 */
package com.fensarel.lbsguard.mvp.model.entity;

public class UserEntity extends BaseBean {
    /**
     * Snake-case field names double as JSON keys, since Gson uses field names by default. Because
     * the class has a no-argument constructor, Gson keeps these initializers for keys missing from
     * the JSON: user_id stays empty rather than null, battery stays 100 and choosed stays false.
     */
    private String user_id="";
    private String nick_name;
    private String phone;
    private int status;
    private int imageId;
    private int imageIndex;
    private String location_name;
    /**
     * Coordinates stay 0.0 when never set, and callers cannot tell that apart from a real zero
     * position.
     */
    private double latitude;
    private double longitude;
    private int battery = 100;  //默认满电
    /**
     * The field is not transient, so the selection flag is written into toJson output like every
     * other field.
     */
    private boolean choosed = false;
    private long location_update_time;

    public int getBattery() {
        return battery;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    public int getImageIndex() {
        return imageIndex;
    }

    public void setImageIndex(int imageIndex) {
        this.imageIndex = imageIndex;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }


    public void setBattery(int battery) {
        this.battery = battery;
    }


    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getLocation_update_time() {
        return location_update_time;
    }

    public void setLocation_update_time(long location_update_time) {
        this.location_update_time = location_update_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
