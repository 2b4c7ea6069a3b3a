/*
 * Drives the order-confirmation screen: loading the default address, then pricing the order, then
 * letting the user change address, delivery and remark before submitting. initData starts two
 * independent requests. The default-address reply always chains into an order preview, and the
 * remark request fills the tag phrases. Picking an address or confirming the delivery sheet stores
 * the choice in fields and previews again, so the shown amounts follow the current choices.
 * commit() sends the same fields plus date, time and remark, opens the pay screen with the new
 * order's id, and finishes the host activity.
 */
package com.fennovo.tianshi.tab4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.base.entity.BaseListResult;
import com.fennovo.baselibrary.base.entity.BaseResult;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.util.StringUtils;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.api.ApiService;
import com.fennovo.tianshi.common.OnApiResultListener;
import com.fennovo.tianshi.common.UserInfoData;
import com.fennovo.tianshi.common.UserInfoManager;
import com.fennovo.tianshi.entity.AddressData;
import com.fennovo.tianshi.entity.OrderPreviewData;
import com.fennovo.tianshi.entity.OrderSubmitData;
import com.fennovo.tianshi.entity.PeisongData;
import com.fennovo.tianshi.widget.PeiSTypeView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CommitOrderFragment extends BaseFragment implements OnApiResultListener<UserInfoData> {

    /**
     * onActivityResult matches this code to recognise the address-list result.
     */
    public static final int REQUEST_ADDRESS=1001;

    /**
     * 总价
     */
    public TextView mTotalPriceTv;
    /**
     * Shows the delivery type, date label and time label set by the delivery sheet's OK button.
     */
    public TextView mPeisongInfoTv;
    public TextView mAddressTv;
    /**
     * Toggled opposite to mAddressLayout by setAddress: one shows the add prompt, the other the
     * address.
     */
    public View mAddAddressLayout;
    /**
     * Emptied and refilled with one row per goods entry on every preview.
     */
    public LinearLayout mProductLayout;
    public TextView mGoodsAmountTv;
    public View mAddressLayout;
    public TextView mAddressName;
    public TextView mAddressPhone;
    /**
     * Shows the remark last confirmed in the remark sheet.
     */
    public TextView mBeizhuTv;

    /**
     * Null until the default address arrives with code 1 or one is picked. While null, no
     * address_id is sent, and the delivery sheet and commit() refuse to run.
     */
    private AddressData mAddressData;
    /**
     * Latest preview reply; getPeiSongData and commit() do nothing while it is null.
     */
    private OrderPreviewData mOrderPreviewData;

    /**
     * Read from the fragment arguments and sent unchanged with every preview and submit.
     */
    private String compose="";
    /**
     * Stays 0 until the delivery sheet's OK; while 0 the delivery_type key is left out of both
     * requests.
     */
    private int delivery_type=0;  //0:无   1:送货上门  2:自提
    /**
     * Set from the chosen date and the chosen time's key on the delivery sheet's OK; empty until
     * then.
     */
    private String delivery_date="";
    private String delivery_time="";
    /**
     * Choice inside the open delivery sheet, reset to 1 each time it opens. It reaches
     * delivery_type only on OK, so closing the sheet discards it.
     */
    private int delivery_type_peisong=1;
    private String remark="";

    /**
     * Holds the delivery sheet while it is open; hidePeisongDialog sets it back to null.
     */
    BottomSheetDialog mPeisDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires an arguments bundle; without one this throws.
        compose=getArguments().getString("compose");
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        setToolbarTitleText("提交订单");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_commit_order;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the subscribe call in initData.
        UserInfoManager.getInstance().unsubscribe(this);
    }

    @Override
    protected void initData() {
        super.initData();
        UserInfoManager.getInstance().subscribe(this);

        // The preview is requested from this call's reply, so it can carry the default address.
        getDefaultAddr();
        //获取备注
        getRemark();

    }

    /**
     * Common remark phrases shown as tags. It stays empty until the reply arrives, so a remark
     * sheet opened earlier shows no tags.
     */
    List<String> vals=new ArrayList<>();
    private void getRemark(){
        ApiService apiService= Api.getInstance().getApiService();

        addSubscription(Api.toSubscribe(apiService.getCommonRemarks()
                .map(new Api.HttpResultFunc<BaseListResult<String>>()),
                new BaseObserver<BaseListResult<String>>(
                        new SubscriberOnNextListener<BaseListResult<String>>(){
                            @Override
                            public void onNext(BaseListResult<String> baseListResult) {
                                vals=baseListResult.getContent();
                            }
                        })));
    }

    /**
     * 获取默认地址
     */
    private void getDefaultAddr(){
        ApiService apiService= Api.getInstance().getApiService();

        addSubscription(Api.toSubscribe(apiService.getDefaultAddress(),
                new ProgressObserver<BaseResult<AddressData>>(
                        new SubscriberOnNextListener<BaseResult<AddressData>>(){
                            @Override
                            public void onNext(BaseResult<AddressData> baseResult) {
                                // Any other code leaves mAddressData untouched, and the preview
                                // goes out without an address.
                                if (baseResult.getCode()==1){
                                    mAddressData=baseResult.getContent();
                                    setAddress(mAddressData);
                                }

                                // Runs whatever the code was, so a user without a default address
                                // still sees prices.
                                getOrderPreview();
                            }
                        })));
    }

    /**
     * Called after the default address, after an address pick and after the delivery OK.
     * address_id is omitted while no address is set, delivery_type while it is 0, and
     * is_score_deduct is always 0.
     */
    private void getOrderPreview(){
        ApiService apiService= Api.getInstance().getApiService();

        CGHashMap map=new CGHashMap();
        if (mAddressData!=null){
            map.put("address_id",mAddressData.getId());
        }
        map.put("compose",compose);
        if (delivery_type!=0){
            map.put("delivery_type",delivery_type);
        }
        map.put("is_score_deduct",0);

        addSubscription(Api.toSubscribe(apiService.getOrderPreview(map)
        .map(new Api.HttpResultFunc<OrderPreviewData>()),
                new ProgressObserver<OrderPreviewData>(
                        new SubscriberOnNextListener<OrderPreviewData>(){
                            @Override
                            public void onNext(OrderPreviewData orderPreviewData) {
                                // Stored before drawing, since commit() later reads the goods list
                                // from it.
                                mOrderPreviewData=orderPreviewData;
                                updateOrderView(orderPreviewData);
                            }
                        })));
    }

    public void openAddressList(){
        Bundle extras=new Bundle();
        extras.putBoolean(AppDefs.ARG_DATA,true);
        // The pick returns through onActivityResult under REQUEST_ADDRESS.
        UIDevice.showAdaptiveUIForResult(getActivity(),this,REQUEST_ADDRESS,AddressListFragment.class.getName(),extras);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled. A cancelled pick keeps the current address. A picked one
        // is previewed again, since the preview is priced for its address.
        if (resultCode==Activity.RESULT_OK){
            if (requestCode== REQUEST_ADDRESS){
                // On RESULT_OK the returned address replaces the current one; a missing extra
                // makes it null, and setAddress then shows the add prompt.
                mAddressData=(AddressData) data.getSerializableExtra(AppDefs.ARG_ADDRESS);
                setAddress(mAddressData);
                getOrderPreview();
            }
        }
    }

    private void setAddress(AddressData addressData){
        // A missing address and an address without an id are treated alike. INVISIBLE, not GONE,
        // keeps the hidden layout's space.
        if (addressData==null||addressData.getId()==null){
            mAddAddressLayout.setVisibility(View.VISIBLE);
            mAddressLayout.setVisibility(View.INVISIBLE);
        }else {
            mAddAddressLayout.setVisibility(View.INVISIBLE);
            mAddressLayout.setVisibility(View.VISIBLE);

            mAddressName.setText(addressData.getConsignee());
            mAddressPhone.setText(addressData.getMobile());
            // Area and detail are joined with no separator.
            mAddressTv.setText(addressData.getAddress()+addressData.getDetail());
        }
    }

    BottomSheetDialog mBeizhuDialog;

    public void showBeizhuDialog(){
        // A fresh sheet and layout are built on each opening. Only OK stores text, so closing with
        // the cross discards edits.
        mBeizhuDialog=new BottomSheetDialog(this.getActivity());
        final View layoutView = getLayoutInflater().inflate(R.layout.layout_beizhu_bottom_sheet,null);
        mBeizhuDialog.setContentView(layoutView);
        // Clears the background of the sheet container around the inflated layout; any failure is
        // only printed.
        try {
            ((ViewGroup) layoutView.getParent()).setBackgroundResource(android.R.color.transparent);
        }catch (Exception e){
            e.printStackTrace();
        }

        layoutView.findViewById(R.id.ic_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBeizhuDialog(v);
            }
        });

        final EditText beizhuEd=layoutView.findViewById(R.id.ed_beizhu);
        
        // Tags appear only when the phrase request has returned a non-empty list.
        if (vals!=null&&!vals.isEmpty()){
            final TagFlowLayout mTagFlowLayout = layoutView.findViewById(R.id.id_flowlayout_1);
            mTagFlowLayout.setAdapter(new TagAdapter<String>(vals) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.more_filter_tv,
                            mTagFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }
            });

            mTagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    // Only the first position in the selection set is used, and it replaces
                    // whatever was typed.
                    Iterator<Integer> it=selectPosSet.iterator();
                    if (it.hasNext()){
                        beizhuEd.setText(vals.get(it.next()));
                    }
                }
            });
            mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {

                    return false;
                }
            });
        }

        layoutView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remark only goes out with commit(); no new preview is requested.
                remark=beizhuEd.getText().toString();
                mBeizhuTv.setText(remark);
                hideBeizhuDialog(null);
            }
        });

        mBeizhuDialog.show();

    }
    public void hideBeizhuDialog(View view){
        // After the first dismissal the field is null, so further calls do nothing.
        if(mBeizhuDialog != null && mBeizhuDialog .isShowing()){
            mBeizhuDialog.hide();
            mBeizhuDialog.dismiss();
            mBeizhuDialog = null;
        }
    }

    /**
     * Needs an address (otherwise it asks for one) and a loaded preview (otherwise it silently
     * returns). The reply opens the delivery sheet.
     */
    public void getPeiSongData(){
        if (mAddressData==null){
            showToast("请添加地址");
            return;
        }else if (mOrderPreviewData==null){
            return;
        }
        ApiService apiService= Api.getInstance().getApiService();

        CGHashMap map=new CGHashMap();
        // Always true here, given the check above.
        if (mAddressData!=null){
            map.put("address_id",mAddressData.getId());
        }

        addSubscription(Api.toSubscribe(apiService.getPeisongData(map)
        .map(new Api.HttpResultFunc<PeisongData>()),
                new ProgressObserver<PeisongData>(new SubscriberOnNextListener<PeisongData>() {
                    @Override
                    public void onNext(PeisongData peisongData) {
                        showPeiSongDialog(peisongData);
                    }
                })));
    }


    public void showPeiSongDialog(final PeisongData peisongData){
        mPeisDialog=new BottomSheetDialog(this.getActivity());
        final View layoutView = getLayoutInflater().inflate(R.layout.layout_peisong_bottom_sheet,null);
        mPeisDialog.setContentView(layoutView);
        try {
            ((ViewGroup) layoutView.getParent()).setBackgroundResource(android.R.color.transparent);
        }catch (Exception e){
            e.printStackTrace();
        }

        layoutView.findViewById(R.id.ic_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePeisongDialog(v);
            }
        });

        final PeiSTypeView peiSTypeView1=layoutView.findViewById(R.id.view_pst_1);
        final PeiSTypeView peiSTypeView2=layoutView.findViewById(R.id.view_pst_2);
        peiSTypeView1.setText("送货上门","");
        peiSTypeView2.setText("自提","");
        // Each opening starts on home delivery, whatever was confirmed before.
        peiSTypeView1.setSelected(true);
        delivery_type_peisong=1;
        peiSTypeView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                peiSTypeView1.setSelected(true);
                peiSTypeView2.setSelected(false);
                delivery_type_peisong=1;
            }
        });
        peiSTypeView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                peiSTypeView1.setSelected(false);
                peiSTypeView2.setSelected(true);
                delivery_type_peisong=2;
            }
        });

        RecyclerView recyclerViewP=layoutView.findViewById(R.id.recyclerView_p);
        RecyclerView recyclerViewC=layoutView.findViewById(R.id.recyclerView_c);

        final PeisongCAdapter selectTypeCAdapter=new PeisongCAdapter(getActivity());
        final PeisongPAdapter selectTypePAdapter=new PeisongPAdapter(getActivity());

        recyclerViewP.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerViewP.setAdapter(selectTypePAdapter);
        selectTypePAdapter.setOnActionListener(new PeisongPAdapter.OnActionListener() {
            @Override
            public void onItemClick(PeisongData.Dates data, int pos) {
                // Choosing a date swaps in that date's time list, with its first slot selected,
                // since the new list can be shorter than the old one.
                selectTypeCAdapter.mSelectPos=0;
                selectTypeCAdapter.setDataList(data.getTimes());
            }
        });
        // The date list drives the time list through the listener above.
        selectTypePAdapter.setDataList(peisongData.getDates());

        recyclerViewC.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerViewC.setAdapter(selectTypeCAdapter);
        // No handler is needed; the time adapter tracks its selection itself in mSelectPos.
        selectTypeCAdapter.setOnActionListener(new OnActionListener() {
            @Override
            public void onItemClick(PeisongData.Times data, int pos) {

            }
        });
        // The time list starts with the first date's times, so at least one date is needed.
        selectTypeCAdapter.setDataList(peisongData.getDates().get(0).getTimes());

        layoutView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only here does the sheet's choice become the order's delivery type.
                delivery_type=delivery_type_peisong;
                PeisongData.Dates selectedDate=selectTypePAdapter.getSelectData();
                PeisongData.Times selectedTime=selectTypeCAdapter.getSelectData();

                String typeStr="";

                if (delivery_type==1){
                    typeStr="送货上门";
                }else if (delivery_type==2){
                    typeStr="自提";
                }

                // The label uses display strings. For example, pickup with date text "Mon" and
                // time text "10:00" gives "自提/Mon 10:00".
                String showStr=typeStr+"/"+selectedDate.getStr()+" "+selectedTime.getVal();
                mPeisongInfoTv.setText(showStr);
                hidePeisongDialog(null);

                // The requests use the date value and the time key rather than the display
                // strings.
                delivery_date=selectedDate.getDate();
                delivery_time=selectedTime.getKey();

                // Previews again so the amounts reflect the new delivery type.
                getOrderPreview();
            }
        });

        mPeisDialog.show();

    }
    public void hidePeisongDialog(View view){
        if(mPeisDialog != null && mPeisDialog .isShowing()){
            mPeisDialog.hide();
            mPeisDialog.dismiss();
            mPeisDialog = null;
        }
    }

    /**
     * Single-choice list of delivery times for one date. mSelectPos is shared by all rows, and the
     * date listener resets it.
     */
    class PeisongCAdapter extends RecyclerView.Adapter<PeisongCAdapter.ViewHolder>{
        private Context mContext;
        private List<PeisongData.Times> mDataList;
        /**
         * Index into mDataList of the checked time; getSelectData reads it.
         */
        private int mSelectPos=0;

        public PeisongCAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * Needs a list set and mSelectPos inside it, or get throws.
         */
        public PeisongData.Times getSelectData(){
            return mDataList.get(mSelectPos);
        }

        private OnActionListener mOnActionListener;

        public void setOnActionListener(OnActionListener mOnActionListener) {
            this.mOnActionListener = mOnActionListener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mainView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_peis_type_c,parent,false);
            return new ViewHolder(mainView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.onBindViewHolder(position);
        }

        class ViewHolder extends BaseViewHolder {
            TextView mTimeTv;
            CheckBox mCheckBox;

            public ViewHolder(View v) {
                super(v);
            }

            @Override
            public void onBindViewHolder(int position) {
                // Only the row at mSelectPos is marked. Every row is rebound after a click, so the
                // old mark is cleared.
                if (mSelectPos==position){
                    mTimeTv.setSelected(true);
                    mCheckBox.setChecked(true);
                }else {
                    mTimeTv.setSelected(false);
                    mCheckBox.setChecked(false);
                }

                mTimeTv.setText(mDataList.get(position).getVal());
            }

            @Override
            public void onItemClick(View v, int position) {
                // notifyDataSetChanged rebinds all rows, unchecking the previously selected one.
                mSelectPos=position;
                if (mOnActionListener!=null){
                    mOnActionListener.onItemClick(mDataList.get(position),position);
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            // With no list set there are no rows.
            return mDataList!=null?mDataList.size():0;
        }

        public void setDataList(List<PeisongData.Times> dataList) {
            // Keeps the caller's list itself. Callers reset mSelectPos before swapping lists.
            this.mDataList = dataList;
            notifyDataSetChanged();
        }
    }

    /**
     * Callback type for the time adapter; the date adapter declares its own listener type.
     */
    public interface OnActionListener {
        public void onItemClick(PeisongData.Times data,int pos);
    }

    /**
     * Sends the order. delivery_date and delivery_time go out even when no delivery was chosen;
     * they stay empty strings then. Until the preview has loaded the tap is ignored, since the pay
     * screen takes its total and product from it.
     */
    public void commit(){
        if (mAddressData==null){
            showToast("请添加地址");
            return;
        }else if (mOrderPreviewData==null){
            return;
        }
        ApiService apiService= Api.getInstance().getApiService();

        CGHashMap map=new CGHashMap();
        if (mAddressData!=null){
            map.put("address_id",mAddressData.getId());
        }
        map.put("compose",compose);
        // Omitted while no delivery was confirmed, as in the preview.
        if (delivery_type!=0){
            map.put("delivery_type",delivery_type);
        }
        map.put("delivery_date",delivery_date);
        map.put("delivery_time",delivery_time);
        map.put("is_score_deduct",0);
        map.put("remark",remark);

        addSubscription(Api.toSubscribe(apiService.submitOrder(map)
                        .map(new Api.HttpResultFunc<OrderSubmitData>()),
                new ProgressObserver<OrderSubmitData>(
                        new SubscriberOnNextListener<OrderSubmitData>(){
                            @Override
                            public void onNext(OrderSubmitData orderSubmitData) {
                                Bundle extras = new Bundle();
                                extras.putString(AppDefs.ARG_ID, orderSubmitData.getOrder_id());
                                // Total as shown: the preview's order amount with no currency
                                // sign.
                                extras.putString(AppDefs.ARG_DATA_1,mTotalPriceTv.getText().toString());
                                // Uses the first goods entry from the last preview, which commit()
                                // waits for.
                                extras.putString("product_id",mOrderPreviewData.getGoods().get(0).getId());
                                // The cast needs getDraw_codes() to return an ArrayList, or it
                                // throws.
                                extras.putStringArrayList(AppDefs.ARG_DRAW_CODES, (ArrayList<String>) orderSubmitData.getDraw_codes());
                                UIDevice.showAdaptiveUI(getActivity(), PayFragment.class.getName(), extras);

                                // Posted before the host activity finishes.
                                postEvent(ActionEvent.EVENT_COMMIT_ORDER);

                                getActivity().finish();
                            }
                        })));
    }

    /**
     * Rebuilds the product list from scratch, so rows never pile up across previews.
     */
    private void updateOrderView(OrderPreviewData data){
        mProductLayout.removeAllViews();
        for (OrderPreviewData.Goods goods:data.getGoods()){
            View mainView=LayoutInflater.from(getActivity()).inflate(R.layout.item_order_1,null);
            mProductLayout.addView(mainView);

            ImageView ivProduct=mainView.findViewById(R.id.iv_product);
            TextView tvGuige1 = mainView.findViewById(R.id.tv_guige1);
            TextView tvGuige2 = mainView.findViewById(R.id.tv_guige2);
            TextView tvPrice = mainView.findViewById(R.id.tv_price);

            TextView tvProName = mainView.findViewById(R.id.tv_pro_name);
            tvProName.setText(goods.getName());

            GlideUtil.load(getActivity(),goods.getImage(),ivProduct);
            // SKU key names joined with single spaces.
            tvGuige1.setText(StringUtils.join(goods.getSku().getKey_name()," "));
            // For example, price 12.5, unit "元", num 2 and length unit "m" give "单价：12.5元
            // 数量：2m".
            tvGuige2.setText("单价："+goods.getSku().getPrice()+goods.getUnit()+"    "+"数量："
                    +goods.getSku().getNum()+goods.getLength_unit());
            tvPrice.setText("¥"+goods.getSku().getPrice());
        }
        mGoodsAmountTv.setText("¥"+data.getGoods_amount());
        // Prefixing "" turns the amount into text. Unlike the goods amount it has no "¥", and
        // commit() passes this text on.
        mTotalPriceTv.setText(""+data.getOrder_amount());
    }

    /**
     * User info updates are ignored; the subscription only follows the view's lifecycle.
     */
    @Override
    public void onNext(UserInfoData userInfoData) {

    }

}
