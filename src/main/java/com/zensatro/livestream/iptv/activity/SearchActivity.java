/*
 * Drives a TV search screen. An on-screen number pad and two menu items (clear all, delete last)
 * edit the text field, and a TextWatcher reacts to each change. Non-empty text updates the
 * highlighted result title and schedules a delayed remote search through one shared Runnable
 * posted on UiHandler. Empty text cancels that search and brings back the history and
 * recommendation panels. Recommendations are cached in mRecommendData after the first successful
 * response, and each search response either rebuilds the result grid or shows the empty layout.
 * The recommend, result and empty panels are swapped by visibility, and D-pad callbacks on both
 * grids move focus between the grids and the menu.
 */
package com.zensatro.livestream.iptv.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.VerticalGridView;

import com.zensatro.livestream.iptv.R;
import com.zensatro.livestream.iptv.base.BaseActivity;
import com.zensatro.livestream.iptv.common.model.bean.SearchRecommendData;
import com.zensatro.livestream.iptv.common.model.bean.SearchResultData;
import com.zensatro.livestream.iptv.model.repository.DataCallback;
import com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository;
import com.zensatro.livestream.iptv.widget.SearchNumView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.ActivityLauncher;
import common.BaseListAdapter;
import app.ui.Analytics;
import common.FocusEffect;
import app.ui.UiHandler;
import common.OnItemClickListener;
import common.OnItemKeyListener;
import common.OnItemSelectedListener;
import support.ScaleAdapter;
import common.SearchNumCallback;
import common.SearchRecommendAdapter;
import common.SearchResultAdapter;
import common.ViewMover;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener {

    public EditText mSearchEt;
    public LinearLayout mClearLay, mDeleteLay;
    public TextView mClearTv, mDeleteTv;
    public ImageView mClearImg, mDeleteImg;
    public VerticalGridView mRecommendRv, mResultRv;
    /**
     * Set on any successful recommend response, including one with no items; while non-null,
     * loadRecommendData only reveals the panel and makes no request.
     */
    public SearchRecommendData mRecommendData;
    public TextView mHotSearchTv, mRecommendTv, mResultTv;
    public SearchNumView mSearchNumView;
    public View mRecommendView, mResultView;
    public LinearLayout mEmptyLay, mHistorySearchLay;
    /**
     * Replaced by a new instance on every showSearchResults call, so listeners are attached to
     * each new adapter.
     */
    public SearchResultAdapter mResultAdapter;
    /**
     * Container that ViewMover shifts horizontally when a result item is selected or Up is pressed
     * on one.
     */
    public RelativeLayout mScrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        mClearLay = findViewById(R.id.lay_meun_clear_search);
        mDeleteLay = findViewById(R.id.lay_menu_delete_search);
        mHistorySearchLay = findViewById(R.id.lay_history_search);
        mHotSearchTv = findViewById(R.id.tv_search_hint);
        mRecommendTv = findViewById(R.id.tv_recommend_title);
        mRecommendRv = findViewById(R.id.gv_recommend_list);
        // Recommendations are laid out two per row, with the gap converted through ScaleAdapter so
        // it follows the screen scale.
        mRecommendRv.setHorizontalSpacing(ScaleAdapter.getInstance().scaleWidth(20));
        mRecommendRv.setNumColumns(2);

        mClearTv = findViewById(R.id.tv_clear_tip);
        mDeleteTv = findViewById(R.id.tv_delete_tip);

        mDeleteImg = findViewById(R.id.img_history_search);
        mClearImg = findViewById(R.id.img_meun_clear_search);
        mScrollView = findViewById(R.id.scroll_menu);

        mClearLay.setOnFocusChangeListener(this);
        mClearLay.setOnClickListener(this);

        mDeleteLay.setOnFocusChangeListener(this);
        mDeleteLay.setOnClickListener(this);

        // 设置输入框
        mSearchEt = findViewById(R.id.et_input_keywords);

        // The hint is 12 characters long. The end-exclusive spans below cover 0-6, 6-9, 9-10 and
        // 10-12, alternating the translucent white with the highlight color so that every
        // character is colored.
        final SpannableStringBuilder style = new SpannableStringBuilder("请输入影片的首字母或全拼");
        ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Color.parseColor("#99FFFFFF"));
        ForegroundColorSpan orangeSpan = new ForegroundColorSpan(Color.parseColor("#FFDD54"));
        ForegroundColorSpan orangeSpan2 = new ForegroundColorSpan(Color.parseColor("#FFDD54"));
        style.setSpan(whiteSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(orangeSpan, 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#99FFFFFF")), 9, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(orangeSpan2, 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mHotSearchTv.setText(style);

        mRecommendView = findViewById(R.id.lay_recommend);
        mResultView = findViewById(R.id.lay_search_result);
        mEmptyLay = findViewById(R.id.lay_search_no_data);
        mSearchNumView = findViewById(R.id.search_num_keyboard);

        mResultRv = findViewById(R.id.rv_result);
        // Results are shown four per row, with both gaps scaled the same way as the recommend
        // grid.
        mResultRv.setNumColumns(4);
        mResultRv.setHorizontalSpacing(ScaleAdapter.getInstance().scaleWidth(44));
        mResultRv.setVerticalSpacing(ScaleAdapter.getInstance().scaleHeight(44));
        mResultTv = findViewById(R.id.tv_result_title);
        // The number pad reports key focus, which toggles the focus effect, and typed digits.
        mSearchNumView.setCallback(new SearchNumCallback() {
            @Override
            public void onKeyFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    FocusEffect.focus(view);
                } else {
                    FocusEffect.unfocus(view);
                }
            }

            @Override
            public void onNumberInput(String number) {
                // An empty number is ignored. Otherwise the whole text is replaced with the digit
                // appended, for example 'ab' plus '1' gives 'ab1', so the watcher fires and a new
                // search is scheduled.
                if (TextUtils.isEmpty(number)) {
                    return;
                }
                String searchTxt = mSearchEt.getText().toString();
                mSearchEt.setText(searchTxt + number);
            }
        });

        // Kept in a field so the remove-then-add pair below leaves exactly one registration of the
        // same watcher on the field.
        if (mSearchTextWatcher == null) {
            mSearchTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Empty text restores the idle state: history and recommendations shown,
                    // results and empty layout hidden. loadRecommendData also cancels any pending
                    // search.
                    if (s == null || TextUtils.isEmpty(s.toString())) {
                        mEmptyLay.setVisibility(View.GONE);
                        mHistorySearchLay.setVisibility(View.VISIBLE);
                        mRecommendView.setVisibility(View.VISIBLE);
                        mResultView.setVisibility(View.GONE);
                        loadRecommendData();

                    } else {
                        // Non-empty text hides history only; the result panel stays as it is until
                        // a search response arrives and switches the panels.
                        mHistorySearchLay.setVisibility(View.GONE);
                        updateResultTitle();
                    }
                }
            };
        }

        mSearchEt.removeTextChangedListener(mSearchTextWatcher);
        mSearchEt.addTextChangedListener(mSearchTextWatcher);

        // Fills the recommend panel for the empty starting text, then reports the page view.
        loadRecommendData();
        Map<String, Object> params = new HashMap<>();
        params.put("page_name", "搜索");
        Analytics.track("page_view", params);
    }

    /**
     * Created lazily in onCreate and reused so the listener can be removed and re-added by
     * identity.
     */
    public TextWatcher mSearchTextWatcher;

    /**
     * Debounces searching. Any pending search is cancelled, the title is rebuilt from the current
     * text, and the shared Runnable is posted again. Only the last edit within the delay therefore
     * reaches searchRemote.
     */
    public final void updateResultTitle() {

        UiHandler.getInstance().removeCallbacks(getSearchRunnable());
        String searchTxt = "";
        // 300 ms for normal typing; with empty text the delay drops to 100 ms, and the Runnable
        // then does nothing because it skips empty text.
        long searchDelay = 300;
        if (mSearchEt != null) {
            searchTxt = mSearchEt.getText().toString();
            if (TextUtils.isEmpty(searchTxt)) {
                searchDelay = 100;
            }
        }
        // The prefix before the keyword is four characters: three words plus an opening quote. For
        // 'ab' the title is 11 characters long.
        String resultTxt = "全部的'" + searchTxt + "'搜索结果";
        SpannableStringBuilder style = new SpannableStringBuilder(resultTxt);
        ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Color.parseColor("#99FFFFFF"));
        ForegroundColorSpan orangeSpan = new ForegroundColorSpan(Color.parseColor("#F15B31"));
        style.setSpan(whiteSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The highlight starts at the opening quote and spans the keyword plus both quotes. For
        // 'ab' it covers 3-7, and the trailing span covers 7-11.
        style.setSpan(orangeSpan, 3, 3 + searchTxt.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#99FFFFFF")), 3 + searchTxt.length() + 2, resultTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mResultTv.setText(style);
        // The same instance returned by getSearchRunnable is posted, so the removeCallbacks calls
        // elsewhere can match it.
        UiHandler.getInstance().postDelayed(getSearchRunnable(), searchDelay);
    }

    /**
     * Lazily created by getSearchRunnable; always access it through that method so one instance is
     * shared.
     */
    public Runnable searchRunnable;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending search so it cannot run after the window is gone.
        UiHandler.getInstance().removeCallbacks(getSearchRunnable());
    }

    /**
     * Returns a single cached Runnable. Posting and removing must use the same object for
     * removeCallbacks to work.
     */
    public final Runnable getSearchRunnable() {
        if (searchRunnable == null) {
            searchRunnable = new Runnable() {
                @Override
                public void run() {

                    // Reads the text when it runs, not when it was posted, so the latest keyword
                    // is searched and empty text starts no request.
                    if (!TextUtils.isEmpty(mSearchEt.getText())) {
                        searchRemote(mSearchEt.getText().toString());
                    }
                }
            };
        }
        return searchRunnable;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        // Each menu item turns orange with a focused icon on focus and reverts to white with the
        // normal icon on blur.
        switch (view.getId()) {

            case R.id.lay_menu_delete_search:

                if (hasFocus) {
                    mDeleteTv.setTextColor(activity.getResources().getColor(R.color.text_color_orage));
                    mDeleteImg.setImageResource(R.drawable.search_history_focus);

                } else {
                    mDeleteTv.setTextColor(activity.getResources().getColor(R.color.text_color_white));
                    mDeleteImg.setImageResource(R.drawable.search_history);
                }
                break;

            case R.id.lay_meun_clear_search:

                if (hasFocus) {
                    mClearTv.setTextColor(activity.getResources().getColor(R.color.text_color_orage));
                    mClearImg.setImageResource(R.drawable.search_clear_focus);

                } else {
                    mClearTv.setTextColor(activity.getResources().getColor(R.color.text_color_white));
                    mClearImg.setImageResource(R.drawable.search_clear);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.lay_meun_clear_search:

                // Setting empty text triggers the watcher's empty branch, which restores
                // recommendations and cancels any pending search.
                mSearchEt.setText("");
                mResultView.setVisibility(View.GONE);

                break;

            case R.id.lay_menu_delete_search:
                String context = mSearchEt.getText().toString();
                // Nothing to delete on empty text, so the click is ignored.
                if (TextUtils.isEmpty(context)) {
                    return;
                }

                // Removing the only character empties the field and goes down the same path as
                // clear; longer text loses its last character, for example 'ab1' becomes 'ab' and
                // a new search is scheduled.
                if (context.length() == 1) {
                    mSearchEt.setText("");
                    mResultView.setVisibility(View.GONE);

                } else {

                    mSearchEt.setText(context.substring(0, context.length() - 1));
                }

                break;
        }
    }

    public final void showEmptyLayout() {
        // Used for no results, a response error, or a failed search; only the empty layout remains
        // visible.
        mRecommendView.setVisibility(View.GONE);
        mEmptyLay.setVisibility(View.VISIBLE);
        mResultView.setVisibility(View.GONE);
    }

    /**
     * Switches to the result panel, then builds a fresh adapter, attaches click, selection and key
     * listeners, and finally sets the data.
     */
    public final void showSearchResults(List<SearchResultData.SearchData> dataItemsBeans) {
        mEmptyLay.setVisibility(View.GONE);
        mRecommendView.setVisibility(View.GONE);
        mResultView.setVisibility(View.VISIBLE);
        mResultAdapter = new SearchResultAdapter(activity);
        mResultRv.setAdapter(mResultAdapter);
        mResultAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Presenter.ViewHolder vh, Object entity) {
                // Items without an id are ignored. Type 1 opens the live screen and type 2 the VOD
                // screen, both with the id and the search source; any other type does nothing.
                if (entity instanceof SearchResultData.SearchData) {
                    SearchResultData.SearchData sr = (SearchResultData.SearchData) entity;
                    String cid = sr.getId();
                    int type = sr.getType();
                    if (TextUtils.isEmpty(cid)) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    if (type == 1) {
                        bundle.putString("cid", cid);
                        bundle.putString("key_from", "搜索");
                        ActivityLauncher.start(activity, LiveActivity.class, bundle);
                    } else if (type == 2) {
                        bundle.putString("cid", cid);
                        bundle.putString("key_from", "搜索");

                        ActivityLauncher.start(activity, VodInfoPlayActivity.class, bundle);
                    }
                }
            }
        });
        mResultAdapter.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, Presenter.ViewHolder vh, Object entity, int position, boolean selected) {
                // When an item gains selection while the menu container is visible, the container
                // is slid to scaled offset 0.
                if (selected && mScrollView.getVisibility() == View.VISIBLE)
                    ViewMover.moveTo(mScrollView, ScaleAdapter.getInstance().scaleWidth(0));
            }
        });

        // direction: 0 up, 1 left, 2 right, 3 down
        mResultAdapter.setOnItemKeyListener(new OnItemKeyListener() {
            @Override
            public boolean onItemKey(View view, Presenter.ViewHolder vh, int direction) {
                if (direction == 0) {
                    // Up slides the container to scaled offset 790 and hands focus to the delete
                    // menu item. The key is consumed so the grid does not move focus itself.
                    ViewMover.moveTo(mScrollView, ScaleAdapter.getInstance().scaleWidth(790));
                    mDeleteLay.requestFocus();
                    return true;
                }
                if (direction == 1) {
                    // Left only removes the focus effect and consumes the key, so focus does not
                    // leave the grid sideways.
                    FocusEffect.unfocus(vh.view);
                    return true;
                }
                if (direction == 2) {
                    // Right steps to the next position; at the last item the item keeps focus and
                    // its focus effect is reapplied.
                    if (mResultRv.getSelectedPosition() != mResultRv.getAdapter().getItemCount() - 1) {
                        mResultRv.setSelectedPosition(mResultRv.getSelectedPosition() + 1);
                        mResultRv.requestFocus();
                    } else {
                        FocusEffect.focus(vh.view);
                    }
                    return true;
                }
                if (direction == 3) {
                    // Down also steps to the next position; at the last item the focus effect is
                    // removed and the key is still consumed.
                    if (mResultRv.getSelectedPosition() != mResultRv.getAdapter().getItemCount() - 1) {
                        mResultRv.setSelectedPosition(mResultRv.getSelectedPosition() + 1);
                        mResultRv.requestFocus();
                        return true;
                    } else {
                        FocusEffect.unfocus(vh.view);
                    }
                    return true;
                }
                // Any other direction is left to default handling.
                return false;
            }
        });
        // Listeners are set before data so every bound item already has its callbacks.
        mResultAdapter.setData(dataItemsBeans);
        mResultAdapter.notifyDataSetChanged();
    }

    public void loadRecommendData() {
        // Any pending search is cancelled first, so clearing the text cannot be followed by a late
        // search from the delay.
        UiHandler.getInstance().removeCallbacks(getSearchRunnable());
        // A cached response only re-shows the panel; the grid keeps the adapter it was given
        // earlier.
        if (mRecommendData != null) {
            mRecommendView.setVisibility(View.VISIBLE);
        } else {
            // Nothing is cached on failure, so a later call tries the request again.
            ULiveTvDataRepository.getInstance().getSearchRecommendData(new DataCallback<SearchRecommendData>() {
                @Override
                public void onSuccess(SearchRecommendData result) {
                    mRecommendData = result;
                    // A null response or an empty or null item list shows the empty layout instead
                    // of the grid.
                    if (result == null
                            || result.getDataItems() == null
                            || result.getDataItems().isEmpty()) {
                        mRecommendView.setVisibility(View.GONE);
                        mEmptyLay.setVisibility(View.VISIBLE);
                    } else {
                        mEmptyLay.setVisibility(View.GONE);
                        mRecommendView.setVisibility(View.VISIBLE);
                        // The adapter gets its data before it is attached to the grid, and its
                        // listeners are set right after.
                        BaseListAdapter recommendAdapter = new SearchRecommendAdapter(activity);
                        recommendAdapter.setData(result.getDataItems());
                        mRecommendRv.setAdapter(recommendAdapter);
                        recommendAdapter.setOnItemKeyListener(new OnItemKeyListener() {
                            @Override
                            public boolean onItemKey(View view, Presenter.ViewHolder vh, int direction) {
                                // Up moves focus to the delete menu item.
                                if (direction == 0) {
                                    mDeleteLay.requestFocus();
                                    return true;
                                }
                                // Right steps to the next item, or at the last item keeps focus
                                // and reapplies the effect. Left and Down fall through to the
                                // unfocus below and are consumed; Up is handled above; other
                                // directions return false.
                                if (direction != 1 && direction != 3) {
                                    if (direction == 2) {
                                        if (mRecommendRv.getSelectedPosition() != mRecommendRv.getAdapter().getItemCount() - 1) {
                                            mRecommendRv.setSelectedPosition(mRecommendRv.getSelectedPosition() + 1);
                                            mRecommendRv.requestFocus();
                                        } else {
                                            FocusEffect.focus(vh.view);
                                        }
                                        return true;
                                    }
                                    if (direction == 3) {
                                        if (mRecommendRv.getSelectedPosition() != mRecommendRv.getChildCount() - 1) {
                                            mRecommendRv.setSelectedPosition(mRecommendRv.getSelectedPosition() + 1);
                                            mRecommendRv.requestFocus();
                                            return true;
                                        }
                                        FocusEffect.unfocus(vh.view);
                                        return true;
                                    }
                                    return false;
                                }
                                FocusEffect.unfocus(vh.view);
                                return true;
                            }
                        });
                        recommendAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position, Presenter.ViewHolder vh, Object entity) {
                                // Items without a content id are ignored. Type 1 opens the live
                                // screen; every other type opens the VOD screen. Both record the
                                // recommendation as the source.
                                if (entity instanceof SearchRecommendData.DataItemsBean) {
                                    SearchRecommendData.DataItemsBean recommendData = (SearchRecommendData.DataItemsBean) entity;

                                    String cid = recommendData.getContentId();
                                    int type = recommendData.getType();
                                    if (TextUtils.isEmpty(cid)) {
                                        return;
                                    }
                                    Bundle bundle = new Bundle();
                                    if (type == 1) {
                                        Bundle lbundle = new Bundle();
                                        lbundle.putString("cid", cid);

                                        lbundle.putString("key_from", "热搜推荐");
                                        ActivityLauncher.start(activity, LiveActivity.class, lbundle);
                                    } else {
                                        bundle.putString("cid", cid);

                                        bundle.putString("key_from", "热搜推荐");
                                        ActivityLauncher.start(activity, VodInfoPlayActivity.class, bundle);
                                    }

                                    // The click is reported after launching, using the item name
                                    // for both name fields plus the content id.
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("recommend_name", recommendData.getName());
                                    params.put("content_name", recommendData.getName());
                                    params.put("content_id", cid);
                                    Analytics.track("search_recommend_click", params);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMessage) {
                    mRecommendView.setVisibility(View.GONE);
                    mEmptyLay.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Sends the keyword to the repository. Both callbacks first check the field again, so a
     * response that arrives after the text was cleared leaves the restored recommend panel alone.
     */
    public final void searchRemote(String keyword) {
        ULiveTvDataRepository.getInstance().search(keyword, new DataCallback<SearchResultData>() {
            @Override
            public void onSuccess(SearchResultData result) {

                if (TextUtils.isEmpty(mSearchEt.getText())) {
                    return;
                }
                try {
                    final List<SearchResultData.SearchData> items;
                    // A non-null response with at least one item is shown. A null item list makes
                    // size() throw, and the catch below turns that into the empty layout.
                    if (result != null && result.getDataItems().size() > 0) {
                        items = result.getDataItems();
                        showSearchResults(items);
                    } else {
                        showEmptyLayout();
                    }
                } catch (Throwable e) {
                    showEmptyLayout();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                // Errors are ignored once the text is empty; otherwise the empty layout is shown.
                if (TextUtils.isEmpty(mSearchEt.getText())) {
                    return;
                }
                showEmptyLayout();
            }
        });
    }
}
