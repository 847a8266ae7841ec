/*
 * Describes one bank in a selectable list: its name, picture, sort letter and a checked flag.
 * Identity rests on the name alone, since equals and hashCode use only Name. Entries that differ
 * only in picture, letter or check state therefore match, and toString also yields just the name.
 */
package com.quavoro.qyngcom.bean.crm;

import com.quavoro.kit.utils.util.MTextUtils;
import com.quavoro.qyngcom.utils.annotation.SelectLetter;
import com.quavoro.qyngcom.utils.annotation.SelectModelTitle;

import java.io.Serializable;

public class BankAllModel implements Serializable {

    private static final long serialVersionUID = -4472570700923319386L;
    @SelectModelTitle
    private String Name;
    private String Pic;
    @SelectLetter
    private String sortLetter;
    /**
     * Selection state; it is left out of equality, so toggling it leaves equals and hashCode
     * unchanged.
     */
    private boolean isCheck;

    /**
     * True when MTextUtils.isEmpty reports the name empty, so an entry without a name counts as
     * blank whatever its other fields hold.
     */
    public boolean isNull() {
        return MTextUtils.isEmpty(getName());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BankAllModel that = (BankAllModel) o;
        // For two distinct objects, a null name on either side gives false, so two nameless
        // entries are unequal even though both hash to 0; names "A" and "A" match even if only one
        // is checked.
        return Name != null && that.getName() != null && Name.equals(that.getName());

    }

    @Override
    public int hashCode() {
        // Hashes the name alone, matching equals; a null name hashes to 0.
        return Name == null ? 0 : Name.hashCode();
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getName() {
        return Name;
    }

    public String getPic() {
        return Pic;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPic(String pic) {
        Pic = pic;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }


    /** The bank's name, as the choice lists show it. */
    @Override
    public String toString() {
        return Name;
    }
}
