/*
 * Drives load-more paging for a MyPullToRefreshView. The overloads that take the view advance its
 * start and ask the stored BaseInitData to load with up; the no-argument listener callback does
 * nothing.
 */
package com.melsaro.biz.utils;

import com.melsaro.biz.domain.BaseInitData;
import com.melsaro.biz.widget.MyPullToRefreshView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class ILstItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener{
        private BaseInitData BaseInitData;
        public ILstItemVisibleListener(BaseInitData t) {
            BaseInitData = t;
        }
        @Override
        public void onLastItemVisible() {

        }

        public void onLastItemVisible(MyPullToRefreshView pv) {
            if (pv.haveNomore())
                return;
            // Start advances by one page size, e.g. 0 with getNum 10 becomes 10;
            // onLastItemVisible2 advances it by 1 instead.
            pv.setStart(pv.getStart(null) + pv.getNum());
            BaseInitData.initData("up");
            pv.footerStatus(1);
        }

        public void onLastItemVisible2(MyPullToRefreshView pv) {
            if (pv.haveNomore())
                return;
            pv.setStart(pv.getStart(null) + 1);
            BaseInitData.initData("up");
            pv.footerStatus(1);
        }


}
