/*
 * Generic adapter for a single-choice category list. It wraps each item in a SelectAble with a
 * selected flag and leaves the drawing of each row to OnCategoryListener. A click toggles that row
 * and clears every other row, redraws the whole list, then reports the click. The listener must be
 * set before binding, because without it rows are bound with no content and no click handling.
 */
package com.dratenia.yunke.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratenia.yunke.R;
import com.dratenia.yunke.model.selectedable.SelectAble;
import com.dratenia.yunke.model.selectedable.SelectMode;
import com.dratenia.yunke.viewholder.category.CategoryViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter<T> extends RecyclerView.Adapter<CategoryViewHolder> {


    private Context mContext;
    private OnCategoryListener onCategoryListener;
    private List<SelectAble<T>> categories;

    public CategoryAdapter(Context mContext) {
        this.mContext = mContext;
        this.categories = new ArrayList<>();
    }

    /**
     * Null input leaves the current list as it is. Non-null input replaces it, with every item
     * unselected. No notify is sent, so the caller must refresh.
     */
    public void setCategory(List<T> category) {
        if (category != null) {
            categories.clear();
            for (T t : category) {
                SelectAble<T> Tselect = new SelectMode<T>();
                Tselect.setSelected(false);
                Tselect.setItem(t);
                categories.add(Tselect);
            }
        }
    }

    public void setOnCategoryInterface(OnCategoryListener onCategoryListener) {
        this.onCategoryListener = onCategoryListener;

    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.car_menu_list_item, parent, false);
        return new CategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, int position) {
        // Without a listener, nothing is drawn and no click handler is attached.
        if (onCategoryListener != null) {
            final SelectAble<T> t = categories.get(position);
            onCategoryListener.onBindViewHolder(holder, t, position);

            // layoutCheck may be missing from a row layout, so the checked state is applied only
            // when it exists.
            if (holder.layoutCheck != null) {
                holder.layoutCheck.setChecked(t.isSelected());
            }
            // The tag records the bound position, and the click handler reads it back from the
            // view.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Views without a position tag are ignored.
                    if (v.getTag() == null) {
                        return;
                    }
                    int position = (int) v.getTag();
                    changeSelectStatus(position);
                    // A full refresh is needed because the previously selected row changes too,
                    // not just the clicked one.
                    notifyDataSetChanged();
                    if (onCategoryListener != null) {
                        // t and the tag position both come from the same bind, so they describe
                        // the same row.
                        onCategoryListener.onCategoryItemClick(holder, t, position);
                    }
                }
            });
        }
    }

    /**
     * Keeps at most one row selected. Example with 3 rows where row 1 is selected: clicking row 2
     * gives row 1 false and row 2 true, and clicking row 2 again leaves all three false.
     */
    private void changeSelectStatus(int position) {
        int size = categories.size();
        for (int i = 0; i < size; i++) {
            SelectAble<T> t = categories.get(i);
            if (i == position) {
                t.setSelected(!t.isSelected());
            } else {
                t.setSelected(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }


    public interface OnCategoryListener<T> {

        void onBindViewHolder(CategoryViewHolder holder, SelectAble<T> t, int position);

        void onCategoryItemClick(CategoryViewHolder holder, SelectAble<T> t, int position);

    }
}
