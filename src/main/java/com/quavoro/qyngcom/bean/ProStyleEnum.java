package com.quavoro.qyngcom.bean;

/**
 * Function : For 产品类型
 */
public enum ProStyleEnum {
    销售品(0xFF0096FF),//!< 销售品
    产品(0xFF0096FF),//!< 产品
    赠品(0xFFE13E3F),     //!< 赠品
    宣传品(0xFF1AA063),    //!< 宣传品
    样品(0xFFFFC000),    //!< 样品
    包材(0xFFC379FC);    //!< 包材

    private int	color;

    ProStyleEnum(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /**
     * Changes the shared constant, which also changes what valueOf(int) finds.
     */
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Scans in declaration order. 销售品 and 产品 share one colour, so that colour always maps to 销售品.
     * A colour no constant holds gives null.
     */
    public static ProStyleEnum valueOf(int color){
        for (ProStyleEnum pse:ProStyleEnum.values()){
            if (pse.getColor() == color)return pse;
        }
        return null;
    }

    /**
     * The constant with this name; null for null or a style no constant has.
     */
    public static ProStyleEnum valueOfName(String name){
        for (ProStyleEnum pse:ProStyleEnum.values()){
            if (pse.name().equals(name))return pse;
        }
        return null;
    }

}
