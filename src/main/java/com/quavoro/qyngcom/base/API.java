/*
 * Builds the full request and page URLs the app calls by joining a base address with a fixed
 * server path. Each base comes from a selector method such as getIP, getIP2, getIP3, getIpCoupon
 * or getStockIP. Where a selector has an AppUtil.isPeiXunMode check, that check runs first; the
 * boolean argument then chooses between the shared interApi gateway and a separate outer host. The
 * no-argument selectors pass true, except getScrmPageIp, which passes false. The nested classes
 * group endpoint methods by feature, and each method rebuilds its URL on every call. Static fields
 * built from a selector keep the value from when their class was first initialized.
 */
package com.quavoro.qyngcom.base;

import com.quavoro.qyngcom.utils.AppUtil;

/**
 * @describe 服务器接口地址
 */
public class API {

    /**
     * Defaults to inner = true. Outside the mode checked in getIP(boolean), every caller therefore
     * gets the interApi() gateway rather than the outer host.
     */
    public static String getIP() {
        return getIP(true);
    }

    /**
     * Chooses the base for most /Service endpoints. The mode check comes first and wins over
     * inner, so in that mode true and false return the same fixed base. Otherwise true returns
     * interApi() and false the outer host. Example: outside the mode, getIP() +
     * "/Service/User/Login" is the gateway string followed by that path. getIP(false) +
     * "/Service/Approve/List" puts the same kind of path under the outer host.
     */
    public static String getIP(boolean inner) {
        // The mode is read from the application context on each call and not cached here. A URL
        // built after the mode changes therefore follows the new value.
        if (AppUtil.isPeiXunMode(MApplication.getContext())) {
            return "http://203.0.113.10:1002";
        } else {
            if (inner) {
                return interApi();
            } else {
                return "http://app.company.example";
            }
        }
    }

    /**
     * Picks the base for file requests. inner = true returns interFileDownLoadApi() with no mode
     * check at all. false falls through to getIP(false), which does check the mode, so the two
     * branches react differently to it.
     */
    public static String getFileIP(boolean inner) {
        if (inner) {
            return interFileDownLoadApi();

        } else {
            // Outside the mode this gives the same outer host as getIP(false). In the mode it
            // gives getIP's mode base, not a file-specific one.
            return getIP(false);
        }
    }

    /**
     * Same default as getIP(): inner = true, so callers get the gateway unless the mode check
     * applies.
     */
    public static String getIP2() {
        return getIP2(true);
    }

    /**
     * Mirrors getIP(boolean), but with its own mode base and outer host. Outside the mode its
     * inner branch returns the same interApi() string as getIP(true). getIP2() and getIP()
     * therefore give identical bases there and differ only in the mode or with inner = false.
     */
    public static String getIP2(boolean inner) {
        if (AppUtil.isPeiXunMode(MApplication.getContext())) {
            return "http://203.0.113.10:1001";
        } else {
            if (inner) {
                return interApi();
            } else {
                return "http://fch.company.example";
            }
        }
    }

    /**
     * Defaults to inner = true, which here always means interApi(), because getIP3(boolean) has no
     * mode branch.
     */
    public static String getIP3() {
        return getIP3(true);
    }

    /**
     * No mode check, unlike getIP and getIP2. true always yields interApi(), and false yields the
     * same outer host string that getIP2(false) returns outside the mode.
     */
    public static String getIP3(boolean inner) {
        if (inner) {
            return interApi();
        } else {
            return "http://fch.company.example";
        }
    }

    /**
     * Defaults to inner = true. All Coupon endpoints except web_TICKET_DETIAL are built on this
     * call.
     */
    public static String getIpCoupon() {
        return getIpCoupon(true);
    }

    /**
     * Same three-way choice as getIP(boolean), with its own mode base and outer host. Example: in
     * the mode even getIpCoupon(false) returns the mode base, so Coupon.BindTicketInfo() yields
     * that base followed by /Ticket/BindTicketInfo.
     */
    public static String getIpCoupon(boolean inner) {
        if (AppUtil.isPeiXunMode(MApplication.getContext())) {
            return "http://203.0.113.20:1002";
        } else {
            if (inner) {
                return interApi();
            } else {
                return "http://api.wxticket.company.example";
            }
        }
    }

    /**
     * Has no no-argument overload. The only caller in this class, Coupon.web_TICKET_DETIAL, passes
     * false, so it returns either the mode host or the outer doc host, never interApi().
     */
    public static String getIpCouponDetail(boolean inner) {
        if (AppUtil.isPeiXunMode(MApplication.getContext())) {
            return "http://testdoc.wxticket.company.example";
        } else {
            if (inner) {
                return interApi();
            } else {
                return "http://doc.wxticket.company.example";
            }
        }

    }

    /**
     * Defaults to inner = true. The Activation URLs ScanCodeAddIntegral, GetOperateList and
     * GetOperateByBilldId are built on it.
     */
    public static String getActivationIp() {
        return getActivationIp(true);
    }

    /**
     * Same three-way choice as getIP(boolean), with its own mode base and outer host. Only three
     * Activation endpoints use it; web_ActivationMain goes through getIP(false) instead.
     */
    public static String getActivationIp(boolean inner) {
        if (AppUtil.isPeiXunMode(MApplication.getContext())) {
            return "http://172.16.70.221:10054";
        } else {
            if (inner) {
                return interApi();
            } else {
                return "http://swxticket.company.example";
            }
        }
    }

    public static String getCustomerClientIp() {
        return getCustomerClientIp(true);
    }

    /**
     * Base for the Customer read endpoints, mostly under /Customer. The edit, upload and dialog
     * endpoints use getCustomerManageIp. Both selectors return the same interApi() gateway when
     * inner and outside the mode. The split only matters for the mode bases and the outer hosts.
     */
    public static String getCustomerClientIp(boolean inner) {
        if (AppUtil.isPeiXunMode(MApplication.getContext())) {
            return "http://203.0.113.30:30008";
        } else {
            if (inner) {
                return interApi();
            } else {
                return "http://crmapi.app.company.example";
            }
        }
    }

    public static String getCustomerManageIp() {
        return getCustomerManageIp(true);
    }

    /**
     * Base for the Customer /Admin, /Util and dialog endpoints. Like getCustomerClientIp it has
     * its own mode base and outer host, but shares interApi() for the inner case.
     */
    public static String getCustomerManageIp(boolean inner) {
        if (AppUtil.isPeiXunMode(MApplication.getContext())) {
            return "http://203.0.113.30:30007";
        } else {
            if (inner) {
                return interApi();
            } else {
                return "http://crmapi.manage.company.example";
            }
        }
    }

    /**
     * Defaults to inner = true, which always yields interApi() because there is no mode branch.
     */
    public static String getFarmerServiceIp() {
        return getFarmerServiceIp(true);
    }

    /**
     * No mode check. Besides FarmerService, it also supplies the base for
     * UserController.getAuthInfo.
     */
    public static String getFarmerServiceIp(boolean inner) {
        if (inner) {
            return interApi();
        } else {
            return "https://scrmapi.company.example";
        }
    }

    /**
     * The only no-argument selector that defaults to inner = false. Page URLs built from it, such
     * as getPkList and the WebUrl customer pages, use the outer host rather than the gateway.
     */
    public static String getScrmPageIp() {
        return getScrmPageIp(false);
    }

    public static String getScrmPageIp(boolean inner) {
        if (inner) {
            return interApi();
        } else {
            // The trailing /# means any path appended after it, such as /pages/Customer/List,
            // lands in the URL fragment, not in the path part of the URL.
            return "https://scrmapp.company.example/#";
        }
    }


    /**
     * Defaults to inner = true. With no mode branch in getStockIP(boolean), the PkManage endpoints
     * always resolve to interApi().
     */
    public static String getStockIP() {
        return getStockIP(true);
    }

    public static String getStockIP(boolean inner) {
        if (inner) {
            return interApi();
        } else {

            return "http://order.company.example";
        }
    }

    /**
     * Example: getScrmPageIp() returns the outer page host plus /#. The result is that host
     * followed by /#/pages/Inventory/InventoryList.
     */
    public static String getPkList(){
        return getScrmPageIp() + "/pages/Inventory/InventoryList";
    }

    /**
     * Shared inner gateway. Every inner branch above returns it except getFileIP(true), and so do
     * the top-level ME_MY_* fields. Changing this string moves all inner requests at once.
     */
    public static String interApi() {
        return "https://ssltointerface.company.example/interfaceServer/rote_yxzy_inner";
    }

    /**
     * Reached only through getFileIP(true), which in turn feeds BaseData.OSS_PATH.
     */
    public static String interFileDownLoadApi() {
        return "https://ssltointerface.company.example/interfaceServer/rote_yxzy_inputstream";
    }

