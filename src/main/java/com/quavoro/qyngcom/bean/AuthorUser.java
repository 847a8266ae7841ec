package com.quavoro.qyngcom.bean;

/**
 * Permission flags grouped into see, edit and add sets plus a user type. In every group a flag
 * counts as enabled only when it equals ENABLE (1). Any other value, including the default 0 of an
 * unset int, means disabled.
 */
public class AuthorUser {
    private AuthorAdd AuthAdd;
    private AuthorEdit AuthEdit;
    private AuthorSee AuthSee;

    private AuthorUserType UserType;
    private static final int ENABLE = 1;

    private static final int UNENABLE = 0;

    public AuthorAdd getAuthAdd() {
        return AuthAdd;
    }

    public AuthorEdit getAuthEdit() {
        return AuthEdit;
    }

    public AuthorSee getAuthSee() {
        return AuthSee;
    }

    public AuthorUserType getUserType() {
        return UserType;
    }

    public void setAuthAdd(AuthorAdd authAdd) {
        AuthAdd = authAdd;
    }

    public void setAuthEdit(AuthorEdit authEdit) {
        AuthEdit = authEdit;
    }

    public void setAuthSee(AuthorSee authSee) {
        AuthSee = authSee;
    }

    public void setUserType(AuthorUserType userType) {
        UserType = userType;
    }

    /**
     * These three groups are inner (non-static) classes and read the outer class's ENABLE
     * constant, so creating one outside AuthorUser needs an enclosing instance.
     */
    public class AuthorSee {
        int DutyAndShareSaler;
        int ChangeRecord;
        int AddressInfos;
        int BankList;
        int ContactUsers;
        int CertInfo;
        int ParentCustomers;
        int VisitRecord;
        int BaseInfo;

        public boolean enableDuty() {
            return DutyAndShareSaler == ENABLE;
        }

        public boolean enableChangeRecord() {
            return ChangeRecord == ENABLE;
        }

        public boolean enableAddressInfo() {
            return AddressInfos == ENABLE;
        }

        public boolean enableBankInfo() {
            return BankList == ENABLE;
        }

        public boolean enableContactInfo() {
            return ContactUsers == ENABLE;
        }

        public boolean enableCertInfo() {
            return CertInfo == ENABLE;
        }

        public boolean enableParent() {
            return ParentCustomers == ENABLE;
        }

        public boolean enableVisitRecord() {
            return VisitRecord == ENABLE;
        }

    }

    public class AuthorEdit {
        int BaseInfo;  //基本信息
        int StopOperate;  //停供权限
        int ContactUsers;
        int CertInfo;
        int AddressInfos;
        int DutySaler;
        int BankList;
        int ShareSaler;
        int ParentCustomers;
        int DeleteOperate;  //删除权限


        /**
         * True when any of six flags is 1: BaseInfo, ContactUsers, AddressInfos, ParentCustomers,
         * BankList or CertInfo. StopOperate, DeleteOperate, DutySaler and ShareSaler do not count
         * here.
         */
        public boolean enableEidt() {
            return BaseInfo == ENABLE || ContactUsers == ENABLE || AddressInfos == ENABLE || ParentCustomers == ENABLE || BankList == ENABLE || CertInfo == ENABLE;
        }

        public boolean enableBankInfo() {
            return BankList == ENABLE;
        }

        public boolean enableAddressInfo() {
            return AddressInfos == ENABLE;
        }

        public boolean enableContactInfo() {
            return ContactUsers == ENABLE;
        }

        public boolean enableCertInfo() {
            return CertInfo == ENABLE;
        }

        public boolean enableBaseInfo() {
            return BaseInfo == ENABLE;
        }

        public boolean enableParentInfo() {
            return ParentCustomers == ENABLE;
        }

        /**
         * Checked on its own, apart from enableEidt.
         */
        public boolean enableDelete() {
            return DeleteOperate == ENABLE;
        }

        public boolean enableStop() {
            return StopOperate == ENABLE;
        }

        public boolean enableDuty() {
            return DutySaler == ENABLE;
        }

        public boolean enableShare() {
            return ShareSaler == ENABLE;
        }
    }

    /**
     * Both flags are private but are still read by the methods below.
     */
    public class AuthorAdd {
        private int AddAPPCustomer; //APP经销商添加权限
        private int AddNoApprove;   //未报备审批权限

        public boolean enableAdd() {
            return AddAPPCustomer == ENABLE;
        }

        public boolean enableAddNoApprove() {
            return AddNoApprove == ENABLE;
        }
    }

    /**
     * Unlike the other three groups, this one is static and exposes IsAdmin directly with no
     * helper, so callers compare the raw int themselves.
     */
    public static class AuthorUserType {
        public int IsAdmin;
    }
}
