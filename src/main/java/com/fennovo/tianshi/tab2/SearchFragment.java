/*
 * Search screen that keeps a history of entered keywords and shows either that history or a
 * product result list. Keywords are stored in MMKV under KEY_HISTORY as one string joined with
 * '%', read back by initHistory and drawn as tags in a TagFlowLayout. Submitting from the keyboard
 * or picking a tag calls search. On the first call search adds a ProductListFragment into
 * layout_list; on later calls it posts a search event instead, and either way it swaps the history
 * panel for the result panel. The back-stack listener reverses that swap once the list fragment is
 * gone.
 */
package com.fennovo.tianshi.tab2;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.util.AndroidUtil;
import com.fennovo.baselibrary.widget.MyDialog;
import com.fennovo.tianshi.R;
import com.tencent.mmkv.MMKV;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SearchFragment extends BaseFragment {

    @BindView(R.id.id_flowlayout_1)
    TagFlowLayout mTagFlowLayout;

    @BindView(R.id.ed_search)
    EditText mSearchEd;


    @BindView(R.id.layout_history)
    View mHistoryView;

    @BindView(R.id.layout_list)
    View mResultView;

    @OnClick(R.id.tv_cancel)
    public void onCancel() {
        // Cancel finishes the whole hosting activity, not just this fragment.
        getActivity().finish();
    }

    /**
     * MMKV key of the history string, where keywords are separated by '%'.
     */
    private static final String KEY_HISTORY = "key_history";


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_search;
    }


    @Override
    protected void initViews(@NonNull View root) {
        super.initViews(root);

        mSearchEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled; returning false for other actions leaves them
                // to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //隐藏输入法
                    AndroidUtil.hideSoftKeyboard(getActivity(), mSearchEd);
                    String key = mSearchEd.getText().toString();
                    // An empty keyword consumes the action but is neither stored nor searched.
                    if (TextUtils.isEmpty(key))
                        return true;
                    String old = MMKV.defaultMMKV().decodeString(KEY_HISTORY);
                    // Appends without checking for repeats. Example: stored "a", typing "b" gives
                    // "a%b", and then typing "a" gives "a%b%a". A keyword that itself contains '%'
                    // reads back as several tags.
                    if (TextUtils.isEmpty(old)) {
                        old = key;
                    } else {
                        old += "%" + key;
                    }
                    MMKV.defaultMMKV().encode(KEY_HISTORY, old);

                    // History is reloaded before searching, so the new keyword is already a tag
                    // when the history panel shows again.
                    initHistory();
                    search(key);
                    return true;
                }
                return false;
            }
        });

        mSearchEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Back pops the list fragment: the history shows again and the next search adds the list
        // anew.
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getActivity().getSupportFragmentManager().findFragmentByTag(ProductListFragment.TAG) == null) {
                isListAdded = false;
                mResultView.setVisibility(View.GONE);
                mHistoryView.setVisibility(View.VISIBLE);
            }
        });
    }


    private void initHistory() {
        // A null or empty stored string gives an empty list, so no tags are shown.
        String str = MMKV.defaultMMKV().decodeString(KEY_HISTORY);
        List<String> strList = new ArrayList<>();
        if (!TextUtils.isEmpty(str)) {
            String[] strs = str.split("%");
            for (int i = 0; i < strs.length; i++) {
                strList.add(strs[i]);
            }
        }

        // Each call sets a new adapter, replacing the previous tags; strList is captured by this
        // adapter and by the select listener, so tag positions index into it.
        mTagFlowLayout.setAdapter(new TagAdapter<String>(strList) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(getActivity())
                        .inflate(R.layout.search_history_tv,
                                mTagFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });

        mTagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

                Iterator<Integer> iterator = selectPosSet.iterator();
                // Only the first position in the set is used because of the break; its text is
                // searched and put back into the field with the cursor at the end.
                while (iterator.hasNext()) {
                    int pos = iterator.next();
                    String text = strList.get(pos);
                    search(text);
                    mSearchEd.setText(text);
                    mSearchEd.setSelection(text.length());
                    break;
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

    @Override
    protected void initData() {
        super.initData();
        // Shows the stored history as soon as the fragment's data is initialised.
        initHistory();
    }

    @OnClick(R.id.iv_del)
    public void delHistory() {
        // Confirmation dialog; only the confirm button clears the history.
        final MyDialog myDialog = new MyDialog(getActivity(), R.style.MyDialog);
        myDialog.setTitle("确认删除全部历史记录？");
        myDialog.setRightTextColor(getResources().getColor(R.color.colorBlue));
        myDialog.setLeftTextColor(getResources().getColor(R.color.colorBlue));
        myDialog.setYesOnclickListener("确认", new MyDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                // Stores an empty string instead of removing the key; initHistory treats it as no
                // history.
                MMKV.defaultMMKV().encode(KEY_HISTORY, "");
                initHistory();
                myDialog.dismiss();
            }
        });
        myDialog.setNoOnclickListener("取消", new MyDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }


    /**
     * Set by the search that adds the list fragment, so it is added only once while it is shown.
     */
    boolean isListAdded = false;

    /**
     * A call with no list shown adds a ProductListFragment with the keyword and the search flag in
     * its arguments. Later calls post EVENT_PRODUCT_SEARCH carrying the keyword instead of adding
     * another fragment.
     */
    private void search(String key) {
        if (!isListAdded) {
            Bundle bundle = new Bundle();
            bundle.putString(AppDefs.ARG_KEYWORD, key);
            bundle.putBoolean(AppDefs.ARG_SEARCH, true);
            FragmentTransaction transaction;
            Fragment fragment = new ProductListFragment();
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // Added into layout_list, the same view bound as mResultView, and tagged so the
            // back-stack listener can look it up.
            transaction.add(R.id.layout_list, fragment, ProductListFragment.TAG);
            // Arguments are set before commit, so the fragment has them when it is created.
            fragment.setArguments(bundle);
            transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            // The back-stack entry lets Back pop only the list instead of leaving the screen.
            transaction.addToBackStack(ProductListFragment.TAG);
            transaction.commit();
            isListAdded = true;
        } else {
            postEvent(ActionEvent.EVENT_PRODUCT_SEARCH, key);
        }
        // Both branches end by showing the result panel and hiding the history.
        mResultView.setVisibility(View.VISIBLE);
        mHistoryView.setVisibility(View.GONE);
    }
}
