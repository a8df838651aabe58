/*
 * Runs the order-completed screen. It binds its views, fills the header with the cached user's
 * photo, name and phone, and sets the star bar to whole-number marks. Tapping the submit button
 * opens a confirmation dialog. On "yes" it shows a thank-you toast, jumps to the main screen and
 * finishes this activity. On "no" it leaves the screen as it is.
 */
package com.valdaria.dada.driver.activity.newversion;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.callback.MyCallBack;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.JZCDialogUtil;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.utils.NewNumpMainUtil;
import com.valdaria.dada.driver.view.ActionBarView;
import com.valdaria.dada.driver.view.CircleImageView;
import com.valdaria.dada.driver.view.StarBar;

/**
 * 订单完成页面
 */
public class DriverCompletedOrderActivity extends BaseActivity implements View.OnClickListener {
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
        // Binding must come after setContentView, because it finds the views in the layout just
        // set; init then uses the bound fields.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        actionBarRoot.setTitle("订单已完成");
        btn_tvtjpj.setOnClickListener(this);

        // The result is used with no null check, so a user must already be cached before this
        // screen opens.
        UserInfo localUserInfo = AccountUtils.getUserByCache(mActivity);
        Glide.with(this).load(localUserInfo.getImgUrl()).into(iv_mine_head_pic);
        tv_username.setText(localUserInfo.getName());
        tv_phone.setText(localUserInfo.getPhone());

        // Makes the star bar take whole-number marks only.
        view_star.setIntegerMark(true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tvtjpj:
                String comment = et_comment.getText().toString().trim();
                // The dialog runs asynchronously, so this case ends at once; all later work
                // happens in the callback.
                JZCDialogUtil.mBeSureDialog(mActivity, "确认提交评价？", new MyCallBack() {
                    @Override
                    public void myCallBack(Object o) {
                        // The callback value is cast to String, so a non-String value throws. Any
                        // string other than "yes" or "no" matches no case and does nothing.
                        switch ((String) o) {
                            case "yes":
                                MyToast.showToast(mActivity, "评价成功！感谢您的使用", Toast.LENGTH_SHORT);
                                NewNumpMainUtil.jumpToMain(mActivity);
                                // finish follows the jump so that pressing back from the main
                                // screen does not return here.
                                finish();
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
