/*
 * Shows a memo's attachments and lets the user delete their own server attachments and pick
 * gallery images, up to ten entries in all, then uploads the new picks in one multipart request.
 * In onCreate, the stored login and the intent's "data" bundle feed getMemoDetail. Its reply goes
 * through setData into setFormImage, which draws one thumbnail row per server attachment; each
 * later pick arrives in onActivityResult and addViewFile draws it. fileList is the shared list
 * behind the counter and the ten-entry limit, with server entries at its front and picks after
 * them; fileListOrg holds the server entries and imageGallery the picked Uris in pick order.
 * Saving runs updateAttachFile, whose success path calls onBackPressed, and setBackRefresh returns
 * RESULT_OK only when a delete or an upload has set isEdit.
 */
package com.renralin.memo.MenuCreateMemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.MainActivity;
import com.renralin.memo.profile.model.Command;
import com.renralin.memo.R;
import com.renralin.memo.memostatus.model.AttachFile;
import com.renralin.memo.memostatus.model.CommandMemoDetail;
import com.renralin.memo.memostatus.model.MemoDetail;
import com.renralin.memo.memostatus.model.image;
import com.renralin.memo.profile.model.CommandLogin;
import com.renralin.memo.profile.model.Login;
import com.renralin.memo.util.Configs;
import com.renralin.memo.util.Connection;
import com.renralin.memo.util.FileUtils;
import com.renralin.memo.util.HttpRequest;
import com.renralin.memo.util.dialog.DialogProgressBar;
import com.renralin.memo.util.listener.OnDialogCallbackListener;
import com.renralin.memo.util.listener.OnDialogDismissListener;
import com.bumptech.glide.Glide;
import com.google.common.base.Charsets;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.builder.Builders;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Screen for adding and removing a memo's image attachments. It implements View.OnClickListener
 * itself, so the back, add and save buttons all share onClick, which dispatches on the clicked
 * view id. Two requests run from here (detail load and delete), plus one upload request built by
 * updateAttachFile.
 */
public class AddAttachFileActivity extends BaseActivity implements View.OnClickListener{
    public static final String ID = "id";
    public static final String TYPE = "type";

