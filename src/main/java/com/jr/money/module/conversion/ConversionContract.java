/*
 * Pairs the conversion screen with its presenter. The presenter loads points and share entries and
 * pushes them through the view's show methods, and the view calls convert with tier, operator and
 * phone as strings.
 */
package com.jr.money.module.conversion;

import com.jr.money.data.ConversionBean;
import com.jr.money.data.MultShare;

import java.util.List;

public interface ConversionContract {
    interface ConversionView extends com.jr.money.framework.Callback<Presenter> {
        void showConversionInfo(ConversionBean conversionBean);

        void showToast(String message);

        void showAlert(String message);

        void showNotice(String message);

        void showShareList(List<MultShare> multShares);
    }

    interface Presenter  extends com.jr.money.framework.Presenter{
        void loadPoints();

        void convert(String orderPoint,String operatorId,String phone);

        void loadShareList();
    }
}
