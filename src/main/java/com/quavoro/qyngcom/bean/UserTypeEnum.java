package com.quavoro.qyngcom.bean;

/**
 * 用户类型. Constant names are the user-type strings the server sends in UserModel's UserType
 * (and 管培生 in UserType2), so callers compare with name() and parse with valueOf.
 */
public enum UserTypeEnum {
    普通用户,
    抗联会员,
    抗联专家,
    管培生;

    /**
     * Whether some constant is named exactly userType. Null gives false, so a true result means
     * valueOf(userType) will not throw.
     */
    public static boolean contains(String userType) {
        if (userType == null) {
            return false;
        }
        for (UserTypeEnum typeEnum : UserTypeEnum.values()) {
            if (typeEnum.name().equals(userType)) {
                return true;
            }
        }
        return false;
    }
}
