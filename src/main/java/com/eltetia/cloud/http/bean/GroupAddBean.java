/*
 * An empty type with no fields or methods, so its instances carry no data.
 */
package com.eltetia.cloud.http.bean;

public class GroupAddBean {
}
