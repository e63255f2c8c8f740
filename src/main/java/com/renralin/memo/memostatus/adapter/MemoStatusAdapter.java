/*
 * Turns a list of memo status records into RecyclerView rows, choosing a row layout from each
 * record's numeric status id. getItemViewType parses the id, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder sends each holder to a setUp method by its
 * holder class, which fills text, shows or hides icons and wires taps. Those taps report to the
 * OnMemoStatusClickListener, and star taps also flip the record's favorite flag in the shared list
 * before refreshing every row. The adapter itself shows an alert dialog, at most once per
 * instance, when a status id matches no known layout.
 */
package com.renralin.memo.memostatus.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.R;
import com.renralin.memo.memostatus.adapter.holder.ApproveViewHolder;
import com.renralin.memo.memostatus.adapter.holder.DeleteViewHolder;
import com.renralin.memo.memostatus.adapter.holder.DisagreeViewHolder;
import com.renralin.memo.memostatus.adapter.holder.DisapproveViewHolder;
import com.renralin.memo.memostatus.adapter.holder.TerminateViewHolder;
import com.renralin.memo.memostatus.adapter.holder.WaitAgreeViewHolder;
import com.renralin.memo.memostatus.adapter.holder.WaitApproveViewHolder;
import com.renralin.memo.memostatus.adapter.holder.WaitingForAcknowledgement;
import com.renralin.memo.memostatus.model.MemoStatus;
import com.renralin.memo.util.listener.OnDialogDismissListener;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Declared over the base ViewHolder type because onCreateViewHolder returns several unrelated
 * holder classes. Each binding casts back to the concrete class after an instanceof check.
 */
