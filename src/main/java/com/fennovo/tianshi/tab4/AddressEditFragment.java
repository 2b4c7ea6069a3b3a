/*
 * Collects a consignee, phone, area, detail line and default flag, keeps the area's coordinates in
 * lat and lng, and sends them all in one request. mAddressData sets both the title and whether
 * save() adds or edits. The area text and its coordinates change together, either from the passed
 * address at start or from a picked place later.
 */
package com.fennovo.tianshi.tab4;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.event.IEventBus;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.api.ApiService;
import com.fennovo.tianshi.entity.AddressData;

import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Adds an address, or edits the one passed under ARG_ADDRESS. The place comes from
 * MapSelectFragment through EVENT_ADDRESS_SELECTED; saving posts EVENT_ADDRESS_UPDATE.
 */
public class AddressEditFragment extends BaseFragment implements IEventBus {

    @BindView(R.id.ed_name)
    EditText mNameEd;
    @BindView(R.id.ed_phone)
    EditText mPhoneEd;
    @BindView(R.id.tv_area)
    TextView mAreaTv;
    @BindView(R.id.ed_detail)
    EditText mDetailEd;
    @BindView(R.id.cb_default)
    CheckBox mDefaultCb;

    /**
     * Null in add mode. Otherwise its id is used for the edit request.
     */
    private AddressData mAddressData;
    /**
     * Coordinates are kept as text and sent with every save. They stay empty until an address with
     * a latitude is passed or a place is picked.
     */
    private String lat = "";
    private String lng = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_address_edit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mAddressData = (AddressData) getArguments().getSerializable(AppDefs.ARG_ADDRESS);
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setToolbarTitleText(mAddressData == null ? "新增收货地址" : "编辑收货地址");
        if (mAddressData != null) {
            mNameEd.setText(mAddressData.getConsignee());
            mPhoneEd.setText(mAddressData.getMobile());
            mAreaTv.setText(mAddressData.getAddress());
            mDetailEd.setText(mAddressData.getDetail());
            mDefaultCb.setChecked(mAddressData.getIs_default());
            // The latitude check decides for both values: lng is copied alongside it without its
            // own check.
            if (mAddressData.getLat() != null) {
                lat = mAddressData.getLat();
                lng = mAddressData.getLng();
            }
        }
    }

    @OnClick(R.id.tv_area)
    public void selectArea() {
        UIDevice.showAdaptiveUI(getActivity(), MapSelectFragment.class.getName(), null);
    }

    @Subscribe
    public void onEvent(ActionEvent event) {
        if (event != null && event.getAction() == ActionEvent.EVENT_ADDRESS_SELECTED) {
            PoiItem item = (PoiItem) event.getObject();
            // City, district and place title are joined with no separator, and this text is later
            // sent as address.
            mAreaTv.setText(item.getCityName() + item.getAdName() + item.getTitle());
            // The double coordinates are turned into decimal strings by String.valueOf.
            lat = String.valueOf(item.getLatLonPoint().getLatitude());
            lng = String.valueOf(item.getLatLonPoint().getLongitude());
        }
    }

    @OnClick(R.id.tv_save)
    public void save() {
        String name = mNameEd.getText().toString().trim();
        String phone = mPhoneEd.getText().toString().trim();
        String area = mAreaTv.getText().toString();
        String detail = mDetailEd.getText().toString().trim();
        // The checks run in order and stop at the first failure with a toast, so only one message
        // shows per tap.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入收货人");
            return;
        }
        // Only the trimmed length is checked, so any 11 characters pass, whether or not they are
        // digits.
        if (phone.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        // The area is not trimmed. It can be non-empty from the passed address even while lat and
        // lng are still empty.
        if (TextUtils.isEmpty(area)) {
            showToast("请选择所在地区");
            return;
        }
        if (TextUtils.isEmpty(detail)) {
            showToast("请输入详细地址");
            return;
        }
        CGHashMap<String, Object> params = new CGHashMap<>();
        params.put("consignee", name);
        params.put("mobile", phone);
        params.put("address", area);
        params.put("detail", detail);
        params.put("lat", lat);
        params.put("lng", lng);
        // The default flag is sent as the string 1 or 0.
        params.put("is_default", mDefaultCb.isChecked() ? "1" : "0");
        ApiService apiService = Api.getInstance().getApiService();
        // With no address passed, a new one is added. Otherwise the passed one is edited by its
        // id, with the same fields.
        addSubscription(Api.toSubscribe((mAddressData == null ? apiService.addAddress(params)
                        : apiService.editAddress(mAddressData.getId(), params)).map(new Api.HttpResultFunc<Object>()),
                new ProgressObserver<>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        showToast("保存成功");
                        // The update event is posted before the activity is closed.
                        postEvent(ActionEvent.EVENT_ADDRESS_UPDATE);
                        getActivity().finish();
                    }
                })));
    }
}
