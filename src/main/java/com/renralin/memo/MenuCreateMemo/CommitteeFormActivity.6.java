/*
 * Collects and validates a committee memo form before handing it to conFirmView. A searchable
 * dialog picks the To recipient and stores it as JSON. Gallery images are attached as removable
 * thumbnails. Submission runs field checks in a fixed order, then an optional server budget check.
 * Shared fields carry state between these steps: showDialog fills tojsonSend and the bundle,
 * onActivityResult and addViewFile keep fileList, images and imageGallery in step, and clickInput
 * reads the form fields before calling checkAmount. Server calls are multipart posts whose JSON
 * reply is mapped to Command, and a reply that echoes the request's command counts as success.
 */
package com.renralin.memo.MenuCreateMemo;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.MenuCreateMemo.Adpater.DataApproveList;
import com.renralin.memo.MenuCreateMemo.Adpater.DataPast;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListBCCAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListCCAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListPastAdpater;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListSearchToAdapter;
import com.renralin.memo.MenuCreateMemo.Adpater.ItemListToCommitteeAdapter;
import com.renralin.memo.MenuCreateMemo.Model.Command;
import com.renralin.memo.R;
import com.renralin.memo.memostatus.model.AttachFile;
import com.renralin.memo.memostatus.model.image;
import com.renralin.memo.profile.model.Login;
import com.renralin.memo.util.Configs;
import com.renralin.memo.util.Connection;
import com.renralin.memo.util.FileUtils;
import com.renralin.memo.util.HttpRequest;
import com.renralin.memo.util.dialog.DialogPhotoViewerCmt;
import com.renralin.memo.util.dialog.DialogProgressBar;
import com.renralin.memo.util.dialog.DialogWebView;
import com.renralin.memo.util.listener.OnDialogCallbackListener;
import com.renralin.memo.util.listener.OnDialogDismissListener;
import com.bumptech.glide.Glide;
import com.google.common.base.Charsets;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.koushikdutta.async.future.FutureCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the remove and text callbacks of the past, CC, BCC and To-committee list adapters, so
 * those adapters report row removals and typed text back to this activity.
 */