    /**
     * Inflater fetched in setUpView; setFormImage and addViewFile each fetch their own local
     * inflater instead of using this one.
     */
    private LayoutInflater inflater;
    /**
     * Loading dialog created first in onCreate; the requests show it and their callbacks dismiss
     * it.
     */
    private DialogProgressBar dialogLoading;
    private Button buttonSave;
    private Button BntAddFile;
    private TextView TextFilenumber;
    private HorizontalScrollView horizontalScrollView;
    /**
     * Guard that stops a second picker being launched while one is already open; onActivityResult
     * clears it on both of its branches.
     */
    private boolean isAddFile = false;
    private AppCompatImageView btnBack;
    /**
     * Every entry shown on screen, server attachments first and then new picks; its size drives
     * the counter label and the ten-entry limit in setBntAddFile.
     */
    private ArrayList<AttachFile> fileList;
    /**
     * Server attachments only, filled once by setData; its size is the offset that maps a pick's
     * position in imageGallery to its position in fileList.
     */
    private ArrayList<AttachFile> fileListOrg;
    /**
     * Uri strings for every drawn row, server rows and picks alike; rows remove one matching
     * occurrence when deleted.
     */
    private ArrayList<String> images;
    private String memoId;
    private String memo_form_id;
    private String type;
    private Bundle bundle;
    private ViewGroup groupImage;
    private ViewGroup viewfile;
    private TextView textViewName;
    /**
     * memoDetail holds the first data item of the detail reply, while the MemoDetail field below
     * holds a second parse of the whole reply.
     */
    private MemoDetail memoDetail;
    private CommandMemoDetail MemoDetail;
    /**
     * Uris of the new picks in the order they were picked; updateAttachFile uploads exactly these,
     * index k becoming part attach_file_k.
     */
    private ArrayList<Uri> imageGallery;
    /**
     * One finalUri per server row drawn by setFormImage, with one occurrence removed when such a
     * row is deleted.
     */
    private ArrayList<Uri> imageGallery2;
    /**
     * Current user from getUserLogin; its employee id, company employee code and name feed the
     * requests, the remove-button rule and the name label.
     */
    private Login user;
    private CommandLogin commandLogin;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult to recognise
     * the gallery result.
     */
    private int PICK_IMAGE = 1;
    /**
     * Written by setData for each server entry, ending with the Uri parsed from the last entry's
     * file name.
     */
    private Uri uriImg;
    /**
     * Set after a successful server delete or when an upload starts; setBackRefresh reports
     * RESULT_OK to the caller only when it is true.
     */
    public boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_attach_file);

        // Must exist before getIntentData runs, because getMemoDetail shows this dialog straight
        // away.
        createProgressDialog();

        // Preferences are opened before getUserData, which reads the stored "login" JSON from
        // them.
        sharedPreferences = getSharedPreferences("memo_prefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // Views are bound before setUpView attaches listeners and writes the counter text on them.
        bindView();
        setUpView();
        // getUserData must come before getIntentData, because the detail request reads user's
        // employee code and the name label reads user's name.
        getUserData();
        getIntentData();

    }

    /**
     * Looks up the screen's views. groupImage is cast to LinearLayout; it is the row that receives
     * one item view per thumbnail, and the remove handlers cast each item's parent back to
     * LinearLayout to take the row out.
     */
    private void bindView() {
        btnBack = (AppCompatImageView) findViewById(R.id.btn_back);
        BntAddFile = (Button) findViewById(R.id.bnt_addfile);
        TextFilenumber = (TextView) findViewById(R.id.text_filenumber);
        buttonSave = (Button) findViewById(R.id.buttonSave);
        textViewName = (TextView) findViewById(R.id.text_from_name);
        groupImage = (LinearLayout) findViewById(R.id.view_image_group);
    }

    /**
     * Wires the three buttons to this activity's onClick and creates the empty lists. This must
     * happen before any reply or pick result appends to the lists; the counter starts at "0" until
     * setFormImage or addViewFile writes the real count.
     */
    private void setUpView() {
        buttonSave.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        BntAddFile.setOnClickListener(this);

        fileList = new ArrayList<>();
        fileListOrg = new ArrayList<>();
        images = new ArrayList<>();
        imageGallery = new ArrayList<>();
        imageGallery2 = new ArrayList<>();

        TextFilenumber.setText("0");

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Reads memoId, memo_form_id and type from the Bundle stored under "data" in the launch
     * extras, so the launching intent must carry that bundle. It then starts the detail request
     * and fills the name label.
     */
    private void getIntentData() {
        bundle = new Bundle();
        bundle = getIntent().getExtras().getBundle("data");
        memoId = bundle.getString("memoId");
        memo_form_id = bundle.getString("memo_form_id");
        type = bundle.getString("type");
        bundle.putBoolean("isAddAttachFile", true);
        // The request is asynchronous, so the label is set before any attachment is known.
        // memo_form_id must already be assigned, because getMemoDetail reads that field rather
        // than a parameter.
        getMemoDetail(memoId);
        textViewName.setText(user.getEmpName());


    }

    /**
     * Parses the stored "login" JSON into commandLogin with a Gson that keeps null fields, and
     * takes the current user from getUserLogin. Everything later that needs the user's employee
     * id, code or name reads the user field set here.
     */
    private void getUserData() {
        Gson gson = new GsonBuilder().serializeNulls().create();
        commandLogin = gson.fromJson(sharedPreferences.getString("login", ""), CommandLogin.class);
        user = getUserLogin();
    }

    @Override
    public void onClick(View v) {
        // Back finishes through onBackPressed, add opens the gallery picker, and save uploads the
        // picks.
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;

            case R.id.bnt_addfile:
                setBntAddFile();
                break;
            case R.id.buttonSave:
                conFirmView();
                break;
        }
    }


    @Override
    public void onBackPressed() {

        // Both the system back key and btn_back arrive here, so leaving this screen goes through
        // setBackRefresh, which reports RESULT_OK whenever isEdit is set.
        setBackRefresh();
    }

    private void setBntAddFile() {
        // The limit counts fileList, so server attachments and new picks share the ten places.
        // With 7 attachments loaded and 3 picks added, the size is 10 and the alert shows instead
        // of the picker.
        if (fileList.size() < 10) {
            // isAddFile stays true until onActivityResult runs, so repeated taps while the picker
            // is open start nothing new.
            if (!isAddFile) {
                isAddFile = true;
                // ACTION_PICK on the external images collection, wrapped in a chooser titled
                // "Select Gallery"; the result returns under PICK_IMAGE.
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                Intent pick = Intent.createChooser(intent, "Select Gallery");
                startActivityForResult(pick, PICK_IMAGE);
            }
        } else {
            // Alert kind 0 is the kind this class also uses for error messages; the dismiss
            // listener does nothing.
            showAlertDialog(getString(R.string.attached_10_limit), 0, new OnDialogDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        }


    }

    /**
     * Only a PICK_IMAGE result with RESULT_OK and a non-null data Uri adds a file. Any other
     * result only clears isAddFile, so the add button works again after the user backs out of the
     * picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // Showing save here reverses setData hiding it when attachments were loaded, so save
            // is visible once at least one new pick exists.
            buttonSave.setVisibility(View.VISIBLE);
            isAddFile = false;
            Uri imagepath = data.getData();
            // finalPath comes from FileUtils and can be null for a Uri it cannot resolve;
            // updateAttachFile resolves each picked Uri again and refuses to upload if any gives
            // null.
            String finalPath = FileUtils.getPathFromURI(this, imagepath);
            // The file name is the last segment of the Uri's own path, not a name looked up from
            // the content provider.
            String fileName = new File(imagepath.getPath()).getName();
            // The id is the list size before adding. With 3 entries present the new pick gets id
            // "3"; the file type is fixed to "image", and the Uri path fills the last field.
            AttachFile attachFile = new AttachFile(String.valueOf(fileList.size()), finalPath, fileName, "image", imagepath.getPath());
            fileList.add(attachFile);
            // addViewFile receives the fileList field itself, so its remove handler edits the same
            // list that the counter and the limit read.
            addViewFile(imagepath, fileList);

        } else {
            isAddFile = false;

        }
    }

    /**
     * Draws one row per entry in fileList, which at this point holds only the server attachments
     * copied in by setData. For each entry it appends finalUri to images and imageGallery2, loads
     * the thumbnail and stores the entry id in tvId. It shows the remove button only for the
     * current user's own files, inserts the view at position i and refreshes the counter.
     */
    private void setFormImage() {
        final Uri finalUri = Uri.parse("");
        for (int i = 0; i < fileList.size(); i++) {
            images.add(finalUri.toString());
            imageGallery2.add(finalUri);
            LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View itemView = inflater.inflate(R.layout.view_customimagefile, null);
            ImageView imageViewF = (ImageView) itemView.findViewById(R.id.image_file);
            final TextView tvId = itemView.findViewById(R.id.tvId);
            // Glide rounds the thumbnail corners with radius 10 and margin 0, and falls back to
            // attachdefaultphoto when the thumbnail path fails to load.
            int corner = 10;
            int margin = 0;
            Glide.with(this)
                    .load(fileList.get(i).getThumbPath())
                    .bitmapTransform(new RoundedCornersTransformation(this, corner, margin))
                    .error(R.drawable.attachdefaultphoto)
                    .into(imageViewF);
            // type is captured per row, so each click handler tests the file type of the entry it
            // was built for rather than whatever sits at i later.
            final String type = fileList.get(i).getFile_type();
            // tvId keeps the entry id on the item view. The remove handler matches on that id
            // rather than on i, because earlier removals shift the list positions.
            tvId.setText(fileList.get(i).getId());
            imageViewF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // For an image row, the handler collects the name and path of every image
                    // entry currently in fileList into imageslist.
                    if (type.equalsIgnoreCase("image")) {
                        ArrayList<image> imageslist = new ArrayList<>();
                        for (int i = 0; i < fileList.size(); i++) {
                            if (fileList.get(i).getFile_type().equalsIgnoreCase("image")) {
                                imageslist.add(new image(fileList.get(i).getFile_name(), fileList.get(i).getPath()));
                            }
                        }

                    }
                }
            });

            final Button btnRemoveFile = (Button) itemView.findViewById(R.id.bnt_removefile);

            // The button shows only when the entry's employee_id is non-null and equals the
            // current user's employee id; an entry with a null employee_id keeps its button
            // hidden.
            if (fileList.get(i).getEmployee_id() != null && fileList.get(i).getEmployee_id().equals(user.getEmpId())) {
                btnRemoveFile.setVisibility(View.VISIBLE);

            } else {
                btnRemoveFile.setVisibility(View.GONE);

            }

            btnRemoveFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming runs the delete for this row; cancel and dismiss do nothing,
                    // leaving the row in place.
                    showDialogConfirm(new OnDialogCallbackListener() {
                        @Override
                        public void onOk() {

                            // Scans fileList for the entry whose id equals the row's tvId text.
                            // The server delete is only started here; the entry, the row and the
                            // counter change at once, without waiting for the reply. Removing from
                            // fileListOrg by the same index j relies on server entries sitting at
                            // the front of fileList in the same order as in fileListOrg.
                            for (int j = 0; j < fileList.size(); j++) {
                                if (fileList.get(j).getId().equalsIgnoreCase(tvId.getText().toString())) {

                                    deleteAttachFile(fileList.get(j).getId(), fileList.get(j).getFile_name());
                                    fileList.remove(j);
                                    fileListOrg.remove(j);
                                    // images and imageGallery2 each drop one occurrence of
                                    // finalUri, matching the one this row appended when it was
                                    // drawn.
                                    images.remove(finalUri.toString());
                                    imageGallery2.remove(finalUri);
                                    ((LinearLayout) itemView.getParent()).removeView(itemView);
                                    // Counter rule used after every list change: size 0 shows "0",
                                    // size 10 shows "10", and any other size makes the label
                                    // visible and shows the size, so 4 entries show "4".
                                    if (fileList.size() == 0) {
                                        TextFilenumber.setText("0");
                                    } else if (fileList.size() == 10) {
                                        TextFilenumber.setText(String.valueOf(fileList.size()));
                                    } else {
                                        TextFilenumber.setVisibility(View.VISIBLE);
                                        TextFilenumber.setText(String.valueOf(fileList.size()));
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
            // Inserting at index i keeps the row order equal to fileList order, and the row fills
            // its parent in both directions.
            groupImage.addView(itemView, i, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            // The counter is rewritten after each row is added, so after the loop it shows the
            // full size of fileList.
            if (fileList.size() == 0) {
                TextFilenumber.setText("0");
            } else if (fileList.size() == 10) {
                TextFilenumber.setText(String.valueOf(fileList.size()));
            } else {
                TextFilenumber.setVisibility(View.VISIBLE);
                TextFilenumber.setText(String.valueOf(fileList.size()));
            }

        }
    }

    /**
     * Draws the row for one new pick. The Uri goes into images and imageGallery, the thumbnail
     * loads straight from the Uri, and the row is appended after every existing row. Its remove
     * handler finds the pick's position in imageGallery and removes the fileList entry at that
     * position plus the number of server entries.
     */
    private void addViewFile(final Uri finalUri, final List<AttachFile> fileList) {
        images.add(finalUri.toString());
        imageGallery.add(finalUri);
        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View itemView = inflater.inflate(R.layout.view_customimagefile, null);
        ImageView imageViewF = (ImageView) itemView.findViewById(R.id.image_file);
        // Unlike server thumbnails, a pick loads with no rounded corners; attachdefaultphoto shows
        // if the Uri fails to load.
        Glide.with(this)
                .load(finalUri)
                .error(R.drawable.attachdefaultphoto)
                .into(imageViewF);
        imageViewF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For each image entry in fileList, the handler builds imageslist from the name
                // and path of every image entry.
                for (int i = 0; i < fileList.size(); i++) {

                    if (fileList.get(i).getFile_type().equalsIgnoreCase("image")) {
                        ArrayList<image> imageslist = new ArrayList<>();
                        for (int j = 0; j < fileList.size(); j++) {
                            if (fileList.get(j).getFile_type().equalsIgnoreCase("image")) {
                                imageslist.add(new image(fileList.get(j).getFile_name(), fileList.get(j).getPath()));
                            }
                        }

                    }
                }
            }
        });
        Button btnRemoveFile = (Button) itemView.findViewById(R.id.bnt_removefile);
        // The remove button has no ownership check here, since every pick belongs to the current
        // session.
        btnRemoveFile.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(final View v) {
                                                 showDialogConfirm(new OnDialogCallbackListener() {
                                                     @Override
                                                     public void onOk() {


                                                         // Position i in imageGallery maps to fileList
                                                         // position fileListOrg.size() + i, because picks
                                                         // follow the server entries. With 2 server files,
                                                         // the second pick (i = 1) is fileList entry 3.
                                                         for (int i = 0; i < imageGallery.size(); i++) {
                                                             if (imageGallery.get(i).equals(finalUri)) {
                                                                 // A resolvable local path marks the file as a local
                                                                 // pick, which is only dropped from the lists. A pick
                                                                 // whose path can't be resolved is dropped the same
                                                                 // way.
                                                                 String localPath = FileUtils.getPathFromURI(AddAttachFileActivity.this, imageGallery.get(i));
                                                                 if (localPath != null) {
                                                                     // An exception thrown while removing the row, the
                                                                     // entry or the Uri is caught and printed; steps
                                                                     // after the throwing one are skipped.
                                                                     try {
                                                                         ((LinearLayout) itemView.getParent()).removeView(itemView);
                                                                         fileList.remove(fileListOrg.size() + i);
                                                                         images.remove(finalUri.toString());
                                                                         imageGallery.remove(finalUri);
                                                                         if (fileList.size() == 0) {
                                                                             TextFilenumber.setText("0");
                                                                         } else if (fileList.size() == 10) {
                                                                             TextFilenumber.setText(String.valueOf(fileList.size()));
                                                                         } else {
                                                                             TextFilenumber.setVisibility(View.VISIBLE);
                                                                             TextFilenumber.setText(String.valueOf(fileList.size()));
                                                                         }
                                                                     } catch (Exception e) {
                                                                         e.printStackTrace();
                                                                     }
                                                                 } else {

                                                                     ((LinearLayout) itemView.getParent()).removeView(itemView);
                                                                     fileList.remove(fileListOrg.size() + i);
                                                                     images.remove(finalUri.toString());
                                                                     imageGallery.remove(finalUri);
                                                                     // This branch writes the size straight to the
                                                                     // counter, without the 0 and 10 cases used in the
                                                                     // other branch.
                                                                     TextFilenumber.setText(String.valueOf(fileList.size()));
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
                                         }
        );
        // Appended at the end, so new picks sit after the server rows in the same order as their
        // entries in fileList.
        groupImage.addView(itemView);

        // The counter reflects fileList, which already includes this pick because onActivityResult
        // adds it before calling here.
        if (fileList.size() == 0) {
            TextFilenumber.setText("0");
        } else if (fileList.size() == 10) {
            TextFilenumber.setText(String.valueOf(fileList.size()));
        } else {
            TextFilenumber.setVisibility(View.VISIBLE);
            TextFilenumber.setText(String.valueOf(fileList.size()));
        }
    }

    /**
     * Asks the server to delete one attachment of this memo by id and file name, with the loading
     * dialog showing until the reply arrives.
     */
    private void deleteAttachFile(final String id, final String fileName) {
        dialogLoading.show();
        // The memo id, attachment id and file name are logged through isLog before the request is
        // built.
        isLog("memo_id", memoId);
        isLog("memo_attach_file_id", id);
        isLog("memo_attach_file_name", fileName);

        // Ion's builder methods return general builder types, so each step is cast back to
        // Builders.Any.M to keep chaining multipart calls. The timeout of 600000 ms is ten
        // minutes. The request sends the command, company id, memo id, attachment id, attachment
        // file name and the theme language.
        Builders.Any.M any = (Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.DELETE_ATTACH_FILE)
                .setMultipartParameter("company_id", Configs.COMPANY_ID))
                .setMultipartParameter("memo_id", memoId))
                .setMultipartParameter("memo_attach_file_id", id))
                .setMultipartParameter("memo_attach_file_name", fileName))
                .setMultipartParameter("language", getThemeLanguage());

        // The reply body is read as a UTF-8 string and handled in the callback.
        any.asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // A transport error shows the generic error alert, dismisses the loading
                        // dialog and returns before any parsing.
                        if (e != null) {
                            showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            dialogLoading.dismiss();
                            return;
                        }
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        // The reply is parsed into a Command holding the echoed command code and a
                        // message.
                        Command command = gson.fromJson(result, Command.class);
                        // The server signals success by echoing the command it received. Only then
                        // is isEdit set, so leaving the screen afterwards reports RESULT_OK; the
                        // server message shows with alert kind 1.
                        if (command.getCommand().equals(HttpRequest.DELETE_ATTACH_FILE)) {
                            showAlertDialog(command.getMessage(), 1, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });

                            // Each outcome is written to the app log as the command code joined to
                            // Configs.Success or Configs.Error, tagged with this activity and
                            // Configs.USERNAME.
                            setAppLog(command.getCommand() + ":" + Configs.Success, AddAttachFileActivity.this.toString(), Configs.USERNAME);
                            isEdit = true;

                        } else {
                            // Any other echoed command shows the server message as alert kind 0,
                            // and isEdit is left unchanged.
                            showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            setAppLog(command.getCommand() + ":" + Configs.Error, AddAttachFileActivity.this.toString(), Configs.USERNAME);
                        }

                        // Reached on both parsed outcomes; only the transport-error path dismisses
                        // earlier.
                        dialogLoading.dismiss();
                    }
                });

    }


    /**
     * Loads the detail reply into the lists and draws the rows. A non-empty attachment list hides
     * save and goes into both fileListOrg and fileList, so both lists start with the same server
     * entries. fileListOrg.size() then becomes the offset used to locate picks.
     */
    private void setData(CommandMemoDetail command) {

        if (command.getAttachfile().size() != 0) {
            buttonSave.setVisibility(View.GONE);
            fileListOrg.addAll(command.getAttachfile());
            fileList.addAll(command.getAttachfile());

        }

        // The counter is reset here; setFormImage then writes the final count, and "0" stays when
        // there are no attachments.
        TextFilenumber.setText("0");

        // This dismisses the dialog that getMemoDetail showed, on its success path.
        dialogLoading.dismiss();
        // Each pass overwrites uriImg, first with a file Uri built from the file name and then
        // with the name parsed as a Uri, so only the last entry's value remains.
        for (AttachFile attachFile : fileList) {
            File copyFrom = new File(attachFile.getFile_name());
            uriImg = Uri.fromFile(copyFrom);
            uriImg = Uri.parse(attachFile.getFile_name());
        }
        // Rows are drawn only after both lists are filled, because the remove handlers in
        // setFormImage read fileListOrg by index.
        setFormImage();


    }

    /**
     * Requests the memo detail for memo_form_id, the given memoId and the user's company employee
     * code, with the same ten-minute timeout and cast chain as the other requests.
     */
    private void getMemoDetail(final String memoId) {
        dialogLoading.show();
        Builders.Any.M any = (Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
                .setTimeout(600000)
                .setMultipartParameter("command", HttpRequest.GET_MEMO_DETAIL_NEW)
                .setMultipartParameter("company_id", Configs.COMPANY_ID))
                .setMultipartParameter("memo_form_id", memo_form_id))
                .setMultipartParameter("memo_id", memoId))
                .setMultipartParameter("employee_code", user.getEmpComId()))
                .setMultipartParameter("language", getThemeLanguage());
        any.asString(Charsets.UTF_8)
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // With a transport error, only the loading dialog is dismissed.
                        if (e == null) {
                            // The raw reply is written to the error log under the command code.
                            Log.e(HttpRequest.GET_MEMO_DETAIL_NEW + ">>>", result);
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            // The reply is parsed twice, once into the local command and once into
                            // the MemoDetail field.
                            CommandMemoDetail command = gson.fromJson(result, CommandMemoDetail.class);
                            MemoDetail = gson.fromJson(result, CommandMemoDetail.class);
                            // Success is recognised by the echoed command. The first data item
                            // becomes memoDetail, so a successful reply must carry at least one
                            // item; setData then fills the lists and dismisses the loading dialog.
                            if (command.getCommand().equals(HttpRequest.GET_MEMO_DETAIL_NEW)) {
                                memoDetail = command.getData().get(0);
                                setData(command);
                                setAppLog(command.getCommand() + ":" + Configs.Success, AddAttachFileActivity.this.toString(), Configs.USERNAME);

                            } else {
                                // Any other command shows the server message and dismisses the
                                // loading dialog here, because setData does not run.
                                showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                                setAppLog(command.getCommand() + ":" + Configs.Error, AddAttachFileActivity.this.toString(), Configs.USERNAME);
                                dialogLoading.dismiss();
                            }
                        } else {
                            dialogLoading.dismiss();
                        }
                    }
                });

    }

    /**
     * Uploads every picked image in imageGallery as one multipart request and leaves the screen on
     * success. Counts 1 to 10 each have a branch that names the parts attach_file_0 upward; any
     * other count, such as 0 when nothing was picked, takes the last branch, which sends the
     * request with no files.
     */
    private void updateAttachFile() {
        // Every pick must resolve to a local path first. If any one fails, the error alert shows,
        // nothing is sent, and isEdit and the loading dialog stay as they were.
        for (Uri uri : imageGallery) {
            if (FileUtils.getPathFromURI(this, uri) == null) {
                showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                });
                return;
            }
        }
        // isEdit is set before the request starts, so leaving the screen later reports RESULT_OK
        // whatever the upload reply was.
        isEdit = true;
        dialogLoading.show();
        // The number of picks chooses the branch below; each branch lists exactly that many file
        // parts.
        int count = imageGallery.size();
        if (count == 1) {
            String path1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
            // convertImage is given the Uri's own path, while the uploaded File uses path1
            // resolved by FileUtils.
            MainActivity.convertImage(imageGallery.get(0).getPath());
            // With one pick, the file part is added without a content type, while the branches for
            // two or more picks pass "jpg".
            Builders.Any.M any = (Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
                    .setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.UPDATE_ATTACH_FILES)
                    .setMultipartParameter("memo_id", memoId))
                    .setMultipartParameter("company_id", Configs.COMPANY_ID))
                    .setMultipartParameter("employee_id", user.getEmpId()))
                    .setMultipartFile("attach_file_0", new File(path1)))
                    .setMultipartParameter("language", getThemeLanguage());
            any.asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            // Only this branch writes the raw reply to the app log before parsing
                            // it.
                            setAppLog(result, AddAttachFileActivity.this.toString(), Configs.USERNAME);
                            if (e == null) {
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                com.renralin.memo.profile.model.Command command = gson.fromJson(result, com.renralin.memo.profile.model.Command.class);
                                // An echoed UPDATE_ATTACH_FILES means success: onBackPressed
                                // finishes with RESULT_OK because isEdit is already true, and the
                                // success log line still runs afterwards.
                                if (command.getCommand().equals(HttpRequest.UPDATE_ATTACH_FILES)) {
                                    onBackPressed();
                                    setAppLog(command.getCommand() + ":" + Configs.Success, AddAttachFileActivity.this.toString(), Configs.USERNAME);
                                } else if (command.getCommand().equals("19207")) {
                                    // A reply command equal to the literal "19207" shows the
                                    // tv_image string instead of the server message; any other
                                    // command shows the server message.
                                    showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AddAttachFileActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AddAttachFileActivity.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                // A transport error shows the generic error alert; the screen
                                // stays open with the picks in place.
                                showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                            }
                            // The loading dialog is dismissed after every outcome of this request.
                            dialogLoading.dismiss();
                        }
                    });

        } else if (count == 2) {
            // Two picks: each Uri is resolved and passed to convertImage in pick order, and both
            // resolved paths go to the error log under the tag testyes.
            String path1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String path2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            Log.e("testyes", path1 + " " + path2);
            // Parts attach_file_0 and attach_file_1 carry content type "jpg"; each extra part adds
            // one more cast to Builders.Any.M in the chain.
            Builders.Any.M any = (Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
                    .setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.UPDATE_ATTACH_FILES)
                    .setMultipartParameter("memo_id", memoId))
                    .setMultipartParameter("company_id", Configs.COMPANY_ID))
                    .setMultipartParameter("employee_id", user.getEmpId()))
                    .setMultipartFile("attach_file_0", "jpg", new File(path1)))
                    .setMultipartFile("attach_file_1", "jpg", new File(path2)))
                    .setMultipartParameter("language", getThemeLanguage());
            any.asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            if (e == null) {
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                com.renralin.memo.profile.model.Command command = gson.fromJson(result, com.renralin.memo.profile.model.Command.class);
                                // From two picks upward, the special command literal tested is
                                // "2307", which shows the tv_image string.
                                if (command.getCommand().equals(HttpRequest.UPDATE_ATTACH_FILES)) {
                                    onBackPressed();
                                    setAppLog(command.getCommand() + ":" + Configs.Success, AddAttachFileActivity.this.toString(), Configs.USERNAME);
                                } else if (command.getCommand().equals("2307")) {
                                    showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AddAttachFileActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AddAttachFileActivity.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                            }
                            // As in every branch, the dialog closes after success, a server
                            // message or a transport error.
                            dialogLoading.dismiss();
                        }
                    });
        } else if (count == 3) {
            // Three picks: index k of imageGallery becomes part attach_file_k, so part order
            // follows pick order.
            String path1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String path2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            String path3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
            MainActivity.convertImage(imageGallery.get(2).getPath());
            // Files go in as attach_file_0 to attach_file_2, between employee_id and language.
            Builders.Any.M any = (Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
                    .setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.UPDATE_ATTACH_FILES)
                    .setMultipartParameter("memo_id", memoId))
                    .setMultipartParameter("company_id", Configs.COMPANY_ID))
                    .setMultipartParameter("employee_id", user.getEmpId()))
                    .setMultipartFile("attach_file_0", "jpg", new File(path1)))
                    .setMultipartFile("attach_file_1", "jpg", new File(path2)))
                    .setMultipartFile("attach_file_2", "jpg", new File(path3)))
                    .setMultipartParameter("language", getThemeLanguage());
            any.asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            if (e == null) {
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                com.renralin.memo.profile.model.Command command = gson.fromJson(result, com.renralin.memo.profile.model.Command.class);
                                // Same reply handling as the other counts: an echoed command
                                // finishes the screen, "2307" shows tv_image, anything else shows
                                // the server message.
                                if (command.getCommand().equals(HttpRequest.UPDATE_ATTACH_FILES)) {
                                    onBackPressed();
                                    setAppLog(command.getCommand() + ":" + Configs.Success, AddAttachFileActivity.this.toString(), Configs.USERNAME);
                                } else if (command.getCommand().equals("2307")) {
                                    showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AddAttachFileActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AddAttachFileActivity.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                            }
                            dialogLoading.dismiss();
                        }
                    });
        } else if (count == 4) {
            // Four picks, each resolved and converted before the request is built; the check at
            // the top has already confirmed that every one of them resolves.
            String path1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String path2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            String path3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
            MainActivity.convertImage(imageGallery.get(2).getPath());
            String path4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
            MainActivity.convertImage(imageGallery.get(3).getPath());
            // Parts attach_file_0 to attach_file_3, each with content type "jpg".
            Builders.Any.M any = (Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
                    .setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.UPDATE_ATTACH_FILES)
                    .setMultipartParameter("memo_id", memoId))
                    .setMultipartParameter("company_id", Configs.COMPANY_ID))
                    .setMultipartParameter("employee_id", user.getEmpId()))
                    .setMultipartFile("attach_file_0", "jpg", new File(path1)))
                    .setMultipartFile("attach_file_1", "jpg", new File(path2)))
                    .setMultipartFile("attach_file_2", "jpg", new File(path3)))
                    .setMultipartFile("attach_file_3", "jpg", new File(path4)))
                    .setMultipartParameter("language", getThemeLanguage());
            any.asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            if (e == null) {
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                com.renralin.memo.profile.model.Command command = gson.fromJson(result, com.renralin.memo.profile.model.Command.class);
                                // Success finishes the screen through onBackPressed and
                                // setBackRefresh, returning RESULT_OK.
                                if (command.getCommand().equals(HttpRequest.UPDATE_ATTACH_FILES)) {
                                    onBackPressed();
                                    setAppLog(command.getCommand() + ":" + Configs.Success, AddAttachFileActivity.this.toString(), Configs.USERNAME);
                                } else if (command.getCommand().equals("2307")) {
                                    showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AddAttachFileActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AddAttachFileActivity.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                            }
                            dialogLoading.dismiss();
                        }
                    });
        } else if (count == 5) {
            // Five picks; one more pick would take the count 6 branch, which lists one more part.
            String path1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String path2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            String path3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
            MainActivity.convertImage(imageGallery.get(2).getPath());
            String path4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
            MainActivity.convertImage(imageGallery.get(3).getPath());
            String path5 = FileUtils.getPathFromURI(this, imageGallery.get(4));
            MainActivity.convertImage(imageGallery.get(4).getPath());
            // Parts attach_file_0 to attach_file_4, added after the command, memo, company and
            // employee fields.
            Builders.Any.M any = (Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
                    .setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.UPDATE_ATTACH_FILES)
                    .setMultipartParameter("memo_id", memoId))
                    .setMultipartParameter("company_id", Configs.COMPANY_ID))
                    .setMultipartParameter("employee_id", user.getEmpId()))
                    .setMultipartFile("attach_file_0", "jpg", new File(path1)))
                    .setMultipartFile("attach_file_1", "jpg", new File(path2)))
                    .setMultipartFile("attach_file_2", "jpg", new File(path3)))
                    .setMultipartFile("attach_file_3", "jpg", new File(path4)))
                    .setMultipartFile("attach_file_4", "jpg", new File(path5)))
                    .setMultipartParameter("language", getThemeLanguage());

            any.asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            if (e == null) {
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                com.renralin.memo.profile.model.Command command = gson.fromJson(result, com.renralin.memo.profile.model.Command.class);
                                // Reply handling matches the other branches; the server message is
                                // shown only for commands other than the echoed one and "2307".
                                if (command.getCommand().equals(HttpRequest.UPDATE_ATTACH_FILES)) {
                                    onBackPressed();
                                    setAppLog(command.getCommand() + ":" + Configs.Success, AddAttachFileActivity.this.toString(), Configs.USERNAME);
                                } else if (command.getCommand().equals("2307")) {
                                    showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AddAttachFileActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AddAttachFileActivity.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                            }
                            dialogLoading.dismiss();
                        }
                    });
        } else if (count == 6) {
            // Six picks, resolved and converted in pick order.
            String path1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String path2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            String path3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
            MainActivity.convertImage(imageGallery.get(2).getPath());
            String path4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
            MainActivity.convertImage(imageGallery.get(3).getPath());
            String path5 = FileUtils.getPathFromURI(this, imageGallery.get(4));
            MainActivity.convertImage(imageGallery.get(4).getPath());
            String path6 = FileUtils.getPathFromURI(this, imageGallery.get(5));
            MainActivity.convertImage(imageGallery.get(5).getPath());
            // Parts attach_file_0 to attach_file_5 with content type "jpg".
            Builders.Any.M any = (Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
                    .setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.UPDATE_ATTACH_FILES)
                    .setMultipartParameter("memo_id", memoId))
                    .setMultipartParameter("company_id", Configs.COMPANY_ID))
                    .setMultipartParameter("employee_id", user.getEmpId()))
                    .setMultipartFile("attach_file_0", "jpg", new File(path1)))
                    .setMultipartFile("attach_file_1", "jpg", new File(path2)))
                    .setMultipartFile("attach_file_2", "jpg", new File(path3)))
                    .setMultipartFile("attach_file_3", "jpg", new File(path4)))
                    .setMultipartFile("attach_file_4", "jpg", new File(path5)))
                    .setMultipartFile("attach_file_5", "jpg", new File(path6)))
                    .setMultipartParameter("language", getThemeLanguage());
            any.asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            if (e == null) {
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                com.renralin.memo.profile.model.Command command = gson.fromJson(result, com.renralin.memo.profile.model.Command.class);
                                // Success leaves the screen; failures keep it open so the user can
                                // retry the save with the same picks.
                                if (command.getCommand().equals(HttpRequest.UPDATE_ATTACH_FILES)) {
                                    onBackPressed();
                                    setAppLog(command.getCommand() + ":" + Configs.Success, AddAttachFileActivity.this.toString(), Configs.USERNAME);
                                } else if (command.getCommand().equals("2307")) {
                                    showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AddAttachFileActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AddAttachFileActivity.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                            }
                            dialogLoading.dismiss();
                        }
                    });
        } else if (count == 7) {
            // Seven picks, resolved and converted in pick order.
            String path1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String path2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            String path3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
            MainActivity.convertImage(imageGallery.get(2).getPath());
            String path4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
            MainActivity.convertImage(imageGallery.get(3).getPath());
            String path5 = FileUtils.getPathFromURI(this, imageGallery.get(4));
            MainActivity.convertImage(imageGallery.get(4).getPath());
            String path6 = FileUtils.getPathFromURI(this, imageGallery.get(5));
            MainActivity.convertImage(imageGallery.get(5).getPath());
            String path7 = FileUtils.getPathFromURI(this, imageGallery.get(6));
            MainActivity.convertImage(imageGallery.get(6).getPath());
            // Parts attach_file_0 to attach_file_6.
            Builders.Any.M any = (Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
                    .setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.UPDATE_ATTACH_FILES)
                    .setMultipartParameter("memo_id", memoId))
                    .setMultipartParameter("company_id", Configs.COMPANY_ID))
                    .setMultipartParameter("employee_id", user.getEmpId()))
                    .setMultipartFile("attach_file_0", "jpg", new File(path1)))
                    .setMultipartFile("attach_file_1", "jpg", new File(path2)))
                    .setMultipartFile("attach_file_2", "jpg", new File(path3)))
                    .setMultipartFile("attach_file_3", "jpg", new File(path4)))
                    .setMultipartFile("attach_file_4", "jpg", new File(path5)))
                    .setMultipartFile("attach_file_5", "jpg", new File(path6)))
                    .setMultipartFile("attach_file_6", "jpg", new File(path7)))
                    .setMultipartParameter("language", getThemeLanguage());
            any.asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            if (e == null) {
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                com.renralin.memo.profile.model.Command command = gson.fromJson(result, com.renralin.memo.profile.model.Command.class);
                                // Same outcome handling as the other counts: echoed command means
                                // success, "2307" shows tv_image, other commands show the server
                                // message.
                                if (command.getCommand().equals(HttpRequest.UPDATE_ATTACH_FILES)) {
                                    onBackPressed();
                                    setAppLog(command.getCommand() + ":" + Configs.Success, AddAttachFileActivity.this.toString(), Configs.USERNAME);
                                } else if (command.getCommand().equals("2307")) {
                                    showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AddAttachFileActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AddAttachFileActivity.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                            }
                            dialogLoading.dismiss();
                        }
                    });
        } else if (count == 8) {
            // Eight picks, resolved and converted in pick order.
            String path1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String path2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            String path3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
            MainActivity.convertImage(imageGallery.get(2).getPath());
            String path4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
            MainActivity.convertImage(imageGallery.get(3).getPath());
            String path5 = FileUtils.getPathFromURI(this, imageGallery.get(4));
            MainActivity.convertImage(imageGallery.get(4).getPath());
            String path6 = FileUtils.getPathFromURI(this, imageGallery.get(5));
            MainActivity.convertImage(imageGallery.get(5).getPath());
            String path7 = FileUtils.getPathFromURI(this, imageGallery.get(6));
            MainActivity.convertImage(imageGallery.get(6).getPath());
            String path8 = FileUtils.getPathFromURI(this, imageGallery.get(7));
            MainActivity.convertImage(imageGallery.get(7).getPath());
            // Parts attach_file_0 to attach_file_7.
            Builders.Any.M any = (Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
                    .setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.UPDATE_ATTACH_FILES)
                    .setMultipartParameter("memo_id", memoId))
                    .setMultipartParameter("company_id", Configs.COMPANY_ID))
                    .setMultipartParameter("employee_id", user.getEmpId()))
                    .setMultipartFile("attach_file_0", "jpg", new File(path1)))
                    .setMultipartFile("attach_file_1", "jpg", new File(path2)))
                    .setMultipartFile("attach_file_2", "jpg", new File(path3)))
                    .setMultipartFile("attach_file_3", "jpg", new File(path4)))
                    .setMultipartFile("attach_file_4", "jpg", new File(path5)))
                    .setMultipartFile("attach_file_5", "jpg", new File(path6)))
                    .setMultipartFile("attach_file_6", "jpg", new File(path7)))
                    .setMultipartFile("attach_file_7", "jpg", new File(path8)))
                    .setMultipartParameter("language", getThemeLanguage());
            any.asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            if (e == null) {
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                com.renralin.memo.profile.model.Command command = gson.fromJson(result, com.renralin.memo.profile.model.Command.class);
                                // An echoed UPDATE_ATTACH_FILES closes the screen with RESULT_OK.
                                if (command.getCommand().equals(HttpRequest.UPDATE_ATTACH_FILES)) {
                                    onBackPressed();
                                    setAppLog(command.getCommand() + ":" + Configs.Success, AddAttachFileActivity.this.toString(), Configs.USERNAME);
                                } else if (command.getCommand().equals("2307")) {
                                    showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AddAttachFileActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AddAttachFileActivity.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                            }
                            dialogLoading.dismiss();
                        }
                    });
        } else if (count == 9) {
            // Nine picks, resolved and converted in pick order.
            String path1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String path2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            String path3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
            MainActivity.convertImage(imageGallery.get(2).getPath());
            String path4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
            MainActivity.convertImage(imageGallery.get(3).getPath());
            String path5 = FileUtils.getPathFromURI(this, imageGallery.get(4));
            MainActivity.convertImage(imageGallery.get(4).getPath());
            String path6 = FileUtils.getPathFromURI(this, imageGallery.get(5));
            MainActivity.convertImage(imageGallery.get(5).getPath());
            String path7 = FileUtils.getPathFromURI(this, imageGallery.get(6));
            MainActivity.convertImage(imageGallery.get(6).getPath());
            String path8 = FileUtils.getPathFromURI(this, imageGallery.get(7));
            MainActivity.convertImage(imageGallery.get(7).getPath());
            String path9 = FileUtils.getPathFromURI(this, imageGallery.get(8));
            MainActivity.convertImage(imageGallery.get(8).getPath());
            // Parts attach_file_0 to attach_file_8.
            Builders.Any.M any = (Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
                    .setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.UPDATE_ATTACH_FILES)
                    .setMultipartParameter("memo_id", memoId))
                    .setMultipartParameter("company_id", Configs.COMPANY_ID))
                    .setMultipartParameter("employee_id", user.getEmpId()))
                    .setMultipartFile("attach_file_0", "jpg", new File(path1)))
                    .setMultipartFile("attach_file_1", "jpg", new File(path2)))
                    .setMultipartFile("attach_file_2", "jpg", new File(path3)))
                    .setMultipartFile("attach_file_3", "jpg", new File(path4)))
                    .setMultipartFile("attach_file_4", "jpg", new File(path5)))
                    .setMultipartFile("attach_file_5", "jpg", new File(path6)))
                    .setMultipartFile("attach_file_6", "jpg", new File(path7)))
                    .setMultipartFile("attach_file_7", "jpg", new File(path8)))
                    .setMultipartFile("attach_file_8", "jpg", new File(path9)))
                    .setMultipartParameter("language", getThemeLanguage());
            any.asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            if (e == null) {
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                com.renralin.memo.profile.model.Command command = gson.fromJson(result, com.renralin.memo.profile.model.Command.class);
                                // Same reply handling as the other counts; the log line records
                                // the echoed command with Success or Error.
                                if (command.getCommand().equals(HttpRequest.UPDATE_ATTACH_FILES)) {
                                    onBackPressed();
                                    setAppLog(command.getCommand() + ":" + Configs.Success, AddAttachFileActivity.this.toString(), Configs.USERNAME);
                                } else if (command.getCommand().equals("2307")) {
                                    showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AddAttachFileActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AddAttachFileActivity.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                            }
                            dialogLoading.dismiss();
                        }
                    });
        } else if (count == 10) {
            // Ten picks, the highest count with its own branch, resolved and converted in pick
            // order.
            String path1 = FileUtils.getPathFromURI(this, imageGallery.get(0));
            MainActivity.convertImage(imageGallery.get(0).getPath());
            String path2 = FileUtils.getPathFromURI(this, imageGallery.get(1));
            MainActivity.convertImage(imageGallery.get(1).getPath());
            String path3 = FileUtils.getPathFromURI(this, imageGallery.get(2));
            MainActivity.convertImage(imageGallery.get(2).getPath());
            String path4 = FileUtils.getPathFromURI(this, imageGallery.get(3));
            MainActivity.convertImage(imageGallery.get(3).getPath());
            String path5 = FileUtils.getPathFromURI(this, imageGallery.get(4));
            MainActivity.convertImage(imageGallery.get(4).getPath());
            String path6 = FileUtils.getPathFromURI(this, imageGallery.get(5));
            MainActivity.convertImage(imageGallery.get(5).getPath());
            String path7 = FileUtils.getPathFromURI(this, imageGallery.get(6));
            MainActivity.convertImage(imageGallery.get(6).getPath());
            String path8 = FileUtils.getPathFromURI(this, imageGallery.get(7));
            MainActivity.convertImage(imageGallery.get(7).getPath());
            String path9 = FileUtils.getPathFromURI(this, imageGallery.get(8));
            MainActivity.convertImage(imageGallery.get(8).getPath());
            String path10 = FileUtils.getPathFromURI(this, imageGallery.get(9));
            MainActivity.convertImage(imageGallery.get(9).getPath());
            // Parts attach_file_0 to attach_file_9 with content type "jpg".
            Builders.Any.M any = (Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
                    .setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.UPDATE_ATTACH_FILES)
                    .setMultipartParameter("memo_id", memoId))
                    .setMultipartParameter("company_id", Configs.COMPANY_ID))
                    .setMultipartParameter("employee_id", user.getEmpId()))
                    .setMultipartFile("attach_file_0", "jpg", new File(path1)))
                    .setMultipartFile("attach_file_1", "jpg", new File(path2)))
                    .setMultipartFile("attach_file_2", "jpg", new File(path3)))
                    .setMultipartFile("attach_file_3", "jpg", new File(path4)))
                    .setMultipartFile("attach_file_4", "jpg", new File(path5)))
                    .setMultipartFile("attach_file_5", "jpg", new File(path6)))
                    .setMultipartFile("attach_file_6", "jpg", new File(path7)))
                    .setMultipartFile("attach_file_7", "jpg", new File(path8)))
                    .setMultipartFile("attach_file_8", "jpg", new File(path9)))
                    .setMultipartFile("attach_file_9", "jpg", new File(path10)))
                    .setMultipartParameter("language", getThemeLanguage());
            any.asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            if (e == null) {
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                com.renralin.memo.profile.model.Command command = gson.fromJson(result, com.renralin.memo.profile.model.Command.class);
                                // Success leaves the screen with RESULT_OK; any other reply keeps
                                // it open.
                                if (command.getCommand().equals(HttpRequest.UPDATE_ATTACH_FILES)) {
                                    onBackPressed();
                                    setAppLog(command.getCommand() + ":" + Configs.Success, AddAttachFileActivity.this.toString(), Configs.USERNAME);
                                } else if (command.getCommand().equals("2307")) {
                                    showAlertDialog(getString(R.string.tv_image), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AddAttachFileActivity.this.toString(), Configs.USERNAME);
                                } else {
                                    showAlertDialog(command.getMessage(), 0, new OnDialogDismissListener() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                                    setAppLog(command.getCommand() + ":" + Configs.Error, AddAttachFileActivity.this.toString(), Configs.USERNAME);
                                }
                            } else {
                                showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                            }
                            dialogLoading.dismiss();
                        }
                    });
        } else {
            // The fallback sends the update command with the memo, company, employee and language
            // fields and no file parts.
            Builders.Any.M any = (Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.M) ((Builders.Any.B) new Connection().certificate(this).build(this).load(HttpRequest.URL))
                    .setTimeout(600000)
                    .setMultipartParameter("command", HttpRequest.UPDATE_ATTACH_FILES)
                    .setMultipartParameter("memo_id", memoId))
                    .setMultipartParameter("company_id", Configs.COMPANY_ID))
                    .setMultipartParameter("employee_id", user.getEmpId()))
                    .setMultipartParameter("language", getThemeLanguage());
            any.asString(Charsets.UTF_8)
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            // Here any reply without a transport error counts as success: the
                            // screen finishes, and the reply's command code is logged with
                            // Configs.Success without being checked.
                            if (e == null) {
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                com.renralin.memo.profile.model.Command command = gson.fromJson(result, com.renralin.memo.profile.model.Command.class);
                                onBackPressed();
                                setAppLog(command.getCommand() + ":" + Configs.Success, AddAttachFileActivity.this.toString(), Configs.USERNAME);
                            } else {
                                showAlertDialog(getResources().getString(R.string.error), 0, new OnDialogDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                            }
                            dialogLoading.dismiss();
                        }
                    });
        }


    }

    /**
     * Save button handler; all the work happens in updateAttachFile.
     */
    private void conFirmView() {

        updateAttachFile();
    }

    /**
     * Created once in onCreate, before any request can show it.
     */
    private void createProgressDialog() {
        dialogLoading = new DialogProgressBar(this);
    }

    /**
     * Finishes the screen. The caller gets RESULT_OK with an empty intent only when isEdit is
     * true; otherwise the activity's default result stands, which Android reports as
     * RESULT_CANCELED when nothing else set it.
     */
    private void setBackRefresh() {
        if (isEdit) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
        }

        AddAttachFileActivity.this.finish();
        // The slide-out animation runs for every exit through this method, whether from back,
        // btn_back or a successful upload.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

}
