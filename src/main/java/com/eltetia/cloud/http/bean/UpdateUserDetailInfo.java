/*
 * An empty type that has only what Object provides.
 */
package com.eltetia.cloud.http.bean;

public class UpdateUserDetailInfo {
}
