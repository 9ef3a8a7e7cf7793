/*
 * Bottom-sheet share dialog that saves one image, whose URL comes in intent extra "0", into the
 * external "tjp/img" folder and can then open WeChat. Every share button goes through
 * assemblyMaterial. It first checks storage permissions; if they are missing it requests them, and
 * onRequestPermissionsResult retries. Once they are granted it queues a single FileDownloader task
 * in downloadGoodsImg, naming the file from the URL with getFileName and getFileSuffix. The
 * downloadListener callbacks show and close a loading dialog, ask the media scanner to index the
 * saved file, and call toWeChat when toTag holds TO_WECHAT, so toTag must be set before the
 * download completes.
 */
package com.rennolix.tjp.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/**
 * 分享弹窗
 */
public class ShareActivity extends BaseProjectFragmentActivity {

    //权限请求码
    private final static int REQ_PERMISSION_CODE = 0x100;

    private LinearLayout weChatBtn;
    private LinearLayout shareWeChatPyqBtn;
    private LinearLayout shareLocalBtn;
    private Button cancelBtn;

    private String imgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so imgUrl is already set when setup runs; a null or empty
        // value later stops assemblyMaterial with the "数据错误" toast.
        imgUrl = getIntent().getStringExtra("0");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.share_activity);
    }

    @Override
    public void findViewById() {
        //窗口铺满宽度并贴底显示
        Window window = this.getWindow();
        View decorView = window.getDecorView();
        // Clearing the decor padding lets the sheet reach both screen edges, and with MATCH_PARENT
        // width and BOTTOM gravity it sits flush at the bottom.
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        // A tap outside the sheet finishes the activity, just like the cancel button.
        setFinishOnTouchOutside(true);

        weChatBtn = findViewById(R.id.weChatBtn);
        shareWeChatPyqBtn = findViewById(R.id.shareWeChatPyqBtn);
        shareLocalBtn = findViewById(R.id.shareLocalBtn);
        cancelBtn = findViewById(R.id.cancelBtn);
    }

    @Override
    public void setListener() {
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        // toTag is set only when assemblyMaterial returns true, which means the download was
        // queued. When it returns false because permissions are being requested, toTag keeps its
        // earlier value, and the retry from onRequestPermissionsResult downloads with that value.
        weChatBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (assemblyMaterial()){
                    toTag = TO_WECHAT;
                }
            }
        });
        // Behaves the same as weChatBtn: it saves the image, then opens WeChat when the download
        // completes.
        shareWeChatPyqBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (assemblyMaterial()){
                    toTag = TO_WECHAT;
                }
            }
        });
        shareLocalBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before assemblyMaterial, so completed() sees TO_SHARE_LOCAL and only saves,
                // even when a permission request delays the download.
                toTag = TO_SHARE_LOCAL;
                assemblyMaterial();
            }
        });
    }

    /**
     * Chooses what completed() does after saving and is read only there. Its default 0 equals
     * TO_WECHAT, so until a button changes it a finished download opens WeChat.
     */
    public int toTag;
    public static final int TO_WECHAT = 0;
    public static final int TO_SHARE_LOCAL = 1;

    /**
     * @return 开始下载后返回true
     */
    private boolean assemblyMaterial() {
        //检查权限
        if (!checkPublishPermission()){
            return false;
        }
        //判断该参数，如果为空就停止下面操作
        if (TextUtils.isEmpty(imgUrl)){
            showToast("数据错误");
            return false;
        }

        // The download is asynchronous, so true means queued, not saved.
        downloadGoodsImg();
        return true;
    }

    /**
     * 下载图片
     */
    private void downloadGoodsImg(){
        // Makes sure the tjp/img folder exists before the download writes into it; the returned
        // root path is not used here.
        imgFilePath();
        // 请求并行下载
        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(downloadListener);

        List<BaseDownloadTask> tasks = new ArrayList<BaseDownloadTask>();
        String storage_path = Environment.getExternalStorageDirectory()+"/tjp/img";
        String file_path = storage_path + "/" + getFileName(imgUrl) + getFileSuffix(imgUrl);
        // Tag 0 is the task's position, read back in progress() and completed(). false in setPath
        // means file_path is the target file itself, not a directory.
        tasks.add(FileDownloader.getImpl().create(imgUrl).setTag(0).setPath(file_path, false));

        // One automatic retry happens before error() is reached. downloadTogether runs the list in
        // parallel, though the list holds only this one task.
        queueSet.setAutoRetryTimes(1);
        queueSet.downloadTogether(tasks);
        queueSet.start();
    }

    // 下载监听
    private FileDownloadListener downloadListener = new FileDownloadListener() {

        @Override
        protected void pending(BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
            System.out.println("pending");
            // Shown at pending and dismissed in completed() or error().
            showSweetDialogLoading("保存图片...");
        }

        @Override
        protected void progress(BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
            int position_dw = (int) task.getTag();
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            dismissInitSweetAlertDialog();
            // The broadcast below passes the saved file's path to the media scanner so the image
            // shows up in the gallery.
            int position_dw = (int) task.getTag();

            //noinspection ConstantConditions
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + task.getPath())));
            showToast("保存成功");

            // TO_WECHAT continues into the WeChat app; TO_SHARE_LOCAL stops after the toast.
            if (toTag == TO_WECHAT){
                toWeChat();
            }
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            System.out.println("paused");
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            // Reached only after the single automatic retry has also failed. The dialog shown in
            // pending() is closed here too.
            dismissInitSweetAlertDialog();
            showToast("error=" + e.getMessage());
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            System.out.println("warn");
        }
    };

    /**
     * 跳转到微信
     */
    private void toWeChat(){
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The explicit component targets WeChat's launcher activity with MAIN/LAUNCHER, and
        // NEW_TASK starts it in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        startActivity(intent);
    }

    /**
     * 取出文件路径地址中的文件名和加上时间戳
     */
    private String getFileName(String file_path){
        // Cuts at the last "?", keeps the text after the last "/", and drops everything from the
        // last "." on: "pic.jpg?v=2" gives "pic", and ".../noext" gives "noext". The appended
        // millisecond timestamp keeps repeated saves of one URL from overwriting each other.
        String file_name = "";
        if(file_path.contains("?")){
            String pathWithoutQuery = file_path.substring(0,file_path.lastIndexOf("?"));
            String lastSegment = pathWithoutQuery.substring(pathWithoutQuery.lastIndexOf("/")+1);
            file_name = lastSegment.contains(".") ? lastSegment.substring(0,lastSegment.lastIndexOf(".")) : lastSegment;
        }else{
            String lastSegment = file_path.substring(file_path.lastIndexOf("/")+1);
            file_name = lastSegment.contains(".") ? lastSegment.substring(0,lastSegment.lastIndexOf(".")) : lastSegment;
        }

        file_name += "_" + System.currentTimeMillis();
        return file_name;
    }

    /**
     *  取出文件路径中的文件类型
     */
    private String getFileSuffix(String file_path){
        // Example: "pic.jpg?v=2" gives ".jpg". A URL ending in "." gives ".png", and so does one
        // whose last path segment has no ".".
        String suffix = "";
        try{
            if(file_path.contains("?")){
                String pathWithoutQuery = file_path.substring(0,file_path.lastIndexOf("?"));
                String lastSegment = pathWithoutQuery.substring(pathWithoutQuery.lastIndexOf("/")+1);
                suffix = lastSegment.contains(".") ? lastSegment.substring(lastSegment.lastIndexOf(".")+1) : "";

            }else {
                String lastSegment = file_path.substring(file_path.lastIndexOf("/")+1);
                suffix = lastSegment.contains(".") ? lastSegment.substring(lastSegment.lastIndexOf(".")+1) : "";
            }

            if(TextUtils.isEmpty(suffix)){
                suffix="png";
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        suffix = "." + suffix;
        return suffix;
    }

    /**
     * 检查权限，缺少的权限会被请求
     */
    private boolean checkPublishPermission(){
        // Each of the four permissions is added only if it is missing. Saving needs only the two
        // storage ones: if one of them is missing, all the missing ones are requested and false is
        // returned.
        List<String> permissionLists = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionLists.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionLists.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionLists.add(Manifest.permission.CAMERA);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionLists.add(Manifest.permission.READ_PHONE_STATE);
        }
        // Only a missing storage permission triggers the request. When just CAMERA or
        // READ_PHONE_STATE are missing, true is returned and the download goes ahead without
        // asking.
        if (permissionLists.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissionLists.contains(Manifest.permission.READ_EXTERNAL_STORAGE)){
            // The list has at least one entry here, so toArray returns an array sized to the list.
            String[] strings = permissionLists.toArray(new String[1]);
            ActivityCompat.requestPermissions(this,strings , REQ_PERMISSION_CODE);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQ_PERMISSION_CODE:
                //获取读写SD卡权限或文件夹权限失败时提示
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showToast("未全部授权，部分功能可能无法使用！");
                } else {
                    // Creates the image folder now that storage access is granted;
                    // downloadGoodsImg calls this again before downloading.
                    imgFilePath();

                    // assemblyMaterial re-checks all four permissions and requests again if a
                    // storage one is still missing.
                    assemblyMaterial();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

    @Override
    public FormBody.Builder getFormBody() {
        return null;
    }

    /**
     * 创建存放图片的文件夹 "/tjp/img"
     * @return 外部存储根目录路径
     */
    private String imgFilePath(){
        // The returned value is the storage root; the folder under it is created only when it is
        // absent or is not a directory.
        String path = Environment.getExternalStorageDirectory().getPath();
        File imgFile = new File(path+"/tjp/img");
        if (!imgFile.exists() || !imgFile.isDirectory())
            imgFile.mkdirs();
        return path;
    }
}
