/*
 * Sets the contract between the home fragment and its presenter. The presenter loads home data and
 * paged goods. The view receives banners, four index tiles, goods pages with their page number and
 * more flag, and messages to show.
 */
package com.jr.money.module.other.fragment;

import android.support.annotation.Nullable;

import com.jr.money.data.HuiTaoTop;
import com.jr.money.data.PageGoods;
import com.jr.money.framework.Callback;

import java.util.List;

public interface FragmentContract {
    interface View extends Callback<Presenter> {
        void showMessage(String message);
        void showBanners(List<HuiTaoTop.HuiTaoBannersBean> banners);
        void showIndexData(List<HuiTaoTop.HuiTaoIndexDatasBean> indexData);

        void showGoods(PageGoods pageGoods,int pageNumber, boolean more);
    }

    interface Presenter extends com.jr.money.framework.Presenter {
        void loadHomeData();
        void loadGoods(int pageNumber,@Nullable long id, boolean newUser);

    }
}