    /** The orders sent to the signed-in user (type 已收货 or 待收货), and the receipt of one (orderId). */
    public static String ME_MY_ORDER_LIST = interApi() + "/Service/Order/MyOrderList";
    /**
     * These four fields are built on interApi() directly, once, when API itself is initialized.
     * They therefore ignore both the mode check and the inner/outer choice that the selector
     * methods apply.
     */
    public static String ME_MY_ORDER_CONFIRM = interApi() + "/Service/Order/MyOrderConfirm";
    /** The user's stock (products with their boxes), and the orders the user has sent out. */
    public static String ME_MY_STORAGE_LIST = interApi() + "/Service/Order/MyStockList";
    public static String ME_MY_STORAGE_OUT_LIST = interApi() + "/Service/Order/MyOutOrderList";

    //农服
    public static class FarmerService {
        /**
         * Every FarmerService URL rests on getFarmerServiceIp(), so none of them depend on the
         * mode; they resolve to interApi() by default.
         */
        public static String getDataType() {
            return getFarmerServiceIp() + "/base/province/getDataType";
        }

        public static String getShareInfo() {
            return getFarmerServiceIp() + "/share/getShareInfo";
        }

        public static String getFarmerListNew() {
            return getFarmerServiceIp() + "/system/bhhold/listNew";
        }

        /**
         * The id is appended as the last path segment. For id 42 the result is the farmer-service
         * base followed by /sys/circle/isSeedCircle/42. A negative id keeps its minus sign in the
         * path.
         */
        public static String isSeedCircle(int id) {
            return getFarmerServiceIp() + "/sys/circle/isSeedCircle/" + id;
        }

        // 获取零供商品类目
        public static String getLssTypeName(){
            // Path under /customer/basics on the farmer-service base, unlike the /base, /share,
            // /system and /sys paths of the other FarmerService methods.
            return getFarmerServiceIp() + "/customer/basics/LssTypeName";
        }
    }

    //远程激活
    public static class Activation {
        /**
         * Unlike the other Activation URLs, this goes through getIP(false): the outer host or
         * getIP's mode base, never the gateway. The string already carries a query string, so
         * further parameters must start with & rather than ?.
         */
        public static String web_ActivationMain() {
            return getIP(false) + "/Service/Approve/OtherView?controller=coinactive";
        }

        /**
         * Built on getActivationIp(), whose default is inner = true. In the mode it returns the
         * activation mode base.
         */
        public static String ScanCodeAddIntegral() {
            return getActivationIp() + "/Active/ScanCodeAddIntegral";
        }


        public static String GetOperateList() {
            return getActivationIp() + "/Active/GetOperateList";
        }


        public static String GetOperateByBilldId() {
            return getActivationIp() + "/Active/GetOperateByBilldId";
        }
    }

    //客户关系
    public static class Customer {
        /**
         * Customer read endpoints built on getCustomerClientIp(), which defaults to inner = true.
         */
        public static String myDutyList() {
            return getCustomerClientIp() + "/Customer/MyDutyList";
        }

        public static String myNextList() {
            return getCustomerClientIp() + "/Customer/MyNextList";
        }

        public static String shareToMeList() {
            return getCustomerClientIp() + "/Customer/ShareToMeList";
        }

        public static String customerBaseInfo() {
            return getCustomerClientIp() + "/Customer/BaseInfo";
        }

        public static String taDutyList() {
            return getCustomerClientIp() + "/Customer/TaDutyList";
        }

        public static String contactInfo() {
            return getCustomerClientIp() + "/Customer/ContactInfo";
        }

        public static String bankInfo() {
            return getCustomerClientIp() + "/Customer/BankInfo";
        }

        public static String addressInfo() {
            return getCustomerClientIp() + "/Customer/AddressInfo";
        }

        public static String certInfo() {
            return getCustomerClientIp() + "/Customer/CertInfo";
        }

        public static String customerDutySaler() {
            return getCustomerClientIp() + "/Customer/CustomerDutySaler";
        }

        public static String customerShareSaler() {
            return getCustomerClientIp() + "/Customer/CustomerShareSaler";
        }

        public static String childAndParentCustomer() {
            return getCustomerClientIp() + "/Customer/ChildAndParentCustomer";
        }

        public static String parentCustomer() {
            return getCustomerClientIp() + "/Customer/ParentCustomer";
        }

        public static String childCustomer() {
            return getCustomerClientIp() + "/Customer/ChildCustomer";
        }

        public static String configData() {
            return getCustomerClientIp() + "/Customer/ConfigData";
        }

        public static String query() {
            return getCustomerClientIp() + "/Customer/Query";
        }

        //获取客户关联的冠军产品列表
        public static String getInCprListByCustomer() {
            return getCustomerClientIp() + "/Customer/GetInCprListByCustomer";
        }

        /**
         * Upload goes to the manage base's /Util/Upload path, not an /Admin path. From here on
         * most Customer methods use getCustomerManageIp() instead of the client base.
         */
        public static String addCustomerPic() {
            return getCustomerManageIp() + "/Util/Upload";
        }

        /**
         * Paired get/edit methods below share the /Admin/Customer prefix on the manage base. A
         * GetEdit path reads the data, and the matching Edit path without the Get prefix is a
         * separate URL.
         */
        public static String verifyBaseInfo() {
            return getCustomerManageIp() + "/Admin/Customer/VerifyBaseInfo";
        }

        public static String addCustomer() {
            return getCustomerManageIp() + "/Admin/Customer/Add";
        }

        public static String getUserByMobile() {
            return getCustomerManageIp() + "/Admin/Basics/GetUserByMobile";
        }

        public static String getProListByCustomerId() {
            return getCustomerManageIp() + "/Admin/Basics/GetProListByCustomerId";
        }

        public static String getBankNameList() {
            return getCustomerManageIp() + "/Admin/Basics/GetBankNameList";
        }

        public static String getEditBaseInfo() {
            return getCustomerManageIp() + "/Admin/Customer/GetEditBaseInfo";
        }

        public static String editBaseInfo() {
            return getCustomerManageIp() + "/Admin/Customer/EditBaseInfo";
        }

        public static String editBaseInfoCoordinate() {
            return getCustomerManageIp() + "/Admin/Customer/EditBaseInfoCoordinate";
        }

        public static String editBaseInfoSyncK3() {
            return getCustomerManageIp() + "/Admin/Customer/EditBaseInfoSyncK3";
        }

        public static String getEditContactUsers() {
            return getCustomerManageIp() + "/Admin/Customer/GetEditContactUsers";
        }

        public static String editContactsUsers() {
            return getCustomerManageIp() + "/Admin/Customer/EditContactsUsers";
        }

        public static String getEditAddressInfo() {
            return getCustomerManageIp() + "/Admin/Customer/GetEditAddressInfo";
        }

        public static String editAddressInfo() {
            return getCustomerManageIp() + "/Admin/Customer/EditAddressInfo";
        }

        public static String getEditParentCustomer() {
            return getCustomerManageIp() + "/Admin/Customer/GetEditParentCustomer";
        }

        public static String editParentCustomer() {
            return getCustomerManageIp() + "/Admin/Customer/EditParentCustomer";
        }

        public static String getEditBankList() {
            return getCustomerManageIp() + "/Admin/Customer/GetEditBankList";
        }

        public static String editBankList() {
            return getCustomerManageIp() + "/Admin/Customer/EditBankList";
        }

        public static String getEditCertInfo() {
            return getCustomerManageIp() + "/Admin/Customer/GetEditCertInfo";
        }

        public static String editCertInfo() {
            return getCustomerManageIp() + "/Admin/Customer/EditCertInfo";
        }

        /**
         * Back on the client base, though it sits among manage-base methods. getQueryChildWithNum
         * further down is a separate path on the same client base.
         */
        public static String getQueryChild() {
            return getCustomerClientIp() + "/Customer/QueryChild";
        }

        /**
         * Dialog path on the manage base: /Admin/Dialog rather than /Admin/Customer.
         */
        public static String getCustomerContactSalerList() {
            return getCustomerManageIp() + "/Admin/Dialog/CustomerContactSalerList";
        }

        /**
         * Manage base, but with a /Customer path rather than /Admin. The same prefix on the client
         * base would be a different URL.
         */
        public static String getContactPositionType() {
            return getCustomerManageIp() + "/Customer/GetContactPositionType";
        }

        /**
         * These customer and saler list endpoints, including GetAllAPPCustomer, sit on the client
         * base.
         */
        public static String getAllCustomerList() {
            return getCustomerClientIp() + "/Customer/AllCustomerList";
        }

        public static String GetAllAPPCustomer() {
            return getCustomerClientIp() + "/Customer/GetAllAPPCustomer";
        }


        public static String getAllSalerList() {
            return getCustomerClientIp() + "/Customer/AllSalerList";
        }

        public static String getMyNextSalerList() {
            return getCustomerClientIp() + "/Customer/MyNextSalerList";
        }

        /**
         * Share and duty updates go to the manage base under /Admin/Customer, while the matching
         * list reads above use the client base.
         */
        public static String getUpdateListShare() {
            return getCustomerManageIp() + "/Admin/Customer/UpdateListShare";
        }

