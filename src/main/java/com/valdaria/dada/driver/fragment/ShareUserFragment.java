/*
 * Fragment that loads the goods-side referral share content from the server and lets the user send
 * it to a WeChat chat or the WeChat timeline, or show it as a QR code in a dialog. initView binds
 * the views, prepares the cached user and HTTP helper, attaches the click handlers, and then sends
 * the request. A successful response fills shareMessage and the two text views. Each handler reads
 * shareMessage, which stays null until that response arrives. The WeChat API object is built on
 * the first share and kept for later ones.
 */
package com.valdaria.dada.driver.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.base.BaseFragment;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.ShareMessageModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.MyToast;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.util.HashMap;

public class ShareUserFragment extends BaseFragment {

    @BindView(R.id.tv_tip_fanxian)
    TextView tv_tip_fanxian;

    @BindView(R.id.tv_share_jj)
    TextView tv_share_jj;

    @BindView(R.id.layout_share_wxhy)
    LinearLayout layout_share_wxhy;

    @BindView(R.id.layout_share_wxpyq)
    LinearLayout layout_share_wxpyq;

    @BindView(R.id.layout_share_qr)
    LinearLayout layout_share_qr;

    /**
     * Root view inflated in initView. The dialog method uses a local variable of the same name for
     * its own layout.
     */
    private View view;

    /**
     * User read from the account cache in initMyView. The request in getShareData sends its id and
     * token, so initMyView must run first.
     */
    private UserInfo userByCache;

    private OkHttpUtil okHttpUtil;

    /**
     * Goods share content from the latest successful response. It is null before that response,
     * and the handlers test it before use.
     */
    ShareMessageModel shareMessage;

    // 注册到微信
    private IWXAPI mWeixinAPI;

    /**
     * Views are bound before initMyView so the layouts it adds listeners to are not null, and
     * initMyView sets userByCache and okHttpUtil before getShareData reads them.
     */
    @Override
    public View initView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_share_user, null);
        ButterKnife.bind(this, view);
        initMyView();
        getShareData();
        return view;
    }


    private void initMyView() {
        userByCache = AccountUtils.getUserByCache(mActivity);
        okHttpUtil = new OkHttpUtil();
        layout_share_wxhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImageToWX("shareWXHy");
            }
        });
        layout_share_wxpyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImageToWX("shareWXPyq");
            }
        });
        layout_share_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null shareMessage means the request has not succeeded yet, so the user is told
                // to reopen the page. A loaded message with an empty goods QR link just returns.
                if (shareMessage!=null){
                    if (TextUtils.isEmpty(shareMessage.getGoodsLinkEwm())){
                        return;
                    }
                    showGoodFaceToFaceDialog();
                }else {
                    MyToast.showToast(mActivity,"网络延迟，请重新进入此页面",Toast.LENGTH_SHORT);
                }
            }
        });

    }
    /**
     * Shows a centred dialog with the image from the goods QR link. It reads shareMessage
     * directly, so it relies on the click handler's null and empty checks.
     */
    private void showGoodFaceToFaceDialog(){
        View view= LayoutInflater.from(mActivity).inflate(R.layout.dialog_face_to_face_share,null);
        final Dialog dialog=new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        WindowManager wm = (WindowManager) mActivity.getSystemService(mActivity.WINDOW_SERVICE);
        attributes.gravity= Gravity.CENTER;

        dialog.getWindow().setAttributes(attributes);
        // Outside touches are ignored, and the close icon below is wired to dismiss the dialog.
        dialog.setCanceledOnTouchOutside(false);
        SimpleDraweeView iv_erweima=view.findViewById(R.id.iv_erweima);
        // The parsed link is handed to SimpleDraweeView, which loads and shows the image.
        iv_erweima.setImageURI(Uri.parse(shareMessage.getGoodsLinkEwm()));
        ImageView iv_cloose=view.findViewById(R.id.iv_cloose);
        iv_cloose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Requests GetShareInfo for the cached user's id and token, showing a progress dialog that
     * every callback path dismisses first.
     */
    private void getShareData() {
        mActivity.showProgressDialog("加载中...");
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "GetShareInfo");
        map.put("memberId",userByCache.getId());
        map.put("token", userByCache.getToken());
        okHttpUtil.GetMD5("https://api.delivery.example/tools/memberInfo.ashx", map, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl","response :"+response.toString());
                // The TypeToken subclass keeps the generic argument, letting Gson create the
                // result as a ShareMessageModel.
                Type type = new TypeToken<SuperModel<ShareMessageModel>>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                // Stored for the click handlers that run after this callback, then shown through
                // setData.
                shareMessage= (ShareMessageModel) superModel.getResult();

                setData(shareMessage);

            }

            @Override
            public void onError(Object errorMessage) {
                mActivity.dismissProgressDialog();
                // An error body is read as a plain SuperModel, because only its message is needed
                // for the toast.
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(errorMessage.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError anError) {
                mActivity.dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试。", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Shows the goods title and content from the model in the two text views.
     */
    private void setData(ShareMessageModel model) {
        tv_tip_fanxian.setText(model.getGoodsTitle());
        tv_share_jj.setText(model.getGoodsContent());
    }

    @Override
    public void initData() {


    }


    /**
     * Turns the goods share content into a WeChat webpage message and sends it to the scene chosen
     * by shareType. Without content it shows a toast and returns.
     */
    private void shareImageToWX(String shareType) {
        //初始化一个WXWebpageObject对象
        if (shareMessage == null) {
            MyToast.showToast(mActivity,"加载错误，请重新进入此页面",Toast.LENGTH_SHORT);
            return;
        }
        // The API object is created and registered on the first call only. Later calls reuse it.
        if (mWeixinAPI == null) {
            mWeixinAPI = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");
            mWeixinAPI.registerApp("YOUR_WECHAT_APP_ID");
        }
        WXWebpageObject webpage = new WXWebpageObject();
        // The goods link is opened by the receiver. The title and description below use the goods
        // display fields.
        webpage.webpageUrl = shareMessage.getGoodsLinkUrl();
        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareMessage.getGoodsSharesDisplayTitle();
        msg.description = shareMessage.getGoodsSharesDisplayContent();

        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_fanxian);
        // The icon resource is scaled to 90 by 93 pixels with filtering, and those PNG bytes
        // become the message thumbnail.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 90, 93, true);
        msg.thumbData = bmpToByteArray(thumbBmp);

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Time-based tag, so each send carries a different transaction value.
        req.transaction = buildTransaction("webpage");
        req.message = msg;

        // shareWXHy sends to a chat session and shareWXPyq to the timeline. Other strings leave
        // scene unchanged from the new request.
        if (shareType.equals("shareWXHy")){
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (shareType.equals("shareWXPyq")){
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        //调用api接口发送数据到微信
        mWeixinAPI.sendReq(req);

    }

    /**
     * Compresses to PNG, where the quality value 100 is ignored because PNG is lossless.
     */
    private static byte[] bmpToByteArray(final Bitmap bmp) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);

        // The array is copied out first, so an exception from close is printed and the bytes are
        // still returned.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * For example, type webpage at 1234 ms gives webpage1234, and a null type gives only 1234.
     */
    public static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