public class CommitteeFormActivity extends BaseActivity implements View.OnClickListener, ItemListPastAdpater.OnClicklinearClickRemove, ItemListCCAdpater.OnClicklinearClickCCRemove, ItemListPastAdpater.GetTextPast, ItemListCCAdpater.GetTextCC, ItemListBCCAdpater.OnClicklinearClickBCCRemove, ItemListBCCAdpater.GetTextBCC,
        ItemListToCommitteeAdapter.GetText, ItemListToCommitteeAdapter.OnClicklinearToClickRemove {

    /**
     * Shown when a server request starts and dismissed only inside that request's callback.
     */
    private DialogProgressBar dialogLoading;
    /**
     * Attachment records in pick order; each new record's id is the list size just before it is
     * added, so the first is "0", the second "1".
     */
    private List<AttachFile> fileList;
    /**
     * Content URIs of the thumbnails on screen; removal finds entries here by URI equality and
     * uses the matching index into the attachment list.
     */
    private ArrayList<Uri> imageGallery;
    private ArrayList<DataApproveList> dataApproveLists;
    private LinearLayout layoutimage;
    private TextView TextCurrency,txtFilenumber;
    private EditText Amount;
    private Bundle bundle;
    private ArrayList<DataPast> dataEmployeePast;
    private Login user;
    /**
     * String forms of the same URIs as imageGallery; its size drives the five-file limit and the
     * count label.
     */
    private ArrayList<String> images;
    /**
     * Request code that onActivityResult checks; setBntAddfile passes the literal 1, so the two
     * values must stay equal.
     */
    private int PICK_IMAGE_REQUEST = 1;
    /**
     * memoBudget equal to "yes" makes checkAmount ask the server, sending empCodeTo, memoTypeId
     * and memoAmount with that request.
     */
    private String memoTypeId, memoId, empCodeTo, memoAmount, memoBudget;
    /**
     * When false, clickInput checks amount, currency and details; when true it checks recipients,
     * concurrence, agree day and details instead.
     */
    private boolean isMemoTypeAmount = false;
    private HorizontalScrollView horizontalScrollView;
    private AutoCompleteTextView To;
    private EditText  edtDetailprelist,EditDetail;
    /**
     * currency is refreshed from TextCurrency in lower case on every submit; agreeDay must be
     * non-empty in the non-amount branch.
     */
    private String  currency = "", agreeDay = "", preList;
    /**
     * An empty list blocks submission in the non-amount branch of clickInput.
     */
    private ArrayList<String> dateListTo;
    /**
     * Compared with "" in clickInput without a null check, so each must be set before a submit;
     * preListStatus "0" means the subject is read from the free-text field.
     */
    private String MemonoName, ToApprovedStatus, preListStatus;
    /**
     * Recipient JSON written by the search dialog, shaped as
     * {"to_emp":[{"to_emp_com_id":…,"to_emp_pos_initial":…}]}.
     */
    private String tojsonSend = "";
    /**
     * Set while the gallery chooser is open so a second tap does not launch another chooser; every
     * activity result clears it.
     */
    private boolean isAddFile = false;


    /**
     * Opens a full-screen search list of candidates, narrows it as the user types, and on a row
     * tap puts the chosen name in To and stores a single-entry to_emp JSON in both tojsonSend and
     * the bundle.
     */
    public void showDialog(Context context, final List<DataApproveList> dataApproveLists) {
        final Dialog dialog = new Dialog(context, R.style.DialogPicFullScreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_search);
        // requireNonNull throws at once if the dialog has no window, rather than failing later on
        // the background call.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside does not close it; only the back button or a row tap does, and both
        // clear the filter first.
        dialog.setCanceledOnTouchOutside(false);
        ListView lvEmployee = dialog.findViewById(R.id.list_search);
        ImageView btnBack = dialog.findViewById(R.id.btn_back);
        EditText edtFilterTxt = dialog.findViewById(R.id.edittext_seach);
        TextView appbar_title = dialog.findViewById(R.id.appbar_title);
        appbar_title.setText(context.getString(R.string.search_emp) + " " + context.getString(R.string.to2));
        final ItemListSearchToAdapter itemListSearchApproveadapter = new ItemListSearchToAdapter(context, dataApproveLists);
        lvEmployee.setAdapter(itemListSearchApproveadapter);
        edtFilterTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every keystroke with the full current text, so deleting
                // characters widens the list again.
                itemListSearchApproveadapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        lvEmployee.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int pon, long id) {

                To.setText(dataApproveLists.get(pon).getEmpName());
                // A fresh array is built on each tap, so picking a second person replaces the
                // first instead of adding to it.
                JSONObject dataToMemo = new JSONObject();
                JSONArray dataToMemoJsonArr = new JSONArray();
                try {
                    JSONObject approve2 = new JSONObject();
                    approve2.put("to_emp_com_id", dataApproveLists.get(pon).getEmpComId());
                    approve2.put("to_emp_pos_initial", dataApproveLists.get(pon).getEmpPosInitial());
                    dataToMemoJsonArr.put(approve2);

                    dataToMemo.put("to_emp", dataToMemoJsonArr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // bundle must already exist here; the same string goes into the bundle under
                // "TojsonSend" and into tojsonSend.
                bundle.putString("TojsonSend", dataToMemo.toString());
                tojsonSend = dataToMemo.toString();

                // The filter is reset before dismissing, the same as on the back button path.
                itemListSearchApproveadapter.filter("");
                dialog.dismiss();
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListSearchApproveadapter.filter("");
                dialog.dismiss();

            }
        });


        dialog.show();

    }

    /**
     * Checks the form in a fixed order and shows only the first failing message, so the user fixes
     * one field per submit; only a form passing every check reaches checkAmount.
     */
    private void clickInput() {
        // The list's text form is compared later: "[]" means no entries and "[null]" means one
        // null entry, and both block the non-amount branch.
        String employePast = dataEmployeePast.toString();
        // With preListStatus "0" the subject comes from the typed field; with any other value the
        // already chosen preList is copied into the bundle under "Prelist".
        if ("0".equals(preListStatus)) {
            preList = edtDetailprelist.getText().toString();
        } else {
            bundle.putString("Prelist", preList);
        }
        memoAmount = Amount.getText().toString();
        // Lower-cased so the value sent on is the same whatever case the label shows.
        currency = TextCurrency.getText().toString().toLowerCase();
        To.getText().toString();
        // Shared checks come first: recipient status, memo name, subject status, then subject
        // text.
        if (ToApprovedStatus.equals("")) {
            showAlertDialog(getResources().getString(R.string.please_enter), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        } else if (MemonoName.equals("")) {
            showAlertDialog(getResources().getString(R.string.please_select_memo), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        } else if (preListStatus.equals("")) {
            showAlertDialog(getResources().getString(R.string.please_enter), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        } else if (preList.equals("")) {
            showAlertDialog(getResources().getString(R.string.please_select_subject), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        } else {
            // The amount branch needs amount, currency and detail text; the other branch needs
            // recipients, concurrence, agree day and detail text.
            if(!isMemoTypeAmount) {
                if (memoAmount.equals("")) {
                    showAlertDialog(getResources().getString(R.string.please_select_amount), 0, new OnDialogDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });
                } else if (currency.equals("")) {
                    showAlertDialog(getResources().getString(R.string.please_select_currency), 0, new OnDialogDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });
                } else if (memoAmount.equals("0")) {
                    showAlertDialog(getResources().getString(R.string.please_select_amount), 0, new OnDialogDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });
                } else if (currency.equals("")) {
                    showAlertDialog(getResources().getString(R.string.please_select_currency), 0, new OnDialogDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });
                } else if (EditDetail.getText().toString().trim().length() == 0) {
                    showAlertDialog(getResources().getString(R.string.please_details), 0, new OnDialogDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });
                } else {
                    checkAmount();
                }
            }else{

                // Example: with no To entries the select-recipient alert shows even when every
                // later field is filled.
                if (dateListTo.size() == 0) {
                    showAlertDialog(getResources().getString(R.string.please_select_to), 0, new OnDialogDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });
                } else if (employePast.equals("[null]")) {
                    showAlertDialog(getResources().getString(R.string.please_concur), 0, new OnDialogDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });
                }else if (employePast.equals("[]")) {
                    showAlertDialog(getResources().getString(R.string.please_concur), 0, new OnDialogDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });
                } else if (agreeDay.equals("")) {
                    showAlertDialog(getResources().getString(R.string.please_agree_day), 0, new OnDialogDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });
                } else if (EditDetail.getText().toString().trim().length() == 0) {
                    showAlertDialog(getResources().getString(R.string.please_details), 0, new OnDialogDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });
                } else {
                    // Both branches end in the same budget step once their checks pass.
                    checkAmount();
                }
            }
        }
    }

        /**
         * Opens the system gallery chooser while fewer than five images are attached; with four it
         * opens, with five it shows the limit alert instead.
         */
        private void setBntAddfile() {
            if (images.size() < 5) {
                // Guard against a double tap; onActivityResult clears the flag on every result,
                // picked or not.
                if (!isAddFile) {
                    isAddFile = true;
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Request code 1 has to match PICK_IMAGE_REQUEST or the result is treated as a
                    // cancel.
                    startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Gallery"), 1);
                }
            } else {
                showAlertDialog(getString(R.string.attached_5_limit), 0, new OnDialogDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
            }

        }


    /**
     * Turns a picked gallery image into an AttachFile record plus a thumbnail; any other result,
     * including a cancelled pick, only clears isAddFile.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null &&data.getData() != null) {
            isAddFile = false;
            Uri uri =  data.getData();
            // The URI is resolved to a file path, and thumbPath is that path re-read as a URI
            // path.
            String path = FileUtils.getPathFromURI(this,uri);
            // The File is built only to take the last segment of the URI path as the file name.
            File file = new File(uri.getPath());
            String v = file.getName();
            Uri uriPath = Uri.parse(path);
            String thumbPath = uriPath.getPath();

            // The id comes from the size before the add, giving 0, 1, 2 … for successive picks.
            AttachFile attachFile = new AttachFile(String.valueOf(fileList.size() ), thumbPath,v, "image", uri.getPath());
            fileList.add(attachFile);
            // Runs after the add, so the matching loop inside addViewFile can find the new record.
            addViewFile(uri,fileList);
        } else {
            isAddFile = false;
        }
    }

    /**
     * Records the URI in images and imageGallery, inflates one thumbnail with a remove button,
     * wires its tap and remove handlers, appends it to layoutimage and refreshes the count label
     * and strip visibility.
     */
    private void addViewFile(final Uri uriSc, final List<AttachFile> attachFile) {
        images.add(uriSc.toString());
        imageGallery.add(uriSc);
        LayoutInflater layoutInflater = (LayoutInflater) this.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View addView = layoutInflater.inflate(R.layout.view_customviewpager, null);
        Button btnRemove = addView.findViewById(R.id.bnt_removefileviewpager);
        ImageView image = addView.findViewById(R.id.image_fileviewpager);

        // The remove button becomes visible only when some record's thumbPath, read as a URI,
        // equals this URI; either way the image loads with rounded corners and falls back to a
        // default drawable on error.
        for (int k = 0; k < attachFile.size(); k++) {
            if (Uri.parse(fileList.get(k).getThumbPath()).equals(uriSc)) {
                btnRemove.setVisibility(View.VISIBLE);
                Glide.with(this).load(uriSc).bitmapTransform(new RoundedCornersTransformation(this, 10, 0)).error(R.drawable.attachdefaultphoto).into(image);
            } else {
                Glide.with(this).load(uriSc).bitmapTransform(new RoundedCornersTransformation(this, 10, 0)).error(R.drawable.attachdefaultphoto).into(image);
            }
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On tap the record for this thumbnail is found the same way; image records open
                // the photo viewer with every image in fileList and the found index.
                for (int i2 = 0; i2 < attachFile.size(); i2++) {
                    if (Uri.parse(fileList.get(i2).getThumbPath()).equals(uriSc)) {
                        if (attachFile.get(i2).getFile_type().equals("image")) {

                            ArrayList<image> path = new ArrayList<>();

                            for (int i = 0; i < fileList.size(); i++) {
                                if (fileList.get(i).getFile_type().equalsIgnoreCase("image")) {
                                    path.add(new image(fileList.get(i).getFile_name(), fileList.get(i).getPath()));
                                }
                            }
                            new DialogPhotoViewerCmt(CommitteeFormActivity.this, path, i2, fileList, user).show();
                        } else {

                            for (AttachFile attach : fileList) {
                                DialogWebView viewFile = new DialogWebView();
                                viewFile.showWebView(attachFile.get(i2).getPath(), CommitteeFormActivity.this, attach.getAttach_info());
                            }
                        }
                    }
                }
            }
        });

        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is removed until the user confirms the delete prompt.
                showDialogConfirm(new OnDialogCallbackListener() {
                    @Override
                    public void onOk() {
                        // Walks imageGallery for this URI and uses its index i to read the
                        // matching attachment record, so the two lists are expected to share
                        // positions.
                        for (int i = 0; i < imageGallery.size(); i++) {
                            if (imageGallery.get(i).equals(uriSc)) {
                                // No local path means the file is already stored on the server
                                if (FileUtils.getPathFromURI(CommitteeFormActivity.this, imageGallery.get(i)) == null) {
                                    // The server delete runs before the local lists and view are
                                    // updated, and the screen changes without waiting for its
                                    // reply.
                                    deleteAttachFile(attachFile.get(i).getThumbPath(), attachFile.get(i).getId(), attachFile.get(i).getFile_name());
                                    // Both lists are trimmed by value so images and imageGallery
                                    // stay the same length.
                                    images.remove(uriSc.toString());
                                    imageGallery.remove(uriSc);

                                    ((LinearLayout) addView.getParent()).removeView(addView);
                                    // Same label rules as when adding: the strip hides at zero,
                                    // and from five up only the count changes.
                                    if (images.size() == 0) {
                                        horizontalScrollView.setVisibility(View.GONE);
                                        txtFilenumber.setText("0");
                                    } else if (images.size() >= 5) {
                                        txtFilenumber.setText(String.valueOf(images.size()));
                                    } else {
                                        horizontalScrollView.setVisibility(View.VISIBLE);
                                        txtFilenumber.setVisibility(View.VISIBLE);
                                        txtFilenumber.setText(String.valueOf(images.size()));
                                    }
                                } else {
                                    ((LinearLayout) addView.getParent()).removeView(addView);
                                    images.remove(uriSc.toString());
                                    imageGallery.remove(uriSc);
                                    if (images.size() == 0) {
                                        horizontalScrollView.setVisibility(View.GONE);
                                        txtFilenumber.setText("0");
                                    } else if (images.size() >= 5) {
                                        txtFilenumber.setText(String.valueOf(images.size()));
                                    } else {
                                        horizontalScrollView.setVisibility(View.VISIBLE);
                                        txtFilenumber.setVisibility(View.VISIBLE);
                                        txtFilenumber.setText(String.valueOf(images.size()));
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                }, getString(R.string.want_delete));
            }
        });

        // Example: after the third pick the strip is visible and the label reads 3; at five it
        // reads 5 and setBntAddfile refuses more.
        layoutimage.addView(addView);
        if (images.size() == 0) {
            horizontalScrollView.setVisibility(View.GONE);
            txtFilenumber.setText("0");
        } else if (images.size() >= 5) {
            txtFilenumber.setText(String.valueOf(images.size()));
        } else {

            horizontalScrollView.setVisibility(View.VISIBLE);
            txtFilenumber.setVisibility(View.VISIBLE);
            txtFilenumber.setText(String.valueOf(images.size()));
        }
    }

    /**
     * Posts a delete for one stored attachment of memoId, sending the attachment id and file name,
     * and shows the server's message when the reply arrives.
     */
    private void deleteAttachFile(String thumbnailsPath, String attach_file_id, String fileName) {
        dialogLoading.show();
        // The 600000 ms timeout lets the request run for up to ten minutes while the loading
        // dialog stays up.
        new Connection().certificate(this).build(this)
                .load(HttpRequest.URL)
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.DELETE_ATTACH_FILE)
                .setMultipartParameter("company_id", Configs.COMPANY_ID)
                .setMultipartParameter("memo_id", memoId)
                .setMultipartParameter("memo_attach_file_id", attach_file_id)
                .setMultipartParameter("memo_attach_file_name", fileName)
                .setMultipartParameter("language", getThemeLanguage())
                .asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String s) {
                        isLog(HttpRequest.DELETE_ATTACH_FILE + ">>>", s);
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        // The reply is mapped to Command; success is when its command field equals
                        // the delete command that was sent.
                        Command command = gson.fromJson(s, Command.class);
                        if (command.getCommand().equals(HttpRequest.DELETE_ATTACH_FILE)) {
                            // Success and failure differ only in the second showAlertDialog
                            // argument, 1 versus 0, and in the log suffix.
                            showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                        } else {
                            showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                        }
                        // Runs after either branch, so the loading dialog closes whatever the
                        // outcome.
                        dialogLoading.dismiss();
                    }
                });
    }


    /**
     * Goes straight to conFirmView unless memoBudget is "yes"; in that case the server first
     * checks memoAmount against the budget for empCodeTo and memoTypeId.
     */
    private void checkAmount() {
        if (memoBudget.equals("yes")) {
            dialogLoading.show();
            new Connection().certificate(this).build(this)
                    .load(HttpRequest.URL)
                    .setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.CHECK_APPROVE_BUDGET)
                    .setMultipartParameter("company_id", Configs.COMPANY_ID)
                    .setMultipartParameter("employee_code", empCodeTo)
                    .setMultipartParameter("memo_type_id", memoTypeId)
                    .setMultipartParameter("memo_amount", memoAmount)
                    .setMultipartParameter("language", getThemeLanguage())
                    .asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String s) {
                            isLog(HttpRequest.CHECK_APPROVE_BUDGET + ">>>", s);
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            Command command = gson.fromJson(s, Command.class);
                            // A reply echoing the budget command means the amount fits, and the
                            // form moves on with no prompt.
                            if (command.getCommand().equals(HttpRequest.CHECK_APPROVE_BUDGET)) {
                                conFirmView();
                                setAppLog(command.getCommand() + ":" + Configs.Success, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                            } else if (command.getCommand().equals("2703")) {
                                // Over budget: let the user confirm before going on
                                showDialogConfirm(new OnDialogCallbackListener() {
										@Override
										public void onOk() {
											// Only OK carries on to conFirmView; cancel or dismiss
											// leaves the form open and unsent.
											conFirmView();
										}

										@Override
										public void onCancel() {

										}

										@Override
										public void onDismiss() {

										}
									},getString(R.string.over_buget));
                                // Logged as an error even if the user then chooses to continue.
                                setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                            } else {
                                // Any other reply shows the server's message and stops; the form
                                // stays as it was.
                                showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                                setAppLog(command.getCommand() + ":" + Configs.Error, CommitteeFormActivity.this.toString(), Configs.USERNAME);
                            }
                            // Runs for all three outcomes, so the loading dialog closes even while
                            // the over-budget prompt is still waiting for an answer.
                            dialogLoading.dismiss();
                        }
                    });
        } else {
            // Without a budget check the confirmation step follows at once, with no server
            // request.
            conFirmView();
        }
    }
}
