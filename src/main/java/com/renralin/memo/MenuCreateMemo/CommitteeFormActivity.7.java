/*
 * Runs a memo-creation form screen where the user picks a memo number, a form format, a sender, a
 * currency, a pre-list or free-text recipient source, and three-way radio options. Each radio
 * group is a set of setLinear* methods that highlight one image/text pair, reset its siblings to
 * the plain style, and record both the label text and a string code in fields. The picker dialogs
 * read lists held in fields (ListMemoNoList, ListPrelists, ListCurrency, listMemoForm), which must
 * be filled before a dialog opens; an empty list shows a Snackbar instead. Choices are written
 * both to fields and to the shared bundle, so bundle must be non-null before any picker or the
 * prelist toggles run.
 */
package com.renralin.memo.MenuCreateMemo;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.MenuCreateMemo.Adpater.DataMemoFormList;
import com.renralin.memo.MenuCreateMemo.Adpater.DataMemoNoList;
import com.renralin.memo.MenuCreateMemo.Adpater.DataPrelist;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemCurrency;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListBCCAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListCCAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListPastAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListToCommitteeAdapter;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemMemoFormlist;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemMemoNo;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemPrelist;
import com.renralin.memo.R;
import com.renralin.memo.profile.model.Login;
import com.renralin.memo.util.dialog.DialogGetList;
import com.google.android.material.snackbar.Snackbar;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Registers itself as the listener for the remove and text callbacks of the To, CC, BCC and past
 * list adapters, so those adapters call back into this activity.
 */
public class CommitteeFormActivity extends BaseActivity implements View.OnClickListener, ItemListPastAdpater.OnClicklinearClickRemove, ItemListCCAdpater.OnClicklinearClickCCRemove, ItemListPastAdpater.GetTextPast, ItemListCCAdpater.GetTextCC, ItemListBCCAdpater.OnClicklinearClickBCCRemove, ItemListBCCAdpater.GetTextBCC, ItemListToCommitteeAdapter.GetText, ItemListToCommitteeAdapter.OnClicklinearToClickRemove {


    /**
     * Radio indicator images and their labels; each setLinear* method updates a whole group
     * together so that exactly one pair in the group looks selected.
     */
    private ImageView imageNone, image_approved,image_disapproved, imagePrelist, imageOther;
    private TextView tvNone, textView_approved, textView_disapproved, txtPrelist, txtOther;

    private ImageView imageFYIApp, imageFYIYes, imageFYINo;
    private TextView  tvFYIApp, tvFYIYes, tvFYINo,TextCurrency;

    private RelativeLayout RelativePrelist;

    private ImageView imageConfiden, imageUrgent;
    private TextView tvConfiden,tvUrgent,txtFromName,textFormat,txtMemono;

    private Bundle bundle;
    private Login user;

    /**
     * Selection state filled in by the pickers and toggles; the fields without an initializer stay
     * null until the matching dialog item or radio option is chosen.
     */
    private String FYIID = "", memoNoId,MemonoName,Memono,preListStatus,preList,preListId,ToApproved,ToApprovedStatus;
    /**
     * Code and label for the urgent/confidential/none group; both start empty, so a form left
     * untouched in that group carries "" rather than a code.
     */
    private String FYIID2 = "";
    private String tvFYI = "", tvFYI2 = "";
    private String text,format;
    private String tojsonSend = "";
    private String currency = "";

    /**
     * Only chooses which Snackbar message an empty picker list shows: please_memo while false,
     * otherwise data_not_found (or error for currency).
     */
    private boolean isSelectMemoType = false;
    /**
     * Flags that become true once a pre-list or currency item is picked; setLinearOther and
     * setLinearPrelist reset the pre-list and other flags, so they track the current source.
     */
    private boolean checkPrelist = false;
    private boolean checkCurrency = false;
    private boolean checkOther = false;
    private LinearLayout LinearPrelist;

    private EditText edtDetailprelist;

    private TextView txtDetailPrelist;
    private String from_type, currencyId, memoTypeId;

