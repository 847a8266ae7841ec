/*
 * Reads and writes DetailModel rows through the inherited dbUtils, mostly filtered by the
 * combination of ReceiverID, OrderType and MechanismID, and builds per sender/receiver summaries
 * for one order type. getAllLog groups rows into ReturnModel entries and adds party data from
 * CircleCommonModel, while getAllLogsize counts the same groups without an order-type filter. Each
 * caught DbException is printed and swallowed, so callers get a fallback value instead of an
 * error: the previous list, zero, false or an empty list.
 */
package com.quavoro.qyngcom.interfaces.impl;

import android.database.Cursor;

import com.quavoro.qyngcom.bean.DetailModel;
import com.quavoro.qyngcom.bean.ReturnModel;
import com.quavoro.qyngcom.interfaces.DetailsListenerI;
import com.quavoro.qyngcom.utils.ToastUtil;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class DetailsImpl extends BaseDaoImpl implements DetailsListenerI {
    /**
     * Holds the last result of getAllDates; it is reassigned only when the query succeeds.
     */
    private List<DetailModel> alldates;
    private DetailModel proCode;
    /**
     * Replaced with a new list on each getAllLog call and returned directly to the caller.
     */
    private List<ReturnModel> dates = new ArrayList<>();
    /**
     * Holds the row count computed by getAllDate; it shares its name with that method's String
     * parameter, hence the this. prefix there.
     */
    private long receiverID;

    @Override
    public List<DetailModel> getAllDates(String orederType,String mechanismID,String receiverID) {
        try {
            // If the query throws, alldates is left as it was, so the list from the previous
            // successful call is returned.
            alldates = dbUtils.findAll(Selector.from(DetailModel.class).where("ReceiverID", "=", receiverID).and("OrderType","=",orederType).and("MechanismID","=",mechanismID));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return alldates;
    }

    @Override
    public DetailModel getDate(String orederType, String mechanismID, String receiverID) {
        return null;
    }

    @Override
    public int getAllDate(String orederType,String mechanismID,String receiverID) {
        // Reset first so that a failed count returns 0 rather than the previous call's value.
        this.receiverID=0;
        try {
            this.receiverID=dbUtils.count(Selector.from(DetailModel.class).where("ReceiverID","=",receiverID).and("OrderType","=",orederType).and("MechanismID","=",mechanismID));

        } catch (DbException e) {
            e.printStackTrace();
        }
        // The long count is narrowed to int.
        return (int) this.receiverID;
    }

    @Override
    public void syncProduct(DetailModel entity) {
        try {
            dbUtils.saveOrUpdate(entity);
            // Reached only when saveOrUpdate returned without throwing.
            ToastUtil.showShort("添加成功");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteProdect(String barcodenumber) {
        try {
            // The lookup only decides which message to show; the delete then removes every row
            // with that barcode, not just the first.
            if (dbUtils.findFirst(Selector.from(DetailModel.class).where("BarCodeNumber","=",barcodenumber))!=null){
                dbUtils.delete(DetailModel.class, WhereBuilder.b("BarCodeNumber","=",barcodenumber));
                ToastUtil.showShort("移除成功");
            }else {
                ToastUtil.showShort("产品信息不存在");
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteAllDates(String orderType,String mechanismID,String receiverID) {
        try {
            // Same filter as getAllDates, so it removes exactly the rows that method would return.
            dbUtils.delete(DetailModel.class, WhereBuilder.b("ReceiverID","=",receiverID).and("OrderType","=",orderType).and("MechanismID","=",mechanismID));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<ReturnModel> getAllLog(String orederType) {
        // A new list on each call; if the query fails the caller gets this empty list.
        dates = new ArrayList<>();
        try {
            StringBuffer sb=new StringBuffer();
            // Box/bottle counts per sender-receiver pair, joined with both parties' circle info
            sb.append("SELECT DISTINCT s.LeaderUserId AS senderId,s.LeaderUserName AS senderName,s.CircleGroupType AS senderGroupType,r.LeaderUserId AS receiverId,r.LeaderUserName AS receiverName,r.CircleGroupType AS receiverGroupType,r.LeaderMobile AS receiverMobile,r.Address,dd.ReceiverAddress,dd.boxCount,dd.bottleCount,dd.SpecificationsTime FROM ");
            // Inner query: for the given OrderType, one row per MechanismID/ReceiverID pair,
            // counting rows whose firstLetter is U as boxes and all others as bottles, since each
            // comparison yields 1 or 0 before SUM adds them.
            sb.append("(SELECT d.SpecificationsTime,d.ReceiverID,d.MechanismID,d.ReceiverAddress,SUM(d.firstLetter = \"U\") AS boxCount,SUM(d.firstLetter != \"U\") AS bottleCount FROM DetailModel d WHERE ");
            sb.append("d.OrderType = ? ");
            sb.append("GROUP BY d.MechanismID, d.ReceiverID) AS dd ");
            // r supplies the receiver's circle data and s the sender's (matched on MechanismID);
            // LEFT JOIN keeps a group even when no CircleCommonModel row matches, leaving those
            // columns null.
            sb.append("LEFT JOIN CircleCommonModel r ON r.LeaderUserId = dd.ReceiverID ");
            sb.append("LEFT JOIN CircleCommonModel s ON s.LeaderUserId = dd.MechanismID ");
            // Grouping again by the pair collapses the duplicate rows the joins produce when one
            // LeaderUserId appears several times in CircleCommonModel.
            sb.append("GROUP BY dd.MechanismID,dd.ReceiverID ");
            String sql = sb.toString();
            // orederType is bound to the single ? placeholder.
            Cursor cursor = dbUtils.execQuery(new SqlInfo(sql, String.valueOf(orederType)));
            try {
            while (cursor.moveToNext()) {
                ReturnModel dateModel = new ReturnModel();
                dateModel.setFaHuoPID(cursor.getString(cursor.getColumnIndex("senderId")));
                dateModel.setMechanism(cursor.getString(cursor.getColumnIndex("senderName")));
                dateModel.setSenderGroupType(cursor.getString(cursor.getColumnIndex("senderGroupType")));
                dateModel.setShouHuoPID(cursor.getString(cursor.getColumnIndex("receiverId")));
                dateModel.setReceiver(cursor.getString(cursor.getColumnIndex("receiverName")));
                dateModel.setReceiverGroupType(cursor.getString(cursor.getColumnIndex("receiverGroupType")));
                dateModel.setSpecificationsTime(cursor.getString(cursor.getColumnIndex("SpecificationsTime")));
                dateModel.setLeaderMobile(cursor.getString(cursor.getColumnIndex("receiverMobile")));
                dateModel.setReceiverAddress(cursor.getString(cursor.getColumnIndex("ReceiverAddress")));

                try {
                    // If a count does not parse as an integer, the catch below drops this row
                    // entirely, so it never reaches dates.
                    int boxCount = Integer.parseInt(cursor.getString(cursor.getColumnIndex("boxCount")));
                    int bottleCount = Integer.parseInt(cursor.getString(cursor.getColumnIndex("bottleCount")));
                    String strTmp = "";

                    if (boxCount > 0) {
                        strTmp = "x" + boxCount + "箱";
                    }
                    if (bottleCount > 0) {
                        strTmp += "　x" + bottleCount + "瓶";
                    }
                    if (boxCount <= 0 && bottleCount <= 0) {
                        strTmp = "x" + boxCount + "箱　x" + bottleCount + "瓶";
                    }
                    dateModel.setBoxCount(strTmp);
                    dates.add(dateModel);

                } catch (NumberFormatException e) {

                }
            }
            } finally {
                // Closed in finally so the cursor is released even if a getter throws.
                cursor.close();
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
        return dates;
    }

    @Override
    public int getAllLogsize() {
        int size=0;
        try {
            // Counts distinct MechanismID/ReceiverID pairs across all rows, without the OrderType
            // filter that getAllLog applies.
            String sql="SELECT  COUNT() FROM (SELECT 1 FROM DetailModel GROUP BY MechanismID,ReceiverID)";
            Cursor cursor=dbUtils.execQuery(sql);
            try {
            // An aggregate query always yields one row, so moveToFirst finds it; any failure is
            // caught below and 0 is returned.
            cursor.moveToFirst();
             size=cursor.getInt(0);
            } finally {
                cursor.close();
            }
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
        return size;
    }

    @Override
    public boolean ishave(String proId) {
        try {
            long count=dbUtils.count(Selector.from(DetailModel.class).where(WhereBuilder.b("BarCodeNumber","=",proId)));
            // True when at least one row has this BarCodeNumber; errors fall through to false.
            return count!=0;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

}
