/*
 * Shows one tall guide image whose URL is fetched from the server. onCreate binds the views, sets
 * the title and creates the HTTP helper before getData runs, since getData uses it. The request
 * sends action GetPerLearningMaterials. On success, the result string becomes the image URI, and
 * the view is sized to the screen width at a fixed 750:3952 aspect ratio. The error and failure
 * callbacks only log and close the progress dialog.
 */
package com.valdaria.dada.driver.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.view.ActionBarView;

import java.lang.reflect.Type;
import java.util.HashMap;

public class LeanGuideActivity extends BaseActivity {

    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    @BindView(R.id.img_url_lean)
    SimpleDraweeView img_url_lean;

    private OkHttpUtil okHttpUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lean_guide);
        ButterKnife.bind(this);

        actionBarRoot.setTitle("新手指引");
        // Must be set before getData, which calls okHttpUtil directly.
        okHttpUtil = new OkHttpUtil();

        getData();

    }

    private void getData() {
        showProgressDialog("加载中...");
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "GetPerLearningMaterials");
        okHttpUtil.GetMD5("https://www.courier-service.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                // With the raw SuperModel type, Gson leaves the result as a plain Object. The cast
                // succeeds only when the JSON result is a string.
                String imgUrl = (String) superModel.getResult();

                int w = getWindowManager().getDefaultDisplay().getWidth(); //屏幕宽度
                int hW = 750;   // 图片原来宽度
                int hH = 3952;  //图片原来高度
                // Multiplying before dividing keeps the integer math accurate. For example, w =
                // 1080 gives 1080 * 3952 / 750 = 5690 after truncation.
                int h = w * hH / hW; //转换后高度

                // LinearLayout params assume the image's parent is a LinearLayout.
                LinearLayout.LayoutParams mImageViewParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
                img_url_lean.setLayoutParams(mImageViewParams);

                img_url_lean.setImageURI(Uri.parse(imgUrl));
            }


            @Override
            public void onError(Object response) {
                Log.e("jhl", "onError response :" + response.toString());
                dismissProgressDialog();
            }

            @Override
            public void onFailure(ANError anError) {
                Log.e("jhl", "ANError response :" + anError.toString());
                dismissProgressDialog();
            }
        });
    }
}
