package com.prirevio.view.widget;

/**
 * 提供一个字符串的列表项
 */
public interface SelectString {
    /**
     * @return 该项的字符串
     */
    public String getString();
    
}
