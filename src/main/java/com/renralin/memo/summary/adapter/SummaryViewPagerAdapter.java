/*
 * Builds one ViewPager page per Summary. Each page is inflated from a layout, filled with the
 * division, department and section names, the wait-read total and six status counts, added to the
 * container, and returned as the key object for that page. isViewFromObject and destroyItem cast
 * that key to LinearLayout, so the layout's root must be a LinearLayout. The page count is the
 * list size, so the empty list that the activity passes when clearing gives no pages.
 */
package com.renralin.memo.summary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renralin.memo.R;
import com.renralin.memo.summary.model.ShowStatus;
import com.renralin.memo.summary.model.Summary;

import java.util.List;

public class SummaryViewPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Set only in the constructor; the activity changes the content by building a new adapter.
     */
    private List<Summary> summaryList;

    public SummaryViewPagerAdapter(Context context, List<Summary> summaryList){
        this.context = context;
        // Obtained once from the context and reused for every page.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.summaryList = summaryList;
    }

    @Override
    public int getCount() {
        return summaryList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough to match them.
        return view == ((LinearLayout) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new holder is made for each page and not kept; it only groups the view lookups below.
        ViewHolder holder = new ViewHolder();
        // attachToRoot is false because the view is added to the container explicitly after it is
        // filled.
        View itemView = inflater.inflate(R.layout.view_item_summary_memo, container, false);

        holder.tvDivision = (TextView) itemView.findViewById(R.id.tv_division);
        holder.tvDepartment = (TextView) itemView.findViewById(R.id.tv_department);
        holder.tvSection = (TextView) itemView.findViewById(R.id.tv_section);
        holder.tvWaitRead = (TextView) itemView.findViewById(R.id.tv_wait_read);
        holder.tvNumTerminate = (TextView) itemView.findViewById(R.id.terminate_num);
        holder.tvNumDisapprove = (TextView) itemView.findViewById(R.id.disapprov_num);
        holder.tvNumDisagree = (TextView) itemView.findViewById(R.id.disagree_num);
        holder.tvNumWaitAgree = (TextView) itemView.findViewById(R.id.revise_num);
        holder.tvNumApprove = (TextView) itemView.findViewById(R.id.approve_num);
        holder.tvNumWaitApprove = (TextView) itemView.findViewById(R.id.wait_num);

        // Each Summary needs at least six ShowStatus entries in the order given below, or get
        // throws IndexOutOfBoundsException while the page is built.
        holder.tvDivision.setText(summaryList.get(position).getDivisionName());
        holder.tvDepartment.setText(summaryList.get(position).getDepartmentName());
        holder.tvSection.setText(summaryList.get(position).getSectionName());
        holder.tvWaitRead.setText(summaryList.get(position).getSmTotal());
        //0 revise, 1 disagree, 2 wait approve, 3 approve, 4 disapprove, 5 terminate
        holder.tvNumWaitAgree.setText(((ShowStatus) summaryList.get(position).getShowStatus().get(0)).getMemoStatusSum());
        holder.tvNumDisagree.setText(((ShowStatus) summaryList.get(position).getShowStatus().get(1)).getMemoStatusSum());
        holder.tvNumWaitApprove.setText(((ShowStatus) summaryList.get(position).getShowStatus().get(2)).getMemoStatusSum());
        holder.tvNumApprove.setText(((ShowStatus) summaryList.get(position).getShowStatus().get(3)).getMemoStatusSum());
        holder.tvNumDisapprove.setText(((ShowStatus) summaryList.get(position).getShowStatus().get(4)).getMemoStatusSum());
        holder.tvNumTerminate.setText(((ShowStatus) summaryList.get(position).getShowStatus().get(5)).getMemoStatusSum());

        ((ViewPager) container).addView(itemView);
        // Returning the view makes it the key that isViewFromObject and destroyItem receive.
        return itemView;
    }

    /**
     * Removes the page view that instantiateItem added, using the key object the pager passes
     * back.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object){
        ((ViewPager) container).removeView((LinearLayout) object);
    }

    private class ViewHolder {
        TextView tvDivision, tvDepartment, tvSection;
        TextView tvWaitRead, tvNumDisagree, tvNumWaitAgree, tvNumWaitApprove, tvNumApprove, tvNumTerminate, tvNumDisapprove;
    }
}