    private ImageView imagePrelistSearch;
    private AutoCompleteTextView To;
    private RelativeLayout rootView;
    private ArrayList<DataPrelist> ListPrelists;
    private ArrayList<String> ListCurrency;
    private ArrayList<DataMemoFormList> listMemoForm;
    private ArrayList<DataMemoNoList> ListMemoNoList;
    private String memoFormatId;
    private String memoShowComName;

    /**
     * Marks the approved option and records its label plus status "1"; setLinearDisApproved is its
     * mirror and records "0", so ToApprovedStatus always matches the highlighted option.
     */
    private void setLinearApproved() {
        image_approved.setImageResource(R.drawable.radioselected);
        textView_approved.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimaryDark));

        image_disapproved.setImageResource(R.drawable.radio);
        textView_disapproved.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimary));

        ToApproved = textView_approved.getText().toString();
        ToApprovedStatus = "1";
    }

    private void setLinearDisApproved() {
        image_disapproved.setImageResource(R.drawable.radioselected);
        textView_disapproved.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimaryDark));

        image_approved.setImageResource(R.drawable.radio);
        textView_approved.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimary));

        ToApproved = textView_disapproved.getText().toString();
        ToApprovedStatus = "0";
    }


    /**
     * Selects the "Yes" option of the FYI group; the three FYI methods map Yes to "2", No to "1"
     * and App to "0", each also copying the visible label into tvFYI.
     */
    private void setLinearFYIYes() {
        imageFYIYes.setImageResource(R.drawable.radioselected);
        tvFYIYes.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimaryDark));

        imageFYINo.setImageResource(R.drawable.radio);
        tvFYINo.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimary));

        imageFYIApp.setImageResource(R.drawable.radio);
        tvFYIApp.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimary));

        tvFYI = tvFYIYes.getText().toString();
        FYIID = "2";
    }

    private void setLinearFYINo() {
        imageFYINo.setImageResource(R.drawable.radioselected);
        tvFYINo.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimaryDark));

        imageFYIYes.setImageResource(R.drawable.radio);
        tvFYIYes.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimary));

        imageFYIApp.setImageResource(R.drawable.radio);
        tvFYIApp.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimary));

        tvFYI = tvFYINo.getText().toString();
        FYIID = "1";
    }

    private void setLinearFYIApp() {
        imageFYIApp.setImageResource(R.drawable.radioselected);
        tvFYIApp.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimaryDark));

        imageFYIYes.setImageResource(R.drawable.radio);
        tvFYIYes.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimary));

        imageFYINo.setImageResource(R.drawable.radio);
        tvFYINo.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimary));

        tvFYI = tvFYIApp.getText().toString();
        FYIID = "0";
    }

    /**
     * Selects urgent in the second group; codes are urgent "1", confidential "2", none "0", stored
     * in FYIID2 with the label in tvFYI2.
     */
    private void setLinearUrgent() {
        imageUrgent.setImageResource(R.drawable.radioselected);
        tvUrgent.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimaryDark));

        imageConfiden.setImageResource(R.drawable.radio);
        tvConfiden.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimary));

        imageNone.setImageResource(R.drawable.radio);
        tvNone.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimary));

        tvFYI2 = tvUrgent.getText().toString();
        FYIID2 = "1";
    }

    private void setLinearConfiden() {
        imageConfiden.setImageResource(R.drawable.radioselected);
        tvConfiden.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimaryDark));

        imageUrgent.setImageResource(R.drawable.radio);
        tvUrgent.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimary));

        imageNone.setImageResource(R.drawable.radio);
        tvNone.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimary));

        tvFYI2 = tvConfiden.getText().toString();
        FYIID2 = "2";

    }
    private void setLinearNone() {
        imageNone.setImageResource(R.drawable.radioselected);
        tvNone.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimaryDark));

        imageUrgent.setImageResource(R.drawable.radio);
        tvUrgent.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimary));

        imageConfiden.setImageResource(R.drawable.radio);
        tvConfiden.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimary));

        tvFYI2 = tvNone.getText().toString();
        FYIID2 = "0";
    }

    /**
     * Opens a full-screen searchable list of memo numbers; selecting a row fills the memo-number
     * fields and bundle, typing filters the adapter, and the back arrow closes without changing
     * the selection.
     */
    private void showDialogMemono()    {

        // With nothing to choose from, a Snackbar is shown instead of an empty dialog.
        if (ListMemoNoList.size() != 0) {
            final Dialog DialogMemono = new Dialog(CommitteeFormActivity.this, R.style.DialogPicFullScreen);
            DialogMemono.requestWindowFeature(Window.FEATURE_NO_TITLE);
            DialogMemono.setContentView(R.layout.dialog_search);
            // Throws a NullPointerException if the dialog has no window, rather than failing later
            // on a null background call.
            Objects.requireNonNull(DialogMemono.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Touches outside do not close the dialog; only a row tap or the back arrow does.
            DialogMemono.setCanceledOnTouchOutside(false);

            ImageView back =  DialogMemono.findViewById(R.id.btn_back);
            EditText edittext =  DialogMemono.findViewById(R.id.edittext_seach);

            TextView textView =  DialogMemono.findViewById(R.id.appbar_title);
            textView.setText(getString(R.string.search_emp) + " " + getString(R.string.no));

            ListView lv =  DialogMemono.findViewById(R.id.list_search);
            final ItemMemoNo countryAdapter = new ItemMemoNo(CommitteeFormActivity.this,ListMemoNoList);
            lv.setAdapter(countryAdapter);

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The clicked position indexes ListMemoNoList directly, and the key name, show
                    // format, id and show-date string are all read from that same entry.
                    txtMemono.setText(ListMemoNoList.get(position).getMnoKeyName());
                    MemonoName = ListMemoNoList.get(position).getMnoKeyName();
                    Memono = ListMemoNoList.get(position).getShowFormat();
                    memoNoId = ListMemoNoList.get(position).getMnoIdPk();
                    // The id goes into the shared bundle under "MemonoId" as well as memoNoId.
                    bundle.putString("MemonoId", memoNoId);
                    format = ListMemoNoList.get(position).getmnoShowDate().toString();
                    // The adapter's filter is reset to an empty query before closing, on both the
                    // row-tap and back paths.
                    countryAdapter.filter("");
                    DialogMemono.dismiss();
                }
            });

            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    countryAdapter.filter("");
                    DialogMemono.dismiss();
                }
            });
            edittext.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                    // Re-filters on every keystroke using the whole current text, so deleting
                    // characters widens the list again.
                    countryAdapter.filter(s.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                }


            });
            DialogMemono.show();
        } else {
            // Chooses the Snackbar text; the "OK" action has an empty handler, so it only gives
            // the user a button on the bar.
            String smgs = ((!isSelectMemoType)) ? getResources().getString(R.string.please_memo) : getResources().getString(R.string.data_not_found);

            Snackbar.make(rootView, smgs, Snackbar.LENGTH_SHORT).setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            }).setActionTextColor(Color.RED).show();
        }

    }

    /**
     * Switches the recipient source to the pre-list: hides the free-text field, shows the search
     * icon, enables the pre-list row, and clears any earlier detail text and To entry.
     */
    private void setLinearPrelist() {
        edtDetailprelist.setVisibility(View.GONE);
        imagePrelistSearch.setVisibility(View.VISIBLE);
        RelativePrelist.setEnabled(true);

        imagePrelist.setImageResource(R.drawable.radioselected);
        txtPrelist.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimaryDark));
        imageOther.setImageResource(R.drawable.radio);
        txtOther.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimary));

        // Status "1" is written to both the bundle and preListStatus so they agree.
        bundle.putString("PrelistStatus", "1");
        preListStatus = "1";
        txtDetailPrelist.setText("");
        edtDetailprelist.setText("");
        checkOther = false;
        To.setText("");
        // Passes whatever preListId currently holds; after setLinearOther that is "0", and before
        // any pre-list pick it can still be null.
        getEmployeeList(preListId);

    }

    /**
     * Switches to free-text "other" recipients: shows the detail EditText, hides the search icon
     * and disables the pre-list rows so the pre-list dialog cannot change the source.
     */
    private void setLinearOther() {
        edtDetailprelist.setVisibility(View.VISIBLE);
        imagePrelistSearch.setVisibility(View.GONE);
        RelativePrelist.setEnabled(false);

        imageOther.setImageResource(R.drawable.radioselected);
        txtOther.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimaryDark));

        imagePrelist.setImageResource(R.drawable.radio);
        txtPrelist.setTextColor(ContextCompat.getColor(CommitteeFormActivity.this, R.color.colorPrimary));

        txtDetailPrelist.setText("");

        bundle.putString("PrelistStatus", "0");
        preListStatus = "0";
        // preListId is set to "0" before the calls below, matching the "0" that getEmployeeList
        // receives and the "preListId" written to the bundle.
        preListId = "0";
        checkPrelist = false;
        To.setText("");
        // Passes memoTypeId to getApproveList, then "0" to getEmployeeList, in the same order as a
        // pre-list pick does.
        getApproveList(memoTypeId);
        getEmployeeList("0");
        bundle.putString("preListId", "0");
        LinearPrelist.setEnabled(false);
    }


    /**
     * Shows the pre-list choices in a cancellable dialog; picking one records its name and id,
     * clears the To field and tojsonSend, and passes the new id to getApproveList's companion
     * getEmployeeList.
     */
    private void showDialogprelist() {
        if (ListPrelists.size() != 0) {
            final Dialog Dialogprelist = new Dialog(CommitteeFormActivity.this);
            Dialogprelist.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Dialogprelist.setContentView(R.layout.dialog_prelist);
            Dialogprelist.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Dialogprelist.setCancelable(true);

            Button bntBack =  Dialogprelist.findViewById(R.id.bnt_dialogprelist_black);
            bntBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Dialogprelist.dismiss();
                }
            });

            ItemPrelist adapter = new ItemPrelist(CommitteeFormActivity.this, ListPrelists);
            ListView listView =  Dialogprelist.findViewById(R.id.list_dialogprelist);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // "%.40s" keeps at most 40 characters of the name and "%.3s" of "" adds
                    // nothing; a 50-character name shows as its first 40 characters.
                    txtDetailPrelist.setText(String.format("%.40s%.3s", ListPrelists.get(position).getPreListName().toString(), ""));
                    preList = ListPrelists.get(position).getPreListName().toString();
                    preListId = ListPrelists.get(position).getPreListId().toString();
                    checkPrelist = true;
                    To.setText("");
                    // tojsonSend is emptied together with the To text so nothing built for the
                    // previous pre-list remains after a new one is chosen.
                    tojsonSend = "";
                    // getApproveList gets memoTypeId and getEmployeeList gets the just-picked
                    // preListId, which is why preListId is assigned above before these calls.
                    getApproveList(memoTypeId);
                    getEmployeeList(preListId);
                    Dialogprelist.dismiss();
                }
            });

            Dialogprelist.show();
        } else {
            String smgs = ((!isSelectMemoType)) ? getResources().getString(R.string.please_memo) : getResources().getString(R.string.data_not_found);

            Snackbar.make(rootView, smgs, Snackbar.LENGTH_SHORT).setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            }).setActionTextColor(Color.RED).show();
        }
    }

    /**
     * Shows currency codes in a cancellable dialog; a pick sets the displayed text, a lowercase
     * code in currency and the bundle, the raw entry in currencyId, and checkCurrency.
     */
    private void showDialogCurrency() {
        if (ListCurrency.size() != 0) {
            final Dialog dialog = new Dialog(CommitteeFormActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_currency);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(true);

            Button bntBack = (Button) dialog.findViewById(R.id.bnt_dialogprelist_black);
            bntBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            ItemCurrency adapter = new ItemCurrency(CommitteeFormActivity.this,ListCurrency);
            ListView listView =  dialog.findViewById(R.id.list_dialogCurrency);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                    // Same 40-character cap as the pre-list label; a three-letter code such as
                    // "USD" shows unchanged.
                    TextCurrency.setText(String.format("%.40s%.3s", ListCurrency.get(position), ""));

                    // Maps the list entry to a lowercase code by exact, case-sensitive match:
                    // "THB" gives "thb", "USD" "usd", "EUR" "eur"; anything else, including "thb",
                    // gives "".
                    if ("THB".equals(ListCurrency.get(position))) {
                        currency = "thb";
                    } else if ("USD".equals(ListCurrency.get(position))) {
                        currency = "usd";
                    } else if ("EUR".equals(ListCurrency.get(position))) {
                        currency = "eur";
                    } else {
                        currency = "";
                    }

                    bundle.putString("currency", currency);
                    // currencyId keeps the entry as listed (for example "USD"), while the bundle
                    // entries above hold the lowercase form.
                    currencyId = ListCurrency.get(position).toString();
                    checkCurrency = true;

                    bundle.putString("currencyId", currency);
                    dialog.dismiss();
                }
            });

            dialog.show();
        } else {
            String smgs = ((!isSelectMemoType)) ? getResources().getString(R.string.please_memo) : getResources().getString(R.string.error);

            Snackbar.make(rootView, smgs, Snackbar.LENGTH_SHORT).setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            }).setActionTextColor(Color.RED).show();
        }
    }

    /**
     * Offers two sender choices, the logged-in user's name and the committee name, and sets
     * from_type to "committee" only for the second.
     */
    private void showDialogComittee() {
        int index = 0;

        final ArrayList<String> listName = new ArrayList<>();
        // Position 0 is always the user's own name and position 1 the committee label, which is
        // what the pos == 1 test below relies on.
        listName.add(index++, user.getEmpName());
        listName.add(index++, getString(R.string.committee_name));

        final DialogGetList dialogGetList = new DialogGetList(this, getString(R.string.selece_from), listName);
        dialogGetList.setOnListSelectListener(new DialogGetList.OnListSelectedListener() {
            @Override
            public void onListSelect(int pos) {
                txtFromName.setText(listName.get(pos));
                if (pos == 1) {
                    from_type = "committee";
                } else {
                    // Choosing the user's own name leaves from_type as an empty string rather than
                    // null.
                    from_type = "";
                }
                dialogGetList.dismiss();
            }
        });
        dialogGetList.show();
    }

    /**
     * Opens a full-screen searchable list of memo form formats; unlike the memo-number picker it
     * has no empty-list check and opens even when listMemoForm is empty.
     */
    private void showDialogFormat() {

        final Dialog dialog = new Dialog(CommitteeFormActivity.this, R.style.DialogPicFullScreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_search);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);

        ListView lv = dialog.findViewById(R.id.list_search);
        ImageView back = dialog.findViewById(R.id.btn_back);
        EditText edittext =  dialog.findViewById(R.id.edittext_seach);

        TextView textView =  dialog.findViewById(R.id.appbar_title);
        textView.setText(getString(R.string.search_emp) + " " + getString(R.string.form_format));

        final ItemMemoFormlist itemListPast = new ItemMemoFormlist(CommitteeFormActivity.this, listMemoForm);
        lv.setAdapter(itemListPast);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Row position indexes listMemoForm directly; the form's name is shown and its id
                // and company-name flag are kept in fields.
                textFormat.setText(listMemoForm.get(position).getMemoFormName());
                memoFormatId=listMemoForm.get(position).getMemoIdPk();
                memoShowComName=listMemoForm.get(position).getShow_company_name();

                // Company display flag and logo go only into the bundle, under "show_company" and
                // "company_logo".
                bundle.putString("show_company",listMemoForm.get(position).getShow_company());
                bundle.putString("company_logo",listMemoForm.get(position).getCompany_logo());

                itemListPast.filter("");
                dialog.dismiss();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Here the filter is reset after dismiss; either order leaves the adapter
                // unfiltered when the dialog closes.
                itemListPast.filter("");
            }
        });
        edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                itemListPast.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

        });
        dialog.show();

    }
}
