package com.lorlalin.smarthome.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.data.ResultGetEndpointInfoListByQrCode;

import app.ui.handlers.MultiTypeCallback;
import app.ui.handlers.ShareInfoClickListener;

import f2.ServiceLocator;

import java.util.ArrayList;

import k2.h;
import k2.i_2;
import k2.u_2;

import k5.ShareInfoView;

import n6.f_2;

import o5.ShareInfoConsumer;
import o5.ShareInfoPresenter;

import s2.a_2;

import w2.g_2;
import w2.o_2;

import app.sharing.UserInfoCallable;

/**
 * Confirmation screen for a share received by QR code: it shows the sender, the device and how
 * many others come with it, and offers accept or reject.
 */
public class DeviceShareInfoActivity extends TitleActivity implements ShareInfoView {
    public TextView fromUserTv, nameTv, deviceCountTv;
    public ImageView iconImage;
    public Button acceptButton, rejectButton;
    public ShareInfoPresenter presenter;
    public String qrCode;
    public ArrayList<ResultGetEndpointInfoListByQrCode.EndpointInfo> endpointInfoList;
    public ResultGetEndpointInfoListByQrCode.EndpointInfo endpointInfo;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_share_info);
        fromUserTv = (TextView) findViewById(R.id.tv_from_user);
        TextView hintTv = (TextView) findViewById(R.id.tv_hint);
        iconImage = (ImageView) findViewById(R.id.iv_icon);
        nameTv = (TextView) findViewById(R.id.tv_name);
        deviceCountTv = (TextView) findViewById(R.id.tv_device_count);
        acceptButton = (Button) findViewById(R.id.btn_accept);
        rejectButton = (Button) findViewById(R.id.btn_reject);
        presenter = new ShareInfoPresenter();
        // One callback instance is created lazily and then shared by every instance of this
        // screen.
        if (MultiTypeCallback.instance == null) {
            MultiTypeCallback.instance = new MultiTypeCallback(18);
        }
        presenter.callback = MultiTypeCallback.instance;
        presenter.serviceLocator = ServiceLocator.getInstance(this);
        presenter.view = this;
        qrCode = getIntent().getStringExtra("qrCode");
        endpointInfoList = getIntent().getParcelableArrayListExtra("endpointInfoList");
        // Picks the first endpoint without a gateway id as the main device. If none qualifies,
        // endpointInfo stays null and the icon lookup below throws.
        for (ResultGetEndpointInfoListByQrCode.EndpointInfo info : endpointInfoList) {
            if (TextUtils.isEmpty(info.getGatewayId())) {
                endpointInfo = info;
                break;
            }
        }
        acceptButton.setOnClickListener(new ShareInfoClickListener(this, 0));
        rejectButton.setOnClickListener(new ShareInfoClickListener (this, 1));
        // load the device icon, transformed according to the view's scale type
        RequestManager requestManager = Glide.a(this).e.c(this);
        String icon = endpointInfo.getIcon();
        RequestBuilder requestBuilder = (RequestBuilder) ((RequestBuilder) new RequestBuilder(requestManager.a, requestManager,
                Drawable.class, requestManager.b).x(icon).j()).e();
        ImageView imageView = iconImage;
        o_2.a();
        g_2.b(imageView);
        a_2 requestOptions;
        // The scale-type transform is applied only when no transform is set yet (flag 2048) and
        // transforms are allowed. Cloning leaves the builder's own options unchanged.
        if (!a_2.g(requestBuilder.a, 2048) && requestBuilder.n && imageView.getScaleType() != null) {
            switch (imageView.getScaleType()) {
                case CENTER_CROP:
                    requestOptions = requestBuilder.clone().h(k2.n_2.d, new h());
                    break;
                case CENTER_INSIDE:
                    requestOptions = requestBuilder.clone().h(k2.n_2.c, new i_2());
                    requestOptions.y = true;
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    requestOptions = requestBuilder.clone().h(k2.n_2.b, new u_2());
                    requestOptions.y = true;
                    break;
                case FIT_XY:
                    requestOptions = requestBuilder.clone().h(k2.n_2.c, new i_2());
                    requestOptions.y = true;
                    break;
                default:
                    requestOptions = requestBuilder;
                    break;
            }
        } else {
            requestOptions = requestBuilder;
        }
        Class<Bitmap> bitmapClass = Bitmap.class;
        Class transcodeClass = requestBuilder.C;
        t2.b_2 target;
        // Bitmap requests get a bitmap target and drawable requests get a drawable target; any
        // other type cannot be shown in an ImageView.
        if (bitmapClass.equals(transcodeClass)) {
            target = new t2.b_2(imageView, 0);
        } else {
            if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                        + ", try .as*(Class).transcode(ResourceTranscoder)");
            }
            target = new t2.b_2(imageView, 1);
        }
        requestBuilder.w(target, requestOptions);
        nameTv.setText(endpointInfo.getName());
        // The count excludes the main device: 3 endpoints are shown as 2 more.
        if (endpointInfoList.size() > 1) {
            deviceCountTv.setText(getString(R.string.common_device_share_info_count, String.valueOf(endpointInfoList.size() - 1)));
        }
        // load the sharing user's info off the main thread
        ShareInfoPresenter sharePresenter = presenter;
        // Only the main device owner's id is requested; the result fills the sender text through
        // the presenter.
        String userId = endpointInfo.getUserId();
        ArrayList list = new ArrayList<>();
        list.add(userId);
        UserInfoCallable callable = new UserInfoCallable(0, list);
        new g6.f_2(callable).e(f_2.a).b(y5.b_2.a()).c(new ShareInfoConsumer(sharePresenter));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        presenter.view = null;
    }
}
