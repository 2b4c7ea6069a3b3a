/*
 * Shows one message in detail. initData calls getData, which reads the message id from the
 * fragment arguments and requests that message's detail through ApiService. On success it posts
 * EVENT_INFO_UPDATE and writes the content and date into two TextViews, which
 * InfoDetailFragment_ViewBinding assigns from the layout.
 */
package com.fennovo.tianshi.info;

import android.view.View;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.api.ApiService;
import com.fennovo.tianshi.entity.MsgData;

public class InfoDetailFragment extends BaseFragment {

    TextView mTimeTv;
    TextView mMsgTv;

    /**
     * The fragment is recreated through this no-argument constructor, which is why the id travels
     * in the arguments Bundle and not as a constructor parameter.
     */
    public InfoDetailFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_info_detail;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setToolbarTitleText("消息详情");
    }

    @Override
    protected void initData() {
        super.initData();
        getData();
    }

    private void getData() {
        // getArguments() is null when no Bundle was set, and then this line throws. The caller
        // must supply ARG_ID through setArguments.
        String id = getArguments().getString(AppDefs.ARG_ID);
        // HttpResultFunc maps the response to the MsgData the listener receives. The resulting
        // subscription goes to addSubscription in the base fragment.
        addSubscription(Api.toSubscribe(((ApiService) Api.getInstance().getApiService()).getMsgDetail(id).map(new Api.HttpResultFunc<>()), new ProgressObserver<>(new SubscriberOnNextListener<MsgData>() {
            @Override
            public void onNext(MsgData data) {
                // Makes InfoFragment.onEvent reload the message summary, so its unread badges
                // refresh once a detail has loaded.
                postEvent(ActionEvent.EVENT_INFO_UPDATE);
                updateView(data);
            }

        })));
    }

    /**
     * data must be non-null. A null content or date just shows empty text, because TextView treats
     * a null string as empty.
     */
    private void updateView(MsgData data) {
        mMsgTv.setText(data.getContent());
        mTimeTv.setText(data.getDate());
    }

}
