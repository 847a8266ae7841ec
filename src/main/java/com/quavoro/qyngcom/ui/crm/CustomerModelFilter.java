/*
 * Filters a snapshot of customers by a search text and an optional search model, and reports the
 * matches with counts for three channel types. setCustomerModels stores a copy of the list.
 * Filter.filter runs performFiltering on a worker thread, which tests each customer with match and
 * counts channel types. publishResults then hands the MyNumberModel to the listener on the UI
 * thread. The search model and listener are read when a pass runs, so set them before starting it.
 */
package com.quavoro.qyngcom.ui.crm;

import android.text.TextUtils;
import android.widget.Filter;

import com.quavoro.qyngcom.bean.AreaModel;
import com.quavoro.qyngcom.bean.AreaMultipleChoicesModel;
import com.quavoro.qyngcom.bean.crm.ChannelTypeEnum;
import com.quavoro.qyngcom.bean.crm.CustomerInfoStatusEnum;
import com.quavoro.qyngcom.bean.crm.CustomerModel;
import com.quavoro.qyngcom.bean.crm.CustomerSearchModel;
import com.quavoro.qyngcom.bean.crm.CustomerStatusEnum;
import com.quavoro.qyngcom.bean.crm.MyNumberModel;
import com.quavoro.qyngcom.bean.crm.ProChooseModel;

import java.util.ArrayList;
import java.util.List;

public class CustomerModelFilter extends Filter {

    /**
     * Private copy, replaced whole on each set so a running filter keeps the list it started with
     * and later changes to the caller's list do not affect it.
     */
    private volatile List<CustomerModel> customerModels = new ArrayList<>();
    /**
     * Extra criteria checked after the text match; while null, only the text is checked.
     */
    private CustomerSearchModel customerSearchModel;
    /**
     * Receives each pass's result; while null, results are computed but dropped.
     */
    private OnCustomerModelFilterListener onCustomerModelFilterListener;

    /**
     * A null list is stored as empty, so a later pass lists nothing instead of failing.
     */
    public void setCustomerModels(List<CustomerModel> customerModels) {
        List<CustomerModel> copy = new ArrayList<>();
        if (customerModels != null) {
            copy.addAll(customerModels);
        }
        this.customerModels = copy;
    }

    /**
     * Returns true only when the text matches and every active criterion passes; a criterion that
     * is blank or set to its 全部 value is skipped.
     */
    private boolean match(CustomerModel customerModel, String filterSrr) {
        // An empty text matches every customer; otherwise it must occur in the name, contact name,
        // address or mobile. A null from any of these getters throws here, and performFiltering
        // then skips that customer.
        if (TextUtils.isEmpty(filterSrr) || customerModel.getCustomerName().contains(filterSrr)
                || customerModel.getContactName().contains(filterSrr)
                || customerModel.getCustomerAddress().contains(filterSrr)
                || customerModel.getContactMobile().contains(filterSrr)) {

            if (this.customerSearchModel == null) return true;
            if (!TextUtils.isEmpty(this.customerSearchModel.getChannelType()) && !this.customerSearchModel.getChannelType().equals(ChannelTypeEnum.全部.name())) {
                if (!this.customerSearchModel.getChannelType().equals(customerModel.getChannelType())) {
                    return false;
                }
            }
            // A status other than 停用 or 启用 adds no restriction; a chosen one must equal the
            // customer's stop flag code.
            if (!TextUtils.isEmpty(this.customerSearchModel.getStatus()) && !this.customerSearchModel.getStatus().equals(CustomerStatusEnum.全部.name())) {
                if (this.customerSearchModel.getStatus().equals(CustomerStatusEnum.停用.name())) {
                    if (customerModel.getStopFlag() != CustomerStatusEnum.停用.code) {
                        return false;
                    }
                } else if (this.customerSearchModel.getStatus().equals(CustomerStatusEnum.启用.name())) {
                    if (customerModel.getStopFlag() != CustomerStatusEnum.启用.code) {
                        return false;
                    }
                }

            }
            // Same pattern for the info state: 正常, 异常 and 警告 each require the matching
            // exceptionState code, and any other value is ignored.
            if (!TextUtils.isEmpty(this.customerSearchModel.getInfoState()) && !this.customerSearchModel.getInfoState().equals(CustomerInfoStatusEnum.全部.name())) {
                if (this.customerSearchModel.getInfoState().equals(CustomerInfoStatusEnum.正常.name())) {
                    if (customerModel.getExceptionState() != CustomerInfoStatusEnum.正常.code) {
                        return false;
                    }
                } else if (this.customerSearchModel.getInfoState().equals(CustomerInfoStatusEnum.异常.name())) {
                    if (customerModel.getExceptionState() != CustomerInfoStatusEnum.异常.code) {
                        return false;
                    }
                } else if (this.customerSearchModel.getInfoState().equals(CustomerInfoStatusEnum.警告.name())) {
                    if (customerModel.getExceptionState() != CustomerInfoStatusEnum.警告.code) {
                        return false;
                    }
                }
            }

            // Products combine with AND: the customer's product name must contain every chosen
            // name. For example, choices A and B pass a product name "A,B" but reject "A".
            List<ProChooseModel> proChooseModels = this.customerSearchModel.getProChooseModels();
            if (proChooseModels != null && !proChooseModels.isEmpty()) {
                for (ProChooseModel proChooseModel : proChooseModels) {
                    if (!customerModel.getProName().contains(proChooseModel.getProName())) {
                        return false;
                    }
                }
            }

            // Areas combine with OR, so the customer passes if any one choice matches. Within a
            // choice, a null province, city or district is a wildcard, and blank names on either
            // side compare as empty strings.
            List<AreaMultipleChoicesModel> areaMultipleChoicesModels = this.customerSearchModel.getAreaModels();
            if (areaMultipleChoicesModels != null && !areaMultipleChoicesModels.isEmpty()) {
                String customerProvince = customerModel.getCustomerProvince();
                String customerCity = customerModel.getCustomerCity();
                String customerDistrict = customerModel.getCustomerDistrict();
                customerProvince = TextUtils.isEmpty(customerProvince) ? "" : customerProvince;
                customerCity = TextUtils.isEmpty(customerCity) ? "" : customerCity;
                customerDistrict = TextUtils.isEmpty(customerDistrict) ? "" : customerDistrict;
                boolean isSame = false;

                // For example, a choice with province P and a null city and district matches every
                // customer in P, whatever their city.
                for (AreaMultipleChoicesModel areaMultipleChoicesModel : areaMultipleChoicesModels) {
                    AreaModel areaModel = areaMultipleChoicesModel.getProvince();
                    if (areaModel != null) {
                        String name = areaModel.getName();
                        name = TextUtils.isEmpty(name) ? "" : name;
                        if (!customerProvince.equals(name)) {
                            continue;
                        }
                    }

                    areaModel = areaMultipleChoicesModel.getCity();
                    if (areaModel != null) {
                        String name = areaModel.getName();
                        name = TextUtils.isEmpty(name) ? "" : name;
                        if (!customerCity.equals(name)) {
                            continue;
                        }
                    }

                    areaModel = areaMultipleChoicesModel.getDistrict();
                    if (areaModel != null) {
                        String name = areaModel.getName();
                        name = TextUtils.isEmpty(name) ? "" : name;
                        if (!customerDistrict.equals(name)) {
                            continue;
                        }
                    }
                    // Reached only when every non-null level of this choice matched.
                    isSame = true;
                    break;
                }

                if (!isSame) {
                    return false;
                }
            }

            // Creation time is compared to the bounds as strings, so both bounds are inclusive and
            // the order is character order, which follows time order when both use the same
            // fixed-width format.
            if (!TextUtils.isEmpty(this.customerSearchModel.getBeginDate()) && customerModel.getCreateTime().compareTo(this.customerSearchModel.getBeginDate()) < 0) {
                return false;
            }

            if (!TextUtils.isEmpty(this.customerSearchModel.getEndDate()) && customerModel.getCreateTime().compareTo(this.customerSearchModel.getEndDate()) > 0) {
                return false;
            }
            return true;
        }

        // The text did not match, so no other criterion is checked.
        return false;
    }


