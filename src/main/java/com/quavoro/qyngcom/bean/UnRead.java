/*
 * An empty serializable type with no fields or methods.
 */
package com.quavoro.qyngcom.bean;

import java.io.Serializable;

public class UnRead implements Serializable{
	private static final long serialVersionUID = 6447623875337556517L;
}
