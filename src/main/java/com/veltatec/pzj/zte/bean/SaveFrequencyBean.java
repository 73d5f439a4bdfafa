/*
 * Plain holder of a type and child string with a selection flag and a position. Equality and hash
 * depend on child alone, so equals-based lookups such as contains or indexOf match by child only.
 */
package com.veltatec.pzj.zte.bean;

import com.blankj.utilcode.util.StringUtils;

public class SaveFrequencyBean {
    public String type;
    public String child;
    public boolean isSelect;
    public int position;


    public SaveFrequencyBean(String type, String child) {
        this.type = type;
        this.child = child;
    }

    public SaveFrequencyBean(String type, String child, boolean isSelect) {
        this.type = type;
        this.child = child;
        this.isSelect = isSelect;
    }


    public SaveFrequencyBean(String type, String child, boolean isSelect, int position) {
        this.type = type;
        this.child = child;
        this.isSelect = isSelect;
        this.position = position;
    }

    /**
     * Two values for which StringUtils.isEmpty holds count as equal. Otherwise str1 must not be
     * empty and must equal str2.
     */
    private boolean equalsStr(String str1, String str2) {
        if (StringUtils.isEmpty(str1) && StringUtils.isEmpty(str2)) {
            return true;
        }
        return !StringUtils.isEmpty(str1) && str1.equals(str2);
    }

    /**
     * type, isSelect and position are ignored, so ("a","x") equals ("b","x").
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj instanceof SaveFrequencyBean) {
            SaveFrequencyBean temp = (SaveFrequencyBean) obj;
            return equalsStr(this.child, temp.child);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes child alone to agree with equals; null gives 31 and "" also gives 31, since
        // "".hashCode() is 0, matching equalsStr treating both as equal.
        final int prime = 31;
        int result = 1;
        result = prime * result + (child == null ? 0 : child.hashCode());
        return result;
    }


}