        public static String getUpdateListDuty() {
            return getCustomerManageIp() + "/Admin/Customer/UpdateListDuty";
        }

        public static String getChangeRecordPageList() {
            return getCustomerManageIp() + "/Admin/Customer/GetChangeRecordPageList";
        }

        /**
         * Uses getCustomerManageIp(false): the outer manage host or the mode base, not the
         * gateway. The string already holds two query pairs, so any added parameter needs a
         * leading &.
         */
        public static String web_getRecodeDetail() {
            return getCustomerManageIp(false) + "/Admin/Index/Pop?ctrl=dialog&at=changeinfo";
        }

        public static String getEditCustomerStopFlag() {
            return getCustomerManageIp() + "/Admin/Customer/EditCustomerStopFlag";
        }

        public static String getEditCustomerDel() {
            return getCustomerManageIp() + "/Admin/Customer/EditCustomerDel";
        }

        public static String getShareSalerCancelShare() {
            return getCustomerManageIp() + "/Admin/Customer/ShareSalerCancelShare";
        }

        public static String getQRReceiverBaseInfo() {
            return getCustomerClientIp() + "/Customer/GetQRReceiverBaseInfo";
        }

        public static String getQueryChildWithNum() {
            return getCustomerClientIp() + "/Customer/QueryChildWithNum";
        }

        public static String getSkipoOperationAgoJudgeCoustomer() {
            return getCustomerManageIp() + "/Admin/Customer/SkipoOperationAgoJudgeCoustomer";
        }

        /**
         * Method name and server path differ: this returns the GetKlhyOwnerCustomerList path on
         * the client base.
         */
        public static String getMyCustomerList() {
            return getCustomerClientIp() + "/Customer/GetKlhyOwnerCustomerList";
        }

        //获取发货人和收货人下游关联的冠军产品列表
        public static String GetCprListBySendAndReceiver() {
            return getCustomerClientIp() + "/Customer/GetCprListBySendAndReceiver";
        }


    }

    //票券
    public static class Coupon {
        //(小程序端) 品牌商代理经销商下级网点获取流向数据列表
        public static String GetLssTicketTJList() {
            // Built on getIpCoupon(), default inner = true, like every Coupon URL except
            // web_TICKET_DETIAL.
            return getIpCoupon() + "/Ticket/GetLssTicketTJList";
        }

        public static String GetTicketBindInfo() {
            return getIpCoupon() + "/Ticket/GetTicketBindInfo";
        }

        public static String BindTicketInfo() {
            return getIpCoupon() + "/Ticket/BindTicketInfo";
        }

        public static String GetUnTicketBindInfo() {
            return getIpCoupon() + "/Ticket/GetUnTicketBindInfo";
        }

        public static String VerifyCode() {
            return getIpCoupon() + "/Ticket/VerifyCode";
        }

        public static String UnBindTicketInfo() {
            return getIpCoupon() + "/Ticket/UnBindTicketInfo";
        }

        public static String GetDayBillFlow() {
            return getIpCoupon() + "/Ticket/GetDayBillFlow";
        }

        /**
         * The Bill endpoints share the coupon base with the Ticket ones and differ only in the
         * /Bill path prefix.
         */
        public static String getHomeData() {
            return getIpCoupon() + "/Bill/HomeData";
        }

        public static String getGroupList() {
            return getIpCoupon() + "/Bill/GroupList";
        }

        public static String getGroupDetaiList() {
            return getIpCoupon() + "/Bill/DetaiList";
        }

        public static String getOrderCodeList() {
            return getIpCoupon() + "/Bill/OrderCodeList";
        }

        /**
         * The Sup endpoints also use the coupon base. SupBindTicketInfo and SupUnBindTicketInfo
         * are distinct paths from the /Ticket bind and unbind calls above.
         */
        public static String getSupHomeData() {
            return getIpCoupon() + "/Sup/HomeData";
        }

        public static String getSupList() {
            return getIpCoupon() + "/Sup/GetList";
        }

        public static String SupBindTicketInfo() {
            return getIpCoupon() + "/Sup/BindTicketInfo";
        }

        public static String SupUnBindTicketInfo() {
            return getIpCoupon() + "/Sup/UnBindTicketInfo";
        }

        public static String GetTicketLogList() {
            return getIpCoupon() + "/Ticket/GetTicketLogList";
        }

        public static String GetProductListByTicketCode() {
            return getIpCoupon() + "/Ticket/GetProductListByTicketCode";
        }

        public static String GetLssTicketStateNum() {
            return getIpCoupon() + "/Ticket/GetLssTicketStateNum";
        }

        public static String GetLssTicketListByState() {
            return getIpCoupon() + "/Ticket/GetLssTicketListByState";
        }

        /**
         * The one Coupon URL not built on getIpCoupon. Its base comes from
         * getIpCouponDetail(false), with only a mode host and an outer host to choose from.
         */
        public static String web_TICKET_DETIAL() {
            return getIpCouponDetail(false) + "/Ticket/Index";
        }
    }

    //留存照片
    public static class Pic {
        /**
         * Constant key string. The identical value is declared separately in Farm, Seed and Order,
         * so each copy must be changed on its own.
         */
        public static final String pr_strJson = "strJson";

        //留存照片列表
        public static String MT_PIC_COLLECT_LIST() {
            // All Pic endpoints use getIP() under /Service/DocLog. In the mode they go to getIP's
            // mode base, otherwise to the gateway.
            return getIP() + "/Service/DocLog/PicCollectList";
        }

        //新增
        public static String MT_PIC_COLLECT_ADD() {
            return getIP() + "/Service/DocLog/PicCollectAdd";
        }

        //编辑
        public static String MT_PIC_COLLECT_EDIT() {
            return getIP() + "/Service/DocLog/PicCollectEdit";
        }

        //删除
        public static String MT_PIC_COLLECT_DELETE() {
            return getIP() + "/Service/DocLog/PicCollectDelete";
        }
    }

    //种植信息
    public static class Farm {
        /**
         * Same key string as Pic.pr_strJson, declared again here.
         */
        public static final String pr_strJson = "strJson";
        //  种植信息收集列表
        public static String mt_List() {
            // Farm endpoints all use getIP() under /Service/FarmCollect. The related web page
            // EDITFARMERCOLLECTION lives in WebUrl and uses getIP(false).
            return getIP() + "/Service/FarmCollect/List";
        }

        //  新增种植信息
        public static String mt_Add() {
            return getIP() + "/Service/FarmCollect/Add";
        }

        //  编辑种植信息
        public static String mt_Edit() {
            return getIP() + "/Service/FarmCollect/Edit";
        }

        // 获取种植信息列表（农户模块）
        public static String FARMERCOLLECTLIST_V2() {
            return getIP() + "/Service/FarmCollect/FarmerCollectList_v2";
        }

        public static String getGridList() {
            return getIP() + "/Service/FarmCollect/GridList";
        }

        public static String SHAREINFO() {
            return getIP() + "/Service/FarmCollect/ShareInfo";
        }

        public static String DELETEINFO() {
            return getIP() + "/Service/FarmCollect/DeleteInfo";
        }
    }

    //种子
    public static class Seed {
        /**
         * Same key string as in Pic and Farm, declared again here.
         */
        public static final String pr_strJson = "strJson";

        /**
         * Seed endpoints use getIP() under /Service/Seed.
         */
        public static String mt_List() {
            return getIP() + "/Service/Seed/List";
        }

        public static String mt_Add() {
            return getIP() + "/Service/Seed/Add";
        }
    }

    //我的审批
    public static class Approve {
        //  我的审批列表
        public static String web_APPROVE_LIST() {
            // The web_ methods in Approve use getIP(false), so they never point at the gateway.
            // GET_APPROVE_NUM and GETUSERAPPROVEGROUPLIST use getIP() and do point at it outside
            // the mode.
            return getIP(false) + "/Service/Approve/List";
        }

        // 待审批数量
        public static String GET_APPROVE_NUM(){
            // The split across two lines changes nothing; the result is getIP() followed by
            // /Service/Approve/GetApproveNum.
            return getIP() +
                    "/Service/Approve/GetApproveNum";
        }

        //获取用户审批人组
        public static String GETUSERAPPROVEGROUPLIST() {
            return getIP() + "/Service/Approve/GetUserApproveGroupList";
        }

        //  提交审批
        public static String web_AddView() {
            return getIP(false) + "/Service/Approve/AddView";
        }

        public static String web_DETAIL_VIEW() {
            return getIP(false) + "/Service/Approve/DetailView";
        }
    }

    //收货
    public static class Order {
        /**
         * Compile-time constant, so reading Order.pr_strJson does not initialize Order or compute
         * its static URL fields.
         */
        public static final String pr_strJson = "strJson";

