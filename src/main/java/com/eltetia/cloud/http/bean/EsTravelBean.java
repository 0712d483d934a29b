/*
 * A Serializable record of four doubles, a boolean, a long, an int and five Strings, exposed
 * through get/set pairs with no logic. The boolean getter is named isDelete, so JavaBean
 * introspection reports the property as delete, matching setDelete. No serialVersionUID is
 * declared, so any change to the fields alters the derived one and breaks reading of earlier
 * serialized forms.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

public class EsTravelBean implements Serializable {
    /**
     * These four doubles default to 0.0 and accept any value, including NaN, so an unset value
     * looks the same as a stored 0.0.
     */
    private double setOutLat;
    private double setOutLon;
    private double arriveLat;
    private double arriveLon;
    /**
     * Defaults to false, and setting it changes only this flag, since nothing else in the object
     * reacts to it.
     */
    private boolean delete;
    private long id;
    private String placeOfDeparture;
    private String destination;
    /**
     * An int whose values are not defined here, and it reads 0 when unset.
     */
    private int vehicle;
    private String trainNumber;
    /**
     * departTime and arriveTime are Strings, so no ordering between them is parsed or checked.
     */
    private String departTime;
    private String arriveTime;

    public double getSetOutLat() {
        return setOutLat;
    }

    public void setSetOutLat(double setOutLat) {
        this.setOutLat = setOutLat;
    }

    public double getSetOutLon() {
        return setOutLon;
    }

    public void setSetOutLon(double setOutLon) {
        this.setOutLon = setOutLon;
    }

    public double getArriveLat() {
        return arriveLat;
    }

    public void setArriveLat(double arriveLat) {
        this.arriveLat = arriveLat;
    }

    public double getArriveLon() {
        return arriveLon;
    }

    public void setArriveLon(double arriveLon) {
        this.arriveLon = arriveLon;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPlaceOfDeparture() {
        return placeOfDeparture;
    }

    public void setPlaceOfDeparture(String placeOfDeparture) {
        this.placeOfDeparture = placeOfDeparture;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public int getVehicle() {
        return vehicle;
    }

    public void setVehicle(int vehicle) {
        this.vehicle = vehicle;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public String getDepartTime() {
        return departTime;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }
}
