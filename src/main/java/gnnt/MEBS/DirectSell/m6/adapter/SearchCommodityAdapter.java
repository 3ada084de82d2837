/*
 * Backs a commodity search list that shows either live search results or the saved search history
 * for one tag. Rows are bound from mCommodityList, whose SpinnerItem values have the form
 * id(name). In history mode a left swipe reveals a row's delete button, and an optional extra last
 * row is a clear-history button. History is persisted through SharedPreferenceUtils as a
 * semicolon-separated string under mTag, read by getHistory and rewritten by saveHistory and
 * deleteOne. In result mode each row can toggle its commodity in the shared self-selection list
 * held by MemoryData, which is saved after every toggle.
 */
package gnnt.MEBS.DirectSell.m6.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.DirectSell.m6.MemoryData;
import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.DirectSell.m6.util.SharedPreferenceUtils;
import gnnt.MEBS.DirectSell.m6.vo.SpinnerItem;
import gnnt.MEBS.gnntUtil.tools.ChineseSpelling;
import gnnt.MEBS.gnntUtil.tools.FirstLetterUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchCommodityAdapter extends BaseAdapter {
    /**
     * Key under which this adapter's history string is stored and read, so different tags keep
     * separate histories.
     */
    private String mTag;
    private int mItemLayoutID;
    private LayoutInflater mInflater;
    /**
     * When true and not in history mode, rows show the add/remove self-selection button.
     */
    private boolean mCanSelfSelect;
    private Activity mActivity;
    /**
     * setDataList stores this by reference, so clearData and row deletion change the caller's list
     * directly.
     */
    public List<SpinnerItem> mCommodityList;
    /**
     * Switches row behaviour: history rows respond to swipes and hide the self-selection button,
     * while result rows do neither.
     */
    private boolean mIsHistory = false;
    private SharedPreferenceUtils mSpUtils;
    private OnItemDeletedListener onItemDeletedListener;//根据每项的删除 刷新UI
    private OnClearListener onClearListener;
    /**
     * Has effect only together with mIsHistory and a non-empty list, where it adds the
     * clear-button row.
     */
    private boolean mIsShowClearBtn;
    private OnItemClickListener onItemClickListener;

    /**
     * Touch x positions shared by all rows; the down position of a gesture is compared with its up
     * position to detect a left swipe.
     */
    private float mDownX, mUpX;
    /**
     * The delete view revealed most recently; only this one is tracked, and a later tap or a
     * rebind in result mode hides it again.
     */
    private TextView mBtnCurDel;

    public SearchCommodityAdapter(Activity activity, int itemLayoutId, String tag) {
        mActivity = activity;
        mItemLayoutID = itemLayoutId;
        mTag = tag;
        mInflater = mActivity.getLayoutInflater();
        mSpUtils = new SharedPreferenceUtils(activity);
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is a commodity row and type 1 is the single clear-history button.
        return 2;
    }

    @Override
    public int getCount() {
        int count = mCommodityList == null ? 0 : mCommodityList.size();
        // Example: three history items with the clear button enabled give a count of 4, and the
        // extra row at position 3 is the button.
        return mIsHistory && mIsShowClearBtn && count > 0 ? count + 1 : count;
    }

    @Override
    public Object getItem(int position) {
        return mCommodityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The clear button occupies the index just past the last list item.
        if (mIsHistory && mIsShowClearBtn && position == mCommodityList.size()) {
            return 1;
        }
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled views are handed back per view type, so a non-null convertView here is the
        // finished button and is returned unchanged.
        if (getItemViewType(position) == 1) {
            if (convertView == null) {
                Button button = new Button(mActivity);
                button.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT));
                button.setText(R.string.dm6_btn_clear_history);
                button.setTextColor(mActivity.getResources().getColor(R.color.dm6_blue));
                button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                button.setBackgroundColor(mActivity.getResources().getColor(R.color.dm6_transparent));
                // The button only notifies the listener; it calls neither clearHistory nor
                // clearData itself.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClearListener != null)
                            onClearListener.onClear();
                    }
                });
                return button;
            } else {
                return convertView;
            }
        }
        final ViewHolder holder;
        // Child views are looked up once per inflated row and cached in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(mItemLayoutID, null);
            holder.tvCommodityID = convertView.findViewById(R.id.tv_commodity_id);
            holder.tvCommodityName = convertView.findViewById(R.id.tv_commodity_name);
            holder.tvDelete = convertView.findViewById(R.id.txtDelete);
            holder.imgBtnAddOrRemove = convertView.findViewById(R.id.imgBtn_add_or_remove);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SpinnerItem item = mCommodityList.get(position);
        if (!mIsHistory) {
            // Rebinding in result mode hides any delete button left revealed from history mode.
            if (mBtnCurDel != null && mBtnCurDel.getVisibility() == View.VISIBLE) {
                mBtnCurDel.setVisibility(View.GONE);
            }
            if (mCanSelfSelect) {
                if (holder.imgBtnAddOrRemove != null) {
                    holder.imgBtnAddOrRemove.setVisibility(View.VISIBLE);
                    // The icon reflects current membership: the remove icon if the key is already
                    // self-selected, the add icon otherwise.
                    if (MemoryData.getInstance().getSelfSelectionList().contains(item.getKey())) {
                        holder.imgBtnAddOrRemove.setImageResource(R.drawable.dm6_search_remove);
                    } else {
                        holder.imgBtnAddOrRemove.setImageResource(R.drawable.dm6_search_add);
                    }
                    holder.imgBtnAddOrRemove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toggling flips membership in the shared list and updates the icon at
                            // once without notifyDataSetChanged; a toast appears only when adding,
                            // and the list is saved either way.
                            List<String> selfSelectionList = MemoryData.getInstance().getSelfSelectionList();
                            if (selfSelectionList.contains(item.getKey())) {
                                holder.imgBtnAddOrRemove.setImageResource(R.drawable.dm6_search_add);
                                selfSelectionList.remove(item.getKey());
                            } else {
                                Toast.makeText(mActivity, mActivity.getString(R.string.dm6_succeed_add_self_selection), Toast.LENGTH_SHORT).show();
                                holder.imgBtnAddOrRemove.setImageResource(R.drawable.dm6_search_remove);
                                selfSelectionList.add(item.getKey());
                            }
                            MemoryData.getInstance().saveSelfSelection();
                        }
                    });
                }
            }
        } else {
            if (holder.imgBtnAddOrRemove != null) {
                holder.imgBtnAddOrRemove.setVisibility(View.GONE);
            }
        }
        // The listener is replaced on every bind so a click reports the row's current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, position);
                }
            }
        });
        convertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewHolder tag = (ViewHolder) v.getTag();
                // Returning false outside history mode leaves ordinary click handling intact.
                if (!mIsHistory) {//不是历史就不响应滑动事件
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mDownX = event.getX();
                    // A tap while a delete button is shown only hides it; consuming the down event
                    // keeps that tap from also counting as a row click.
                    if (mBtnCurDel != null && mBtnCurDel.getVisibility() == View.VISIBLE) {
                        mBtnCurDel.setVisibility(View.GONE);
                        return true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mUpX = event.getX();
                    // A left swipe of more than 20 pixels reveals this row's delete button: down
                    // at 200 and up at 150 give 50, so the button is shown and becomes mBtnCurDel.
                    if (tag.tvDelete != null && mDownX - mUpX > 20) {
                        tag.tvDelete.setVisibility(View.VISIBLE);
                        mBtnCurDel = tag.tvDelete;
                        return true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Consuming move events keeps the gesture on this row until the up event.
                    return true;
                }
                return false;
            }
        });
        String key = item.getKey();
        String value = item.getValue();
        // The name is the text between the first '(' and the last ')' of the value, so
        // "AG01(Silver)" gives "Silver".
        String name = value.substring(value.indexOf("(") + 1, value.lastIndexOf(")"));
        holder.tvCommodityID.setText(key);
        holder.tvCommodityName.setText(name);
        // Deleting removes the entry from stored history by its full value, then from the
        // in-memory list, refreshes, and reports how many items remain.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBtnCurDel != null && mBtnCurDel.getVisibility() == View.VISIBLE) {
                    mBtnCurDel.setVisibility(View.GONE);
                }
                deleteOne(mCommodityList.get(position).getValue());
                mCommodityList.remove(position);
                notifyDataSetChanged();

                if (onItemDeletedListener != null) {
                    onItemDeletedListener.onDeleted(mCommodityList.size());
                }
            }
        });

        return convertView;
    }

    /**
     * Per-row cache of the child views found when the row is inflated, kept as the row's tag.
     */
    class ViewHolder {
        TextView tvCommodityID;
        TextView tvCommodityName;
        TextView tvDelete;
        ImageButton imgBtnAddOrRemove;
    }

    /**
     * 是否包含key
     */
    public static boolean contains(SpinnerItem item, String key) {
        // A null item or an empty value never matches.
        if (item == null || TextUtils.isEmpty(item.getValue())) {
            return false;
        }
        // First a plain substring test against the whole value, so key "AG" matches
        // "AG01(Silver)".
        boolean result = item.getValue().contains(key);
        // Keys of 20 or more characters get no second, first-letter test.
        if (!result && key.length() < 20) {
            /*特殊字符替换*/
            String letter = FirstLetterUtil.getFirstLetter(item.getValue());
            ChineseSpelling finder = ChineseSpelling.getInstance();
            // Each punctuation character (and '+') in the key is replaced by a run of letters
            // before the key is converted and compiled as a regular expression.
            finder.setResource(key.replaceAll("[\\p{Punct}+]", "mmmmmmmmmmmmmmmmm"));
            String keyJP = finder.getSpelling();
            // The converted key is searched case-insensitively anywhere within the string
            // FirstLetterUtil derives from the value.
            Pattern pattern = Pattern.compile(keyJP, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(letter);
            result = matcher.find();
        }
        return result;
    }

    /**
     * 获取搜索历史
     *
     * @return key 品种代码value品种代码（品种名称)
     */
    public List<SpinnerItem> getHistory() {
        // Returns an empty list, never null, when nothing is stored.
        List<SpinnerItem> spinnerItems = new ArrayList<SpinnerItem>();
        String history = mSpUtils.getHistoryCommodity(mTag);
        if (!TextUtils.isEmpty(history)) {
            // Entries are separated by ';', and split drops the trailing empty piece, so
            // "AG01(Silver);CU02(Copper);" yields two entries.
            String[] commodityList = history.split(";");
            if (commodityList != null && commodityList.length > 0) {
                for (String commodity : commodityList) {
                    // The id is everything before the first '('; entries whose id is missing from
                    // MemoryData's commodity map are skipped, so stale commodities disappear from
                    // the list.
                    String commodityId = commodity.substring(0, commodity.indexOf("("));
                    if (MemoryData.getInstance().getCommodityMap().get(commodityId) != null) {
                        spinnerItems.add(new SpinnerItem(commodityId, commodity));
                    }
                }
            }
        }
        return spinnerItems;
    }

    /**
     * 保存搜索历史（去重排序)
     */
    public void saveHistory(String value) {
        // Nothing is saved when the stored history is null.
        String history = mSpUtils.getHistoryCommodity(mTag);
        if (history != null) {
            // A matching existing entry is removed first, so each value is kept once and moves to
            // the front.
            if (history.contains(value)) {
                deleteOne(value);
            }
            // Re-read because deleteOne may have just rewritten the stored string.
            history = mSpUtils.getHistoryCommodity(mTag);
            StringBuffer buffer = new StringBuffer(history);
            // Newest first: saving "AG01(Silver)" over "CU02(Copper);AG01(Silver);" yields
            // "AG01(Silver);CU02(Copper);".
            buffer.insert(0, value + ";");
            mSpUtils.setHistoryCommodity(buffer.toString(), mTag);
        }
    }

    /**
     * 删除拼接字符串中的一个
     */
    private void deleteOne(String value) {
        // Rebuilds from getHistory, so entries filtered out there are also dropped from storage,
        // not only the matching one.
        List<SpinnerItem> spinnerItems = getHistory();
        if (spinnerItems != null) {
            for (int j = 0; j < spinnerItems.size(); j++) {
                // Only the first exact match is removed.
                if (spinnerItems.get(j).getValue().equals(value)) {
                    spinnerItems.remove(j);
                    break;
                }
            }
            StringBuffer sb = new StringBuffer();
            for (int j = 0; j < spinnerItems.size(); j++) {
                // Inserting at the current length appends, so each remaining entry is written
                // followed by ';'.
                sb.insert(sb.length(), spinnerItems.get(j).getValue() + ";");
            }
            mSpUtils.setHistoryCommodity(sb.toString(), mTag);
        }
    }

    public void setWhetherIsHistory(boolean isHistory) {
        mIsHistory = isHistory;
    }

    public void showClearBtn(boolean isShow) {
        mIsShowClearBtn = isShow;
    }

    public void setWhetherCanSelfSelect(boolean canSelfSelect) {
        mCanSelfSelect = canSelfSelect;
    }

    public void setDataList(List<SpinnerItem> spinnerItemList) {
        mCommodityList = spinnerItemList;
        notifyDataSetChanged();
    }

    public void clearData() {
        if (mCommodityList != null) {
            // Also leaves history mode, so the next bind behaves as a result list.
            mIsHistory = false;
            // This empties the list object passed to setDataList, not a copy.
            mCommodityList.clear();
            notifyDataSetChanged();
        }
    }

    public void clearHistory() {
        // An empty stored string reads back as no history in getHistory.
        mSpUtils.setHistoryCommodity("", mTag);
    }

    /**
     * 根据每项的删除 刷新UI
     */
    public interface OnItemDeletedListener {

        /**
         * surplusCount is the number of items left in the list after the deletion.
         */
        void onDeleted(int surplusCount);
    }

    public void setOnItemDeletedListener(OnItemDeletedListener onItemDeletedListener) {
        this.onItemDeletedListener = onItemDeletedListener;
    }

    public interface OnClearListener {
        void onClear();
    }

    public void setOnClearListener(OnClearListener onClearListener) {
        this.onClearListener = onClearListener;
    }

    public interface OnItemClickListener {
        /**
         * Receives the clicked row view and its adapter position.
         */
        void onClick(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