        //判断用户是否在交易得安全区域内
        public static String SECURITYCHECK() {
            // Most Order endpoints use getIP2(). A few circle lookups and APPROVE_CONNECT_VIEW use
            // getIP(), the PkManage ones use getStockIP(), and appUploadFile and sysConfig use
            // getIP3(). Outside the mode getIP() and getIP2() give the same gateway, so swapping
            // them only shows in the mode.
            return getIP2() + "/Service/InventoryVipCenter/SecurityCheck";
        }

        //根据单据编码查询订单详情
        public static String GET_DETAILS_BY_ORDER_NO() {
            return getIP2() + "/Service/InventoryVipCenter/GetDetailsByOrderNo";
        }

        //获取可交易得仓库列表
        public static String GETSTORELIST() {
            return getIP2() + "/Service/InventoryVipCenter/GetStoreList";
        }

        //根据代理商 id 获取代理商
        public static String GET_AGENT_BY_ID() {
            return getIP2() + "/Service/InventoryVipCenter/GetAgentByID";
        }


        public static String GET_IN_CIRCLE_LIST() {
            // Circle path on getIP() rather than getIP2(), even though it sits among the
            // InventoryVipCenter calls.
            return getIP() + "/Service/Circle/GetInCircleList_Ext";
        }


        //  获取销售方式列表
        public static String GET_SEND_TYPE_LIST() {
            return getIP2() + "/Service/InventoryVipCenter/GetSendTypeList";
        }

        // 根据订单类型获取产品列表
        public static String GET_PRO_TYPE_BY_ORDER_TYPE() {
            // Keeps the getIP2() base but uses the InvVipCenterV2 path prefix, not
            // InventoryVipCenter. FINANCECHECKRETURNORDER and FINANCECHECKALLOCATIONORDER do the
            // same.
            return getIP2() + "/Service/InvVipCenterV2/GetProTypeByOrderType";
        }

        //  服务客户工单关联接口
        public static String APPROVE_CONNECT_VIEW(){
            // Approve path built on getIP(), unlike its getIP2() neighbours.
            return getIP() + "/Service/Approve/ConnectView";
        }

        public static String GET_PRODUCT_LIST() {
            return getIP2() + "/Service/InventoryVipCenter/GetProductList";
        }

        public static String GET_PRODUCT_SPEC_LIST() {
            return getIP2() + "/Service/InventoryVipCenter/GetProductSpecList";
        }
        //CreatePrevSaleOrder
        public static String CREATE_PREV_SALE_ORDER() {
            return getIP2() + "/Service/InventoryVipCenter/CreatePrevSaleOrder";
        }

        public static String GET_PREV_SALE_LIST() {
            return getIP2() + "/Service/InventoryVipCenter/GetPrevSaleList";
        }

        public static String GETORDERS(){
            return getIP2() + "/Service/InventoryVipCenter/GetOrders";
        }


        public static String GET_ALL_STORE_HOUSE() {
            return getIP2() + "/Service/InventoryVipCenter/GetAllStoreHouse";
        }


        public static String UPDATE_PRODUCT_LIST(){
            return getIP2() + "/Service/InventoryVipCenter/UpdateProductList";
        }

        /**
         * These signing calls use the /Service/Order prefix on the getIP2() base. The top-level
         * ME_MY_* fields use the same prefix, but built straight on interApi().
         */
        public static String GET_SIGNED_ALLO_COUNT(){
            return getIP2() + "/Service/Order/GetSignedAlloCount";
        }

        public static String GetUnSignedList(){
            return getIP2() + "/Service/Order/GetUnSignedList";
        }

        public static String SubmitSignLogAdd(){
            return getIP2() + "/Service/Order/SubmitSignLogAdd";
        }

        public static String SubmitTnSignLogAdd(){
            return getIP2() + "/Service/Order/SubmitTnSignLogAdd";
        }

        public static String GetSignDetail(){
            return getIP2() + "/Service/Order/GetSignDetail";
        }

        //    查询调试单签收详情
        public static String GetTnSignDetail() {
            return getIP2() + "/Service/Order/GetTnSignDetail";
        }

        //我的签收记录 (调拨单)  /Service/Order/List
        public static String BILL_List() {
            // Path is /Service/Order/List on getIP2(); the same path suffix under getIP() would
            // only differ in the mode.
            return getIP2() + "/Service/Order/List";
        }

        // 我的签收记录查看 (客户收货)
        public static String GetDetail() {
            return getIP2() + "/Service/Order/GetDetail";
        }

        // 我的签收记录查看 (客户收货)
        public static String GetDetailById() {
            return getIP2() + "/Service/Order/GetDetailById";
        }

        //  获取公司自营产品列表
        public static String SelfList() {
            // Product path on the getIP2() base. ProductsController builds its /Service/Product
            // URLs on getIP() instead.
            return getIP2() + "/Service/Product/SelfList";
        }

        ///Service/InventoryVipCenter/GetUserStorePKList (获取当前用户的仓库列表)
        public static String getUserStorePKList() {
            return getIP2() + "/Service/InventoryVipCenter/GetUserStorePKList";
        }

        ///Service/InventoryVipCenter/GetLogisticsListByOrderNo
        public static String GETLOGISTICSLISTBYORDERNO() {
            return getIP2() + "/Service/InventoryVipCenter/GetLogisticsListByOrderNo";
        }

        // 创建销售单
        public static String CREATESALEORDER() {
            return getIP2() + "/Service/InventoryVipCenter/CreateSaleOrder";
        }

        //财务审核退货订单
        public static String FINANCECHECKRETURNORDER() {
            return getIP2() + "/Service/InvVipCenterV2/FinanceCheckRefundOrder";
        }

        // 创建退货单
        public static String CREATEREFUNDORDER() {
            return getIP2() + "/Service/InventoryVipCenter/CreateRefundOrder";
        }

        // 创建调拨单
        public static String CREATEALLOCATIONORDER() {
            return getIP2() + "/Service/InventoryVipCenter/CreateAllocationOrder";
        }

        //财务审核调拨订单
        public static String FINANCECHECKALLOCATIONORDER() {
            return getIP2() + "/Service/InvVipCenterV2/FinanceCheckAllocationOrder";
        }

        public static String GETWAITFORNUM() {
            return getIP2() + "/Service/InventoryVipCenter/GetWaitForNum";
        }

        // Trace v1 screens read these as fields.
        public static String SUBMITORDER = getIP2() + "/Service/InventoryVipCenter/SubmitOrder";
        /**
         * These eight fields are computed once, when Order is initialized. That happens on first
         * use of any Order member other than the pr_strJson constant, including a call to one of
         * its methods. getIP2() is read at that moment, so if the mode changes later, these fields
         * keep the old base while the Order methods follow the new one.
         */
        public static String SIGNIN = getIP2() + "/Service/InventoryVipCenter/SignIn";
        public static String CHECK_STORE = getIP2() + "/Service/InventoryVipCenter/CheckStore";
        public static String QUERYLOG = getIP2() + "/Service/InventoryVipCenter/QueryLog";
        public static String STORE_LIST = getIP2() + "/Service/InventoryVipCenter/StoreList";
        public static String GetStoreBoxCodeByProCode = getIP2() + "/Service/InventoryVipCenter/GetStoreBoxCodeByProCode";
        public static String GetUserNonStoreList = getIP2() + "/Service/InventoryVipCenter/GetUserNonStoreList";
        public static String GetBoxCodesByOrder = getIP2() + "/Service/InventoryVipCenter/GetBoxCodesByOrder";

        /**
         * Not the same as the GetStoreBoxCodeByProCode field above. This method targets the path
         * ending in PK and is rebuilt on every call.
         */
        public static String getStoreBoxCodeByProCodePk() {
            return getIP2() + "/Service/InventoryVipCenter/GetStoreBoxCodeByProCodePK";
        }

        /**
         * Circle path on getIP(); the next method returns to getIP2() for the /Service/Agreement
         * call.
         */
        public static String CIRCLE_ADDRESS() {
            return getIP() + "/Service/Circle/CircleAddress";
        }

        public static String GETBYCIRCLEANDPRODUCT() {
            return getIP2() + "/Service/Agreement/GetByCircleAndProduct";
        }

        /**
         * Order creation paths here use /Service/SaleOrder, /Service/RefundsOrder and
         * /Service/AllocationOrder. They are distinct from the InventoryVipCenter Create* methods
         * above, though both use getIP2().
         */
        public static String SALEORDER_ADD() {
            return getIP2() + "/Service/SaleOrder/Add";
        }

        public static String SALEORDER_ADD_SEED() {
            return getIP2() + "/Service/SaleOrder/AddSeed";
        }

        public static String REFUNDSORDER_ADD() {
            return getIP2() + "/Service/RefundsOrder/Add";
        }

        public static String REFUNDSORDER_ADD_SEED() {
            return getIP2() + "/Service/RefundsOrder/AddSeed";
        }

        public static String ALLOCATIONORDER_ADD() {
            return getIP2() + "/Service/AllocationOrder/Add";
        }


        /**
         * PkManage stock endpoints. getStockIP() has no mode check, so these go to the gateway by
         * default even in the mode.
         */
        public static String stockUpData() {
            return getStockIP() + "/PkManage/PkRecord/SaveCustomerUploadRecord";
        }

