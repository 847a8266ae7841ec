/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package com.quavoro.qyngapp.bean;

public class JpushMeta {

}
