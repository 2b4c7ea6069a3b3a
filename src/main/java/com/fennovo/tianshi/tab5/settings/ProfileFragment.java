/*
 * Edits the user's display name and avatar. It subscribes to UserInfoManager in initData and
 * unsubscribes in onDestroyView, and each onNext fills the name, mobile and avatar views. Tapping
 * the avatar checks camera and storage permissions, explaining and requesting them if any is
 * missing, then opens a single-image picker. The picked path is previewed at once and kept in
 * mAvatarPath. Saving first uploads that file and passes the returned path to save, or calls save
 * with an empty avatar when nothing was picked. save posts the profile, broadcasts a user-info
 * update and closes the activity.
 */
package com.fennovo.tianshi.tab5.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.widget.MyDialog;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.api.ApiService;
import com.fennovo.tianshi.common.OnApiResultListener;
import com.fennovo.tianshi.common.UserInfoData;
import com.fennovo.tianshi.common.UserInfoManager;
import com.fennovo.tianshi.entity.UploadData;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class ProfileFragment extends BaseFragment implements OnApiResultListener<UserInfoData> {
    private static final String TAG = ProfileFragment.class.getSimpleName();

    @BindView(R.id.tv_name)
    EditText mNameEd;
    @BindView(R.id.tv_phone)
    TextView mPhoneTv;
    @BindView(R.id.iv_avatar)
    ImageView mAvatarIv;

    /**
     * Latest user data pushed by UserInfoManager; it is used only to fill the views.
     */
    private UserInfoData mUserInfo;
    /**
     * Local file path of the newly picked image. It stays null until a pick succeeds, and whether
     * it is empty decides if onSave uploads before saving.
     */
    private String mAvatarPath = null;

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setToolbarTitleText("基本资料");
    }

    @Override
    protected void initData() {
        super.initData();
        UserInfoManager.getInstance().subscribe(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UserInfoManager.getInstance().unsubscribe(this);
    }

    @Override
    public void onNext(UserInfoData userInfoData) {
        mUserInfo = userInfoData;
        mNameEd.setText(mUserInfo.getName());
        mPhoneTv.setText(mUserInfo.getMobile());
        GlideUtil.loadAvatar(getActivity(), mUserInfo.getAvatar(), mAvatarIv);
    }

    @OnClick(R.id.iv_avatar)
    public void onAvatarClick() {
        checkPermission();
    }

    //检查权限
    private void checkPermission() {
        // All three permissions must be granted. If any one is missing, the explanation dialog is
        // shown instead of the picker.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            selectPic();
        } else {
            showPermissionDialog();
        }
    }

    //弹出权限说明
    private void showPermissionDialog() {
        MyDialog myDialog = new MyDialog(getActivity(), R.style.MyDialog);
        myDialog.setTitle("权限使用说明");
        myDialog.setMessage("设置头像可以从相机拍摄或者从文件存储中选择，需要相应相机与访问媒体的权限，请前往申请相应权限，以便获得更好的应用体验。");
        myDialog.setYesOnclickListener("申请权限", new MyDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                myDialog.dismiss();
                // Requesting from the fragment delivers the answer to this fragment's
                // onRequestPermissionsResult, matched there by REQUEST_CODE.
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission
                        .READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
            }
        });
        myDialog.setNoOnclickListener("不申请", new MyDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    /**
     * Request code for the permission request made from the dialog.
     */
    private static final int REQUEST_CODE = 1090;
    private static final int REQUEST_CODE_CHOOSE = 400;
    private static final int REQUEST_CODE_CROP_IMAGE = 402;


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, which Android returns when the request is interrupted, is
        // ignored. Otherwise a single denial returns without opening the picker.
        if (requestCode == REQUEST_CODE && grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            selectPic();
        }
    }

    private void selectPic() {
        // Opens the gallery, with a camera option, for exactly one image. The image is compressed
        // (minimum size 100) and not cropped. The result returns to onActivityResult under
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")
                .enableCrop(false)
                .compress(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(false)
                .openClickSound(false)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .cropWH(1, 1)
                .rotateEnabled(false)
                .scaleEnabled(true)
                .isDragFrame(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes leave mAvatarPath unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // 优先取压缩路径，其次裁剪路径，最后原图路径
            for (LocalMedia media : selectList) {
                Log.i(TAG, "压缩---->" + media.getCompressPath());
                Log.i(TAG, "原图---->" + media.getPath());
                Log.i(TAG, "裁剪---->" + media.getCutPath());
                // A compressed path takes priority over a cropped one, and a cropped one over the
                // original. With single selection the loop runs once, so the last item's path
                // wins.
                if (media.isCompressed()) {
                    mAvatarPath = media.getCompressPath();
                } else if (media.isCut()) {
                    mAvatarPath = media.getCutPath();
                } else {
                    mAvatarPath = media.getPath();
                }
                // This only previews the image; nothing is sent until onSave.
                GlideUtil.loadAvatar(getActivity(), mAvatarPath, mAvatarIv);
            }
        }
    }

    @OnClick(R.id.tv_action)
    public void onSave() {
        if (!TextUtils.isEmpty(mAvatarPath)) {
            CGHashMap<String, Object> map = new CGHashMap<>();
            File file = new File(mAvatarPath);
            // If the file has vanished, saving ends silently and the edited name is not saved
            // either.
            if (!file.exists()) {
                return;
            }
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/*"), file);
            // The key is the part name followed by a filename clause. For avatar.png it reads
            // file"; filename="avatar.png, which carries the file name along with the part.
            map.add("file\"; filename=\"" + file.getName(), requestFile);
            // A plain-text part that tags the upload as an avatar.
            map.add("type", RequestBody.create(MediaType.parse("text/plain"), "avatars"));
            ApiService service = Api.getInstance().getApiService();
            addSubscription(Api.toSubscribe(service.uploadFile(map).map(new Api.HttpResultFunc<>()),
                    new ProgressObserver<>(new SubscriberOnNextListener<UploadData>() {
                        @Override
                        public void onNext(UploadData uploadData) {
                            // The profile gets the path returned by the upload, not the local file
                            // path.
                            save(uploadData.getPath());
                        }
                    })));
        } else {
            save("");
        }
    }

    private void save(final String avatar) {
        ApiService service = Api.getInstance().getApiService();
        CGHashMap<String, Object> map = new CGHashMap<>();
        // With no picked image the avatar key is omitted, so only the name is posted.
        if (avatar != null && !avatar.isEmpty())
            map.put("avatar", avatar);
        map.put("name", mNameEd.getText().toString());
        addSubscription(Api.toSubscribe(service.postUserProfile(map).map(new Api.HttpResultFunc<>()),
                new BaseObserver<>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        showToast("保存成功");
                        // Posts an update event so EventBus subscribers elsewhere can reload user
                        // info.
                        EventBus.getDefault().post(new ActionEvent<>(ActionEvent.EVENT_USER_INFO_UPDATE));
                        getActivity().finish();
                    }
                })));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_profile;
    }
}
