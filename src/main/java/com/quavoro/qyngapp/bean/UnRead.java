/*
 * Serializable class with no fields or methods beyond its serialization version.
 */
package com.quavoro.qyngapp.bean;

import java.io.Serializable;

/**
 * 未读新闻和消息条数
 */
public class UnRead implements Serializable
{
    private static final long serialVersionUID = 6447623875337556517L;

}
