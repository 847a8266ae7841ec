/*
 * Declares an empty final class with no fields or methods.
 */
package com.quavoro.qyngcom.interfaces.impl;

public final class TraceSeedOrderDBImpl$$ExternalSyntheticBackport0 {
}
