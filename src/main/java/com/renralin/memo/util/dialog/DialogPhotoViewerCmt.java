package com.renralin.memo.util.dialog;

import android.content.Context;

import com.renralin.memo.R;
import com.renralin.memo.memostatus.model.AttachFile;
import com.renralin.memo.memostatus.model.image;
import com.renralin.memo.profile.model.Login;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo viewer for committee memos: the same viewer, with a "read by <employee name>" watermark
 * over the images naming the logged-in user.
 */
public class DialogPhotoViewerCmt extends DialogPhotoViewer {

    public DialogPhotoViewerCmt(Context context, ArrayList<image> images, int startIndex, List<AttachFile> attachFiles, Login user) {
        super(context, images, startIndex, attachFiles);
        if (user != null && user.getEmpName() != null) {
            setWatermark(context.getString(R.string.watermark_read_by) + " " + user.getEmpName());
        }
    }
}
