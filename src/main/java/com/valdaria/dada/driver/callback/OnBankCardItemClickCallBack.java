/*
 * Reports a bank-card item click with the full card list, the clicked row's CheckBox and the
 * selected position.
 */
package com.valdaria.dada.driver.callback;

import android.widget.CheckBox;

import com.valdaria.dada.driver.model.BankCardModel;

import java.util.List;

/*
 *
 *   银行卡item 点击  回调
 *
 * */
public interface OnBankCardItemClickCallBack {

    public void onItemClick(List<BankCardModel> bankcardModel, CheckBox cb_card, int select_position);

}