public class MemoStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids equal the integer parsed from MemoStatus.getMemoStatusId(). Several ids share
     * one layout or one holder class, so the id chooses the layout while the holder class chooses
     * the bind method.
     */
    private static final int WAIT_AGREE = 1;
    private static final int DISAGREE = 2;
    private static final int WAIT_APPROVE = 3;
    private static final int APPROVE = 4;
    private static final int DISAPPROVE = 5;
    private static final int TERMINATE = 6;
    private static final int AGREED = 7;
    private static final int DELETE = 8;
    private static final int CANCELED = 9;
    private static final int WAITING_FOR_ACKNOWLEDGEMENT = 10;
    private static final int ACKNOWLEDED = 11;
    private static final int SOME_RECIPIENTS_ACKNOWLEDED = 12;
    private static final int ALL_RECIPIENT_ACKNOWLEDED = 13;
    private static final int WAITING_RECIPIENT = 14;
    private static final int READ = 15;
    private static final int SOME_RECIPIENT_READ = 16;
    private static final int ALL_RECIPIENT = 17;
    private static final int AGREED_FROM_SECRETARY = 18;
    private static final int DISAGREED_FROM_SECRETARY = 19;
    private static final int CREATED = 20;
    private static final int NO_ACTION = 21;
    private static final int WAIT_FOR_RECIPIENT = 22;
    /**
     * The caller's own list, kept by reference. Star taps write favorite flags into its items, and
     * any change the caller makes shows up in getItemCount and binding.
     */
    private List<MemoStatus> memoStatusList;
    /**
     * Set only through setOnMemoStatusClickListener. Memo and resend taps call it without a null
     * check, so it needs to be set before the user can tap those rows; star taps do check for
     * null.
     */
    private OnMemoStatusClickListener listener;
    /**
     * Used to read the day string resource, to build the alert dialog and as the Glide context on
     * delete and cancel rows.
     */
    private Context context;
    /**
     * Guards the unknown-status dialog. It starts false and is set true the first time that dialog
     * is shown, and nothing resets it, so one adapter shows that dialog at most once.
     */
    private Boolean isShow = false;

    /**
     * Both arguments are stored as given, with no copy of the list, and the listener stays null
     * until the setter runs.
     */
    public MemoStatusAdapter(Context context, List<MemoStatus> postList) {
        this.memoStatusList = postList;
        this.context = context;
    }

    /**
     * The viewType reaching here is the value returned by getItemViewType, which is the parsed
     * status id. For example, status "12" gives 12, which matches SOME_RECIPIENTS_ACKNOWLEDED and
     * inflates the some-recipients layout into a WaitingForAcknowledgement holder. Each layout is
     * inflated with attachToRoot false, because the RecyclerView attaches the row itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == APPROVE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_memo_status_approve, parent, false);
            return new ApproveViewHolder(view);
        } else if (viewType == WAIT_APPROVE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_memo_status_wait_for_approve, parent, false);
            return new WaitApproveViewHolder(view);
        } else if (viewType == WAIT_AGREE || viewType == CREATED || viewType == NO_ACTION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_memo_status_wait_for_agree, parent, false);
            return new WaitAgreeViewHolder(view);
        } else if (viewType == TERMINATE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_memo_status_terminate, parent, false);
            return new TerminateViewHolder(view);
        } else if (viewType == DISAPPROVE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_memo_status_disapprove, parent, false);
            return new DisapproveViewHolder(view);
        } else if (viewType == DISAGREE || viewType == DISAGREED_FROM_SECRETARY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_memo_status_disagree, parent, false);
            return new DisagreeViewHolder(view);
        } else if (viewType == DELETE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_memo_status_delete, parent, false);
            return new DeleteViewHolder(view);
        } else if (viewType == CANCELED) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_memo_status_cancel, parent, false);
            return new DeleteViewHolder(view);
        } else if (viewType == WAITING_FOR_ACKNOWLEDGEMENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_memo_status_waiting_acknowledgement, parent, false);
            return new WaitingForAcknowledgement(view);
        } else if (viewType == ACKNOWLEDED) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_memo_status_acknowleded, parent, false);
            return new WaitingForAcknowledgement(view);
        } else if (viewType == SOME_RECIPIENTS_ACKNOWLEDED) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_memo_status_some_recipients_acknowleded, parent, false);
            return new WaitingForAcknowledgement(view);
        } else if (viewType == ALL_RECIPIENT_ACKNOWLEDED) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_memo_status_all_recipient_acknowleded, parent, false);
            return new WaitingForAcknowledgement(view);
        } else if (viewType == WAITING_RECIPIENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_memo_status_waiting_recipient, parent, false);
            return new WaitingForAcknowledgement(view);
        } else if (viewType == READ) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_memo_status_read, parent, false);
            return new WaitingForAcknowledgement(view);
        } else if (viewType == SOME_RECIPIENT_READ) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_memo_status_some_recipient_read, parent, false);
            return new WaitingForAcknowledgement(view);
        } else if (viewType == ALL_RECIPIENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_memo_status_all_recipient, parent, false);
            return new WaitingForAcknowledgement(view);
        } else if (viewType == AGREED || viewType == AGREED_FROM_SECRETARY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_memo_status_agree, parent, false);
            return new WaitingForAcknowledgement(view);
        } else {
            // Any id not matched above lands here, for example a status id of 0 or 23. Because of
            // the isShow check, only the first such row in this adapter raises the dialog; later
            // unknown rows are inflated silently.
            if (!isShow) {
                isShow = true;
                // An imageType of 0 makes showAlertDialog use the error icon. The dismiss callback
                // does nothing, so closing the dialog has no effect on the list.
                showAlertDialog(" Doesn't match with any existing memo status id", 0, new OnDialogDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
            }
            // The unknown row still gets a real view, using the read layout and the
            // acknowledgement holder. onCreateViewHolder never returns null, and the row binds
            // like any acknowledgement row.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_memo_status_read, parent, false);
            return new WaitingForAcknowledgement(view);
        }
    }

    /**
     * Binding goes by holder class, not by status id. That way one bind method serves every status
     * that shares a holder, for example setUpDelete serves both delete and cancel rows.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The record is read by adapter position, so position has to be below getItemCount();
        // RecyclerView only binds positions in that range.
        MemoStatus currentPost = memoStatusList.get(position);
        // The branches test distinct holder classes, and a holder of none of these classes would
        // be left unbound. onCreateViewHolder only creates the classes listed here.
        if (holder instanceof ApproveViewHolder) {
            setUpApprove((ApproveViewHolder) holder, currentPost, position);
        } else if (holder instanceof DisagreeViewHolder) {
            setUpDisagree((DisagreeViewHolder) holder, currentPost, position);
        } else if (holder instanceof DisapproveViewHolder) {
            setUpDisapprove((DisapproveViewHolder) holder, currentPost, position);
        } else if (holder instanceof TerminateViewHolder) {
            setUpTerminate((TerminateViewHolder) holder, currentPost, position);
        } else if (holder instanceof WaitApproveViewHolder) {
            setUpWaitApprove((WaitApproveViewHolder) holder, currentPost, position);
        } else if (holder instanceof WaitAgreeViewHolder) {
            setUpWaitAgree((WaitAgreeViewHolder) holder, currentPost, position);
        } else if (holder instanceof DeleteViewHolder) {
            setUpDelete((DeleteViewHolder) holder, currentPost, position);
        } else if (holder instanceof WaitingForAcknowledgement) {
            setUpwaitingForAcknowledgement((WaitingForAcknowledgement) holder, currentPost, position);
        }
    }

    /**
     * Callbacks the rows raise. onMemoClick gets the memo id plus a per-row type string,
     * onResendClick comes only from the approve row's resend icon, and onStartClick comes from
     * every row's star tap.
     */
    public interface OnMemoStatusClickListener {
        void onMemoClick(String memoId, String type);

        void onResendClick(String memoId);

        void onStartClick(String memoId);
    }

    /**
     * Integer.parseInt throws NumberFormatException when the status id is null, empty or not a
     * decimal integer, so every record needs a numeric status id. Ids outside the constants still
     * parse and reach the fallback branch in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return Integer.parseInt(memoStatusList.get(position).getMemoStatusId());
    }

    /**
     * Reads the shared list's size each time, so an empty list shows no rows and never reaches
     * onBindViewHolder.
     */
    @Override
    public int getItemCount() {
        return memoStatusList.size();
    }

    /**
     * The agree-day label is shown only when the form id is "4" and the build type is AIS. Its
     * text is "3 " followed by the day string, for example, or empty when agree_day is null.
     */
    private void setUpApprove(ApproveViewHolder holder, MemoStatus currentPost, int position) {
        // equals is called on the values the getters return, so a null form id, show-view-icon
        // flag or favorite flag throws NullPointerException during binding. This holds in every
        // bind method.
        if (currentPost.getMemoFormId().equals("4") && BaseActivity.isBuildTypeAis()) {
            holder.tv_agree.setVisibility(View.VISIBLE);
            if (currentPost.getAgree_day() != null) {
                holder.text_agree.setText(currentPost.getAgree_day() + " " + context.getResources().getString(R.string.day));
            } else {
                holder.text_agree.setText("");
            }
        } else {
            holder.tv_agree.setVisibility(View.GONE);
        }

        // These are plain text copies from the record. A null getter value just leaves the
        // TextView empty, since TextView.setText accepts null.
        holder.tvAlert.setText(currentPost.getStatusName());
        holder.tvUser.setText(currentPost.getMemoActionName());
        holder.tvHeader.setText(currentPost.getMemoSubject());
        holder.tvSection.setText(currentPost.getMemoNo());
        holder.tvTag.setText(currentPost.getMemoTypeName());
        holder.tvTimeDuration.setText(currentPost.getMemoLastUpdate());
        holder.tvTime.setText(currentPost.getMemoCreateTime());
        holder.tvDate.setText(currentPost.getMemoCreateDate());
        holder.fromName.setText(currentPost.getFromName());

        // The eye icon shows only for the exact string "1"; any other value hides it.
        if (currentPost.getShowViewIcon().equals("1")) {
            holder.ivEye.setVisibility(View.VISIBLE);
        } else {
            holder.ivEye.setVisibility(View.GONE);
        }

        // Only the approve row handles a resend control. It matches "1" without regard to case and
        // toggles the resend container together with its shadow line, so the two are always shown
        // or hidden together.
        if (currentPost.getShowCurrentResentButton().equalsIgnoreCase("1")) {
            holder.rel_resend.setVisibility(View.VISIBLE);
            holder.rel_lineshadowv.setVisibility(View.VISIBLE);
        } else {
            holder.rel_resend.setVisibility(View.GONE);
            holder.rel_lineshadowv.setVisibility(View.GONE);
        }

        // The memo id is read again from the list at tap time, using the position captured when
        // the row was bound, rather than from currentPost.
        holder.ivResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onResendClick(memoStatusList.get(position).getMemoId());
            }
        });

        // The approve row reports type "4" with the memo id. Each bind method passes its own fixed
        // type string here.
        holder.viewMemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onMemoClick(memoStatusList.get(position).getMemoId(), "4");
            }
        });

        // The star background is chosen from the favorite flag: "0" gives the unselected drawable,
        // and any other value gives the selected one.
        if (currentPost.getMemoFavorite().equals("0")) {
            holder.ivStar.setBackgroundResource(R.drawable.favoritememobutton);
        } else {
            holder.ivStar.setBackgroundResource(R.drawable.favoritememobuttonselected);
        }

        // Rows whose form id is "3" hide the star entirely, so those rows never get a star tap.
        // Every bind method applies this check after setting the background.
        if (currentPost.getMemoFormId().equals("3")) {
            holder.ivStar.setVisibility(View.GONE);
        } else {
            holder.ivStar.setVisibility(View.VISIBLE);
        }

        // A star tap first reports the memo id, then flips the record's favorite value between "0"
        // and "1" directly in the shared list.
        holder.ivStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the memo and resend taps, this call is skipped when no listener is set,
                // and the local flip still happens.
                if (listener != null) {
                    listener.onStartClick(memoStatusList.get(position).getMemoId());
                }
                if (memoStatusList.get(position).getMemoFavorite().equals("0")) {
                    memoStatusList.get(position).setMemoFavorite("1");
                    holder.ivStar.setBackgroundResource(R.drawable.favoritememobuttonselected);
                } else {
                    memoStatusList.get(position).setMemoFavorite("0");
                    holder.ivStar.setBackgroundResource(R.drawable.favoritememobuttonselected);
                }
                // notifyDataSetChanged makes every visible row bind again, and that bind then sets
                // the star background from the flipped favorite value.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Binds wait-for-approve rows with the same agree-day, text, eye and star handling as the
     * approve row, but with no resend control.
     */
    private void setUpWaitApprove(WaitApproveViewHolder holder, MemoStatus currentPost, int position) {
        if (currentPost.getMemoFormId().equals("4") && BaseActivity.isBuildTypeAis()) {
            holder.tv_agree.setVisibility(View.VISIBLE);
            if (currentPost.getAgree_day() != null) {
                holder.text_agree.setText(currentPost.getAgree_day() + " " + context.getResources().getString(R.string.day));
            } else {
                holder.text_agree.setText("");
            }
        } else {
            holder.tv_agree.setVisibility(View.GONE);
        }

        holder.tvAlert.setText(currentPost.getStatusName());
        holder.tvUser.setText(currentPost.getMemoActionName());
        holder.tvHeader.setText(currentPost.getMemoSubject());
        holder.tvSection.setText(currentPost.getMemoNo());
        holder.tvTag.setText(currentPost.getMemoTypeName());
        holder.tvTimeDuration.setText(currentPost.getMemoLastUpdate());
        holder.tvTime.setText(currentPost.getMemoCreateTime());
        holder.tvDate.setText(currentPost.getMemoCreateDate());
        holder.fromName.setText(currentPost.getFromName());

        if (currentPost.getShowViewIcon().equals("1")) {
            holder.ivEye.setVisibility(View.VISIBLE);
        } else {
            holder.ivEye.setVisibility(View.GONE);
        }

        holder.viewMemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wait-for-approve rows report type "3".
                listener.onMemoClick(memoStatusList.get(position).getMemoId(), "3");
            }
        });

        if (currentPost.getMemoFavorite().equals("0")) {
            holder.ivStar.setBackgroundResource(R.drawable.favoritememobutton);
        } else {
            holder.ivStar.setBackgroundResource(R.drawable.favoritememobuttonselected);
        }

        if (currentPost.getMemoFormId().equals("3")) {
            holder.ivStar.setVisibility(View.GONE);
        } else {
            holder.ivStar.setVisibility(View.VISIBLE);
        }

        holder.ivStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onStartClick(memoStatusList.get(position).getMemoId());
                }
                if (memoStatusList.get(position).getMemoFavorite().equals("0")) {
                    memoStatusList.get(position).setMemoFavorite("1");
                    holder.ivStar.setBackgroundResource(R.drawable.favoritememobuttonselected);
                } else {
                    memoStatusList.get(position).setMemoFavorite("0");
                    holder.ivStar.setBackgroundResource(R.drawable.favoritememobuttonselected);
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Binds the wait-for-agree layout, which is used by the WAIT_AGREE, CREATED and NO_ACTION ids,
     * so these three look and behave the same.
     */
    private void setUpWaitAgree(WaitAgreeViewHolder holder, MemoStatus currentPost, int position) {
        // For example, with form id "4", the AIS build and agree_day "5", the label reads "5 "
        // followed by the day string; a null agree_day leaves it empty.
        if (currentPost.getMemoFormId().equals("4") && BaseActivity.isBuildTypeAis()) {
            holder.tv_agree.setVisibility(View.VISIBLE);
            if (currentPost.getAgree_day() != null) {
                holder.text_agree.setText(currentPost.getAgree_day() + " " + context.getResources().getString(R.string.day));
            } else {
                holder.text_agree.setText("");
            }
        } else {
            holder.tv_agree.setVisibility(View.GONE);
        }

        holder.tvAlert.setText(currentPost.getStatusName());
        holder.tvUser.setText(currentPost.getMemoActionName());
        holder.tvHeader.setText(currentPost.getMemoSubject());
        holder.tvSection.setText(currentPost.getMemoNo());
        holder.tvTag.setText(currentPost.getMemoTypeName());
        holder.tvTimeDuration.setText(currentPost.getMemoLastUpdate());
        holder.tvTime.setText(currentPost.getMemoCreateTime());
        holder.tvDate.setText(currentPost.getMemoCreateDate());
        holder.fromName.setText(currentPost.getFromName());

        if (currentPost.getShowViewIcon().equals("1")) {
            holder.ivEye.setVisibility(View.VISIBLE);
        } else {
            holder.ivEye.setVisibility(View.GONE);
        }

        holder.viewMemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three statuses bound here report type "1".
                listener.onMemoClick(memoStatusList.get(position).getMemoId(), "1");
            }
        });

        if (currentPost.getMemoFavorite().equals("0")) {
            holder.ivStar.setBackgroundResource(R.drawable.favoritememobutton);
        } else {
            holder.ivStar.setBackgroundResource(R.drawable.favoritememobuttonselected);
        }
        if (currentPost.getMemoFormId().equals("3")) {
            holder.ivStar.setVisibility(View.GONE);
        } else {
            holder.ivStar.setVisibility(View.VISIBLE);
        }
        holder.ivStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onStartClick(memoStatusList.get(position).getMemoId());
                }
                if (memoStatusList.get(position).getMemoFavorite().equals("0")) {
                    memoStatusList.get(position).setMemoFavorite("1");
                    holder.ivStar.setBackgroundResource(R.drawable.favoritememobuttonselected);
                } else {
                    memoStatusList.get(position).setMemoFavorite("0");
                    holder.ivStar.setBackgroundResource(R.drawable.favoritememobuttonselected);
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Terminate rows set no last-update text, so tvTimeDuration keeps whatever its layout
     * provides. The other fields and controls follow the shared pattern.
     */
    private void setUpTerminate(TerminateViewHolder holder, MemoStatus currentPost, int position) {
        if (currentPost.getMemoFormId().equals("4") && BaseActivity.isBuildTypeAis()) {
            holder.tv_agree.setVisibility(View.VISIBLE);
            if (currentPost.getAgree_day() != null) {
                holder.text_agree.setText(currentPost.getAgree_day() + " " + context.getResources().getString(R.string.day));
            } else {
                holder.text_agree.setText("");
            }
        } else {
            holder.tv_agree.setVisibility(View.GONE);
        }

        holder.tvAlert.setText(currentPost.getStatusName());
        holder.tvUser.setText(currentPost.getMemoActionName());
        holder.tvHeader.setText(currentPost.getMemoSubject());
        holder.tvSection.setText(currentPost.getMemoNo());
        holder.tvTag.setText(currentPost.getMemoTypeName());
        holder.tvTime.setText(currentPost.getMemoCreateTime());
        holder.tvDate.setText(currentPost.getMemoCreateDate());
        holder.fromName.setText(currentPost.getFromName());

        if (currentPost.getShowViewIcon().equals("1")) {
            holder.ivEye.setVisibility(View.VISIBLE);
        } else {
            holder.ivEye.setVisibility(View.GONE);
        }

        holder.viewMemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Terminate rows report type "6".
                listener.onMemoClick(memoStatusList.get(position).getMemoId(), "6");
            }
        });

        if (currentPost.getMemoFavorite().equals("0")) {
            holder.ivStar.setBackgroundResource(R.drawable.favoritememobutton);
        } else {
            holder.ivStar.setBackgroundResource(R.drawable.favoritememobuttonselected);
        }

        if (currentPost.getMemoFormId().equals("3")) {
            holder.ivStar.setVisibility(View.GONE);
        } else {
            holder.ivStar.setVisibility(View.VISIBLE);
        }

        holder.ivStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onStartClick(memoStatusList.get(position).getMemoId());
                }
                if (memoStatusList.get(position).getMemoFavorite().equals("0")) {
                    memoStatusList.get(position).setMemoFavorite("1");
                    holder.ivStar.setBackgroundResource(R.drawable.favoritememobutton);
                } else {
                    memoStatusList.get(position).setMemoFavorite("0");
                    holder.ivStar.setBackgroundResource(R.drawable.favoritememobuttonselected);
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Binds disapprove rows with the shared pattern, including the last-update text.
     */
    private void setUpDisapprove(DisapproveViewHolder holder, MemoStatus currentPost, int position) {
        if (currentPost.getMemoFormId().equals("4") && BaseActivity.isBuildTypeAis()) {
            holder.tv_agree.setVisibility(View.VISIBLE);
            if (currentPost.getAgree_day() != null) {
                holder.text_agree.setText(currentPost.getAgree_day() + " " + context.getResources().getString(R.string.day));
            } else {
                holder.text_agree.setText("");
            }
        } else {
            holder.tv_agree.setVisibility(View.GONE);
        }

        holder.tvAlert.setText(currentPost.getStatusName());
        holder.tvUser.setText(currentPost.getMemoActionName());
        holder.tvHeader.setText(currentPost.getMemoSubject());
        holder.tvSection.setText(currentPost.getMemoNo());
        holder.tvTag.setText(currentPost.getMemoTypeName());
        holder.tvTimeDuration.setText(currentPost.getMemoLastUpdate());
        holder.tvTime.setText(currentPost.getMemoCreateTime());
        holder.tvDate.setText(currentPost.getMemoCreateDate());
        holder.fromName.setText(currentPost.getFromName());

        if (currentPost.getShowViewIcon().equals("1")) {
            holder.ivEye.setVisibility(View.VISIBLE);
        } else {
            holder.ivEye.setVisibility(View.GONE);
        }

        holder.viewMemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disapprove rows report type "5".
                listener.onMemoClick(memoStatusList.get(position).getMemoId(), "5");

            }
        });

        if (currentPost.getMemoFavorite().equals("0")) {
            holder.ivStar.setBackgroundResource(R.drawable.favoritememobutton);
        } else {
            holder.ivStar.setBackgroundResource(R.drawable.favoritememobuttonselected);
        }

        if (currentPost.getMemoFormId().equals("3")) {
            holder.ivStar.setVisibility(View.GONE);
        } else {
            holder.ivStar.setVisibility(View.VISIBLE);
        }

        holder.ivStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onStartClick(memoStatusList.get(position).getMemoId());
                }
                if (memoStatusList.get(position).getMemoFavorite().equals("0")) {
                    memoStatusList.get(position).setMemoFavorite("1");
                    holder.ivStar.setBackgroundResource(R.drawable.favoritememobuttonselected);
                } else {
                    memoStatusList.get(position).setMemoFavorite("0");
                    holder.ivStar.setBackgroundResource(R.drawable.favoritememobuttonselected);
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Serves both DISAGREE and DISAGREED_FROM_SECRETARY.
     */
    private void setUpDisagree(DisagreeViewHolder holder, MemoStatus currentPost, int position) {
        if (currentPost.getMemoFormId().equals("4") && BaseActivity.isBuildTypeAis()) {
            holder.tv_agree.setVisibility(View.VISIBLE);
            if (currentPost.getAgree_day() != null) {
                holder.text_agree.setText(currentPost.getAgree_day() + " " + context.getResources().getString(R.string.day));
            } else {
                holder.text_agree.setText("");
            }
        } else {
            holder.tv_agree.setVisibility(View.GONE);
        }

        holder.tvAlert.setText(currentPost.getStatusName());
        holder.tvUser.setText(currentPost.getMemoActionName());
        holder.tvHeader.setText(currentPost.getMemoSubject());
        holder.tvSection.setText(currentPost.getMemoNo());
        holder.tvTag.setText(currentPost.getMemoTypeName());
        holder.tvTimeDuration.setText(currentPost.getMemoLastUpdate());
        holder.tvTime.setText(currentPost.getMemoCreateTime());
        holder.tvDate.setText(currentPost.getMemoCreateDate());
        holder.fromName.setText(currentPost.getFromName());

        if (currentPost.getShowViewIcon().equals("1")) {
            holder.ivEye.setVisibility(View.VISIBLE);
        } else {
            holder.ivEye.setVisibility(View.GONE);
        }

        holder.viewMemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disagree rows report type "2", the same string used by delete, cancel and the
                // acknowledgement group.
                listener.onMemoClick(memoStatusList.get(position).getMemoId(), "2");
            }
        });
        if (currentPost.getMemoFavorite().equals("0")) {
            holder.ivStar.setBackgroundResource(R.drawable.favoritememobutton);
        } else {
            holder.ivStar.setBackgroundResource(R.drawable.favoritememobuttonselected);
        }

        if (currentPost.getMemoFormId().equals("3")) {
            holder.ivStar.setVisibility(View.GONE);
        } else {
            holder.ivStar.setVisibility(View.VISIBLE);
        }

        holder.ivStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onStartClick(memoStatusList.get(position).getMemoId());
                }
                if (memoStatusList.get(position).getMemoFavorite().equals("0")) {
                    memoStatusList.get(position).setMemoFavorite("1");
                    holder.ivStar.setBackgroundResource(R.drawable.favoritememobuttonselected);
                } else {
                    memoStatusList.get(position).setMemoFavorite("0");
                    holder.ivStar.setBackgroundResource(R.drawable.favoritememobuttonselected);
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Binds both delete and cancel rows, because onCreateViewHolder gives both a DeleteViewHolder.
     */
    private void setUpDelete(DeleteViewHolder holder, MemoStatus currentPost, int position) {
        if (currentPost.getMemoFormId().equals("4") && BaseActivity.isBuildTypeAis()) {
            holder.tv_agree.setVisibility(View.VISIBLE);
            if (currentPost.getAgree_day() != null) {
                holder.text_agree.setText(currentPost.getAgree_day() + " " + context.getResources().getString(R.string.day));
            } else {
                holder.text_agree.setText("");
            }
        } else {
            holder.tv_agree.setVisibility(View.GONE);
        }

        holder.tvAlert.setText(currentPost.getStatusName());
        holder.tvUser.setText(currentPost.getMemoActionName());
        holder.tvHeader.setText(currentPost.getMemoSubject());
        holder.tvSection.setText(currentPost.getMemoNo());
        holder.tvTag.setText(currentPost.getMemoTypeName());
        holder.tvTimeDuration.setText(currentPost.getMemoLastUpdate());
        holder.tvTime.setText(currentPost.getMemoCreateTime());
        holder.tvDate.setText(currentPost.getMemoCreateDate());
        holder.fromName.setText(currentPost.getFromName());

        if (currentPost.getShowViewIcon().equals("1")) {
            holder.ivEye.setVisibility(View.VISIBLE);
        } else {
            holder.ivEye.setVisibility(View.GONE);
        }

        holder.viewMemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete and cancel rows both report type "2".
                listener.onMemoClick(memoStatusList.get(position).getMemoId(), "2");
            }
        });

        if (currentPost.getMemoFavorite().equals("0")) {
            // Here the star drawable is loaded through Glide as the image content, and the
            // background is set to match it. The tap handler below also changes the background.
            Glide.with(context).load(R.drawable.favoritememobutton).into(holder.ivStar);
            holder.ivStar.setBackgroundResource(R.drawable.favoritememobutton);
        } else {
            Glide.with(context).load(R.drawable.favoritememobuttonselected).into(holder.ivStar);
            holder.ivStar.setBackgroundResource(R.drawable.favoritememobuttonselected);
        }

        if (currentPost.getMemoFormId().equals("3")) {
            holder.ivStar.setVisibility(View.GONE);
        } else {
            holder.ivStar.setVisibility(View.VISIBLE);
        }

        // On delete and cancel rows, too, the tap sends onStartClick and flips the local value.
        holder.ivStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onStartClick(memoStatusList.get(position).getMemoId());
                }
                // Here the tap sets the background that matches the new value: "1" gets the
                // selected drawable and "0" the unselected one. The rebind started by
                // notifyDataSetChanged then reloads the Glide image to match.
                if (memoStatusList.get(position).getMemoFavorite().equals("0")) {
                    memoStatusList.get(position).setMemoFavorite("1");
                    holder.ivStar.setBackgroundResource(R.drawable.favoritememobuttonselected);
                } else {
                    memoStatusList.get(position).setMemoFavorite("0");
                    holder.ivStar.setBackgroundResource(R.drawable.favoritememobutton);
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Binds every row that uses the WaitingForAcknowledgement holder: the acknowledgement and read
     * statuses, both agree ids and the unknown-id fallback. All of them share one set of view ids.
     */
    private void setUpwaitingForAcknowledgement(WaitingForAcknowledgement holder, MemoStatus currentPost, int position) {
        if (currentPost.getMemoFormId().equals("4") && BaseActivity.isBuildTypeAis()) {
            holder.tv_agree.setVisibility(View.VISIBLE);
            if (currentPost.getAgree_day() != null) {
                holder.text_agree.setText(currentPost.getAgree_day() + " " + context.getResources().getString(R.string.day));
            } else {
                holder.text_agree.setText("");
            }
        } else {
            holder.tv_agree.setVisibility(View.GONE);
        }

        holder.tvAlert.setText(currentPost.getStatusName());
        holder.tvUser.setText(currentPost.getMemoActionName());
        holder.tvHeader.setText(currentPost.getMemoSubject());
        holder.tvSection.setText(currentPost.getMemoNo());
        holder.tvTag.setText(currentPost.getMemoTypeName());
        holder.tvTimeDuration.setText(currentPost.getMemoLastUpdate());
        holder.tvTime.setText(currentPost.getMemoCreateTime());
        holder.tvDate.setText(currentPost.getMemoCreateDate());
        holder.fromName.setText(currentPost.getFromName());

        if (currentPost.getShowViewIcon().equals("1")) {
            holder.ivEye.setVisibility(View.VISIBLE);
        } else {
            holder.ivEye.setVisibility(View.GONE);
        }

        holder.viewMemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every row of this holder reports type "2", whatever its status id.
                listener.onMemoClick(memoStatusList.get(position).getMemoId(), "2");
            }
        });

        if (currentPost.getMemoFavorite().equals("0")) {
            holder.ivStar.setBackgroundResource(R.drawable.favoritememobutton);
        } else {
            holder.ivStar.setBackgroundResource(R.drawable.favoritememobuttonselected);
        }

        if (currentPost.getMemoFormId().equals("3")) {
            holder.ivStar.setVisibility(View.GONE);
        } else {
            holder.ivStar.setVisibility(View.VISIBLE);
        }

        holder.ivStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onStartClick(memoStatusList.get(position).getMemoId());
                }
                if (memoStatusList.get(position).getMemoFavorite().equals("0")) {
                    memoStatusList.get(position).setMemoFavorite("1");
                    holder.ivStar.setBackgroundResource(R.drawable.favoritememobuttonselected);
                } else {
                    memoStatusList.get(position).setMemoFavorite("0");
                    holder.ivStar.setBackgroundResource(R.drawable.favoritememobuttonselected);
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Replaces any earlier listener. Rows bound earlier pick up the new one, because their click
     * handlers read the field at tap time.
     */
    public void setOnMemoStatusClickListener(OnMemoStatusClickListener listener) {
        this.listener = listener;
    }

    /**
     * Builds a one-off untitled dialog from the dialog_alert layout, sets its icon and message,
     * and shows it. The listener parameter shadows the adapter's click-listener field, so the
     * dismiss callback goes to this argument only.
     */
    public void showAlertDialog(String message, int imageType, final OnDialogDismissListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert);
        dialog.setCanceledOnTouchOutside(false);
        // With both cancel paths off, neither Back nor an outside touch closes the dialog, so
        // tapping view_alert is the only way out.
        dialog.setCancelable(false);
        // The transparent window background keeps the platform's default dialog frame from showing
        // around the layout's own view_alert shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        RelativeLayout viewAlert = dialog.findViewById(R.id.view_alert);
        TextView tvMessage = dialog.findViewById(R.id.tv_message);
        ImageView ivIcon = dialog.findViewById(R.id.iv_icon);

        // Only imageType 1 shows the success icon; 0 and every other value show the error icon.
        if (imageType == 1) {
            ivIcon.setBackgroundResource(R.drawable.success);
        } else {
            ivIcon.setBackgroundResource(R.drawable.error);
        }
        tvMessage.setText(message);

        // Tapping anywhere on the alert's root view dismisses it, which in turn fires the dismiss
        // listener set below.
        viewAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Forwards every dismissal to the caller's callback, so the callback has to be non-null or
        // dismissing throws NullPointerException.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                listener.onDismiss();
            }
        });
        // Shown last, after content, icon and listeners are in place, so the user never sees a
        // dialog that is only partly set up.
        dialog.show();
    }

}
