/*
 * Shows a message home screen with three rows, one each for the system, logistics and activity
 * summaries. initData calls getData, which requests MsgHomeData and hands it to updateView to fill
 * each row's text, date and unread badge. Tapping a row opens InfoListFragment with type 1, 2 or
 * 3. An EVENT_INFO_UPDATE event, such as the one InfoDetailFragment posts after loading a detail,
 * runs getData again so the badges refresh.
 */
package com.fennovo.tianshi.info;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.event.IEventBus;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.api.ApiService;
import com.fennovo.tianshi.entity.MsgHomeData;

import org.greenrobot.eventbus.Subscribe;

public class InfoFragment extends BaseFragment implements IEventBus {

    /**
     * InfoFragment_ViewBinding assigns and clears all nine views, which is why they are
     * package-private and not final.
     */
    TextView mTime1Tv;
    TextView mTime2Tv;
    TextView mTime3Tv;
    TextView mMsg1Tv;
    TextView mMsg2Tv;
    TextView mMsg3Tv;
    TextView mCount1Tv;
    TextView mCount2Tv;
    TextView mCount3Tv;

    public InfoFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_info;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setToolbarTitleText("消息");
    }

    @Override
    protected void initData() {
        super.initData();
        getData();
    }

    /**
     * Every call adds another subscription, including each refresh from onEvent.
     */
    private void getData() {
        // HttpResultFunc turns the response into MsgHomeData before the listener sees it.
        // Overlapping refreshes each call updateView when they finish.
        addSubscription(Api.toSubscribe(((ApiService) Api.getInstance().getApiService()).getMsgHome().map(new Api.HttpResultFunc<>()), new ProgressObserver<>(new SubscriberOnNextListener<MsgHomeData>() {
            @Override
            public void onNext(MsgHomeData data) {
                updateView(data);
            }

        })));
    }

    /**
     * All three sections must be non-null, because each is dereferenced without a check and a
     * missing one throws NullPointerException.
     */
    private void updateView(MsgHomeData data) {
        mMsg1Tv.setText(data.getSystem().getMessage());
        mTime1Tv.setText(data.getSystem().getDate());
        // The badge shows only for counts above 0: 3 shows "3", and 0 hides it. INVISIBLE keeps
        // the badge's space, so the row layout does not shift.
        if (data.getSystem().getUnread_num() > 0) {
            mCount1Tv.setVisibility(View.VISIBLE);
            // "" + count turns the number into text. Passing the int itself to setText would make
            // it be read as a string resource id.
            mCount1Tv.setText("" + data.getSystem().getUnread_num());
        } else {
            mCount1Tv.setVisibility(View.INVISIBLE);
        }
        mMsg2Tv.setText(data.getLogistics().getMessage());
        mTime2Tv.setText(data.getLogistics().getDate());
        if (data.getLogistics().getUnread_num() > 0) {
            mCount2Tv.setVisibility(View.VISIBLE);
            mCount2Tv.setText("" + data.getLogistics().getUnread_num());
        } else {
            mCount2Tv.setVisibility(View.INVISIBLE);
        }
        mMsg3Tv.setText(data.getActivity().getMessage());
        mTime3Tv.setText(data.getActivity().getDate());
        if (data.getActivity().getUnread_num() > 0) {
            mCount3Tv.setVisibility(View.VISIBLE);
            mCount3Tv.setText("" + data.getActivity().getUnread_num());
        } else {
            mCount3Tv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 跳转消息列表
     */
    public void gotoMsgList(View view) {
        // This method is public because InfoFragment_ViewBinding's click listeners call it for
        // layout_1, layout_2 and layout_3. The type starts at 1, so a view id that matches no case
        // falls back to the first type.
        int msg_type = 1;
        switch (view.getId()) {
            case R.id.layout_1:
                msg_type = 1;
                break;
            case R.id.layout_2:
                msg_type = 2;
                break;
            case R.id.layout_3:
                msg_type = 3;
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(AppDefs.ARG_TYPE, msg_type);
        // The type reaches InfoListFragment only through ARG_TYPE in this bundle.
        UIDevice.showAdaptiveUI(getActivity(), InfoListFragment.class.getName(), bundle);
    }

    @Subscribe
    public void onEvent(ActionEvent event) {
        // Ignores null events and every other action.
        if (event != null && event.getAction() == ActionEvent.EVENT_INFO_UPDATE) {
            getData();
        }
    }
}