        public static String GetCurrentStoreInfo() {
            return getStockIP() + "/PkManage/PkRecord/GetCurrentStoreInfo";
        }

        public static String getCustomerStoreInfo() {
            return getStockIP() + "/PkManage/PkRecord/GetCustomerStoreInfo";
        }

        public static String getWaitClearStoreProdList() {
            return getStockIP() + "/PkManage/PkRecord/GetWaitClearStoreProdList";
        }

        public static String GetCustomerUploadStoreInfo() {
            return getStockIP() + "/PkManage/PkRecord/GetCustomerUploadStoreInfo";
        }

        public static String saveCustomerStoreRecord() {
            return getStockIP() + "/PkManage/PkRecord/SaveCustomerStoreRecord";
        }

        public static String saveCustomerClearStoreInfo() {
            return getStockIP() + "/PkManage/PkRecord/SaveCustomerClearStoreInfo";
        }

        public static String getApknPermissionByCustomerId() {
            return getStockIP() + "/PkManage/PkRecord/GetApknPermissionByCustomerId";
        }

        public static String stockEnable() {
            return getStockIP() + "/PkManage/PkRecord/hasApkningOrderByClearStoreMode";
        }

        /**
         * The bottle and bag lookups share the /Service/LogisticsCode prefix on getIP2(), as does
         * CHECKBOXCODE below.
         */
        public static String GETBOXCODEBYBOTTLECODE() {
            return getIP2() + "/Service/LogisticsCode/GetBoxCodeByBottleCode";
        }

        public static String GETBOXCODEBYBAGCODE() {
            return getIP2() + "/Service/LogisticsCode/GetBoxCodeByBagCode";
        }

        //规则验证
        public static String VERIFYRULE() {
            return getIP2() + "/Service/VerifyRule/GetList";
        }

        /**
         * Same /Service/VerifyRule prefix as VERIFYRULE, with a different last segment.
         */
        public static String getRegexRuleList() {
            return getIP2() + "/Service/VerifyRule/GetRegexRuleList";
        }

        //  检测追溯码是否存在是否需要多条追溯码
        public static String CHECKBOXCODE() {
            return getIP2() + "/Service/LogisticsCode/CheckBoxCode";
        }

        // 获取收款人信息
        public static String GETQRRECEIVERBASEINFO() {
            // This circle lookup uses getIP(). Customer.getQRReceiverBaseInfo ends in the same
            // segment but sits on the customer client base, so the two are separate URLs.
            return getIP() + "/Service/Circle/GetQRReceiverBaseInfo";
        }

        // 根据客商id获取电话号码   /Service/Circle/GetTelBaseInfo
        public static String GETTELBASEINFO() {
            return getIP() + "/Service/Circle/GetTelBaseInfo";
        }

        // 获取发送者信息  /Service/Circle/GetSenderBaseInfo
        public static String GETSENDERBASEINFO() {
            return getIP() + "/Service/Circle/GetSenderBaseInfo";
        }
        // 无订单调拨单提交  /Service/AllocationOrder/NoOrderNumberAdd
        public static String NOORDERNUMBERADD() {
            // The no-order allocation paths, this one and the Seed variant below, use getIP2().
            return getIP2() + "/Service/AllocationOrder/NoOrderNumberAdd";
        }
        //Service/AllocationOrder/NoOrderNumberAddSeed
        public static String NOORDERNUMBERADDSEED() {
            return getIP2() + "/Service/AllocationOrder/NoOrderNumberAddSeed";
        }

        //校验追溯码仓库：/app/v1/appBizCommon/queryChildCodes
        public static String queryChildCodes() {
            // An /app/v1 path on the getIP2() base, unlike the /Service paths around it;
            // queryLgtcsCodeInfo below does the same.
            return getIP2() + "/app/v1/appBizCommon/queryChildCodes";
        }

        //获取零供商品信息
        public static String queryLgtcsCodeInfo() {
            return getIP2() + "/app/v1/appBizCommon/queryLgtcsCodeInfo";
        }

        //文件上传：/system/oss/appUpload
        public static String appUploadFile() {
            // getIP3() has no mode check, so uploads go to interApi() by default whatever the
            // mode.
            return getIP3() + "/system/oss/appUpload";
        }

        //按类型获取系统配置：/system/dict/data/type/
        public static String sysConfig( String type) {
            // type is appended as raw path text with no encoding. For type "unit" the result is
            // getIP3() followed by /system/dict/data/type/unit. A null type becomes the four
            // letters null through string concatenation, and a slash in type adds a path segment.
            return getIP3() + "/system/dict/data/type/" + type;
        }
    }

    public static class JsBridge {

        //多图上传
        public static String URL_UPLOAD_PHOTO() {
            // Both JsBridge upload URLs use getIP(), so in the mode they follow its mode base.
            return getIP() + "/Service/Upload/Multi";
        }

        //上传文件
        public static String mt_Index() {
            return getIP() + "/Service/Upload/Index";
        }

    }


    //疯长的草
    public static class Game {
        /**
         * Data and answer calls use getIP(); the two ranking pages below use getIP(false).
         */
        public static String URL_CRAZY_GRASS() {
            return getIP() + "/Service/WildGrass/GetListByTypeId";
        }

        //疯长的草考试上传答案
        public static String URL_CRAZY_GRASS_UPLOADANSWER() {
            return getIP() + "/Service/WildGrass/SubmitAnswer";
        }

        //疯长的草排行榜
        public static String web_rankListView() {
            // getIP(false) gives the outer host or the mode base, so this page never resolves to
            // the gateway.
            return getIP(false) + "/Service/WildGrass/RankListView";
        }

        //top3排行
        public static String web_top3ListView() {
            return getIP(false) + "/Service/WildGrass/Top3ListView";
        }
    }

    //考试测试
    public static class TestAPI {
        //考试列表
        public static String GetPaperList() {
            // TestAPI data calls use getIP(); web_examTestIndex is the only TestAPI URL on
            // getIP(false).
            return getIP() + "/Service/ExamTest/GetPaperList";
        }

        //根据试卷id获取试题
        public static String GetPaperExamList() {
            return getIP() + "/Service/ExamTest/GetPaperExamList";
        }

        //答题成绩提交
        public static String PostAllDetail() {
            // Method name and path differ by one letter: the server path ends in PostAllDetails.
            return getIP() + "/Service/ExamTest/PostAllDetails";
        }


        public static String GetLastTime() {
            return getIP() + "/Service/ExamTest/GetLastTime";
        }

        public static String web_examTestIndex() {
            return getIP(false) + "/Service/ExamTest/ExamTestIndex";
        }
    }


    // 周边: 附近的人 (AroundActivity)
    public static String FIND_AROUND_LIST() {
        // Delegates to URL_PARANT.FIND_AROUND_LIST(), so both names always return the same string;
        // the path lives only there.
        return URL_PARANT.FIND_AROUND_LIST();
    }

    // 周边: 清除我的位置
    public static String FIND_AROUND_CLEAR() {
        // Sits next to FIND_AROUND_LIST but is built directly on getIP(), not through URL_PARANT.
        return getIP() + "/Service/NearbyPeople/Delete";
    }

    //除草圈
    public static class URL_CIRCLE {
        public static String FIND_CLEAR_CIRCLE_LIST() {
            // All URL_CIRCLE endpoints use getIP() under the /Service/WeedCircle prefix and are
            // rebuilt on every call.
            return getIP() + "/Service/WeedCircle/List";
        }

        //点赞
        public static String CIRCLE_ADD_ZAN() {
            return getIP() + "/Service/WeedCircle/AddZan";
        }

        //取消点赞
        public static String CIRCLE_REMOVE_ZAN() {
            return getIP() + "/Service/WeedCircle/RemoveZan";
        }

        //我的
        public static String FIND_CLEAR_CIRCLE_MYLIST() {
            return getIP() + "/Service/WeedCircle/MyList";
        }

        //删除此条消息
        public static String DELE_CLEAR_CIRCLE() {
            return getIP() + "/Service/WeedCircle/RemoveCircle";
        }

        //删除评论
        public static String DELE_CLEAR_CIRCLE_PINGLUN() {
            return getIP() + "/Service/WeedCircle/RemoveCircleComment";
        }

        //除草圈未读消息
        public static String UPDATE_CLEAR_CIRCLE_UnReadMESGCount() {
            return getIP() + "/Service/WeedCircle/UnReadMsgCount";
        }

        //未读消息列表
        public static String UPDATE_CLEAR_CIRCLE_UnReadMsgList() {
            return getIP() + "/Service/WeedCircle/UnReadMsgList";
        }

        //获取详情
        public static String UPDATE_CLEAR_CIRCLE_GetById() {
            return getIP() + "/Service/WeedCircle/GetById";
        }

        //全部已读
        public static String UPDATE_CLEAR_CIRCLE_ClearAllTip() {
            return getIP() + "/Service/WeedCircle/ClearAllTip";
        }

