/*
 * Shows the completed-order screen with the cached user's picture, name and phone plus a star bar
 * and comment box, and confirms a review through a yes/no dialog. init, run from onCreate after
 * binding, fills those views from AccountUtils.getUserByCache and posts a closeWaitOrder
 * MessageEventBus event on the default EventBus for any subscriber. onClick handles only
 * btn_tvtjpj: a "yes" answer shows a toast, calls NewNumpMainUtil.jumpToMain and finishes this
 * activity, while "no" leaves the screen open.
 */
package com.valdaria.dada.driver.activity.newversion;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.callback.MyCallBack;
import com.valdaria.dada.driver.model.MessageEventBus;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.JZCDialogUtil;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.utils.NewNumpMainUtil;
import com.valdaria.dada.driver.view.ActionBarView;
import com.valdaria.dada.driver.view.CircleImageView;
import com.valdaria.dada.driver.view.StarBar;

import org.greenrobot.eventbus.EventBus;

public class UserCompletedOrderActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    @BindView(R.id.iv_mine_head_pic)
    CircleImageView iv_mine_head_pic;
    @BindView(R.id.view_star)
    StarBar view_star;
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.btn_tvtjpj)
    TextView btn_tvtjpj;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_usercompleted);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        actionBarRoot.setTitle("订单已完成");
        btn_tvtjpj.setOnClickListener(this);
        // The user comes from the local cache, so name, phone and picture reflect whatever was
        // last stored there.
        UserInfo mUserInfo = AccountUtils.getUserByCache(mActivity);
        String imgUrl = mUserInfo.getImgUrl();
        Glide.with(this).load(imgUrl).into(iv_mine_head_pic);
        tv_username.setText(mUserInfo.getName());
        tv_phone.setText(mUserInfo.getPhone());
        view_star.setIntegerMark(true);
        // Posted each time init runs, which is every onCreate, so a recreated activity posts the
        // event again.
        EventBus.getDefault().post(new MessageEventBus("closeWaitOrder", ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_tvtjpj://提交评价
                String choosed_business = et_comment.getText().toString().trim();

                // The dialog reports the user's choice through MyCallBack with a String result.
                JZCDialogUtil.mBeSureDialog(mActivity,  "确认提交评价？", new MyCallBack() {
                    @Override
                    public void myCallBack(Object obj) {

                        // Only "yes" and "no" are matched; any other string falls through the
                        // switch and does nothing.
                        String result = (String) obj;
                        switch (result){
                            case "yes":
                                MyToast.showToast(UserCompletedOrderActivity.this.mActivity,"评价成功！感谢您的使用",0);
                                NewNumpMainUtil.jumpToMain(UserCompletedOrderActivity.this.mActivity);
                                // Finishing after the jump removes this screen, so going back from
                                // the main screen does not return to it.
                                UserCompletedOrderActivity.this.finish();
                                break;
                            case "no":
                                break;
                        }
                    }
                });

                break;
        }

    }
}
