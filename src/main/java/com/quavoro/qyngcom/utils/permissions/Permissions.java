/*
 * Three-valued result of a permission lookup: granted, denied, or not found.
 */
package com.quavoro.qyngcom.utils.permissions;

enum Permissions {

    GRANTED,

    DENIED,

    NOT_FOUND
}