        //添加评论
        public static String FIND_CLEAR_CIRCLE_AddCOMMENT() {
            return getIP() + "/Service/WeedCircle/AddComment";
        }

        //添加
        public static String FIND_CLEAR_CIRCLE_ADD() {
            return getIP() + "/Service/WeedCircle/Add";
        }

        /**
         * 除草圈未读: whether the circle has posts the current user has not seen. The server answers
         * isOk=true when there is something new (FindFragment then shows its red dot).
         */
        public static String UPDATE_CLEAR_CIRCLE_MESG() {
            return getIP() + "/Service/WeedCircle/HasNewMsg";
        }
    }


    //消息中心
    public static class MsgCenter {

        //  系统消息
        public static String web_SYSTEMINFO() {
            // web_SYSTEMINFO and web_OPINTIONVIEW use getIP(false); the list, read and helper
            // calls use getIP().
            return getIP(false) + "/Service/MsgCenter/SystemInfo";
        }

        //  消息组刷新 和 加载
        public static String MSG_REFRESH_LIST() {
            return getIP() + "/Service/MsgCenter/GroupList";
        }

        //  分组阅读 (也可单条阅读
        public static String MSG_MARK_GROUP() {
            return getIP() + "/Service/MsgCenter/ReadGroup";
        }

        //mtList
        public static String LIST() {
            return getIP() + "/Service/MsgCenter/List";
        }

        //mtTalk 对话
        public static String HELPER() {
            return getIP() + "/Service/MsgCenter/TalkWithHelper";
        }

        //反馈意见
        public static String web_OPINTIONVIEW() {
            // Path is under /Service/Option, not /Service/MsgCenter, despite its place in this
            // class.
            return getIP(false) + "/Service/Option/OpintionView";
        }
    }


    //除草圈圈子
    public static class URL_PARANT {

        //  圈列表
        public static String LIST() {
            // Circle endpoints on getIP(). LIST, LIST_V2 and LIST_V5 are three distinct server
            // paths, not aliases.
            return getIP() + "/Service/Circle/List";
        }

        // 根据用户获取圈列表(包括规则圈和圈)
        public static String LIST_V2() {
            return getIP() + "/Service/Circle/List_v2";
        }

        // 圈列表
        public static String LIST_V5() {
            return getIP() + "/Service/Circle/List_v5";
        }

        // 根据客户获取圈列表
        public static String CUSTOMERCIRCLELIST() {
            return getIP() + "/Service/Circle/CustomerCircleList";
        }

        // 圈内人物搜索
        public static String QUANSEARCH() {
            return getIP() + "/Service/Circle/SearchUserList";
        }

        // 获取圈内的所有用户
        public static String CIRCLEEXISTUSERLIST() {
            return getIP() + "/Service/Circle/CircleExistUserList";
        }

        //  添加圈成员审批
        public static String ADDCIRCLEAPPROVE() {
            // An /Service/Approve path, though grouped with the circle calls.
            return getIP() + "/Service/Approve/AddCircleApprove";
        }

        // 删除成员
        public static String DELEPERSON() {
            return getIP() + "/Service/Circle/DeleteCircleUser";
        }

        // 获取圈内的清单
        public static String CIRCLE_SALEINFO() {
            return getIP() + "/Service/Circle/SaleInfoList";
        }
        // 注意参数   circleId = 圈id      type  0 ：录入时间  ；1-年度 ；2 -季度“
        public static String CIRCLE_SORTNUM() {
            return getIP() + "/Service/Circle/SaleInfoTypeList";
        }

        // /Service/Circle/Search 参数： title
//              [KeyWord] 根据关键字等信息搜索圈子 title为关键字  lat lng 为经纬度
        public static String SEARCH() {
            return getIP() + "/Service/Circle/Search";
        }

        // /Service/Circle/RouteList   // 获取当前圈内的所有的分组信息
        public static String ROUTE_LIST() {
            return getIP() + "/Service/Circle/RouteList";
        }

        // /Service/Circle/GetBaseInfo  ///根据圈id和用户id获取详细信息
        public static String GETBASEINFO() {
            return getIP() + "/Service/Circle/GetBaseInfo";
        }

        // /Service/Circle/CircleExtend //  圈详细扩展信息查询
        public static String CIRCLEEXTEND() {
            return getIP() + "/Service/Circle/CircleExtend";
        }

        //圈 分分组信息
        public static String SALEINFOGROUPLIST() {
            return getIP() + "/Service/Circle/SaleInfoGroupList";
        }

        //修改基本信息
        public static String UPDATEBASEINFO() {
            return getIP() + "/Service/Circle/UpdateBaseInfo";
        }

        // /Service/Circle/EditSale?  // 获取圈修改界面
        public static String EDITSALE() {
            // The returned string ends with ?, so callers append query pairs directly; adding
            // another ? would give two in a row.
            return getIP() + "/Service/Circle/EditSale?";
        }

        // /Service/Circle/SaleInfoListByYear // 根据年份查找圈内的户
        //事业部看到的圈先按照年份，然后再按照分组，查看清单
        public static String SALEINFOLISTBYYEAR() {
            return getIP() + "/Service/Circle/SaleInfoListByYear";
        }

        public static String DELETECIRCLE() {
            return getIP() + "/Service/Circle/DeleteCircle";
        }

        //退圈
        public static String REMOVECIRCLEUSER() {
            return getIP() + "/Service/Circle/RemoveCircleUser";
        }

        // 圈内农户档案收集列表
        public static String FARMERCOLLECTLIST() {
            return getIP() + "/Service/Circle/FarmerCollectList";
        }

        /**
         * The Add and Update pairs below each map to separate /Service/Circle paths per user kind.
         * UserController has its own UpdateUser* paths under /Service/User, which are different
         * URLs.
         */
        public static String AddExpert() {
            return getIP() + "/Service/Circle/AddExpert";
        }

        public static String UpdateExpert() {
            return getIP() + "/Service/Circle/UpdateExpert";
        }

        public static String AddUserDistributor() {
            return getIP() + "/Service/Circle/AddUserDistributor";
        }

        public static String UpdateUserDistributor() {
            return getIP() + "/Service/Circle/UpdateUserDistributor";
        }

        public static String AddUserRetailer() {
            return getIP() + "/Service/Circle/AddUserRetailer";
        }

        public static String UpdateUserRetailer() {
            return getIP() + "/Service/Circle/UpdateUserRetailer";
        }

        public static String AddUserFarmer() {
            return getIP() + "/Service/Circle/AddUserFarmer";
        }

        public static String UpdateUserFarmer() {
            return getIP() + "/Service/Circle/UpdateUserFarmer";
        }

        //添加系统圈
        public static String AddCircle() {
            return getIP() + "/Service/Circle/AddCircle";
        }

        //修改系统圈
        public static String UpdateCircle() {
            return getIP() + "/Service/Circle/UpdateCircle";
        }

        public static String ViewFile() {
            // Ends with fileName=, so the caller appends the file name; this method adds no
            // encoding. The path prefix is /ExpService, not /Service.
            return getIP() + "/ExpService/Util/ViewFile?fileName=";
        }

        //復制圈
        public static String COPYCIRCLE() {
            return getIP() + "/Service/Circle/CopyCircle";
        }

        //  同意进圈邀请
        public static String CONFIRMINVITE() {
            return getIP() + "/Service/Circle/ConfirmInvite";
        }

        //  拒绝进圈邀请
        public static String REFUSEINVITE() {
            return getIP() + "/Service/Circle/RefuseInvite";
        }


        // 发现附近的人
        public static String FIND_AROUND_LIST() {
            // Also reached through the top-level API.FIND_AROUND_LIST().
            return getIP() + "/Service/NearbyPeople/List";
        }

    }


    //体验反馈
    public static class ExperienceController {
        /**
         * Constant key strings kept beside the ExperienceController URLs; they do not depend on
         * any selector.
         */
        public static final String page = "page";
        public static final String pr_Status = "Status";


        public static String AddExperience() {
            return getIP() + "/Service/Experience/AddExperience";
        }

        public static String AddExperienceItem() {
            return getIP() + "/Service/Experience/AddExperienceItem";
        }

        public static String GET_EXPERIENCE_BY_ID() {
            return getIP() + "/Service/Experience/GetExperienceById";
        }

        //根据用户获取随访列表
        public static String List() {
            // List() and search_All() build the same URL, so a path change in one does not carry
            // over to the other.
            return getIP() + "/Service/Experience/List";
        }

        /**
         * Same URL as BaseData.DelegateUserList().
         */
        public static String mt_DelegateUserList() {
            return getIP() + "/Service/Experience/DelegateUserList";
        }

        public static String mt_AddDelegate() {
            return getIP() + "/Service/Experience/AddDelegate";
        }

        //添加随访信息
        public static String AddFollow() {
            return getIP() + "/Service/Experience/AddFollow";
        }

