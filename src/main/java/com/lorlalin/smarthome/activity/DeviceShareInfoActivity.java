/*
 * Shows a device share invitation read from a scanned QR code and lets the user accept or reject
 * it. The intent provides the code and a list of endpoints. One endpoint is picked as the main
 * device for the icon and name, and the others are only counted. The ShareInfoPresenter gets a
 * process-wide MultiTypeCallback, the ServiceLocator and this activity as its view. The sharing
 * user's info is then fetched on the io scheduler and delivered back to the presenter on the main
 * thread. onDestroy unlinks the view.
 */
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

import app.core.ServiceLocator;

import java.util.ArrayList;

import k5.ShareInfoView;

import io.reactivex.schedulers.Schedulers;

import o5.ShareInfoConsumer;
import o5.ShareInfoPresenter;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.sharing.UserInfoCallable;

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
        // The callback is created lazily, once per process, and every later launch of this screen
        // reuses it.
        if (MultiTypeCallback.instance == null) {
            MultiTypeCallback.instance = new MultiTypeCallback(18);
        }
        presenter.callback = MultiTypeCallback.instance;
        presenter.serviceLocator = ServiceLocator.getInstance(this);
        presenter.view = this;
        qrCode = getIntent().getStringExtra("qrCode");
        // The code below needs at least one endpoint, because with an empty list endpointInfo
        // stays null.
        endpointInfoList = getIntent().getParcelableArrayListExtra("endpointInfoList");
        // Picks the first endpoint without a gateway id as the main device. If none qualifies,
        // the first endpoint in the list is used.
        for (ResultGetEndpointInfoListByQrCode.EndpointInfo info : endpointInfoList) {
            if (TextUtils.isEmpty(info.getGatewayId())) {
                endpointInfo = info;
                break;
            }
        }
        if (endpointInfo == null && !endpointInfoList.isEmpty()) {
            endpointInfo = endpointInfoList.get(0);
        }
        acceptButton.setOnClickListener(new ShareInfoClickListener(this, 0));
        // Accept and reject share one listener type, told apart by codes 0 and 1.
        rejectButton.setOnClickListener(new ShareInfoClickListener (this, 1));
        // load the device icon, transformed according to the view's scale type
        String icon = endpointInfo.getIcon();
        Glide.with(this).load(icon).into(iconImage);
        nameTv.setText(endpointInfo.getName());
        // The count leaves out the main endpoint, so three endpoints show "2". With a single
        // endpoint the text stays as the layout defines it.
        if (endpointInfoList.size() > 1) {
            deviceCountTv.setText(getString(R.string.common_device_share_info_count, String.valueOf(endpointInfoList.size() - 1)));
        }
        // load the sharing user's info off the main thread
        ShareInfoPresenter sharePresenter = presenter;
        // The owner of the main endpoint is the sharing user, passed as a one-element list.
        String userId = endpointInfo.getUserId();
        ArrayList list = new ArrayList<>();
        list.add(userId);
        UserInfoCallable callable = new UserInfoCallable(0, list);
        // The ShareInfoConsumer passes the fetched info to the presenter on the main thread.
        Observable.fromCallable(callable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ShareInfoConsumer(sharePresenter));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unlinks the view, so the presenter no longer refers to this activity once it is
        // destroyed.
        presenter.view = null;
    }
}
