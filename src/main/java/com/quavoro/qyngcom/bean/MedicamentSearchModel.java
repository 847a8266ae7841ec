/*
 * Groups medicine entries by first letter. The outer class pairs one letter with its list of
 * entries. The nested MedicamentModel is a single Serializable entry whose fields carry the
 * Select* annotations, which tie the letter, id and name to view id names. Every accessor is a
 * plain pass-through, so unset values read back as null or 0.
 */
package com.quavoro.qyngcom.bean;

import com.quavoro.qyngcom.utils.annotation.SelectColumn;
import com.quavoro.qyngcom.utils.annotation.SelectLetter;
import com.quavoro.qyngcom.utils.annotation.SelectModelId;
import com.quavoro.qyngcom.utils.annotation.SelectModelTitle;

import java.io.Serializable;
import java.util.List;

public class MedicamentSearchModel {

    private String FirstLetter;
    /**
     * Not created by this class, so it stays null until setMedicamentList is called.
     */
    private List<MedicamentModel> MedicamentList;

    public String getFirstLetter() {
        return FirstLetter;
    }

    public List<MedicamentModel> getMedicamentList() {
        return MedicamentList;
    }

    public void setFirstLetter(String firstLetter) {
        FirstLetter = firstLetter;
    }

    public void setMedicamentList(List<MedicamentModel> medicamentList) {
        MedicamentList = medicamentList;
    }


    /**
     * Static, so entries can be built and serialized without an outer MedicamentSearchModel; its
     * fields have package access.
     */
    public static class MedicamentModel implements Serializable {
        int CreateMan;
        String CreateName;
        String CreateTime;
        int DelFlag;
        /**
         * The letter is also kept per entry, with the view id name "tv_letter" given to the
         * annotation.
         */
        @SelectLetter(idName = "tv_letter")
        String FirstLetter;
        /**
         * Marks the int Id as the entry's identifying field for the annotation's consumer.
         */
        @SelectModelId
        int Id;
        /**
         * Name carries two annotations: one naming the view id "tv_title" and one marking it as
         * the entry's title.
         */
        @SelectColumn(idName = "tv_title")
        @SelectModelTitle
        String Name;
        int UpdateMan;
        String UpdateTime;

        public int getCreateMan() {
            return CreateMan;
        }

        public String getCreateName() {
            return CreateName;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public int getDelFlag() {
            return DelFlag;
        }

        public String getFirstLetter() {
            return FirstLetter;
        }

        public int getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public int getUpdateMan() {
            return UpdateMan;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setCreateMan(int createMan) {
            CreateMan = createMan;
        }

        public void setCreateName(String createName) {
            CreateName = createName;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public void setDelFlag(int delFlag) {
            DelFlag = delFlag;
        }

        public void setFirstLetter(String firstLetter) {
            FirstLetter = firstLetter;
        }

        public void setId(int id) {
            Id = id;
        }

        public void setName(String name) {
            Name = name;
        }

        public void setUpdateMan(int updateMan) {
            UpdateMan = updateMan;
        }

        public void setUpdateTime(String updateTime) {
            UpdateTime = updateTime;
        }
    }

}
