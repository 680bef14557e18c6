/*
 * Wraps one string as a SelectString, and builds arrays of such items from a string-array
 * resource.
 */
package com.prirevio.view.widget;

import com.prirevio.utils.AppUtils;

/**
 * 包装单个字符串的SelectString实现<br>
 * 可从字符串数组资源生成SelectStringItem数组<br>
 */
public class SelectStringItem implements SelectString {
    
    private String item;

    /**
     * 
     * @param string 源数据
     */
    public SelectStringItem(String string) {
        item = string;
    }

    @Override
    public String getString() {
        return item;
    }

    /**
     * 
     * @param resId 字符串数组的resID
     * @return SelectStringItem数组，每项对应数组资源中的一个字符串
     */
    public static SelectStringItem[] makeArray(int resId) {
        String[] strings = AppUtils.getArray(resId);
        // One item per resource entry, in the same order; an empty resource gives an empty array.
        SelectStringItem[] items = new SelectStringItem[strings.length];
        for (int i = 0; i < strings.length; i++) {
            items[i] = new SelectStringItem(strings[i]);
        }
        return items;
    }

}
