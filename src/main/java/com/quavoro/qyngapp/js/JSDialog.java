/*
 * Empty class in this package; it declares no fields or methods.
 */
package com.quavoro.qyngapp.js;

public class JSDialog {
}