        //获取随访信息详情
        public static String GetExperienceItemById() {
            return getIP() + "/Service/Experience/GetExperienceItemById";
        }


        //更新随访信息状态
        public static String mt_UpdateStatus() {
            return getIP() + "/Service/Experience/UpdateStatus";
        }

        //随访信息 我的 = 0 全部 = 1
        public static String MYLIST() {
            return getIP() + "/Service/Experience/MyList";
        }

        //随访信息  = 圈级列表
        public static String CIRCLELIST() {
            return getIP() + "/Service/Experience/CircleList";
        }

        //体验或者随访信息评论
        public static String addExperienceComment() {
            return getIP() + "/Service/Experience/AddExperienceComment";
        }

        ///体验或者随访信息评论
        public static String addExperienceItemComment() {
            return getIP() + "/Service/Experience/AddExperienceItemComment";
        }

        //关键字搜索
        public static String search_All() {
            return getIP() + "/Service/Experience/List";
        }

        //反馈或随访位置数据 GetExperienceItemList
        public static String web_ExperienceItemList() {
            // Uses getIP(false), so it resolves to the outer host or the mode base, never the
            // gateway.
            return getIP(false) + "/Service/Experience/GetExperienceItemList";
        }
    }

    //最新天气
    public static class Weather {
        //  天气
        public static String WEATHERReport() {
            // The only Weather URL; built on getIP(), so it follows the mode.
            return getIP() + "/Service/Weather/Index_v2";
        }
    }

    //消息推送
    public static class JpushController {
        //  消息列表
        public static String mt_list() {
            // Built on getIP() under /Service/Jpush; DELETE_MSG below goes to /Service/MsgCenter
            // instead.
            return getIP() + "/Service/Jpush/List";
        }

        //  获取信息
        public static String mt_read() {
            return getIP() + "/Service/Jpush/ReadJpush";
        }

        //  删除消息
        public static String DELETE_MSG() {
            return getIP() + "/Service/MsgCenter/DeleteMsg";
        }
    }

    //抗药性
    public static class ResistanceController {
        // 上报抗药性
        public static String mt_add() {
            // Resistance endpoints use getIP(). GetById() and GET_BY_ID() return identical
            // strings.
            return getIP() + "/Service/Resistance/Add";
        }

        public static String mt_list() {
            return getIP() + "/Service/Resistance/List";
        }

        public static String CircleList() {
            return getIP() + "/Service/Resistance/CircleList";
        }

        public static String MyList() {
            return getIP() + "/Service/Resistance/MyList";
        }

        public static String GetById() {
            return getIP() + "/Service/Resistance/GetById";
        }

        //    GetStatisticsList
        public static String GET_STATISTICS_LIST() {
            return getIP() + "/Service/Resistance/GetStatisticsList";
        }

        public static String GET_BY_ID() {
            return getIP() + "/Service/Resistance/GetById";
        }

        public static String GET_LIST_BY_USER() {
            return getIP() + "/Service/Resistance/GetListByUser";
        }



        // 上报抗药性用到的杂草选择
        public static String GETWEEDNAME() {
            return getIP() + "/Service/Resistance/GetWeedName";
        }

        // 上报抗药性用到的选择药剂
        public static String GETRESISTANCEDRUGS() {
            return getIP() + "/Service/Resistance/GetResistanceDrugs";
        }
    }

    //产品
    public static class ProductsController {
        public static final String pr_page = "page";
        public static final String pr_productTypeId = "productTypeId";
        public static final String pr_title = "title";

        //  产品列表
        public static String mt_List() {
            // ProductsController lists use getIP() under /Service/Product. Order.SelfList shares
            // that prefix but sits on getIP2().
            return getIP() + "/Service/Product/List";
        }

        //  所有产品列表
        public static String mt_AllList() {
            return getIP() + "/Service/Product/AllList";
        }

        //  获取可编辑的产品列表
        public static String GETMEDICAMENTLIST() {
            return getIP() + "/Service/Product/GetMedicamentList";
        }

        //  获取可用产品,和拼音,拼音首字母  (新接口)
        public static String GETPRODUCTLIST() {
            return getIP() + "/Service/Product/GetProductList";
        }

        //  根据类型获取产品型号, 若code为空则查询所有,
        public static String GET_PRODUCT_INFO_LIST() {
            // The one ProductsController URL on getIP2(), under InventoryVipCenter rather than
            // /Service/Product.
            return getIP2() + "/Service/InventoryVipCenter/GetProductInfoList";
        }

        /**
         * Uses getIP(false): the outer host or the mode base.
         */
        public static String web_Detail() {
            return getIP(false) + "/Service/Product/Detail";
        }
    }

    //草
    public static class WeedController {
        public static final String pr_id = "id";
        public static final String pr_page = "page";
        public static final String pr_title = "title";
        public static final String pr_typeId = "typeId";

        /**
         * Uses getIP(false); mt_List and GetById below use getIP().
         */
        public static String web_Detail() {
            return getIP(false) + "/Service/Weed/Detail";
        }

        //  草列表
        public static String mt_List() {
            return getIP() + "/Service/Weed/List";
        }

        //  草详情
        public static String GetById() {
            return getIP() + "/Service/Weed/GetById";
        }
    }

    //用户
    public static class UserController {
        public static final String pr_IsValid = "IsValid";
        public static final String pr_LoginName = "LoginName";
        public static final String pr_Password = "Password";
        public static final String pr_imme = "imme";
        public static final String pr_mobile = "mobile";
        public static final String pr_newPassword = "newPassword";
        public static final String pr_oldPassword = "oldPassword";
        public static final String pr_productIds = "productIds";
        public static final String pr_verifyCode = "verifyCode";

        //  找回密码
        public static String mt_FindPassword() {
            // Password recovery, registration and password change go to the paths ending in Crypt.
            // mt_Login and mt_LoginCrypt are two separate paths.
            return getIP() + "/Service/User/FindPasswordCrypt";
        }

        //  验证密码
        public static String mt_VerifyPassWord() {
            return getIP() + "/Service/User/VerifyPassWord";
        }

        //  登录
        public static String mt_Login() {
            return getIP() + "/Service/User/Login";
        }

        public static String mt_LoginCrypt() {
            return getIP() + "/Service/User/LoginCrypt";
        }

        //单点登录
        public static String getLogin() {
            // getLogin and getKLLogin differ in path, while getLoginOut and getKLLoginOut return
            // the same string.
            return getIP() + "/ngLogin";
        }

        //单点登出
        public static String getLoginOut() {
            return getIP() + "/ssoAuth/logoutCustom";
        }


        //单点登录
        public static String getKLLogin() {
            return getIP() + "/klLogin";
        }

        //单点登出
        public static String getKLLoginOut() {
            return getIP() + "/ssoAuth/logoutCustom";
        }
        //获取授权order
        public static String getAuthInfo() {
            // Built on getFarmerServiceIp(), so unlike the other UserController URLs it ignores
            // the mode.
            return getFarmerServiceIp() + "/getCustomerAuth";
        }

        //  当前用户详情
        public static String mt_CurrentUser() {
            return getIP() + "/Service/User/CurrentUser";
        }

        //  注册
        public static String mt_Register() {
            return getIP() + "/Service/User/RegisterCrypt";
        }

        //  短信验证
        public static String SendSms() {
            return getIP() + "/Service/User/SendSms";
        }

        public static String REGISTSENDSMSV2() {
            return getIP() + "/Service/User/RegistSendSmsV2";
        }

        public static String RegistSendSmsKey() {
            return getIP() + "/Service/User/RegistSendSmsKey";
        }

        //  更新头像
        public static String mt_UpdateInfo() {
            return getIP() + "/Service/User/UpdateInfo";
        }

        //  修改用户名
        public static String UpdateLoginName() {
            return getIP() + "/Service/User/UpdateLoginName";
        }

        //  更新密码
        public static String mt_UpdatePassword() {
            return getIP() + "/Service/User/UpdatePasswordCrypt";
        }

        public static String mt_UpdateUserDistributor() {
            return getIP() + "/Service/User/UpdateUserDistributor";
        }

        public static String mt_UpdateUserFarmer() {
            return getIP() + "/Service/User/UpdateUserFarmer";
        }

        public static String mt_UpdateUserRetailer() {
            return getIP() + "/Service/User/UpdateUserRetailer";
        }

        //    获取个人中心所有用户角色类型列表
        public static String mt_perfect() {
            return getIP() + "/Service/User/RoleTypeList";
        }

        public static String GETUSERBYID() {
            return getIP() + "/Service/User/GetUserById";
        }

        public static String ScanCodeLogin() {
            return getIP() + "/Service/User/ScanCodeLogin";
        }

    }

    //更新版本
    public static class UpdateController {
        //  更新
        public static String mt_Index() {
            // Update endpoints use getIP(); only web_updateInfo uses getIP(false).
            return getIP() + "/Service/Update/Index";
        }

        //  枪更新
        public static String BARSCAN_VERSION() {
            return getIP() + "/Service/Update/AndroidBarScanVersion";
        }

