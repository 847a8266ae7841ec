/*
 * Holds the outcome of checking one scanned code: the raw string, a CodeTypeEnum code, the parsed
 * BarCodeVaule fields and two code strings. xUtils annotations map the scalar fields to a
 * BarCodeCheckResult table. getBoxCount, getSequenceCode and getYearData each scan the parsed list
 * for a given FieldTypeEnum type. errorResult is the fallback object, and clone copies every
 * parsed value so the copy can be edited apart from the original.
 */
package com.quavoro.qyngcom.utils.barcode;

import com.quavoro.qyngcom.utils.BarCheck.CodeTypeEnum;
import com.quavoro.qyngcom.utils.BarCheck.FieldTypeEnum;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <b>说明：</b>
 * <p>条码规则校验结果类</p>
 * <p>条码解析后的结果类，包含条码字符和条码规则信息及条码转换的结果</p>
 * <b>包名：</b>  com.quavoro.qyngcom.utils.barcode
 */
@Table(name = "BarCodeCheckResult")
public class BarCodeCheckResult implements Serializable, Cloneable{
    /** 主键*/
    @Id
    private String id;
    /** 二维码字符串*/
    @Column(column="barCodeString")
    String barCodeString;
    /** 二维码检验类型*/
    @Column(column="codeTypeEnum")
    int codeTypeEnum = CodeTypeEnum.未知二维码.code;
    /** 二维码检验拆分结果*/
    private List<BarCodeVaule> barCodeVaules = new ArrayList<>();
    /** 箱标编码*/
    @Column(column="StandCode")
    String StandCode;
    /**外箱编码*/
    @Column(column="ProCode")
    String ProCode;

    /**
     * Counts boxes only for CodeTypeEnum.托码 results; any other type, a missing start or end field,
     * or a parse failure gives 1.
     */
    public int getBoxCount(){
        if(codeTypeEnum == CodeTypeEnum.托码.code && barCodeVaules!=null){
            BarCodeVaule head = null;
            BarCodeVaule foot = null;
            // Stops once both a 箱顺序码 and a 箱结束码 value are seen; a repeat of one type before the
            // other appears replaces the earlier one.
            for (BarCodeVaule vaule : barCodeVaules) {
                if(vaule.getFieldType() == FieldTypeEnum.箱顺序码.code){
                    head = vaule;
                    if(foot!=null){
                        break;
                    }
                } else if(vaule.getFieldType() == FieldTypeEnum.箱结束码.code){
                    foot = vaule;
                    if(head!=null){
                        break;
                    }
                }
            }
            if(head == null || foot ==null){
                return 1;
            }
            // Takes the last foot.length characters of the start value so it lines up with the end
            // value; a negative bi makes substring throw, which yields 1.
            int bi = head.length- foot.length;
            try{
                int h = Integer.parseInt(head.value.substring(bi,bi+foot.length));
                int f = Integer.parseInt(foot.value);
                // Counts inclusively, adding 1000 when start exceeds end: start 5 and end 12 give
                // 8, while start "000998" (length 6) against end "002" gives bi 3, h 998, f 2 and
                // 1000-998+2+1 = 5.
                return h <= f ? (f - h +1) : (1000-h+f+1);
            }catch (StringIndexOutOfBoundsException e){
                e.printStackTrace();
            } catch (NumberFormatException e){
                e.printStackTrace();
            }
            return 1;

        }else {
            return 1;
        }
    }

    /**
     * Returns the first 箱顺序码 value that parses as a long; an unparsable one is skipped, and -1
     * means none parsed.
     */
    public long getSequenceCode(){
        if(barCodeVaules!=null){
            for (BarCodeVaule vaule : barCodeVaules) {
                if(vaule.getFieldType() == FieldTypeEnum.箱顺序码.code){
                    try{
                        return Long.parseLong(vaule.value);
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                }
            }
        }
        return -1l;
    }
    /**
     * Returns the raw text of the first 批号年 value, or an empty string when none exists or the list
     * is null.
     */
    public String getYearData(){
        if(barCodeVaules!=null){
            for (BarCodeVaule vaule : barCodeVaules) {
                if(vaule.getFieldType() == FieldTypeEnum.批号年.code){
                    try{
                        return vaule.value;
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                }
            }
        }
        return "";
    }


    /**
     * Sets empty code strings and the unknown type; id and barCodeString stay null for the caller
     * to fill.
     */
    public static BarCodeCheckResult errorResult(){
        BarCodeCheckResult result = new BarCodeCheckResult();
        result.ProCode = "";
        result.StandCode = "";
        result.codeTypeEnum = CodeTypeEnum.未知二维码.code;
        return result;
    }

    /**
     * 复制对象
     * @return 复制后的对象
     */
    @Override
    protected BarCodeCheckResult clone() {
        try {
            // super.clone copies shallowly, so the list is rebuilt with a clone of each value; a
            // null source list becomes an empty one.
            BarCodeCheckResult result = (BarCodeCheckResult)super.clone();
            List<BarCodeVaule> vaules = new ArrayList<>();
            if(barCodeVaules!=null){
                for (BarCodeVaule vaule : barCodeVaules) {
                    BarCodeVaule value = (BarCodeVaule) vaule.clone();
                    vaules.add(value);
                }
            }
            result.setBarCodeVaules(vaules);
            return result;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return BarCodeCheckResult.errorResult();
    }

    public String getBarCodeString() {
        return barCodeString;
    }

    public List<BarCodeVaule> getBarCodeVaules() {
        return barCodeVaules;
    }

    public int getCodeTypeEnum() {
        return codeTypeEnum;
    }

    public String getId() {
        return id;
    }

    public String getProCode() {
        return ProCode;
    }

    public String getStandCode() {
        return StandCode;
    }

    public void setBarCodeString(String barCodeString) {
        this.barCodeString = barCodeString;
    }

    public void setBarCodeVaules(List<BarCodeVaule> barCodeVaules) {
        this.barCodeVaules = barCodeVaules;
    }

    public void setCodeTypeEnum(int codeTypeEnum) {
        this.codeTypeEnum = codeTypeEnum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProCode(String proCode) {
        ProCode = proCode;
    }

    public void setStandCode(String standCode) {
        StandCode = standCode;
    }
}
