package com.quavoro.qyngcom.bean.dto;

/**
 * 试验类型: the two kinds of field trial. The constant names are the display names; menus and
 * tiles match them by name() / toString(), and screens pass the constant itself as the
 * Serializable extra "intent_key_expType".
 */
public enum ExperienceType {
    示范试验,
    探索试验
}