        public static String web_updateInfo() {
            // Ends with ?, so callers append query pairs directly.
            return getIP(false) + "/Service/Update/AndroidWebView?";
        }

        // 判断版本是否升级接口   /Service/Update/BasicVersion
        public static String BASIC_VERSION() {
            return getIP() + "/Service/Update/BasicVersion";
        }
    }

    //问题
    public static class ProQuestionController {
        public static final String pr_content = "Content";
        public static final String pr_keyword = "keyword";
        public static final String pr_page = "page";
        public static final String pr_proQuestionId = "proQuestionId";

        //  问题答案 新增
        public static String mt_Add() {
            // ProQuestion endpoints all use getIP() under /Service/ProQuestion and follow the mode
            // on each call.
            return getIP() + "/Service/ProQuestion/Add";
        }

        //  问题回复新增
        public static String mt_Comment() {
            return getIP() + "/Service/ProQuestion/Comment";
        }

        //  留言列表
        public static String mt_CommentList() {
            return getIP() + "/Service/ProQuestion/CommentList";
        }

        //  点赞列表
        public static String mt_zanList() {
            return getIP() + "/Service/ProQuestion/ZanList";
        }

        //  收藏点赞列表
        public static String mt_collectlist() {
            return getIP() + "/Service/ProQuestion/CollectList";
        }

        //  问题答案列表
        public static String mt_List() {
            return getIP() + "/Service/ProQuestion/List";
        }

        //  智能搜索
        public static String mt_Search() {
            return getIP() + "/Service/ProQuestion/Search";
        }

        // 根据圈id获取问题
        public static String CircleList() {
            return getIP() + "/Service/ProQuestion/CircleList";
        }

        //    GetById
        public static String GetById() {
            return getIP() + "/Service/ProQuestion/GetById";
        }

        public static String mt_Zan() {
            return getIP() + "/Service/ProQuestion/Zan";
        }
    }

    //顶部滚动图
    public static class PptController {
        //  首页ppt
        public static String mt_HomePptList() {
            // Slideshow endpoints use getIP() under /Service/Ppt. BaseData.GUIDEPPTLIST shares
            // that prefix.
            return getIP() + "/Service/Ppt/HomePptList";
        }

        //  新闻顶部滚动图
        public static String mt_NewsPptList() {
            return getIP() + "/Service/Ppt/NewsPptList";
        }

        public static String mt_ProductPptList() {
            return getIP() + "/Service/Ppt/ProductPptList";
        }

        //  草顶部滚动图
        public static String mt_WeedPptList() {
            return getIP() + "/Service/Ppt/WeedPptList";
        }
    }

    //新闻
    public static class NewsController {
        public static final String pr_page = "page";
        public static final String pr_title = "title";

        /**
         * Uses getIP(false); the list and detail calls below use getIP().
         */
        public static String web_Detail() {
            return getIP(false) + "/Service/News/Detail";
        }

        //  获取新闻列表
        public static String mt_List() {
            return getIP() + "/Service/News/List";
        }

        //    根据id获取新闻详情
        public static String GETBYID() {
            return getIP() + "/Service/News/GetById";
        }
    }

    //收藏
    public static class CollectController {
        /**
         * Compile-time constants, so reading these keys does not initialize CollectController or
         * compute its URL fields.
         */
        public static final String pr_newsId = "newsId";
        public static final String pr_weedId = "weedId";

        //  新闻收藏列表
        public static final String mt_NewsList = getIP() + "/Service/Collect/NewsList";

        //  问题收藏列表
        public static final String mt_ProQuestionList = getIP() + "/Service/Collect/ProQuestionList";

        //  草收藏列表
        public static final String mt_WeedList = getIP() + "/Service/Collect/WeedList";

        //  新闻收藏
        public static String mt_NewsAdd() {
            // The three list URLs above are static final fields. They are fixed when
            // CollectController is first initialized, using whatever getIP() returned then. These
            // add and delete methods are rebuilt on each call.
            return getIP() + "/Service/Collect/NewsAdd";
        }

        //  新闻取消收藏
        public static String mt_NewsDelete() {
            return getIP() + "/Service/Collect/NewsDelete";
        }

        //  问题收藏
        public static String mt_ProQuestionAdd() {
            return getIP() + "/Service/Collect/ProQuestionAdd";
        }

        //  问题取消收藏
        public static String mt_ProQuestionDelete() {
            return getIP() + "/Service/Collect/ProQuestionDelete";
        }

        //  草收藏
        public static String mt_WeedAdd() {
            return getIP() + "/Service/Collect/WeedAdd";
        }

        //  草取消收藏
        public static String mt_WeedDelete() {
            return getIP() + "/Service/Collect/WeedDelete";
        }
    }

    /**
     * H5页面
     */
    public static class WebUrl {
        //条款
        public static String APPPROTECT() {
            // The title value is placed in the query as written, and this method adds no encoding.
            return getIP(false) + "/Service/Content/WebView?title=《清原抗联使用条款和隐私声明》";
        }

        //  升级信息
        public static String ANDROID_BASIC_WEB_VIEW() {
            // Ends with ?, so callers append query pairs directly. The barcode-scanner variant
            // below does the same.
            return getIP(false) + "/Service/Update/AndroidBasicWebView?";
        }

        //枪  升级信息
        public static String ANDROID_GUN_WEB_VIEW() {
            return getIP(false) + "/Service/Update/AndroidBarScanWebView?";
        }

        //  文档类
        public static String mt_Content() {
            return getIP(false) + "/Service/Content/WebView";
        }

        //种植信息 根据id获取详情
        public static String EDITFARMERCOLLECTION() {
            return getIP(false) + "/Service/FarmCollect/EditFarmerCollection";
        }

        public static String getCustomerListInfo() {
            return getIP(false) + "/Service/Form/GridListView";
        }

        //CRM客户列表
        public static String CustomerListPage() {
            // These four page URLs come from getScrmPageIp(), which defaults to the outer host
            // plus /#, and they ignore the mode.
            return getScrmPageIp() + "/pages/Customer/List";
        }

        //Crm 被代理的定时订货客户列表
        public static String CustomerSubUserList() {
            return getScrmPageIp() + "/pages/Customer/userList";
        }

        //  CRM 新增客户
        public static String CustomerAdd(){
            return getScrmPageIp() + "/pages/CustomerAdd/index";
        }
        //  物流路线
        public static String Logistic() {
            return getScrmPageIp() + "/pages/Logistic/index";
        }

        //  帮助文档
        public static final String HAND_BOOK = "http://doc.company.example/handbook/";
        /**
         * These document addresses are fixed constants; neither the mode check nor the inner flag
         * affects them.
         */
        public static final String HAND_BOOK_VEGETABLE = "http://doc.company.example/handbook/vegetable.html";

        //  扫码App使用文档
        public static final String QR_DOC = "http://doc.company.example/handbook3.5/qrdoc-android.html";


        //  隐私政策----基海版
        public static final String PRIVACYPOLICY_BASE = "http://doc.company.example/Privacy/base_privacy.html";
        //  隐私政策----卓越版
        public static final String PRIVACYPOLICY_PREMIUM = "http://doc.company.example/Privacy/premium_privacy.html";
    }

    //基础数据
    public static class BaseData {
        // 图片
        public static String OSS_PATH() {
            // getFileIP(true) returns interFileDownLoadApi() and skips the mode check, so image
            // paths always use that second gateway.
            return getFileIP(true) + "/Service/Img/Index";
        }

        // 所有草数据
        public static String mt_data() {
            // The rest of BaseData uses getIP(), so these base-data calls follow the mode, unlike
            // OSS_PATH.
            return getIP() + "/Service/Weed/AllListByVersion";
        }

        // 获取所有客户菜单配置
        public static String APP_MENU_LIS() {
            return getIP() + "/Service/AppMenu/List";
        }
        // 获取配置列表
        public static String GET_CONFIG_LIST_BY_TYPE() {
            return getIP() + "/Service/Config/GetConfigListByType";
        }

        //  获取地区信息
        public static String URL_ALLAREA() {
            return getIP() + "/Service/BaseInfo/AllListVersion";
        }

        // 体验或则反馈委托列表
        public static String DelegateUserList() {
            // Same URL as ExperienceController.mt_DelegateUserList().
            return getIP() + "/Service/Experience/DelegateUserList";
        }


        // 错误日志
        public static String ErrorLog() {
            return getIP() + "/Service/ErrorLog/Index";
        }

        // /Service/Ppt/GuidePptList 新手引导页面数据
        public static String GUIDEPPTLIST() {
            // Shares the /Service/Ppt prefix with PptController on the same getIP() base.
            return getIP() + "/Service/Ppt/GuidePptList";
        }

        // 获取表单备注 /Service/DataConfig/GetByVersion
        public static String GET_FORM_OPTION_BY_VERSION() {
            return getIP() + "/Service/DataConfig/GetByVersion";
        }
    }
}
