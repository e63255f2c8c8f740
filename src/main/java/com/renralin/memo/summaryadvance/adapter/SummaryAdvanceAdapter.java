/*
 * Turns a list of advance summaries into pager pages, one per entry. instantiateItem inflates a
 * page layout, fills the division, department, section and total texts plus seven status names and
 * sums, adds the page to the ViewPager and returns that page as its key. isViewFromObject and
 * destroyItem rely on that key being the page view itself.
 */
package com.renralin.memo.summaryadvance.adapter;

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
import com.renralin.memo.summaryadvance.model.SummaryAdvance;

import java.util.List;

public class SummaryAdvanceAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference and not copied; getCount reads its size on every call, so an empty list
     * gives zero pages.
     */
    private List<SummaryAdvance> advanceList;

    public SummaryAdvanceAdapter(Context context, List<SummaryAdvance> advanceList) {
        this.context = context;
        this.advanceList = advanceList;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return advanceList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Because instantiateItem returns the inflated view as the key, a page matches only when
        // it is that same object.
        return view == (LinearLayout) object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The holder only groups the view lookups for this one page and is not kept with the view
        // afterward.
        ViewHolder holder = new ViewHolder();
        // attachToRoot is false because the page is added to the container explicitly before
        // returning.
        View view = inflater.inflate(R.layout.view_item_summary_advance, container, false);

        SummaryAdvance advance = advanceList.get(position);

        holder.tvDivision = view.findViewById(R.id.tv_division);
        holder.tvDepartment = view.findViewById(R.id.tv_department);
        holder.tvSection = view.findViewById(R.id.tv_section);
        // Although named for waiting reads, this field is bound to tv_total and shows getTotal.
        holder.tvWaitRead = view.findViewById(R.id.tv_total);

        holder.tvStatus1 = view.findViewById(R.id.status1);
        holder.tvStatus2 = view.findViewById(R.id.status2);
        holder.tvStatus3 = view.findViewById(R.id.status3);
        holder.tvStatus4 = view.findViewById(R.id.status4);
        holder.tvStatus5 = view.findViewById(R.id.status5);
        holder.tvStatus6 = view.findViewById(R.id.status6);
        holder.tvStatus7 = view.findViewById(R.id.status7);

        holder.tvStatusSum1 = view.findViewById(R.id.status1_sum);
        holder.tvStatusSum2 = view.findViewById(R.id.status2_sum);
        holder.tvStatusSum3 = view.findViewById(R.id.status3_sum);
        holder.tvStatusSum4 = view.findViewById(R.id.status4_sum);
        holder.tvStatusSum5 = view.findViewById(R.id.status5_sum);
        holder.tvStatusSum6 = view.findViewById(R.id.status6_sum);
        holder.tvStatusSum7 = view.findViewById(R.id.status7_sum);

        holder.tvDivision.setText(advance.getDivisionName());
        holder.tvDepartment.setText(advance.getDepartmentName());
        holder.tvSection.setText(advance.getSectionName());
        holder.tvWaitRead.setText(advance.getTotal());

        // Precondition: each entry's status list has at least seven elements; index 0 fills
        // status1 through index 6 for status7, and a shorter list makes get throw
        // IndexOutOfBoundsException.
        holder.tvStatus1.setText(advance.getStatusList().get(0).getAvStatusName());
        holder.tvStatus2.setText(advance.getStatusList().get(1).getAvStatusName());
        holder.tvStatus3.setText(advance.getStatusList().get(2).getAvStatusName());
        holder.tvStatus4.setText(advance.getStatusList().get(3).getAvStatusName());
        holder.tvStatus5.setText(advance.getStatusList().get(4).getAvStatusName());
        holder.tvStatus6.setText(advance.getStatusList().get(5).getAvStatusName());
        holder.tvStatus7.setText(advance.getStatusList().get(6).getAvStatusName());

        // Sums use the same indexes as the names above, so each sum lines up with its status
        // label.
        holder.tvStatusSum1.setText(advance.getStatusList().get(0).getAvStatusSum());
        holder.tvStatusSum2.setText(advance.getStatusList().get(1).getAvStatusSum());
        holder.tvStatusSum3.setText(advance.getStatusList().get(2).getAvStatusSum());
        holder.tvStatusSum4.setText(advance.getStatusList().get(3).getAvStatusSum());
        holder.tvStatusSum5.setText(advance.getStatusList().get(4).getAvStatusSum());
        holder.tvStatusSum6.setText(advance.getStatusList().get(5).getAvStatusSum());
        holder.tvStatusSum7.setText(advance.getStatusList().get(6).getAvStatusSum());

        ((ViewPager) container).addView(view);
        // The view doubles as the page key, which isViewFromObject and destroyItem depend on.
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }

    /**
     * Groups the seventeen TextViews of one page: four header fields plus seven status names and
     * seven matching sums.
     */
    private class ViewHolder {
        TextView tvDivision;
        TextView tvDepartment;
        TextView tvSection;
        TextView tvWaitRead;

        TextView tvStatus1;
        TextView tvStatus2;
        TextView tvStatus3;
        TextView tvStatus4;
        TextView tvStatus5;
        TextView tvStatus6;
        TextView tvStatus7;

        TextView tvStatusSum1;
        TextView tvStatusSum2;
        TextView tvStatusSum3;
        TextView tvStatusSum4;
        TextView tvStatusSum5;
        TextView tvStatusSum6;
        TextView tvStatusSum7;
    }
}
