/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.quavoro.qyngcom.bean;

public class JpushMeta {

}
