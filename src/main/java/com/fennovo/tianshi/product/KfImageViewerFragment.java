/*
 * Shows one image in a zoomable view and lets the user save it to the public Downloads folder; its
 * address comes from the ARG_URL argument. The save button first checks the storage write
 * permission. When the permission is held, the save starts at once; otherwise a dialog explains
 * the need and can request it, and onRequestPermissionsResult resumes the save if it is granted.
 * SaveImageTask then fetches the image file through Glide on a background thread, copies it under
 * a timestamped name and reports the outcome with a toast.
 */
package com.fennovo.tianshi.product;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.ApplicationDelegate;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.widget.MyDialog;
import com.fennovo.tianshi.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class KfImageViewerFragment extends BaseFragment {

    PhotoView mPhotoView;


    Button btnSave;

    /**
     * Ties the request made in showPermissionDialog to the check in onRequestPermissionsResult;
     * results carrying any other code are ignored.
     */
    private static final int REQUEST_CODE = 1090;
    private RxPermissions rxPermissions;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_kf_image_viewer;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        setToolbarTitleText("客服");

        rxPermissions = new RxPermissions(this);

        mPhotoView = rootView.findViewById(R.id.iv_pic);
        btnSave = rootView.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(view -> {
            checkPermission();
        });
    }

    private void checkPermission() {
        // A granted permission goes straight to saveImage; anything else shows the explanation
        // dialog instead of requesting right away.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            showPermissionDialog();
        }
        else {
            saveImage();
        }
    }

    private void showPermissionDialog() {
        //步骤1：创建一个Dialog对象
        MyDialog myDialog =new MyDialog(getActivity(), R.style.MyDialog);
        //步骤2：设置Dialog的属性，包括Title，content等
        myDialog.setTitle("权限使用说明");
        myDialog.setMessage("保存客服二维码图片，需要相应访问媒体的权限，请前往申请相应权限，以便获得更好的应用体验。");
        myDialog.setYesOnclickListener("申请权限",new MyDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                myDialog.dismiss();
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
            }
        });
        myDialog.setNoOnclickListener("不申请",new MyDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                myDialog.dismiss();
            }
        });
        //步骤3：显示Dialog
        myDialog.show();
    }

    private String getUrl() {
        // Falls back to an empty string when no arguments were set, which initData and saveImage
        // treat as nothing to show or save.
        if (super.getArguments() != null) {
            return super.getArguments().getString(AppDefs.ARG_URL);
        }
        else {
            return "";
        }
    }

    @Override
    protected void initData() {

        if (!getUrl().isEmpty()) {
            GlideUtil.load(this, getUrl(), mPhotoView);
        }
    }

    private void saveImage() {
        // Nothing is started without an address, so the save button has no effect when the URL is
        // empty.
        if(this.getUrl().isEmpty()) {
            return;
        }
        new SaveImageTask().execute();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if(requestCode == REQUEST_CODE){
            // Only the first result is checked, matching the single permission requested; an empty
            // result array counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveImage();
            } else {
                Toast.makeText(getContext(), "需要存储权限才能保存图片", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class SaveImageTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Set only on failure; onPostExecute shows its message.
         */
        private Exception exception;
        private File file;

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (!dir.exists()) dir.mkdirs();

                // The current time in milliseconds names the file, so saves made at different
                // moments do not overwrite each other.
                String filename = System.currentTimeMillis() + ".jpg";
                file = new File(dir, filename);

                // Blocks this background thread until Glide has the image as a local file; the
                // bytes are then copied into the Downloads target.
                File src = Glide.with(KfImageViewerFragment.this).asFile().load(getUrl()).submit().get();
                copyTo(src, file);

                return true;
            } catch (Exception e) {
                exception = e;
                return false;
            }
        }

        private void copyTo(File src, File dst) throws Exception {
            try (FileInputStream in = new FileInputStream(src);
                 FileOutputStream out = new FileOutputStream(dst)) {

                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at the end of the stream, which ends the loop; a 2500-byte file
                // is written as 1024, 1024 and 452 bytes. Both streams close when the block exits,
                // also on error.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // file is assigned before the download starts, so it is set whenever success is true.
            // The screen may be gone by now, so the toasts use the application's context.
            if (success) {
                Toast.makeText(ApplicationDelegate.getInstance().getContext(), "保存成功: " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(ApplicationDelegate.getInstance().getContext(), "保存失败: " + exception.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
