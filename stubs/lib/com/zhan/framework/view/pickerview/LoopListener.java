// Stand-in for the zhan framework picker (not served by any package registry): told the index of
// the item a LoopView settles on.
package com.zhan.framework.view.pickerview;

public interface LoopListener {

    void onItemSelect(int item);
}
