/*
 * Shared constants: numeric input limits, key strings, category codes, tab labels and scanned-code
 * prefixes. Fields not marked final are public static and can be reassigned at runtime. Every
 * reader sees the latest assignment.
 */
package com.quavoro.qyngcom.base;

public class ConstantData {


    /**
     * Held as a double because 9999999999 exceeds the int maximum of 2147483647. Comparisons
     * against it must not narrow to int.
     */
    public static double MAX_AMOUNT = 9999999999.0;

    public static int MAX_PRO_IUPUT_NUM = 9999;

    public static int NOTIC_DIFF_VALUE = 10;

    /** h5建议用title 做key **/
    public static String TITLE_KEY = "title_key";

    /**
     * Key under which MApplication.getToken and setToken read and write the login token through
     * MSPUtils.
     */
    public static String TOKEN_KEY = "TOKEN";

    /**
     * 农资编码
     */
    public static final String NY_CATEGORY_CODE = "NY";

    /**
     * 种子编码
     */
    public static final String ZZ_CATEGORY_CODE = "ZZ";

    public static final String DATA_ORDERNUMBER = "data_ordernumber";

    public static final String DATA_CUSTOMER_ID_KEY = "DATA_CUSTOMER_ID_KEY";

    public static final String DATA_CUSTOMER_BASE_KEY = "DATA_CUSTOMER_BASE_KEY";

    public static final String DATA_RESISTANCETYPE = "data_resistancetype";

    public static final String DATA_SEARCHT_KEY = "data_search_key";

    public static final String TAB_ONE = "按包新增";

    public static final String TAB_TUO = "按托新增";

    public static final String ITEM_LAYOUT_ID = "item_layout_id";

    public static final String PRO_CODE_UNKNOWN = "unknown";

    public static final String DATA_MOBILE_KEY = "data_mobile_key";

    /** 扫描出的二维码前缀 **/
    public static String SEED_BEGIN = "http://seedscan.vendor.example/qr/zs/";
    public static String T_CODE_PREFIX = "T";
    public static String X_CODE_PREFIX = "X";

    /**
     * Two bottle prefixes are defined. A check against only one of them will not match text that
     * starts with the other.
     */
    public static String BOTTLEBEGIN = "http://i.vendor.example/qr/s/";
    public static String BOTTLEBEGIN_VERSION2 = "http://i.vendor.example/qr/i/";


    public static final String DATA_USERMODEL_KEY = "data_usermodel_key";

    public static final String PAGE_TYPE_KEY = "pageType";

    public static final String SELECT_MODELS_KEY = "select_models_key";

    public static final String SELECT_ID_KEY = "select_id_key";

    public static final String SELECT_CANCEL_KEY = "select_cancel_key";

    /** 公共选择器 单数据数据流 **/
    public static final String DATAES_KEY = "dataes_key";

    public static final String DATA_URL_KEY = "data_url_key";

    public static final String DATA_SEARCHTYPE_KEY = "data_searchtype_key";

    public static final String RESULT_DATA_KEY = "result_data_key";

    public final static String DATAS_CIRCLEGROUP_TYPE = "datas_circlegroup_type";

    /**
     * The key string does not end the same way as the field name. Read and write it through this
     * constant, never a retyped literal.
     */
    public final static String DATAS_CIRCLEGROUP_ID = "datas_circlegroup_di";

}