    /**
     * Always returns count 1 with one MyNumberModel as the value, even when nothing matches; the
     * list keeps the source order.
     */
    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        FilterResults results = new FilterResults();
        List<CustomerModel> customerModelList = new ArrayList<>();
        int sptNum = 0;
        int xjsNum = 0;
        int lssNum = 0;
        CustomerModel customerModel;
        MyNumberModel numberModel = new MyNumberModel();
        // The list reference is read once, so a setCustomerModels call during the pass does not
        // change the list being walked.
        List<CustomerModel> customerModels = this.customerModels;
        for (int i = 0; i < customerModels.size(); i++) {
            customerModel = customerModels.get(i);
            // An exception while matching drops only this customer; the rest of the pass
            // continues.
            try {
                boolean isSame = match(customerModel, charSequence.toString());
                if (!isSame) continue;
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }


            // Only these three channel types are counted; a match with any other type is still
            // listed but not counted.
            // Compared from the constant side, so a customer without a channel type is listed
            // without being counted instead of failing the whole pass.
            if (ChannelTypeEnum.省平台.name().equals(customerModel.getChannelType())) {
                sptNum++;
            } else if (ChannelTypeEnum.县级商.name().equals(customerModel.getChannelType())) {
                xjsNum++;
            } else if (ChannelTypeEnum.零售商.name().equals(customerModel.getChannelType())) {
                lssNum++;
            }

            customerModelList.add(customerModel);
        }
        numberModel.setSptNum(sptNum);
        numberModel.setXjsNum(xjsNum);
        numberModel.setLssNum(lssNum);
        numberModel.setList(customerModelList);
        results.count = 1;
        results.values = numberModel;
        return results;
    }

    /**
     * Runs on the UI thread; the cast holds because performFiltering always stores a
     * MyNumberModel.
     */
    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        if (onCustomerModelFilterListener != null) {
            onCustomerModelFilterListener.onPublishResults((MyNumberModel) filterResults.values);
        }
    }

    /**
     * The object is stored without a copy, so later changes to it affect the next pass.
     */
    public void setFilterModel(CustomerSearchModel customerSearchModel) {
        this.customerSearchModel = customerSearchModel;
    }

    public void setOnCustomerModelFilterListener(OnCustomerModelFilterListener onCustomerModelFilterListener) {
        this.onCustomerModelFilterListener = onCustomerModelFilterListener;
    }

    public interface OnCustomerModelFilterListener {
        void onPublishResults(MyNumberModel numberModel);
    }
}
